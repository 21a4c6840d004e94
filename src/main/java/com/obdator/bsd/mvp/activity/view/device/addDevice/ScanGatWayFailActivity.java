/*
 * Shows why a scan or a gateway binding failed, using KEY_MSG for the text and KEY_PROCESS, a
 * ScanCodeActivity mode, to choose the retry path. In gateway mode the main button opens
 * serial-number entry; in the lock modes it opens manual lock selection. Both back controls return
 * to ChoiceAddDeiceActivity and close this screen.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;

@BindEventBus
public class ScanGatWayFailActivity extends BaseMvpActivity {
    @BindView(R.id.appbar)
    FrameLayout mAppbar;
    @BindView(R.id.tv_err)
    TextView mTvErr;
    @BindView(R.id.btn_sequence)
    Button mBtnSequence;
    @BindView(R.id.iv_fial_logo)
    ImageView mIvFialLogo;
    private String mErrStr;
    private int mProcess;
    /**
     * Keys filled by ScanCodeActivity's failure paths. A missing KEY_PROCESS reads as 0, the lock
     * mode.
     */
    public static final String KEY_PROCESS = "KEY_PROCESS";
    public static final String KEY_MSG = "KEY_MSG";

    public static void show(final Context context, Bundle bundle) {
        Intent mIntent = new Intent(context, ScanGatWayFailActivity.class);
        mIntent.putExtras(bundle);
        context.startActivity(mIntent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_scan_gatway_fial;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mErrStr = bundle.getString(KEY_MSG);
        mProcess = bundle.getInt(KEY_PROCESS);
        LogUtil.d("L-WL", "mProcess: " + mProcess);

        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        mTvErr.setText(mErrStr);
        // Only ADD_GATEWAY gets the serial-number label; ADD_LOCK and ADD_LOCK_AND_GATEWAY share
        // the manual-selection label, matching the branch in onClick.
        if (mProcess == ScanCodeActivity.ADD_GATEWAY) {
            mBtnSequence.setText("输入序列号");
        } else {
            mBtnSequence.setText("手动选择");
        }
        mIvFialLogo.setImageResource(R.drawable.ic_adddevice_failure_logo);
    }

    @Override
    public void showMsg(String msg) {

    }

    @OnClick({R.id.btn_back, R.id.btn_sequence, R.id.fl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Each action runs only when isFastClick() returns true.
                if (CustomClickUtil.isFastClick()) {
                    ChoiceAddDeiceActivity.show(this);
                    finish();
                }
                break;
            case R.id.btn_sequence:
                // Unlike the back controls, this one leaves the failure screen open beneath the
                // new one.
                if (CustomClickUtil.isFastClick()) {
                    if (mProcess == ScanCodeActivity.ADD_GATEWAY) {
                        BindGateWayActivity.show(this);
                    } else {
                        AddLockActivity.show(this);
                    }
                }
                break;
            case R.id.fl_back:
                if (CustomClickUtil.isFastClick()) {
                    ChoiceAddDeiceActivity.show(this);
                    finish();
                }
                break;
        }
    }
}
