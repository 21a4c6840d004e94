/*
 * Shows a screen with a start button that asks the presenter to add a fingerprint over Bluetooth,
 * passing the text from the arguments, and covers the screen with a loading popup meanwhile.
 * initArgs reads the bundle, initData builds and attaches the presenter, and onAttach takes the
 * host Activity as the FingerTrigger. The popup is dismissed again through hideLoading, which jump
 * also calls.
 */
package com.obdator.bsd.mvp.frags.view.device.finger;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.mvp.frags.contract.device.finger.AddFingerHintContract;
import com.obdator.bsd.mvp.frags.presenter.device.finger.AddFingerHintPresenter;
import com.ralnolor.common.utils.LogUtil;

public class AddFingerHintFragment extends BaseMvpFragment<AddFingerHintPresenter> implements AddFingerHintContract.View {
    @BindView(R.id.btn_start)
    Button mBtnStart;

    private FingerTrigger mFingerTrigger;

    private long mLockId;
    private long mLockUserId;
    private String name;
    private String ctext;
    private int mType;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Activity must implement FingerTrigger; any other host fails here with a
        // ClassCastException.
        mFingerTrigger = (FingerTrigger) context;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_finger_hint;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        name = bundle.getString("FINGER_NAME");

        ctext = bundle.getString("FINGER_TEXT");

        mLockId = bundle.getLong("LOCK_ID");

        mLockUserId = bundle.getLong("LOCK_USER_ID");

        mType = bundle.getInt("TYPE");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is built from the Activity and attached here, and the click handler relies
        // on mPresenter being set by this point.
        mPresenter = new AddFingerHintPresenter(getActivity());

        mPresenter.attachView(this);
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @OnClick(R.id.btn_start)
    public void onViewClicked(View view) {
        LogUtil.d("L-WL", "指纹点击");
        showLoading();
        // ctext comes from the FINGER_TEXT argument; if that key was absent it is null, and null
        // is passed on as is.
        mPresenter.bleAddFinger(ctext);
        LogUtil.d("L-WL", "录入指纹：" + ctext);
    }

    @Override
    public void showLoading() {
        // With a popup already made, it is shown centred over the root layout only when not yet
        // visible, so repeated calls do not show it twice; without one, initLoading is called
        // instead.
        if (mLoadingPop != null) {
            if (!loadingIsShow()) {
                mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
            }
        } else {
            initLoading();
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void jump() {
        // Here jump only ends the loading state.
        hideLoading();
    }
}
