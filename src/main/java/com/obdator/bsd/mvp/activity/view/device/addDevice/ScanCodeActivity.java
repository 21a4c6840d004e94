/*
 * Runs the camera scan for adding a door lock or a gateway, reads parameters from the scanned
 * URL-style text and routes the user on. The launch Bundle's KEY_STATE picks the mode (lock,
 * gateway, or lock plus gateway); initArgs reads it and initWidget uses it to hide or label the
 * manual-entry link. initWidget embeds a zxing CaptureFragment whose callback parses each result
 * with getParamByUrl. It then asks ScanCodePresenter to bind a gateway, opens the lock flow, or
 * opens the failure screen. The presenter's answers arrive through the contract callbacks
 * onSuccess, showMsg, onBindGatewayErr and onGatewayExistToHomeSuccess.
 */
package com.obdator.bsd.mvp.activity.view.device.addDevice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.ScanCodeContract;
import com.obdator.bsd.mvp.activity.presenter.device.addDevice.ScanCodePresenter;
import com.obdator.bsd.mvp.activity.view.device.highSetting.GatewayNetActivity;
import com.hjq.toast.ToastUtils;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扫码
 */
@BindEventBus
public class ScanCodeActivity extends BaseMvpActivity<ScanCodePresenter> implements ScanCodeContract.View {
    private CaptureFragment mCaptureFragment;
    /**
     * Tracks the torch state last sent to CodeUtils.isLightEnable, so the lighting icon can toggle
     * it and onSuccess can reset it to off.
     */
    private boolean isOpenLighting = false;
    /**
     * Scan modes carried in the launch Bundle under KEY_STATE and forwarded to
     * ScanGatWayFailActivity as KEY_PROCESS. A Bundle without the key also yields 0, the lock
     * mode.
     */
    public static final int ADD_LOCK = 0;
    public static final int ADD_GATEWAY = 1;
    public static final int ADD_LOCK_AND_GATEWAY = 2;
    public static final String KEY_STATE = "KEY_STATE";
    @BindView(R.id.iv_lighting)
    ImageView mIvLighting;
    @BindView(R.id.tv_manual)
    TextView mTvManual;
    @BindView(R.id.tv_hint1)
    TextView mTvHint1;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.root_main)
    RelativeLayout mRootMain;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Parameters from the last scan: mSC holds the rebuilt sc value used as the lock kind, and mSN
     * holds the serial passed to bindGateway.
     */
    private String mSC;
    private String mSN;
    private int mProcess;
    /**
     * Set only in ADD_LOCK_AND_GATEWAY mode and passed to GatewayNetActivity once the gateway is
     * bound; in the other modes they stay 0.
     */
    private long mLockId;
    private long mLockUserId;
    /**
     * Stored from the presenter's gatewayExistToHome reply.
     */
    private int mGatewayExist;



    /**
     * Starts the scanner. The caller should put KEY_STATE in the Bundle, and also KEY_LOCKID and
     * KEY_NOW_LOCK_USER_ID for ADD_LOCK_AND_GATEWAY.
     */
    public static void show(final Context context, Bundle bundle) {
        Intent mIntent = new Intent(context, ScanCodeActivity.class);
        mIntent.putExtras(bundle);
        context.startActivity(mIntent);

    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // A missing KEY_STATE reads as 0, which is ADD_LOCK.
        mProcess = bundle.getInt(KEY_STATE);
        LogUtil.d("L-WL", "mProcess: " + mProcess);
        if (mProcess == ADD_LOCK_AND_GATEWAY) {
            mLockId = bundle.getLong("KEY_LOCKID");
            mLockUserId = bundle.getLong("KEY_NOW_LOCK_USER_ID");

        }
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // The presenter is created here and attached in initData, so initData relies on this
        // having run first.
        mPresenter = new ScanCodePresenter(this);
        // Only lock mode hides manual entry. The other two modes show it, and onViewClicked routes
        // the tap by mode.
        if (mProcess == ADD_LOCK) {
            mTvManual.setVisibility(View.GONE);
        } else {
            mTvManual.setText("手动输入");
        }
        mCaptureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(mCaptureFragment, R.layout.layout_scan);

        // Runs for every decoded code. The text is expected in URL style, such as
        // x?mc=01&sc=XY1234&sn=AB12; parameters are found by name, so their order does not matter.
        mCaptureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                showLoading();
                LogUtil.d(TAG, "条形码：" + result);
                // Any of the three values is null when its key is absent. A null mc never equals
                // "01", "02" or "11", so such a code always ends in the failure branch.
                String mc = getParamByUrl(result, "mc");
                mSC = getParamByUrl(result, "sc");
                mSN = getParamByUrl(result, "sn");
                // The sc value is rebuilt with mc in place of its first two characters. For
                // example, mc "01" and sc "XY1234" give "011234". This happens before routing, on
                // every branch. A code whose sc is missing or shorter than two characters keeps
                // none and, unless it is a gateway's, is a failed scan.
                mSC = mSC != null && mSC.length() >= 2 ? mc + mSC.substring(2) : null;
                // mc 为 02 时绑定网关，01 / 11 时添加门锁，其余视为扫码失败
                if ("02".equals(mc)) {
                    Log.d("L-WL", "onAnalyzeSuccess: mGatewayId == " + mSN);
                    // Gateway codes skip the sc check. This screen stays open so that the
                    // presenter's later callbacks can update it.
                    mPresenter.bindGateway(mSN, null);
                } else if (mSC == null || !"01".equals(mc) && !"11".equals(mc)) {
                    // The failure screen gets the current mode so it can offer the matching manual
                    // path; the scanner then closes.
                    Bundle bundle = new Bundle();
                    LogUtil.d("L-WL", "扫描 mProcess: " + mProcess);
                    bundle.putInt(ScanGatWayFailActivity.KEY_PROCESS, mProcess);
                    bundle.putString(ScanGatWayFailActivity.KEY_MSG, "扫码失败");
                    ScanGatWayFailActivity.show(ScanCodeActivity.this, bundle);
                    finish();
                } else {
                    addLock(mSC);
                }
            }

            @Override
            public void onAnalyzeFailed() {
            }
        });
        // Places the scanner fragment in fl_my_container, replacing any fragment already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, mCaptureFragment).commit();
    }

    /**
     * Opens the lock-adding flow with KIND_LOCK set to mSC, which the scan callback has just set
     * to the same string it passes in, and BUNDLE_ADD_MODE set to 1. This screen is not finished
     * here.
     */
    private void addLock(String LWL_SC) {
        LogUtil.d("L-WL", "扫描 LWL_SC === " + LWL_SC);
        Bundle mBundle = new Bundle();
        mBundle.putString("KIND_LOCK", mSC);
        mBundle.putInt("BUNDLE_ADD_MODE", 1);
        StartAddLockActivity.show(this, mBundle);
    }

    @Override
    protected void initData() {
        super.initData();
        // Attaches the view, then requests the gateway-exists state.
        mPresenter.attachView(this);
        mPresenter.gatewayExistToHome();
    }


    @Override
    public void showLoading() {
        // If the popup already exists, it is shown centred over mRootMain unless it is already
        // visible. On the first call initLoading only creates it.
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
    public void onSuccess(long gatewayId) {
        // In the combined flow, the new gateway id and the lock ids go to network setup. In the
        // other modes the torch UI is reset and the success screen opens. Neither branch finishes
        // this screen.
        if (mProcess == ADD_LOCK_AND_GATEWAY) {
            Bundle bundle = new Bundle();
            bundle.putLong("GATEWAY_ID", gatewayId);
            bundle.putLong("LOCK_ID", mLockId);
            bundle.putLong("LOCK_USER_ID", mLockUserId);
            bundle.putInt("KEY_RETURN", 1);
            GatewayNetActivity.show(this, bundle);
        } else {
            ToastUtils.show("添加网关成功");
            mIvLighting.setVisibility(View.GONE);
            // Turns the torch off and clears the flag together, so the next tap on the icon turns
            // it on again.
            CodeUtils.isLightEnable(false);
            mTvHint1.setVisibility(View.GONE);
            isOpenLighting = false;
            Bundle bundle = new Bundle();
            bundle.putLong(ScanCodeSuccessActivity.GATEWAYID, gatewayId);
            ScanCodeSuccessActivity.show(this, bundle);
            mTvTitle.setText(R.string.label_ScanCodeSuccessFragment_title);
        }

    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showLayoutToast(this, e.getMessage());
    }

    @Override
    public void showMsg(String msg) {
        LogUtil.d("L-WL", "扫描 fail " + msg);
        // Only these two messages lead to the failure screen; any other text is only logged.
        switch (msg) {
            case "服务器错误":
            case "网关已被绑定":
                Bundle bundle = new Bundle();
                bundle.putInt(ScanGatWayFailActivity.KEY_PROCESS, mProcess);
                bundle.putString(ScanGatWayFailActivity.KEY_MSG, msg);
                ScanGatWayFailActivity.show(this, bundle);
                finish();
                break;
        }
    }

    @OnClick({R.id.tv_manual, R.id.iv_lighting, R.id.fl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_manual:
                // Proceeds only when CustomClickUtil.isFastClick() returns true. Gateway mode
                // opens serial entry. The combined mode is the only other mode that shows this
                // link, and it opens manual lock selection.
                if (CustomClickUtil.isFastClick()) {
                    if (mProcess == ADD_GATEWAY) {
                        BindGateWayActivity.show(this);
                    } else {
                        AddLockActivity.show(this);
                    }
                    finish();
                }
                break;
            case R.id.iv_lighting:
                if (!isOpenLighting) {
                    CodeUtils.isLightEnable(true);
                    isOpenLighting = true;
                } else {
                    CodeUtils.isLightEnable(false);
                    isOpenLighting = false;
                }
                break;
        }
    }

    /**
     * 从URL中解析指定参数的值，未找到时返回 null
     */
    private String getParamByUrl(String url, String name) {
        // Appending & lets the last parameter end with & like the others. For example,
        // "x?mc=02&sn=AB12" becomes "x?mc=02&sn=AB12&"; for sn the match is "&sn=AB12&", the part
        // after = is "AB12&", and removing & gives "AB12".
        String params = url + "&";
        // The name must follow ? or &, optionally with #, so a key such as xsn is not taken for
        // sn. A value made of anything but letters and digits does not match, and the method
        // returns null. An empty value, as in sn=&, gives an empty string.
        String regex = "(\\?|&){1}#{0,1}" + name + "=[a-zA-Z0-9]*(&{1})";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(params);
        // When a name repeats, only its first match is used.
        if (matcher.find()) {
            System.out.println(matcher.group(0));
            String tmp = matcher.group(0).split("=")[1];
            return tmp.replace("&", "");
        }
        return null;
    }

    @Override
    public void onGatewayExistToHomeSuccess(int mGatewayExist) {
        this.mGatewayExist = mGatewayExist;
    }

    @Override
    public void onBindGatewayErr(String msg) {
        // Shows the failure screen with the presenter's message and the current mode, then closes
        // the scanner.
        Bundle bundle = new Bundle();
        LogUtil.d("L-WL", "扫描 mProcess: " + mProcess);
        bundle.putInt(ScanGatWayFailActivity.KEY_PROCESS, mProcess);
        bundle.putString(ScanGatWayFailActivity.KEY_MSG, msg);
        ScanGatWayFailActivity.show(this, bundle);
        finish();
    }
}
