/*
 * Runs the flow that binds a lock to a gateway. It reads gateway, lock and lock-user ids from the
 * launching bundle and starts a GIF loading animation. It then asks LockBindGatewayPresenter to
 * carry out the networking. The presenter reports progress back through onConnect, onBinding,
 * onSuccess and onError, which update a status text or swap the visible panel. Every click bound
 * here closes the screen.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.LockBindGatewayContract;
import com.obdator.bsd.mvp.activity.presenter.device.highSetting.LockBindGatewayPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.AndroidBarUtils;

import net.qiujuer.genius.ui.Ui;

public class LockBindGatewayActivity extends BaseMvpActivity<LockBindGatewayPresenter> implements LockBindGatewayContract.View {

    /**
     * Bundle keys for the three long ids read in initArgs; callers of show must put longs under
     * these names.
     */
    public final static String GATEWAY_ID = "GATEWAY_ID";
    public final static String LOCK_ID = "LOCK_ID";
    public final static String LOCK_USER_ID = "LOCK_USER_ID";

    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.rl_binding)
    RelativeLayout mRlBinding;
    @BindView(R.id.rl_succ)
    RelativeLayout mRlSucc;
    @BindView(R.id.rl_error)
    RelativeLayout mRlError;
    @BindView(R.id.tv_error_hint)
    TextView mTvErrorHint;

    /**
     * All three ids come only from initArgs and are passed unchanged to the presenter in initData.
     */
    private long mGatewayId;
    private long mLockId;
    private long mLockUserId;

    /**
     * The bundle is copied into the intent as extras, so it must already hold the three id keys.
     */
    public static void show(Context context,Bundle bundle){
        Intent intent = new Intent(context,LockBindGatewayActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Bundle.getLong returns 0 for a missing key, so an absent id reaches the presenter as 0
        // rather than failing here.
        mGatewayId = bundle.getLong(GATEWAY_ID);
        mLockId = bundle.getLong(LOCK_ID);
        mLockUserId = bundle.getLong(LOCK_USER_ID);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this,mAppbar);
        // The presenter is created here, and initData later uses it for attachView and networking.
        mPresenter = new LockBindGatewayPresenter(this);

        // The view sizes are converted from dp to pixels; at a density of 3, 101 by 76 dp becomes
        // 303 by 228 px.
        int width = (int) Ui.dipToPx(getResources(), 101);
        int height = (int) Ui.dipToPx(getResources(), 76);
        RequestOptions options = new RequestOptions();
        options.centerInside().diskCacheStrategy(DiskCacheStrategy.NONE);
        options.centerInside().diskCacheStrategy(DiskCacheStrategy.NONE).override(width, height);
        // Loads the GIF with no disk caching, scaled to fit inside the requested pixel size.
        Glide.with(this)
                .asGif()
                .load(R.drawable.gif_addlock_loading)
                .apply(options)
                .into(mIvLoading);
    }

    @Override
    protected void initData() {
        super.initData();
        // The view is attached before networking starts, so progress callbacks have a view to
        // update from the first step.
        mPresenter.attachView(this);
        mPresenter.networking(mGatewayId,mLockId,mLockUserId);
    }

    @Override
    public void onConnect() {
        // onConnect and onBinding change only the status text; the binding panel stays visible
        // until onSuccess or onError.
        mTvState.setText("正在连接门锁");
    }

    @Override
    public void onBinding() {
        mTvState.setText("正在绑定网关");
    }

    @Override
    public void onSuccess() {
        // Hiding the binding panel before showing the result keeps only one panel on screen.
        mRlBinding.setVisibility(View.GONE);
        mRlSucc.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String errorString) {
        mRlBinding.setVisibility(View.GONE);
        mRlError.setVisibility(View.VISIBLE);
        // The presenter's error text is shown as given, and null or empty text simply leaves the
        // hint blank.
        mTvErrorHint.setText(errorString);
    }

    @OnClick({R.id.fl_back, 2131296515, R.id.btn_submit_error_retry})
    public void onViewClicked() {
        // Every listed view only finishes the activity; none of them restarts networking.
        finish();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_lock_bind_gateway;
    }

    @Override
    public void showMsg(String s) {
    }
}
