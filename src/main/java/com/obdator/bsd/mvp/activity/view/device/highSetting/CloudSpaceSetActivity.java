/*
 * Shows a lock's automatic video upload switch, reloads its value from the server on each resume
 * and sends the new value whenever the user flips it. The lock id comes from the "LOCK_ID" extra
 * that show() passes in. Both requests share one loading pattern: if no popup is showing, a
 * runnable is posted to show it after 300 ms. Every success and failure path then calls
 * hideLoading(), which cancels that runnable and dismisses the popup, so a reply within 300 ms
 * never shows the popup. The isSpaceSetFirst flag lets the loader turn the switch on without
 * sending an update back.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseActivity;
import com.obdator.bsd.bean.RequestBean.ReqOrdersBean;
import com.obdator.bsd.bean.RequestBean.ReqVideoUpdateSettingBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RespGetSettingBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.ToastUtil;

public class CloudSpaceSetActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.sb_automatic_down)
    SwitchButton mSbAutomaticDown;

    /**
     * Current setting value: 1 when upload is on and 0 when off, set by the switch listener or by
     * the server reply and sent as the update value.
     */
    private int uploadVideo;

    /**
     * Set to true just before a setChecked(true) made by code that turns the switch on, so the
     * listener absorbs that one callback instead of posting an update.
     */
    private boolean isSpaceSetFirst = false;

    private long mLockId;

    private Handler handler = new Handler();
    /**
     * Run through handler 300 ms after a request starts. It shows the existing loading popup
     * centred on mRootMain, or calls initLoading() if no popup exists yet.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingPop != null) {
                        mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                    } else {
                        initLoading();
                    }
                }
            });
        }
    };

    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CloudSpaceSetActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Bundle.getLong returns 0 when the key is absent, so a missing extra yields lock id 0
        // rather than an error.
        mLockId = bundle.getLong("LOCK_ID");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);

        mSbAutomaticDown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A true flag marks a callback caused by the loader's own setChecked(true); it is
                // consumed and reset so that only the next change goes through.
                if (isSpaceSetFirst) {
                    isSpaceSetFirst = false;
                } else {
                    // Example: the user turns the switch off, so uploadVideo becomes 0, the
                    // background takes the line colour, and an update request carries value 0.
                    if (isChecked) {
                        uploadVideo = 1;
                        mSbAutomaticDown.setBackColorRes(R.color.sb_bg);
                    } else {
                        uploadVideo = 0;
                        mSbAutomaticDown.setBackColorRes(R.color.line);
                    }
                    updateUploadGetSetting();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the switch reflects the server value even if
        // it changed elsewhere.
        getUploadGetSetting();
    }

    @OnClick({R.id.fl_back})
    public void onClick() {
        finish();
    }

    public void hideLoading() {
        // Removing the callback first keeps a still-pending runnable from showing the popup after
        // the request has already ended.
        handler.removeCallbacks(runnable);
        dismissLoading();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloudspace_set;
    }

    /**
     * Loads the lock's video upload setting and reflects it on the switch.
     */
    private void getUploadGetSetting() {
        ReqOrdersBean req = new ReqOrdersBean();
        req.setLockId(mLockId);
        // Posting is skipped while a popup is already on screen, so an ongoing request's popup is
        // not scheduled a second time.
        if (!loadingIsShow()) {
            handler.postDelayed(runnable, 300);
        }
        NetManager.doHttpPostRequest(Network.api().getSetting(req), new NetCallBack<RespGetSettingBean>() {
            @Override
            public void success(RespGetSettingBean bean) {
                uploadVideo = bean.getUploadVideo();
                if (uploadVideo == 0) {
                    isSpaceSetFirst = false;
                    mSbAutomaticDown.setChecked(false);
                    mSbAutomaticDown.setBackColorRes(R.color.line);
                } else {
                    // The flag is armed only when setChecked(true) moves the switch from off to
                    // on. Example: the switch is off and the server returns 1, so the flag becomes
                    // true and the listener absorbs the resulting callback instead of posting the
                    // value back.
                    isSpaceSetFirst = !mSbAutomaticDown.isChecked();
                    mSbAutomaticDown.setChecked(true);
                    mSbAutomaticDown.setBackColorRes(R.color.sb_bg);
                }
                hideLoading();
            }
            @Override
            public void backFail(RspBean rspBean, String message) throws Exception {
                ToastUtil.showToast(message);
                hideLoading();
            }
            @Override
            public void fail(Throwable e) {
                ToastUtil.showToast(e.getMessage());
                hideLoading();
            }
        });
    }

    /**
     * Sends the current video upload setting to the server.
     */
    private void updateUploadGetSetting() {
        ReqVideoUpdateSettingBean req = new ReqVideoUpdateSettingBean();
        req.setLockId(mLockId);
        req.setType(1);
        req.setValue(uploadVideo);
        if (!loadingIsShow()) {
            handler.postDelayed(runnable, 300);
        }
        NetManager.doHttpPostRequest(Network.api().updateSetting(req), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse bean) {
                // The toast text is a fixed Chinese success message, shown only when the server
                // accepts the update.
                ToastUtil.showToast("更新成功");
                hideLoading();
            }
            @Override
            public void backFail(RspBean rspBean, String message) throws Exception {
                ToastUtil.showToast(message);
                hideLoading();
            }
            @Override
            public void fail(Throwable e) {
                ToastUtil.showToast(e.getMessage());
                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending popup runnable so it cannot run against a destroyed activity.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
