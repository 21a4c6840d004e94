/*
 * Runs the About screen. It shows the app version name and a sized logo, and asks the presenter
 * for update information when it opens. The links open the service-protocol screen with a type
 * value or start a manual update check. updateVersionSuccess compares the local version code and
 * name with the server's target and shows an update dialog when one is needed. The isNoVersion
 * flag carries state between the click handler and that callback. It is set for a manual check and
 * cleared after use, so the "no update" toast appears only after a tap, never after the automatic
 * check at startup.
 */
package com.obdator.bsd.mvp.activity.view.mine;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseTitleMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqUpdateVersion;
import com.obdator.bsd.bean.RespondBean.RespUpdateVersion;
import com.obdator.bsd.mvp.activity.contract.mine.AboutContract;
import com.obdator.bsd.mvp.activity.presenter.mine.AboutPresenter;
import com.obdator.bsd.mvp.activity.view.ServiceProtocolActivity;
import com.obdator.bsd.utils.ApkInfo;
import com.obdator.bsd.widget.dialog.UpdateVersionDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.ralnolor.common.utils.VersionComparedUtil;
import com.zyyoona7.popup.EasyPopup;

import net.qiujuer.genius.ui.Ui;

/**
 * 关于页面
 */
@BindEventBus
public class AboutActivity extends BaseTitleMvpActivity implements AboutContract.View {

    // 版本相关
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    /**
     * The presenter is kept in its own field here, not the base class's mPresenter; every
     * presenter call in this class goes through this field.
     */
    private AboutPresenter mPresenter;
    private EasyPopup mPrivacyAgreePop;
    /**
     * True only while a manually started update check is waiting for its reply.
     */
    private boolean isNoVersion = false;
    @BindView(R.id.im_logo)
    ImageView mImLogo;
    @BindView(R.id.txv_content)
    TextView mTvContent;

    /**
     * Overwritten with the current version code on every update reply.
     */
    private int localVersion;

    /**
     * activity show
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setActivityTitle(getResources().getString(R.string.label_aboutActivity_title));
        // Must exist before initData calls attachView and getUpdateVersion.
        mPresenter = new AboutPresenter(this);
        // 设置版本信息
        mTvVersion.setText(String.valueOf(ApkInfo.VERSION_NAME));
        // Runs after the version text is set; it loads the logo and reveals the content text.
        setProjectState();
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
        //获取最新版本信息
        isNoVersion = false;
        // Cleared first so the automatic check at startup never produces the "no update" toast.
        getUpdateVersion();
    }

    /**
     * 设置工程状态
     */
    private void setProjectState() {
        // 设置logo
        RequestOptions options = new RequestOptions();
        Resources resources = getResources();
        // 得到图片资源的宽（px单位）
        int width = (int) Ui.dipToPx(resources, 110);
        // 得到图片资源的高（px单位）
        int height = (int) Ui.dipToPx(resources, 76);
        // The logo is scaled to fit inside the computed box and is not cached on disk, since it
        // comes from a bundled drawable.
        options.fitCenter()
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(R.drawable.ic_login_logo).apply(options).into(mImLogo);
        mTvContent.setVisibility(View.VISIBLE);
    }

    private void getUpdateVersion() {
        ReqUpdateVersion version = new ReqUpdateVersion();
        // The installed version code is the only value sent; the server's reply comes back through
        // updateVersionSuccess.
        version.setCurrentVersion(ApkInfo.VERSION_CODE);
        LogUtil.d("DEV-LOG", "getUpdateVersion: " + version.getCurrentVersion());
        mPresenter.updateVersion(version);
    }

