/*
 * Shows the result after a gateway has been added, holding the gateway id that ScanCodeActivity
 * passes under GATEWAYID. The add-lock button forwards that id to
 * AddGatewaySuccessToBindLockActivity. The return link goes back to the main screen, records the
 * add status and drops the Bluetooth connection.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;

@BindEventBus
public class ScanCodeSuccessActivity extends BaseMvpActivity {
    @BindView(R.id.appbar)
    FrameLayout mAppbar;
    /**
     * Bundle key shared with ScanCodeActivity.onSuccess; a missing key gives id 0.
     */
    public static final String GATEWAYID = "GATEWAYID";
    private long mGatewayId;

    public static void show(final Context context, Bundle bundle) {
        Intent mIntent = new Intent(context, ScanCodeSuccessActivity.class);
        mIntent.putExtras(bundle);
        context.startActivity(mIntent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_scan_code_success;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mGatewayId = bundle.getLong(GATEWAYID);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
    }

    @Override
    public void showMsg(String msg) {

    }

    @OnClick({R.id.btn_add_lock, R.id.tv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_lock:
                // Proceeds only when isFastClick() returns true. This screen closes only after the
                // next one has been opened.
                if (CustomClickUtil.isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("GATEWAY_ID", mGatewayId);
                    bundle.putInt("GATEWAY_RETURN", 1);
                    AddGatewaySuccessToBindLockActivity.show(this, bundle);
                    finish();
                }
                break;
            case R.id.tv_return:
                if (CustomClickUtil.isFastClick()) {
                    MainActivity2.show(this);
                    SaveUtil.saveAddStatue(true);
                    BleManager.getManager().disconnect();
                    BleManager.getManager().onCloseConnectActivity();
                }
                // finish sits outside the click check, so this screen closes even when
                // CustomClickUtil filters the tap and the main screen is not opened.
                finish();
                break;
        }
    }
}
