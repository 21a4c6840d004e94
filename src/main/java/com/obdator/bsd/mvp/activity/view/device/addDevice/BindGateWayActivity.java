/*
 * Takes a gateway serial number typed by the user and binds it through BindGateWayPresenter. On
 * success it opens ScanCodeSuccessActivity with the returned gateway id. initWidget creates the
 * presenter and initData attaches this view to it, so the presenter is used only after both have
 * run. The presenter reports back through the contract callbacks: showLoading and hideLoading
 * around the request, then onSuccess, showMsg or onError.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.BindGateWayContract;
import com.obdator.bsd.mvp.activity.presenter.device.addDevice.BindGateWayPresenter;
import com.hjq.toast.ToastUtils;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.ToastUtil;

/**
 * 绑定网关页面
 */
@BindEventBus
public class BindGateWayActivity extends BaseMvpActivity<BindGateWayPresenter> implements BindGateWayContract.View {


    /**
     * A presenter kept in this class, separate from the base class's generic one. It is created in
     * initWidget and attached in initData.
     */
    private BindGateWayPresenter mGateWayPresenter;

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.ed_bind_gateway_sequence)
    EditText mEdBindGatewaySequence;
    @BindView(R.id.btn_bind_gateway)
    Button mBtnBindGateway;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;

    public static void show(Context context) {
        context.startActivity(new Intent(context, BindGateWayActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bind_way;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        mGateWayPresenter = new BindGateWayPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Attaching here gives the presenter this view before any bind request can be made.
        mGateWayPresenter.attachView(this);
    }


    @OnClick({R.id.fl_back, R.id.btn_bind_gateway})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.btn_bind_gateway:
                // Hides the keyboard before validating, so a toast isn't covered by the input
                // method.
                hideInput(mEdBindGatewaySequence);
                // The bind goes ahead only when CustomClickUtil.isFastClick() returns true.
                // Otherwise the tap does nothing after the keyboard is hidden.
                if (CustomClickUtil.isFastClick()) {
                    String serial_number = mEdBindGatewaySequence.getText().toString();
                    if (!TextUtils.isEmpty(serial_number)) {
                        // Only the length is checked, and it must be exactly 16. Fifteen
                        // characters show the length toast, and empty input shows the prompt toast
                        // instead.
                        if (serial_number.length() == 16) {
                            // The second argument is passed as null.
                            mGateWayPresenter.bindGateway(serial_number, null);
                        } else {
                            ToastUtil.showLayoutToast(BindGateWayActivity.this, "序列号必须为16位");
                        }
                    } else {
                        ToastUtil.showLayoutToast(BindGateWayActivity.this, "请输入网关序列号");
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(long gatewayId) {
        ToastUtils.show("添加网关成功");
        Bundle bundle = new Bundle();
        // The id goes under the key "GATEWAYID", which ScanCodeSuccessActivity reads from its
        // extras.
        bundle.putLong("GATEWAYID", gatewayId);
        ScanCodeSuccessActivity.show(this, bundle);
    }


    @Override
    public void showMsg(String errMsg) {
        ToastUtil.showLayoutToast(this, errMsg);
    }

    @Override
    public void showLoading() {
        // Shows the popup centered over the root only when it exists and isn't already showing. If
        // it doesn't exist yet, only initLoading runs on this call.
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
    public void onError(Throwable e) {
        // Shows the throwable's message as a toast. If the message is null, that null is passed
        // straight to the toast.
        ToastUtil.showLayoutToast(this, e.getMessage());
    }
}