    @OnClick({R.id.tv_user_privacy, R.id.tv_privacy, R.id.tv_update})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.tv_user_privacy:
                //跳转到服务与隐私政策页面
                bundle = new Bundle();
                // Each link opens the same screen, told apart only by the SERVICE_TYPE string, "1"
                // here and "0" for tv_privacy.
                bundle.putString("SERVICE_TYPE", "1");
                ServiceProtocolActivity.show(AboutActivity.this, bundle);
                break;
            case R.id.tv_privacy:
                bundle = new Bundle();
                bundle.putString("SERVICE_TYPE", "0");
                ServiceProtocolActivity.show(AboutActivity.this, bundle);
                break;
            case R.id.tv_update:
                // The check runs only when isFastClick returns true. The flag is set before the
                // request so that its reply can show the no-update toast.
                if (CustomClickUtil.isFastClick()) {
                    isNoVersion = true;
                    getUpdateVersion();
                }
                break;
            default:
                break;
        }

    }

    private void showPrivacyAgreementPop() {
        // Builds a full-width, 480 dp high bottom popup with a dimmed background that can be
        // dismissed by touching outside it. Its WebView loads a fixed page with JavaScript and DOM
        // storage turned on, and both buttons only dismiss the popup.
        mPrivacyAgreePop = EasyPopup.create()
                .setContentView(AboutActivity.this, R.layout.layout_privacy_agreement)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        WebView webPrivacy = view.findViewById(R.id.web_privacy);
                        webPrivacy.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                                return super.shouldOverrideKeyEvent(view, event);
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // Loading the URL in the same WebView and returning true keeps
                                // link navigation inside the popup instead of handing it to
                                // another app.
                                view.loadUrl(url);
                                return true;
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {
                            }
                        });
                        WebSettings webSettings = webPrivacy.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        //设置缓存模式
                        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                        webSettings.setDomStorageEnabled(true);
                        //设置自适应屏幕，两者合用
                        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
                        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
                        webPrivacy.loadUrl("http://app.company.example/app/privacy/ff7362d303744f42b81abbac80e69a6b");
                        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPrivacyAgreePop.dismiss();
                            }
                        });
                        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPrivacyAgreePop.dismiss();
                            }
                        });
                    }
                })
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight((int) Ui.dipToPx(getResources(), 480))
                .setAnimationStyle(R.style.pop_privacy)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mPrivacyAgreePop.showAtLocation(mRootMain, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 版本更新数据回调
     *
     * @param respUpdateVersion 版本更新对象
     */
    @Override
    public void updateVersionSuccess(RespUpdateVersion respUpdateVersion) {
        // 版本更新
        int minVersion = respUpdateVersion.getMinVersion();
        int updateType = respUpdateVersion.getUpdateType();
        respUpdateVersion.getShowType();
        String description = respUpdateVersion.getDescription();
        int targetVersion = respUpdateVersion.getTargetVersion();
        String versionName = respUpdateVersion.getVersionName();
        boolean spVersion = false;
        localVersion = ApkInfo.VERSION_CODE;
        String localVersionName = ApkInfo.VERSION_NAME;
        // No update is needed only when the local code is at least the target and isSmall(local
        // name, server name) returns false. For example, local code 10 against target 12 always
        // needs an update, whatever the names are.
        if (localVersion >= targetVersion && !VersionComparedUtil.isSmall(localVersionName, versionName)) {
            spVersion = false;
        } else {
            spVersion = true;
        }
        // The dialog needs the device API level to be strictly greater than minVersion. With
        // minVersion 21, a device on API 21 falls into the else branch even when an update exists.
        if (Build.VERSION.SDK_INT > minVersion && spVersion) {
            // The update type, download path and signature are passed straight to the dialog;
            // cancelling it does nothing here.
            UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog(AboutActivity.this, updateType,
                    respUpdateVersion.getDownloadPath(), respUpdateVersion.getSignature(), new UpdateVersionDialog.UpdateVersionListenter() {
                @Override
                public void cancelUpdateVersion() {

                }
            });
            updateVersionDialog.setVersion(versionName);
            updateVersionDialog.setVersionSize(respUpdateVersion.getSize());
            updateVersionDialog.setContent(description);
            updateVersionDialog.show();
        } else {//不需要版本更新，仅手动检查时提示
            // The toast appears only after a manual check. The flag is then reset, so later
            // automatic replies stay silent.
            if (isNoVersion) {
                ToastUtil.showLayoutToast(AboutActivity.this, "暂无更新版本");
                isNoVersion = false;
            }
        }
    }

    /**
     * 提示信息类
     */
    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(AboutActivity.this, msg);
    }

    /**
     * 开始加载动画
     */
    @Override
    public void showLoading() {
        // Same guard as in the add screen: the UI thread is always used, and an existing popup is
        // shown only if it is hidden.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingPop != null) {
                    if (!loadingIsShow()) {
                        mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                    }
                } else {
                    initLoading();
                }
            }
        });
    }

    /**
     * 关闭加载动画
     */
    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    protected int childView() {
        return R.layout.activity_about;
    }


    @Override
    public void onError(Throwable throwable) {
        // Only toasts the throwable's message.
        ToastUtil.showLayoutToast(AboutActivity.this, throwable.getMessage());
    }


}
