/*
 * Shows the result of joining a lock to a gateway. On start it asks GatewayNetPresenter to network
 * the gateway, lock and lock-user ids from the launch bundle, with an animated loading panel shown
 * meanwhile. The presenter answers with onSuccess or onError, and each of these shows one of three
 * panels and hides the other two. All exit buttons share one handler, which either just closes the
 * screen or, when the bundle asks for it, returns to the home screen and ends the BLE session.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.GatewayNetContract;
import com.obdator.bsd.mvp.activity.presenter.device.highSetting.GatewayNetPresenter;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.AndroidBarUtils;

@BindEventBus
public class GatewayNetActivity extends BaseMvpActivity<GatewayNetPresenter>
        implements GatewayNetContract.View {

    private long mGatewayId;
    private long mLockId;
    private long mLockUserId;
    /**
     * A value of 1 means go to the home screen on exit. Any other value, including the 0 default
     * when KEY_RETURN is absent, just closes the screen.
     */
    private int mReturnNum = 0;
    /**
     * Bundle keys that callers must use in the bundle passed to show.
     */
    public static final String KEY_RETURN = "KEY_RETURN";
    public static final String GATEWAY_ID = "GATEWAY_ID";
    public static final String LOCK_ID = "LOCK_ID";
    public static final String LOCK_USER_ID = "LOCK_USER_ID";

    @BindView(R.id.rl_netting_succ)
    RelativeLayout mRlNettingSucc;
    @BindView(R.id.rl_netting_error)
    RelativeLayout mRlNettingError;
    @BindView(R.id.rl_netting)
    RelativeLayout mRlNetting;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.iv_error)
    ImageView mIvError;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;

    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GatewayNetActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Missing keys read as 0.
        mGatewayId = bundle.getLong(GATEWAY_ID);
        mLockId = bundle.getLong(LOCK_ID);
        mLockUserId = bundle.getLong(LOCK_USER_ID);
        mReturnNum = bundle.getInt(KEY_RETURN);
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_gateway_net;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this,mAppbar);
        // The presenter is built here and attached in initData before networking starts, so its
        // callbacks have a view to update.
        mPresenter = new GatewayNetPresenter(this);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerInside().diskCacheStrategy(DiskCacheStrategy.NONE);
        // Plays the bundled loading animation as a GIF with disk caching turned off.
        Glide.with(this).asGif().load(R.drawable.gif_addlock_loading).apply(requestOptions).into(mIvLoading);
        mIvError.setImageResource(R.drawable.ic_adddevice_failure_logo);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
        // Starts joining; the result comes back through onSuccess or onError.
        mPresenter.networking(mGatewayId, mLockId, mLockUserId);
    }

    @Override
    public void onSuccess() {
        mRlNettingError.setVisibility(View.GONE);
        mRlNetting.setVisibility(View.GONE);
        mRlNettingSucc.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        mRlNettingError.setVisibility(View.VISIBLE);
        mRlNetting.setVisibility(View.GONE);
        mRlNettingSucc.setVisibility(View.GONE);
    }

    @Override
    public void showMsg(String error) {

    }

    @OnClick({R.id.tv_next, R.id.fl_back, R.id.tv_error_next})
    public void onViewClicked() {
        // 需要返回首页时，保存添加状态并断开蓝牙连接
        if (mReturnNum == 1){
            // finish only schedules closing, so the home-screen launch and the BLE disconnect
            // below still run.
            finish();
            SaveUtil.saveAddStatue(true);
            MainActivity2.show(this);
            BleManager.getManager().disconnect();
            BleManager.getManager().onCloseConnectActivity();
        }else {
            finish();
        }
    }

}
