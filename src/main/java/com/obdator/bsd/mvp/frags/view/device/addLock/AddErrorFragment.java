/*
 * Shows the end screen of a failed or interrupted lock-adding flow, in one of two panels chosen by
 * the error type in its arguments. initArgs reads the message, the type and the app-download
 * details from the bundle, and initWidget then uses them to pick the visible panel and text. The
 * click handler either opens a download dialog or closes the host activity. Views are bound in
 * onCreateView, and the stored Unbinder releases them in onDestroyView.
 */
package com.obdator.bsd.mvp.frags.view.device.addLock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseFragment;
import com.obdator.bsd.widget.dialog.DownAppDialog;
import com.ralnolor.common.utils.LogUtil;

public class AddErrorFragment extends BaseFragment {
    /**
     * Bundle keys a caller uses to build this fragment's arguments. The app name, version, size
     * and download path are read only by the download dialog.
     */
    public static final String ERROR_TEXT = "ERROR_TEXT";
    public static final String ERROR_TYPE = "ERROR_TYPE";
    public static final String BUNDLE_APPNAME = "BUNDLE_APPNAME";
    public static final String BUNDLE_APPVER = "BUNDLE_APPVER";
    public static final String BUNDLE_APPSIZE = "BUNDLE_APPSIZE";
    public static final String BUNDLE_APPDOWNPATH = "BUNDLE_APPDOWNPATH";
    /**
     * Values for ERROR_TYPE. Any value other than TYPE_ERR and TYPE_DOWN, including TYPE_ERR_NET,
     * takes the last branch of initWidget.
     */
    public static final int TYPE_DOWN = 0;
    public static final int TYPE_ERR = 1;
    public static final int TYPE_ERR_NET = 2;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    private String mErrStr;
    private int mErrType;
    private String mAppName;
    private String mAppVer;
    private String mAppSize;
    private String mDownPath;
    @BindView(R.id.btn_submit)
    RelativeLayout mBtnSubmit;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.rl_err)
    RelativeLayout mRlErr;
    @BindView(R.id.rl_down)
    RelativeLayout mRlDown;
    @BindView(R.id.tv_btn_down)
    TextView mTvBtnDown;
    Unbinder unbinder;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_error;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        mErrStr = bundle.getString(ERROR_TEXT);
        // getInt returns 0 when the key is absent, so a bundle without ERROR_TYPE is handled as
        // TYPE_DOWN.
        mErrType = bundle.getInt(ERROR_TYPE);
        mAppName = bundle.getString(BUNDLE_APPNAME);
        mAppVer = bundle.getString(BUNDLE_APPVER);
        mAppSize = bundle.getString(BUNDLE_APPSIZE);
        mDownPath = bundle.getString(BUNDLE_APPDOWNPATH);

        LogUtil.d("L-WL", getClass().getName() + ": mErrStr: " + mErrStr);
        LogUtil.d("L-WL", getClass().getName() + ": mErrType:" + mErrType);
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // TYPE_ERR shows the error panel with the failure image. The other two branches show the
        // download panel instead, and each branch puts the same message into the hint.
        if (mErrType == TYPE_ERR) {
            mRlErr.setVisibility(View.VISIBLE);
            mTvHint.setText(mErrStr);
            mIvLogo.setImageResource(R.drawable.ic_adddevice_failure_logo);
            mRlDown.setVisibility(View.GONE);
        } else if (mErrType == TYPE_DOWN) {
            mRlErr.setVisibility(View.GONE);
            mRlDown.setVisibility(View.VISIBLE);
            mTvHint.setText(mErrStr);
        } else {
            mRlErr.setVisibility(View.GONE);
            mRlDown.setVisibility(View.VISIBLE);
            mTvHint.setText(mErrStr);
            // Only this branch replaces the download button's label. TYPE_DOWN keeps the text from
            // the layout.
            mTvBtnDown.setText("重 新 绑 定");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by super.onCreateView, and the Unbinder is kept so
        // onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_down, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // With TYPE_DOWN the dialog opens, and the activity finishes only through the dialog's
            // callback. Any other type finishes the activity at once.
            case R.id.btn_down:
                //下载
                //调用dialog下载
                if (mErrType == TYPE_DOWN) {
                    //更新
                    new DownAppDialog(getActivity(), mAppName, mAppVer, mAppSize, mDownPath, () -> getActivity().finish()).show();
                } else
                    getActivity().finish();

                break;
            case R.id.btn_submit:
                //返回
                getActivity().finish();
                break;
        }
    }
}
