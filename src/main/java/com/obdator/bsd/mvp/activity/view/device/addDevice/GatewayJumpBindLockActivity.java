/*
 * Binds a lock to a gateway in three visible stages: start, binding and then error or success.
 * initArgs takes the gateway id, lock id, Bluetooth address and lock model from the bundle;
 * initIcon loads a guide image whose URL is built from the picture domain and the model, plus a
 * loading GIF. Tapping next swaps the start panel for the binding panel and asks the presenter to
 * bind. The presenter reports through onError or onSucc, and each acts only while the binding
 * panel is visible. Leaving the screen disconnects the Bluetooth manager.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.GatewayJumpBindLockContract;
import com.obdator.bsd.mvp.activity.presenter.device.addDevice.GatewayJumpBindLockPresenter;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.LogUtil;

import net.qiujuer.genius.ui.Ui;

/**
 * <p>Description: 通过网关绑定锁界面</p>
 */
@BindEventBus
public class GatewayJumpBindLockActivity extends BaseMvpActivity<GatewayJumpBindLockPresenter>
        implements GatewayJumpBindLockContract.View {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.rl_start)
    RelativeLayout mRlStart;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.rl_binding)
    RelativeLayout mRlBinding;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_error_hint)
    TextView mTvErrorHint;
    @BindView(R.id.rl_error)
    RelativeLayout mRlError;
    @BindView(R.id.rl_succ)
    RelativeLayout mRlSucc;

    /**
     * 网关 ID
     */
    public static final String KEY_GATEWAY_ID = "KEY_GATEWAY_ID";
    /**
     * 锁 ID
     */
    public static final String KEY_LOCK_ID = "KEY_LOCK_ID";
    /**
     * 蓝牙地址
     */
    public static final String KEY_BLE_ADD = "KEY_BLE_ADD";
    public static final String KEY_SC = "KEY_SC";
    private long mGatewayId;
    private long mLockId;
    private String mBleAdd;

    /**
     * The initializer reads the picture domain when the activity is constructed; initIcon then
     * appends the file name to it.
     */
    private String imgUrl = SaveUtil.getPictureDomain();
    private String mSc;

    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GatewayJumpBindLockActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // A null bundle falls back to the base class's initArgs result, leaving the ids 0 and the
        // strings null.
        if (bundle != null) {
            mGatewayId = bundle.getLong(KEY_GATEWAY_ID);
            mLockId = bundle.getLong(KEY_LOCK_ID);
            mBleAdd = bundle.getString(KEY_BLE_ADD);
            mSc = bundle.getString(KEY_SC);
            return true;
        }

        return super.initArgs(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        mPresenter = new GatewayJumpBindLockPresenter(this);
        initIcon();
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
    }

    private void initIcon() {
        RequestOptions requestOptions = new RequestOptions();
        RequestOptions gifOptions = new RequestOptions();
        int with = (int) Ui.dipToPx(getResources(), 80);
        int hight = (int) Ui.dipToPx(getResources(), 80);
        // Example: domain D and model X give D + "lock_guide_X_1.gif"; a null model gives
        // "lock_guide_null_1.gif". Each call appends again, so this relies on running once.
        imgUrl = imgUrl + "lock_guide_" + mSc + "_1.gif";
        LogUtil.d("L-WL", "图片地址==== " + imgUrl);
        // The guide image is fitted to center, shows the default lock drawable while loading or on
        // failure, and is not cached on disk, so it is fetched each time.
        requestOptions
                .fitCenter()
                .placeholder(R.drawable.ic_addlock_default)
                .error(R.drawable.ic_addlock_default)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // The loading GIF is limited to 80dp by 80dp, converted to pixels above.
        gifOptions
                .centerInside().override(with, hight);
        Glide.with(this).load(imgUrl).apply(requestOptions).into(mIvLogo);
        Glide.with(this).asGif().load(R.drawable.gif_addlock_loading).apply(gifOptions).into(mIvLoading);
    }

    /**
     * Gives mTvState wrap-content params, centered, with a 20dp top margin.
     */
    private void initText() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.topMargin = (int) Ui.dipToPx(getResources(), 20);
        layoutParams.gravity = Gravity.CENTER;
        mTvState.setLayoutParams(layoutParams);
    }

    @Override
    public void showMsg(String message) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_gateway_jump_bind_lock;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the Bluetooth connection when the screen is destroyed, whichever panel was
        // showing.
        BleManager.getManager().disconnect();
    }

    @OnClick(R.id.btn_next)
    public void onBtnNext() {
        // The binding panel is made visible before binding starts, because onError and onSucc only
        // act while it is visible.
        mRlStart.setVisibility(View.GONE);
        mRlBinding.setVisibility(View.VISIBLE);
        mPresenter.startBind(mGatewayId, mLockId, mBleAdd);
    }

    @OnClick(R.id.iv_back)
    public void onBtnBack() {
        finish();
    }

    @OnClick(R.id.btn_error_submit)
    public void onErrorSubmit() {
        finish();
    }

    @Override
    public void showText(int type) {

        // Only type 1 changes the status text; other types leave it as it is.
        switch (type) {
            case 1:
                mTvState.setText("正在绑定");
                break;
            default:
                break;
        }


    }

    @Override
    public void onError(final String errStr) {
        // runOnUiThread keeps these view changes on the main thread whichever thread reports the
        // error.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a failure during binding is shown; a report after success or error finds
                // the panel hidden and is ignored, so just the first outcome appears.
                if (mRlBinding.getVisibility() == View.VISIBLE) {
                    // A null or empty message falls back to a fixed "unknown error" text.
                    if (TextUtils.isEmpty(errStr)) {
                        mTvErrorHint.setText("未知错误");
                    } else {
                        mTvErrorHint.setText(errStr);
                    }

                    mRlBinding.setVisibility(View.GONE);
                    mRlError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onSucc() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same guard as onError: success replaces the binding panel only if no outcome has
                // been shown yet.
                if (mRlBinding.getVisibility() == View.VISIBLE) {
                    mRlBinding.setVisibility(View.GONE);
                    mRlSucc.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.btn_succ_submit)
    public void onSuccSubmit() {
        finish();
    }

}
