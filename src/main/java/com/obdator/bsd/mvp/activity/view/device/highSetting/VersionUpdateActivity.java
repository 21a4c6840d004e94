/*
 * Shows a lock's firmware versions and drives their download and upgrade, in up to three sections:
 * a front section (request selector forWhat 1), a later section (forWhat 2) and a WiFi module
 * section. Each section is refreshed by its own RxJava interval poll. A poll result goes through a
 * set…Status method, which picks the panel layout, and an update…Status method, which maps the
 * server's progressFlag to the button label, hint and progress bar. Clicks read the button's
 * current label to choose between a download request and an upgrade, then restart that section's
 * poll. updateFrontData and updateLaterData keep the front and later sections from running
 * together.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sylato.fragment.CameraSyncGlViewFragment;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqDownloadFirmwareVersionBean;
import com.obdator.bsd.bean.RequestBean.ReqGetFirmwareRevisionBean;
import com.obdator.bsd.bean.RequestBean.ReqStartUpgradeFirmwareRevisionBean;
import com.obdator.bsd.bean.RequestBean.ReqWifiFirmwareBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.bean.RespondBean.RespUpdateFirmwareBean;
import com.obdator.bsd.bean.RespondBean.RespWifiFirmwareBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspDownloadFirmwareVersionBean;
import com.obdator.bsd.bean.RespondBean.RspGetFirmwareRevisionBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.VersionUpdateContract;
import com.obdator.bsd.mvp.activity.presenter.device.highSetting.VersionUpdatePresenter;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.utils.PictureUtils;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.CustomHorizontalProgresNoNum;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;
import com.ralnolor.common.utils.VersionComparedUtil;
import com.pro.EventVideoSyncContentStatus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract's View so the presenter can report front-section results through
 * getVersionSuccess, the two success callbacks, showMsg and onError. The later and WiFi sections
 * bypass the presenter and call NetManager directly from this class.
 */
@BindEventBus
public class VersionUpdateActivity extends BaseMvpActivity<VersionUpdatePresenter> implements VersionUpdateContract.View {

    /**
     * Extra key for the device kind string. initArgs reads it into mKinds, which selects the
     * section layout in initData and the camera behaviour on clicks and in onDestroy.
     */
    public static final String BUNDLE_KINDS = "BUNDLE_KINDS";
    @BindView(R.id.appbar)
    LinearLayout mAppbar;


    /**
     * Starts this screen with the caller's bundle copied into the intent extras. initArgs expects
     * LOCK_ID, BUNDLE_KINDS and, for the camera path, BUNDLE_LOCK_DTO in it.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VersionUpdateActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_lock_img)
    ImageView mIvLockImg;
    @BindView(R.id.tv_wifi_version_content)
    TextView mTvWifiVersionContent;
    @BindView(R.id.iv_wifi_version_detail)
    ImageView mIvWifiVersionDetail;
    @BindView(R.id.tv_availableAppVersion)
    TextView mTvAvailableAppVersion;
    @BindView(R.id.tv_wifi_detail)
    TextView mTvWifiDetail;
    @BindView(R.id.tv_wifi_history_version)
    TextView mTvWifiHistoryVersion;
    @BindView(R.id.view_wifi1)
    View mViewWifi1;
    @BindView(R.id.view_wifi2)
    View mViewWifi2;
    @BindView(R.id.tv_FirmwareRevision)
    TextView mTvFirmwareRevision;
    @BindView(R.id.tv_hardware)
    TextView mTvHardware;
    @BindView(R.id.tv_wifi_availableAppVersion)
    TextView mTvWifiAvailableAppVersion;
    @BindView(R.id.txv_version_name)
    TextView mTxvVersionName;
    @BindView(R.id.tv_inner_detail)
    TextView mTvInnerDetail;
    @BindView(R.id.tv_inner_history_version)
    TextView mTvInnerHistoryVersion;
    @BindView(R.id.view_inner1)
    View mViewInner1;
    @BindView(R.id.view_inner2)
    View mViewInner2;
    @BindView(R.id.iv_inner_version_detail)
    ImageView mIvInnerVersionDetail;
    @BindView(R.id.tv_inner_version_content)
    TextView mTvInnerVersionContent;
    @BindView(R.id.tv_outer_detail)
    TextView mTvOuterDetail;
    @BindView(R.id.tv_outer_history_version)
    TextView mTvOuterHistoryVersion;
    @BindView(R.id.view_outer1)
    View mViewOuter1;
    @BindView(R.id.view_outer2)
    View mViewOuter2;
    @BindView(R.id.iv_outer_version_detail)
    ImageView mIvOuterVersionDetail;
    @BindView(R.id.tv_outer_version_content)
    TextView mTvOuterVersionContent;
    @BindView(R.id.rl_noinner_version)
    RelativeLayout mRlNoinnerVersion;
    @BindView(R.id.ll_later_hardware)
    LinearLayout mLlLateHardware;
    @BindView(R.id.tv_later_hardware)
    TextView mTvLaterHardware;
    @BindView(R.id.tv_later_availableAppVersion)
    TextView mTvLaterAvailableAppVersion;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.lay_container)
    LinearLayout mLayContainer;
    @BindView(R.id.tv_pb_progress)
    TextView mTvPbProgress;
    @BindView(R.id.pb_download)
    CustomHorizontalProgresNoNum mPbDownload;
    @BindView(R.id.txv_hint)
    TextView mTxvHint;
    @BindView(R.id.tv_dot)
    TextView mTvDot;
    @BindView(R.id.rl_hint)
    RelativeLayout mRlHint;
    @BindView(R.id.rl_later_hint)
    RelativeLayout mRlLaterHint;
    @BindView(R.id.fl_loading)
    FrameLayout mFlLoading;
    @BindView(R.id.tv_percent)
    TextView mTvPercent;
    @BindView(R.id.ll_progress)
    FrameLayout mLlProgress;
    @BindView(R.id.rl_update)
    RelativeLayout mRlUpdate;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.iv_wifi_gif)
    ImageView mIvWifiGif;
    @BindView(R.id.tv_backstage_null)
    TextView mTvBackstageNull;
    @BindView(R.id.rl_loading)
    RelativeLayout mRlLoading;
    @BindView(R.id.btn_update)
    Button mBtnUpdate;
    @BindView(R.id.rl_wifi_hint)
    RelativeLayout mRlWifiHint;
    @BindView(R.id.txv_wifi_hint)
    TextView mTxvWifiHint;
    @BindView(R.id.txv_before_name)
    TextView mTxvBeforeName;
    @BindView(R.id.ll_later_FirmwareRevision)
    RelativeLayout mLlLaterFirmwareRevision;
    @BindView(R.id.tv_later_FirmwareRevision)
    TextView mTvLaterFirmwareRevision;
    @BindView(R.id.rl_later_update)
    RelativeLayout mRlLaterupdate;
    @BindView(R.id.tv_later_pb_progress)
    TextView mTvLaterPbProgress;
    @BindView(R.id.pb_later_download)
    CustomHorizontalProgresNoNum mPbLaterDownload;
    @BindView(R.id.btn_later_update)
    Button mBtnLaterUpdate;
    @BindView(R.id.txv_later_gj)
    TextView mTxvLaterGj;
    @BindView(R.id.txv_later_hint)
    TextView mTxvLaterHint;
    @BindView(R.id.ll_later_progress)
    FrameLayout mLlLaterProgress;
    @BindView(R.id.tv_dot_later)
    TextView mTvDotLater;
    @BindView(R.id.tv_null)
    TextView mTvNull;
    @BindView(R.id.ll_later)
    LinearLayout mLlLater;
    @BindView(R.id.btn_no_version)
    Button mBtnNoVersion;
    @BindView(R.id.tv_dot_wifi)
    TextView mTvDotWifi;
    @BindView(R.id.ll_before)
    LinearLayout mLlBefore;
    @BindView(R.id.ll_wifi_version)
    LinearLayout mLlWifiVersion;
    @BindView(R.id.rl_wifi_update)
    RelativeLayout mRlWifiupdate;
    @BindView(R.id.rl_wifi_version)
    RelativeLayout mRlWifiVersion;
    @BindView(R.id.tv_wifi_firmware_version)
    TextView mTvWifiFirmwareVersion;
    @BindView(R.id.btn_wifi_update)
    Button mBtnWifiUpdate;
    @BindView(R.id.btn_later_no_version)
    Button mBtnLaterNoVersion;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.rl_noouter_version)
    RelativeLayout mRlNoouterVersion;
    @BindView(R.id.btn_wifi_version_download)
    Button mBtnWifiVersionDownload;
    @BindView(R.id.root_main)
    RelativeLayout mRootMain;

    /**
     * mKinds comes from the launch extras; nowVersion and newVersion hold the front section's
     * current and offered revisions from the last front result.
     */
    private String mKinds, nowVersion, newVersion;
    /**
     * Lock id sent in every request; Bundle.getLong gives 0 when the extra is absent.
     */
    private long mLockId;
    /**
     * Selector passed to the presenter poll, 1 for the front section; the later section passes 2
     * directly instead of using this field.
     */
    private int forWhat = 1;
    /**
     * Set in initData so the first front-poll tick asks for the version with isShow true. That
     * tick clears it, and later ticks use the isShow given to updateBeforeVersionFinish.
     */
    private boolean isFirst = false;
    private Disposable mDisposable;
    /**
     * Dot-animation subscriptions, one per section. Each is replaced when its animation restarts
     * and disposed when its section shows no update.
     */
    private Disposable mTxtDisposable, mTxtLaterDisposable, mTxtWifiDisposable;
    /**
     * Version polls for the front, later and WiFi sections. Each updater disposes the old
     * subscription before storing a new one, so a section never has two polls running.
     */
    private Disposable mDisposableBefore, mDisposableLater, mDisposableWifi;
    /**
     * Busy markers: updateFrontData is 1 while the front section works and updateLaterData is 2
     * while the later one does; -1 means idle. Each lock button refuses to start while the other
     * section's marker is set.
     */
    private int updateFrontData = -1, updateLaterData = -1;
    /**
     * Lets getVersionSuccess start the WiFi poll only once; later front results that meet the same
     * condition do not restart it.
     */
    private boolean isWifiCount = true;
    /**
     * The three is…Show flags are true while that detail block is collapsed and flip on each
     * click. The two Downl flags let the 0% placeholder bar appear only once per activity
     * instance.
     */
    private boolean isOuterShow = true, isInnerShow = true, isWifiShow = true,isDefaultDownlStatus = true,isLaterDefaultDownlStatus =true;
    private LockDtoBean mLockDtoBean;

     /**
      * Description text and history URL per section, stored from that section's latest result and
      * read when the user expands details or opens the history page; null until a result arrives.
      */
     private String descriptionOuter, historyRevisionUrlOuter, descriptionInner, historyRevisionUrlInner, descriptionWifi, historyRevisionUrlWifi;

    /**
     * Copies the launch extras into fields. BUNDLE_LOCK_DTO may be absent, which leaves
     * mLockDtoBean null.
     */
    @Override
    protected boolean initArgs(Bundle bundle) {

        this.mLockId = bundle.getLong("LOCK_ID");

        this.mKinds = bundle.getString(BUNDLE_KINDS);

        this.mLockDtoBean = (LockDtoBean) bundle.getSerializable("BUNDLE_LOCK_DTO");

        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_version_update;
    }

    /**
     * Creates the presenter that initData attaches and that the front poll calls; initData
     * dereferences mPresenter, so this must run first.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        // Pads the app bar so it sits below the status bar.
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        mPresenter = new VersionUpdatePresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.attachView(this);
        // Reset before the first poll so the first tick shows loading and neither section counts
        // as busy.
        forWhat = 1;
        isFirst = true;
        updateFrontData = -1;
        updateLaterData = -1;
        LogUtil.d("L-WL", "getProgressFlag 后锁==mKinds====" + mKinds);
        // Kinds with a camera, the Q3F family or device type 0 show and poll both lock sections;
        // every other kind hides the later section, retitles the front one and polls only the
        // front.
        if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1 ||ProjectLockComparisonUtil.isHaveQ3F(mKinds) || Common.DeviceInfo.InstallOption.deviceType(mKinds) == 0) {
            mBtnUpdate.setText("立即下载");
            forWhat = 1;
            // Starts the front poll; its first tick fires at once because the interval's initial
            // delay is 0.
            updateBeforeVersionFinish(1, false);
            updateLaterVersionFinish(2);
        } else {
            mLlLater.setVisibility(View.GONE);
            mTxvBeforeName.setText("锁信息");
            mBtnUpdate.setText("立即下载");
            forWhat = 1;
            updateBeforeVersionFinish(1, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the three version polls and the front and later dot animators, so their ticks stop
        // after destruction; for Q5Pro kinds it also drops pending camera work and tears down the
        // video fragment.
        super.onDestroy();
         closeDisposable();
        if (mTxtDisposable != null) mTxtDisposable.dispose();
        if (mTxtLaterDisposable != null) mTxtLaterDisposable.dispose();
        hideLoading();
        if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
            // Passing null clears both the connection-check runnable and any initCameraFragment
            // retry posted by onEventMsg.
            handler.removeCallbacksAndMessages(null);
            romveVideoContent();
        }
    }

    private void getVersion(boolean isShow) {
        mPresenter.getVersion(mLockId, forWhat, isShow);
     }

    /**
     * @param progress 进度
     * @param text     text
     */
    private void showDownloading(int progress, String text) {
        LogUtil.d("L-WL", "getProgressFlag 前锁==执行进度条====");
        // text is the formatted percentage from setDownProgress, so "25.00" is shown as "25.00%".
        mTvPbProgress.setText(text + "%");
        mRlUpdate.setVisibility(View.VISIBLE);
        mLlProgress.setVisibility(View.VISIBLE);
        mPbDownload.setVisibility(View.VISIBLE);

        // The bar gets the truncated integer; for index 1 of sum 3 that is 33 while the label
        // reads 33.33%.
        mPbDownload.setProgress(progress);
    }

    /**
     * Later-section twin of showDownloading: reveals the update row, progress frame and bar, then
     * sets the value and label.
     */
    private void showLaterDownloading(int progress, String text) {
         mRlLaterupdate.setVisibility(View.VISIBLE);
        mLlLaterProgress.setVisibility(View.VISIBLE);
        mPbLaterDownload.setVisibility(View.VISIBLE);
        mPbLaterDownload.setProgress(progress);
        mTvLaterPbProgress.setText(text + "%");
    }

    /**
     * Hides the later progress frame and clears updateLaterData, which lets the front button start
     * again.
     */
    private void dismissLaterDownloading() {
        mLlLaterProgress.setVisibility(View.GONE);
        updateLaterData = -1;
    }

    /**
     * Hides the front progress frame and clears updateFrontData, which unblocks the later and WiFi
     * buttons.
     */
    private void dismissDownloading() {
        mLlProgress.setVisibility(View.GONE);
        updateFrontData = -1;
    }

    /**
     * Maps the front button's current label to an action. Any of the four download-type labels
     * sends a download request through the presenter; the download-finished or update-failure
     * label starts the upgrade; any other label, such as a downloading one, sends nothing. Only
     * forWhat 1 is handled. Because the label is the state, renaming one of these string resources
     * changes which request is made.
     */
    private void updateVersion(String buttonText, int forWhat) {
        if (forWhat == 1) {
            if (getString(R.string.label_VersionUpdateActivity_btn_update).equals(buttonText) ||
                    getString(R.string.label_VersionUpdateActivity_btn_download_not_started).equals(buttonText) ||
                    getString(R.string.label_VersionUpdateActivity_btn_update1).equals(buttonText) ||
                    getString(R.string.label_VersionUpdateActivity_btn_download_failure).equals(buttonText)) {  //立即下载
                ReqDownloadFirmwareVersionBean bean = new ReqDownloadFirmwareVersionBean();
                bean.setLockId(mLockId);
                bean.setForWhat(forWhat);
                mPresenter.downloadFirmwareVersion(bean);
            } else if (getString(R.string.label_VersionUpdateActivity_btn_download_finish).equals(buttonText) ||
                    getString(R.string.label_VersionUpdateActivity_btn_update_failure).equals(buttonText)) {  //立即更新
                ReqStartUpgradeFirmwareRevisionBean bean = new ReqStartUpgradeFirmwareRevisionBean();
                bean.setLockId(mLockId);
                bean.setForWhat(forWhat);
                mPresenter.startUpgradeFirmwareRevision(bean);
            }
        }
    }

    /**
     * Handles each front-poll result: shows picture, name and revisions, stores the detail text
     * and history URL, may start the WiFi poll, then either forces the no-update panel or applies
     * the server's version and progress state.
     */
    @Override
    public void getVersionSuccess(RspGetFirmwareRevisionBean bean) {
        String lockImg = bean.getLockDto().getPicture();
        String lockName = bean.getLockDto().getName();
        // Placeholder and error both fall back to the default device image, so a missing picture
        // still leaves the slot filled.
        PictureUtils.showPorjectPictureDoMain(this, lockImg, new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.ic_device_default)
                .error(R.drawable.ic_device_default)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL), mIvLockImg);
        mTxvVersionName.setText(lockName);
        //获取版本号，结果返回前置锁主版本号和升级信息
        nowVersion = bean.getFirmwareRevision();
        mTvFirmwareRevision.setText(nowVersion);
        mTvHardware.setText(bean.getHardwareRevision());
        this.descriptionOuter = bean.getDescription();
        this.historyRevisionUrlOuter = bean.getHistoryRevisionUrl();

        // For Q3F kinds whose current revision meets VersionComparedUtil.comparison against
        // 1.0.17, the WiFi poll starts on the first qualifying result only, guarded by
        // isWifiCount.
        if (ProjectLockComparisonUtil.isHaveQ3F(bean.getKinds()) && VersionComparedUtil.comparison(bean.getFirmwareRevision(), "1.0.17")) {
            if ( isWifiCount)   {
                isWifiCount = false;
                updateWifiVersionFinish();
            }
        }
        // Net mode is read from mKinds, not from the response; mode 0 always gets the no-update
        // panel, and the progress flag is not applied.
        if (Common.DeviceInfo.Kind.getLockNetMode(mKinds) == 0) {
            LogUtil.d("L-WL", "getProgressFlag  ==隐藏前锁下载中按钮===");
            setBeforeLockNoUpdate();
        } else {
            setBeforeVersionStatus(bean);
            updateBeforeStatus(bean);
        }
    }

    /**
     * No-update layout for the front section: small background, a disabled no-update button, and
     * both update rows hidden.
     */
    private void setBeforeLockNoUpdate() {
        mLlBefore.setBackground(getResources().getDrawable(R.drawable.ic_version_small_bg));
        mBtnNoVersion.setVisibility(View.VISIBLE);
        mBtnNoVersion.setText(getResources().getString(R.string.label_VersionUpdateActivity_btn_noupdate));
        mBtnNoVersion.setClickable(false);
        mRlUpdate.setVisibility(View.GONE);
        mRlNoouterVersion.setVisibility(View.GONE);
    }

    /**
     * Same no-update layout for the later section.
     */
    private void setLaterLockNoUpdate() {
        mLlLater.setBackground(getResources().getDrawable(R.drawable.ic_version_small_bg));
        mBtnLaterNoVersion.setVisibility(View.VISIBLE);
        mBtnLaterNoVersion.setText(getResources().getString(R.string.label_VersionUpdateActivity_btn_noupdate));
        mBtnLaterNoVersion.setClickable(false);
        mRlLaterupdate.setVisibility(View.GONE);
        mRlNoinnerVersion.setVisibility(View.GONE);
    }

    /**
     * Same no-update layout for the WiFi section, using the download button as the disabled label.
     */
    private void setWifiLockNoUpdate() {
        mLlWifiVersion.setBackground(getResources().getDrawable(R.drawable.ic_version_small_bg));
        mBtnWifiVersionDownload.setVisibility(View.VISIBLE);
        mBtnWifiVersionDownload.setText(getResources().getString(R.string.label_VersionUpdateActivity_btn_noupdate));
        mBtnWifiVersionDownload.setClickable(false);
        mRlWifiupdate.setVisibility(View.GONE);
        mRlWifiVersion.setVisibility(View.GONE);
    }

    /**
     * Update layout: full background, no-update button hidden and both update rows shown; the
     * button label is left to updateBeforeStatus.
     */
    private void setBeforeLockUpdate() {
        mLlBefore.setBackground(getResources().getDrawable(R.drawable.ic_version_bg));
        mBtnNoVersion.setVisibility(View.GONE);
        mRlUpdate.setVisibility(View.VISIBLE);
        mRlNoouterVersion.setVisibility(View.VISIBLE);
    }

    private void setLaterLockUpdate() {
        mLlLater.setBackground(getResources().getDrawable(R.drawable.ic_version_bg));
        mBtnLaterNoVersion.setVisibility(View.GONE);
        mRlLaterupdate.setVisibility(View.VISIBLE);
        mRlNoinnerVersion.setVisibility(View.VISIBLE);
    }

    private void setWifiLockUpdate() {
        mLlWifiVersion.setBackground(getResources().getDrawable(R.drawable.ic_version_bg));
        mBtnWifiVersionDownload.setVisibility(View.GONE);
        mRlWifiupdate.setVisibility(View.VISIBLE);
        mRlWifiVersion.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the front panel from two strings. An empty available version, or one equal to the
     * current revision, gives the no-update panel, hides the hint and stops the dot animation. A
     * higher or lower available version shows the update panel with that version; available 1.2.0
     * against current 1.1.9 shows 1.2.0 as the target.
     */
    private void setBeforeVersionStatus(RspGetFirmwareRevisionBean bean) {

        //可升级到的版本号
        String availableVersion = bean.getAvailableVersion();
        //当前版本号
        String firmwareRevision = bean.getFirmwareRevision();
        LogUtil.d("L-WL", "版本号前锁1可升级" + availableVersion);
        LogUtil.d("L-WL", "版本号前锁===2==" + firmwareRevision);
        if (TextUtils.isEmpty(availableVersion)) {
            setBeforeLockNoUpdate();
            mRlHint.setVisibility(View.GONE);
            if (mTxtDisposable != null) mTxtDisposable.dispose();
        } else {
            if (VersionComparedUtil.isSame(availableVersion, firmwareRevision)) {  //可以升级到的版本号与当前版本号相等
                setBeforeLockNoUpdate();
                mRlHint.setVisibility(View.GONE);
                if (mTxtDisposable != null) mTxtDisposable.dispose();
            } else if (VersionComparedUtil.isBig(availableVersion, firmwareRevision)) {  //显示可升级到的版本号
                setBeforeLockUpdate();
                // newVersion keeps the offered revision; the current one is in nowVersion.
                newVersion = bean.getAvailableVersion();
                mTvAvailableAppVersion.setText(newVersion);

            } else if (VersionComparedUtil.isSmall(availableVersion, firmwareRevision)) {
                newVersion = bean.getAvailableVersion();
                mTvAvailableAppVersion.setText(newVersion);
                setBeforeLockUpdate();
             }
        }

    }

    /**
     * Later-section twin of setBeforeVersionStatus, using the later hint and dot animator; it does
     * not keep the offered version in a field.
     */
    private void setLaterVersionStatus(RspGetFirmwareRevisionBean bean) {

         String availableVersion = bean.getAvailableVersion();
        String firmwareRevision = bean.getFirmwareRevision();
        LogUtil.d("L-WL", "版本号后锁1可升级" + availableVersion);
        LogUtil.d("L-WL", "版本号后锁===2==" + firmwareRevision);
        if (TextUtils.isEmpty(availableVersion)) {
            setLaterLockNoUpdate();
            mRlLaterHint.setVisibility(View.GONE);
            if (mTxtLaterDisposable != null) mTxtLaterDisposable.dispose();
        } else {
            if (VersionComparedUtil.isSame(availableVersion, firmwareRevision)) {
                setLaterLockNoUpdate();
                mRlLaterHint.setVisibility(View.GONE);
                if (mTxtLaterDisposable != null) mTxtLaterDisposable.dispose();

            } else if (VersionComparedUtil.isBig(availableVersion, firmwareRevision)) {
                setLaterLockUpdate();
                mTvLaterAvailableAppVersion.setText(bean.getAvailableVersion());

            } else if (VersionComparedUtil.isSmall(availableVersion, firmwareRevision)) {
                setLaterLockUpdate();
                mTvLaterAvailableAppVersion.setText(bean.getAvailableVersion());
            }
        }
    }

    /**
     * WiFi twin of the same rule, applied to the WiFi module response.
     */
    private void setWifiVersionStatus(RespWifiFirmwareBean bean) {
        //可升级到的版本号
        String availableVersion = bean.getAvailableVersion();
        //当前版本号
        String firmwareRevision = bean.getFirmwareRevision();
        LogUtil.d("L-WL", "wifi1可升级" + availableVersion);
        LogUtil.d("L-WL", "WIFI==========版本号=======" + firmwareRevision);
        if (TextUtils.isEmpty(availableVersion)) {
            setWifiLockNoUpdate();
            mRlWifiHint.setVisibility(View.GONE);
            if (mTxtWifiDisposable != null) mTxtWifiDisposable.dispose();
        } else {
            if (VersionComparedUtil.isSame(availableVersion, firmwareRevision)) {
                setWifiLockNoUpdate();
                mRlWifiHint.setVisibility(View.GONE);
                if (mTxtWifiDisposable != null) mTxtWifiDisposable.dispose();

            } else if (VersionComparedUtil.isBig(availableVersion, firmwareRevision)) {
                setWifiLockUpdate();
                mTvWifiAvailableAppVersion.setText(bean.getAvailableVersion());

            } else if (VersionComparedUtil.isSmall(availableVersion, firmwareRevision)) {
                setWifiLockUpdate();
                mTvWifiAvailableAppVersion.setText(bean.getAvailableVersion());
            }
        }
    }

    /**
     * Turns progressFlag into front UI in two passes. The first sets the button: 0 ready to
     * download, 1 downloading, 2 and 6 download failed, 3 downloaded and ready to upgrade, 4
     * upgrading. The second handles the bar: only flag 1 shows it; 0, 2, 3, 4 and 5 hide it and
     * clear updateFrontData; 6 and unknown values leave it as it was.
     */
    private void updateBeforeStatus(RspGetFirmwareRevisionBean bean) {
        int sum = bean.getPackageSum();
        int index = bean.getPackageIndex();
        String text = "";
        switch (bean.getProgressFlag()) {
            case 0:
                mBtnUpdate.setClickable(true);
                mBtnUpdate.setText(R.string.label_VersionUpdateActivity_btn_update1);
                break;
            case 1:
                mBtnUpdate.setClickable(false);
                // Index 0 gets its own label, matching the wake-the-lock hint set below for the
                // same case.
                if (index == 0) {
                    mBtnUpdate.setText(R.string.label_VersionUpdateActivity_btn_downloading1);
                } else {
                    mBtnUpdate.setText(R.string.label_VersionUpdateActivity_btn_downloading);
                }
                break;
            case 2:
                mBtnUpdate.setText(R.string.label_VersionUpdateActivity_btn_download_failure);
                mBtnUpdate.setClickable(true);
                break;
            case 3:
                mBtnUpdate.setText(R.string.label_VersionUpdateActivity_btn_download_finish);
                mBtnUpdate.setClickable(true);
                mTxvHint.setVisibility(View.GONE);
                break;
            case 4:
                mBtnUpdate.setText(R.string.label_VersionUpdateActivity_btn_updateing);
                mTxvHint.setText("正在更新门锁，请稍候.");
                mRlHint.setVisibility(View.VISIBLE);
                setMoreTextShow();
                mBtnUpdate.setClickable(false);
                break;
            case 6:
                mBtnUpdate.setText(R.string.label_VersionUpdateActivity_btn_download_failure);
                mBtnUpdate.setClickable(true);
                break;
            default:
                break;
        }
        LogUtil.d("L-WL", "getProgressFlag" + bean.getProgressFlag());
        LogUtil.d("L-WL", "getProgressFlag  进度packageSum" + bean.getPackageSum());
        LogUtil.d("L-WL", "getProgressFlag  进度packageIndex" + bean.getPackageIndex());

        switch (bean.getProgressFlag()) {
            case 0:
            case 3:
            case 4:
            case 5:
                dismissDownloading();
                break;
            case 1:
                // Re-set on every downloading result, because initData resets it to -1 and the
                // poll is what restores it after the screen opens mid-download.
                updateFrontData = 1;

                // Float division then truncation: index 3 of sum 12 gives 25. With sum 0 the
                // division is NaN or infinite, and the cast gives 0 or Integer.MAX_VALUE.
                int progress = (int) (((float) index) / ((float) sum) * 100);
                text = setDownProgress(index, sum);
                mRlHint.setVisibility(View.VISIBLE);
                if (index > 0) {
                    mTxvHint.setText("正在下载固件，请稍候.");
                    setMoreTextShow();
                } else {
                    mTxvHint.setText("请唤醒门锁，进行固件下载.");
                    // With index 0 the label is forced to "0" whatever setDownProgress returned,
                    // so the bar reads 0% while the lock is asked to wake.
                    text = "0";
                    setMoreTextShow();
                }
                LogUtil.d("L-WL", "getProgressFlag 进度==mProgressText===" + text);
                LogUtil.d("L-WL", "getProgressFlag 进度==显示前锁进度点击了按钮===" + progress);

                showDownloading(progress, text);
                break;
            case 2:
                dismissDownloading();
                break;
            default:
                break;
        }
    }

    /**
     * Later twin of updateBeforeStatus with the same flag meanings; it marks busy with 2, and flag
     * 6 changes only the button.
     */
    private void updateLaterStatus(RspGetFirmwareRevisionBean bean) {
        int sum = bean.getPackageSum();
        int index = bean.getPackageIndex();
         String text = "";
        switch (bean.getProgressFlag()) {
            case 0:
                mBtnLaterUpdate.setClickable(true);
                mBtnLaterUpdate.setText(R.string.label_VersionUpdateActivity_btn_update1);
                break;
            case 1:
                mBtnLaterUpdate.setClickable(false);
                if (index == 0) {
                    mBtnLaterUpdate.setText(R.string.label_VersionUpdateActivity_btn_downloading1);
                } else {
                    mBtnLaterUpdate.setText(R.string.label_VersionUpdateActivity_btn_downloading);
                }
                break;
            case 2:
                mBtnLaterUpdate.setText(R.string.label_VersionUpdateActivity_btn_download_failure);
                mBtnLaterUpdate.setClickable(true);
                break;
            case 3:
                mBtnLaterUpdate.setClickable(true);
                mBtnLaterUpdate.setText(R.string.label_VersionUpdateActivity_btn_download_finish);
                mTxvLaterHint.setVisibility(View.GONE);
                break;
            case 4:
                mBtnLaterUpdate.setText(R.string.label_VersionUpdateActivity_btn_updateing);
                mRlLaterHint.setVisibility(View.VISIBLE);
                mTxvLaterHint.setText("正在更新门锁，请稍候.");
                setMoreLaterTextShow();
                mBtnLaterUpdate.setClickable(false);
                break;
            case 6:
                mBtnLaterUpdate.setText(R.string.label_VersionUpdateActivity_btn_download_failure);
                mBtnLaterUpdate.setClickable(true);
                break;
            default:
                break;
        }
        LogUtil.d("L-WL", "getProgressFlag" + bean.getProgressFlag());
        LogUtil.d("L-WL", "getProgressFlag  进度后锁packageSum" + bean.getPackageSum());
        LogUtil.d("L-WL", "getProgressFlag  进度后锁packageIndex" + bean.getPackageIndex());

        switch (bean.getProgressFlag()) {
            case 0:
            case 2:
            case 3:
            case 4:

                LogUtil.d("L-WL", "getProgressFlag  ==后锁更新中===" + 0);
                dismissLaterDownloading();
                break;
            case 1:
                updateLaterData = 2;

                int progress = (int) (((float) index) / ((float) sum) * 100);
                text =setDownProgress(index, sum);
                mRlLaterHint.setVisibility(View.VISIBLE);
                if (index > 0) {
                    mTxvLaterHint.setText("正在下载固件，请稍候.");
                    setMoreLaterTextShow();
                } else {
                    mTxvLaterHint.setText("请唤醒门锁，进行固件下载.");
                    text = "0";
                    setMoreLaterTextShow();
                }
                LogUtil.d("L-WL", "getProgressFlag 进度后锁==progress===" + progress);
                LogUtil.d("L-WL", "getProgressFlag 进度后锁==progress2222===" + text);
                showLaterDownloading(progress, text);
                break;
            case 5:
                dismissLaterDownloading();
                break;
            default:
                break;
        }
    }

    /**
     * WiFi status has two states here: flag 0 makes the button ready; any other value shows the
     * animated gif, a busy label, the hint and the dot animation, and disables the button.
     */
    private void updateWifiStatus(RespWifiFirmwareBean bean) {
        switch (bean.getProgressFlag()) {
            case 0:
                mBtnWifiUpdate.setClickable(true);
                mBtnWifiUpdate.setText(R.string.label_VersionUpdateActivity_btn_update2);
                break;
            default:
                showWifiGif();
                mBtnWifiUpdate.setText(R.string.label_VersionUpdateActivity_btn_downloading2);
                mBtnWifiUpdate.setClickable(false);
                mRlWifiHint.setVisibility(View.VISIBLE);
                mTxvWifiHint.setVisibility(View.VISIBLE);
                mTxvWifiHint.setText("正在进行升级，请不要把锁断网或者断电.");
                setMoreWifiTextShow();
                break;
        }
    }

    /**
     * Formats index/sum as a percentage with two decimals. Rounding a whole number leaves it
     * unchanged, so this is index/sum*100: index 1 of sum 3 gives 33.333… and "33.33", index 3 of
     * sum 12 gives "25.00".
     */
    private String setDownProgress(int index, int sum) {
        String text;
        double progress = Math.round(Double.valueOf(index)) / Double.valueOf(sum) * 100;
        DecimalFormat df = new DecimalFormat("0.00");
        text = df.format(progress);
         return  text;
    }

    /**
     * Restarts the front poll: disposes the previous one, then ticks at once and every N seconds,
     * where N is the saved notification interval, or 20 when that is 0 or less. With no observeOn,
     * RxJava's interval delivers ticks on its computation scheduler, so the presenter call starts
     * off the main thread.
     */
    private void updateBeforeVersionFinish(int forWhat, boolean isShow) {
         if (mDisposableBefore != null) mDisposableBefore.dispose();
         mDisposableBefore = Observable.interval(0, SaveUtil.getNotificationInterval() > 0 ? SaveUtil.getNotificationInterval() : 20, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Only the first tick after initData uses isShow true; clearing isFirst
                        // here makes restarts from the success callbacks use their own false.
                        if (isFirst) {
                            isFirst = false;
                            mPresenter.getVersion(mLockId, forWhat, true);
                        } else {
                            mPresenter.getVersion(mLockId, forWhat, isShow);
                        }
                    }
                });

    }

    /**
     * Restarts the later poll with the same timing; each tick makes a direct forWhat 2 request
     * instead of going through the presenter.
     */
    private void updateLaterVersionFinish(int forWhat) {
        if (mDisposableLater != null) mDisposableLater.dispose();
        mDisposableLater = Observable.interval(0, SaveUtil.getNotificationInterval() > 0 ? SaveUtil.getNotificationInterval() : 20, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getLaterVersion(mLockId, forWhat);
                    }
                });

    }

    /**
     * Restarts the WiFi poll with the same timing; getVersionSuccess starts it for Q3F kinds, and
     * updateFirmwareRevision restarts it after an accepted upgrade.
     */
    private void updateWifiVersionFinish() {
        if (mDisposableWifi != null) mDisposableWifi.dispose();
        mDisposableWifi = Observable.interval(0, SaveUtil.getNotificationInterval() > 0 ? SaveUtil.getNotificationInterval() : 20, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getWifiFirmwareRevision();
                    }
                });

    }

    /**
     * After the server accepts a download, the front poll restarts so the new progress flag
     * appears on an immediate tick.
     */
    @Override
    public void downloadFirmwareVersionSuccess(RspDownloadFirmwareVersionBean bean) {
        updateBeforeVersionFinish(1, false);
    }

    /**
     * Same restart once the upgrade is accepted.
     */
    @Override
    public void startUpgradeFirmwareRevisionOnSuccess() {
        updateBeforeVersionFinish(1, false);
     }

    @Override
    public void showMsg(String msg) {
        // Presenter messages are matched by exact text. The hardware-not-registered message hides
        // the later button; the no-wireless-network message hides the front bar, clears
        // updateFrontData and re-enables the front button for a retry. Every message is then shown
        // as a toast.
        if (msg.equals("锁硬件版本未注册，请联系管理员")) {
            mBtnLaterUpdate.setVisibility(View.GONE);
        } else if (msg.equals("未设置无线网络")){
            mPbDownload.setVisibility(View.GONE);
            updateFrontData = -1;
            mBtnUpdate.setClickable(true);
        }
        ToastUtil.showLayoutToast(VersionUpdateActivity.this, msg);
    }

    @Override
    public void showLoading() {

        // Posted to the UI thread so it can be called from any thread. An existing popup is shown
        // centred on the root only if not already visible; without one, initLoading creates it.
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

    @Override
    public void hideLoading() {
        dismissLoading();
    }


    @Override
    public void onError(Throwable throwable) {
        // Shows the throwable's message as a toast; no section state is reset.
        ToastUtil.showLayoutToast(VersionUpdateActivity.this, throwable.getMessage());
    }


    @OnClick({R.id.fl_back, R.id.tv_outer_history_version, R.id.tv_inner_history_version, R.id.iv_inner_version_detail, R.id.tv_inner_detail, R.id.iv_outer_version_detail, R.id.tv_outer_detail, R.id.btn_update, R.id.btn_later_update, R.id.iv_wifi_version_detail, R.id.tv_wifi_detail, R.id.tv_wifi_history_version, R.id.btn_wifi_update})
    public void onViewClicked(View view) {

        // Handles back, the three detail toggles, the three history links and the three update
        // buttons.
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.btn_later_update:
                // Each update button checks connectivity first; with no network only a toast
                // appears and nothing changes.
                if (!StaticUtils.hasNetwork(VersionUpdateActivity.this)) {
                    ToastUtil.showLayoutToast(VersionUpdateActivity.this, "网络异常,请检查网络");
                    return;
                }
                // The later section may not start while the front one is busy; updateFrontData is
                // 1 after a front click or a downloading result.
                if (updateFrontData == 1) {
                    ToastUtil.showLayoutToast(VersionUpdateActivity.this, "正在更新外锁,请稍后");
                    return;
                }
                // Disabled and marked busy before any request so a second tap or the front button
                // cannot overlap; a later poll result re-enables it through updateLaterStatus.
                mBtnLaterUpdate.setClickable(false);
                updateLaterData = 2;
                // The label decides the action in updateLaterVersion; nothing below changes the
                // button text before it is used.
                String text2 = ((Button) view).getText().toString();
                // Any label other than download-finished shows the 0% bar (first time only) and a
                // starting hint; for download-finished the wake hint appears only while the hint
                // is still empty.
                if (!getString(R.string.label_VersionUpdateActivity_btn_download_finish).equals(text2)) {
                    showLaterDefaultDownloading();
                    mTxvLaterHint.setVisibility(View.VISIBLE);
                    mTxvLaterHint.setText("开始更新内锁，请稍候.");
                } else {
                    if (TextUtils.isEmpty(mTxvLaterHint.getText().toString())){
                        mRlLaterHint.setVisibility(View.VISIBLE);
                        mTxvLaterHint.setVisibility(View.VISIBLE);
                        mTxvLaterHint.setText("请唤醒门锁，进行固件下载.");
                    }
                }
                updateLaterVersion(text2, 2);

                // For Q5Pro kinds each update click also opens the camera fragment and starts its
                // connection checks.
                if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
                    initCameraFragment();
                }
                break;
            case R.id.iv_inner_version_detail:
            case R.id.tv_inner_detail:
                // Expanding shows the dividers, the description when one was received, and the
                // other arrow; collapsing hides them and restores the label.
                if (isInnerShow) {
                    isInnerShow = false;
                    mTvInnerDetail.setText("版本更新内容");
                    mViewInner1.setVisibility(View.VISIBLE);
                    mViewInner2.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(descriptionInner)) {
                        mTvInnerVersionContent.setVisibility(View.VISIBLE);
                        mTvInnerVersionContent.setText(descriptionInner);
                    } else {
                        mTvInnerVersionContent.setVisibility(View.GONE);
                    }
                    mIvInnerVersionDetail.setImageResource(R.drawable.ic_version_update_detail);
                } else {
                    isInnerShow = true;
                    mTvInnerDetail.setText("升级详情");
                    mViewInner1.setVisibility(View.GONE);
                    mViewInner2.setVisibility(View.GONE);
                    mTvInnerVersionContent.setVisibility(View.GONE);
                    mIvInnerVersionDetail.setImageResource(R.drawable.ic_version_down_detail);
                }

                break;
            case R.id.iv_outer_version_detail:
            case R.id.tv_outer_detail:
                // Same expand and collapse toggle for the front section's details.
                if (isOuterShow) {
                    isOuterShow = false;
                    mTvOuterDetail.setText("版本更新内容");
                    mViewOuter1.setVisibility(View.VISIBLE);
                    mViewOuter2.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(descriptionOuter)) {
                        mTvOuterVersionContent.setVisibility(View.VISIBLE);
                        mTvOuterVersionContent.setText(descriptionOuter);
                    } else {
                        mTvOuterVersionContent.setVisibility(View.GONE);
                    }
                    mIvOuterVersionDetail.setImageResource(R.drawable.ic_version_update_detail);
                } else {
                    isOuterShow = true;
                    mTvOuterDetail.setText("升级详情");
                    mViewOuter1.setVisibility(View.GONE);
                    mViewOuter2.setVisibility(View.GONE);
                    mTvOuterVersionContent.setVisibility(View.GONE);
                    mIvOuterVersionDetail.setImageResource(R.drawable.ic_version_down_detail);
                }
                break;
            case R.id.btn_update:
                if (!StaticUtils.hasNetwork(VersionUpdateActivity.this)) {
                    ToastUtil.showLayoutToast(VersionUpdateActivity.this, "网络异常,请检查网络");
                    return;
                }
                // Mirrors the later button with roles swapped: blocked while updateLaterData is 2,
                // then marked busy with 1 before updateVersion acts on the label.
                if (updateLaterData == 2) {
                    ToastUtil.showLayoutToast(VersionUpdateActivity.this, "正在更新内锁,请稍后");
                    return;
                }
                mBtnUpdate.setClickable(false);
                updateFrontData = 1;
                String text1 = ((Button) view).getText().toString();
                if (!getString(R.string.label_VersionUpdateActivity_btn_download_finish).equals(text1)) {
                    showDefaultDownloading();
                    mTxvHint.setVisibility(View.VISIBLE);
                    mTxvHint.setText("开始更新门锁，请稍候.");
                } else {
                    if (TextUtils.isEmpty(mTxvHint.getText().toString())){
                        mRlHint.setVisibility(View.VISIBLE);
                        mTxvHint.setVisibility(View.VISIBLE);
                        mTxvHint.setText("请唤醒门锁，进行固件下载.");
                    }
                }
                updateVersion(text1, 1);

                if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
                    initCameraFragment();
                }
                break;
            case R.id.tv_inner_history_version:
                // Each history link opens VersionHistoryActivity with the URL stored from that
                // section's last result; before the first result it is null.
                Bundle bundleInner = new Bundle();
                bundleInner.putString("WEB_URL", historyRevisionUrlInner);
                VersionHistoryActivity.show(VersionUpdateActivity.this, bundleInner);
                break;
            case R.id.tv_outer_history_version:
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", historyRevisionUrlOuter);
                VersionHistoryActivity.show(VersionUpdateActivity.this, bundle);
                break;
            case R.id.tv_wifi_history_version:
                Bundle bundleWifi = new Bundle();
                bundleWifi.putString("WEB_URL", historyRevisionUrlWifi);
                VersionHistoryActivity.show(VersionUpdateActivity.this, bundleWifi);
                break;
            case R.id.tv_wifi_detail:
            case R.id.iv_wifi_version_detail:
                if (isWifiShow) {
                    isWifiShow = false;
                    mTvWifiDetail.setText("版本更新内容");
                    mViewWifi1.setVisibility(View.VISIBLE);
                    mViewWifi2.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(descriptionWifi)) {
                        mTvWifiVersionContent.setVisibility(View.VISIBLE);
                        mTvWifiVersionContent.setText(descriptionWifi);
                    } else {
                        mTvWifiVersionContent.setVisibility(View.GONE);
                    }
                    mIvWifiVersionDetail.setImageResource(R.drawable.ic_version_update_detail);
                } else {
                    isWifiShow = true;
                    mTvWifiDetail.setText("升级详情");
                    mViewWifi1.setVisibility(View.GONE);
                    mViewWifi2.setVisibility(View.GONE);
                    mTvWifiVersionContent.setVisibility(View.GONE);
                    mIvWifiVersionDetail.setImageResource(R.drawable.ic_version_down_detail);
                }
                break;
            case R.id.btn_wifi_update:
                mBtnWifiUpdate.setText(R.string.label_VersionUpdateActivity_btn_downloading2);
                if (!StaticUtils.hasNetwork(VersionUpdateActivity.this)) {
                    ToastUtil.showLayoutToast(VersionUpdateActivity.this, "网络异常,请检查网络");
                    return;
                }
                // WiFi updates are blocked only by the front section's marker.
                if (updateFrontData == 1) {
                    ToastUtil.showLayoutToast(VersionUpdateActivity.this, "正在更新外锁,请稍后");
                    return;
                }
                mBtnLaterUpdate.setClickable(false);
                String text4 = ((Button) view).getText().toString();
                if (!getString(R.string.label_VersionUpdateActivity_btn_download_finish).equals(text4)) {
                    mRlWifiHint.setVisibility(View.VISIBLE);
                    mTxvWifiHint.setVisibility(View.VISIBLE);
                    mTxvWifiHint.setVisibility(View.VISIBLE);
                    mTxvWifiHint.setText("正在升级，请稍候.");
                } else {
                    if (TextUtils.isEmpty(mTxvWifiHint.getText().toString())) {
                        mRlWifiHint.setVisibility(View.VISIBLE);
                        mTxvWifiHint.setVisibility(View.VISIBLE);
                        mTxvWifiHint.setText("请唤醒门锁，进行固件下载.");
                    }
                }
                // Unlike the lock buttons, the WiFi button sends the upgrade request whatever its
                // label says.
                updatWifiVersion();
                if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
                    initCameraFragment();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Disposes the three version polls; the dot animators are disposed separately.
     */
    private void closeDisposable() {
        if (mDisposableBefore != null) mDisposableBefore.dispose();
        if (mDisposableLater != null) mDisposableLater.dispose();
        if (mDisposableWifi != null) mDisposableWifi.dispose();
    }

    /**
     * Restarts the front dot animation from ".." so each new hint starts on the same frame.
     */
    private void setMoreTextShow() {


        if (mTxtDisposable != null) {
            mTxtDisposable.dispose();
        }
        mTvDot.setText("..");
        setMoreDot();
    }

    /**
     * Every 400 ms on the main thread, text ending in ".." is cleared and any other text gets one
     * more dot, so it cycles "", ".", ".." about every 1.2 s. The null check skips a tick whose
     * view field is null.
     */
    private void setMoreDot() {
        mTxtDisposable = Observable.interval(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {

                    if (mTvDot != null) {
                        String text = mTvDot.getText().toString();
                        if (text.endsWith("..")) {
                            mTvDot.setText("");
                        } else {
                            StringBuffer sb = new StringBuffer(text);
                            mTvDot.setText(sb.append(".").toString());
                        }
                    }
                });
    }

    /**
     * Later-section twin of setMoreTextShow.
     */
    private void setMoreLaterTextShow() {


        if (mTxtLaterDisposable != null) {
            mTxtLaterDisposable.dispose();
        }
        mTvDotLater.setText("..");
        setMoreLaterDot();
    }

    /**
     * Same 400 ms three-frame cycle for the later dots.
     */
    private void setMoreLaterDot() {
         mTxtLaterDisposable = Observable.interval(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (mTvDotLater != null) {
                        String text = mTvDotLater.getText().toString();
                        if (text.endsWith("..")) {
                            mTvDotLater.setText("");
                        } else {
                            StringBuffer sb = new StringBuffer(text);
                            mTvDotLater.setText(sb.append(".").toString());
                        }
                    }
                });

    }

    /**
     * WiFi twin of setMoreTextShow.
     */
    private void setMoreWifiTextShow() {


        if (mTxtWifiDisposable != null) {
            mTxtWifiDisposable.dispose();
        }
        mTvDotWifi.setText("..");
        setMoreWifiDot();
    }

    /**
     * Same 400 ms three-frame cycle for the WiFi dots.
     */
    private void setMoreWifiDot() {
         mTxtWifiDisposable = Observable.interval(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (mTvDotWifi != null) {
                        String text = mTvDotWifi.getText().toString();
                        if (text.endsWith("..")) {
                            mTvDotWifi.setText("");
                        } else {
                            StringBuffer sb = new StringBuffer(text);
                            mTvDotWifi.setText(sb.append(".").toString());
                        }
                    }
                });

    }

    /**
     * Shows an empty 0% front bar right after a click, before any progress result;
     * isDefaultDownlStatus limits this to once per activity instance, after which only poll
     * results move the bar.
     */
    private void showDefaultDownloading() {
        LogUtil.d("L-WL", "getProgressFlag 前锁==执行进度条====");
        if (isDefaultDownlStatus) {
            mTvPbProgress.setText( "0%");
            mRlUpdate.setVisibility(View.VISIBLE);
            mLlProgress.setVisibility(View.VISIBLE);
            mPbDownload.setVisibility(View.VISIBLE);
            mPbDownload.setProgress(0);
            isDefaultDownlStatus = false;

        }
    }

     /**
      * Later twin of showDefaultDownloading with its own once-only flag.
      */
     private void showLaterDefaultDownloading() {
         if (isLaterDefaultDownlStatus) {
            mRlLaterupdate.setVisibility(View.VISIBLE);
            mLlLaterProgress.setVisibility(View.VISIBLE);
            mPbLaterDownload.setVisibility(View.VISIBLE);
            mPbLaterDownload.setProgress(0);
            mTvLaterPbProgress.setText("0%");
            isLaterDefaultDownlStatus = false;
        }
    }
  /**
   * Later-section label dispatch. Its download set has three labels, not the front's four, and
   * requests go straight to NetManager rather than through the presenter; other labels send
   * nothing.
   */
  private void updateLaterVersion(String buttonText, int forWhat) {
        if (getString(R.string.label_VersionUpdateActivity_btn_update1).equals(buttonText) ||
                getString(R.string.label_VersionUpdateActivity_btn_download_not_started).equals(buttonText) ||
                getString(R.string.label_VersionUpdateActivity_btn_download_failure).equals(buttonText)) {  //立即下载
            ReqDownloadFirmwareVersionBean bean = new ReqDownloadFirmwareVersionBean();
            bean.setLockId(mLockId);
            bean.setForWhat(forWhat);
            downloadLaterFirmwareVersion(bean);
        } else if (getString(R.string.label_VersionUpdateActivity_btn_download_finish).equals(buttonText) ||
                getString(R.string.label_VersionUpdateActivity_btn_update_failure).equals(buttonText)) {  //立即更新
            ReqStartUpgradeFirmwareRevisionBean bean = new ReqStartUpgradeFirmwareRevisionBean();
            bean.setLockId(mLockId);
            bean.setForWhat(forWhat);
            startLaterUpgradeFirmwareRevision(bean);
        }
    }

    /**
     * One later-section poll: builds a forWhat 2 request and, on success, reveals the later
     * section, stores its detail text and history URL, and applies the same status and progress
     * mapping as the front.
     */
    public void getLaterVersion(long mLockId, int forWhat) {

        // Without network the tick shows a toast and skips the request; the poll keeps running and
        // tries again on its next tick.
        if (!StaticUtils.hasNetwork(VersionUpdateActivity.this)) {
            ToastUtil.showLayoutToast(VersionUpdateActivity.this, "网络异常,请检查网络");
            return;
        }
        ReqGetFirmwareRevisionBean bean = new ReqGetFirmwareRevisionBean();
        bean.setLockId(mLockId);
        bean.setForWhat(forWhat);
        NetManager.doHttpPostRequest(Network.api().getFirmwareRevision(bean), new NetCallBack<RspGetFirmwareRevisionBean>() {
            @Override
            public void success(RspGetFirmwareRevisionBean bean) throws Exception {
                LogUtil.d("L-WL", "升级硬件版本 获取后锁成功" + bean.toString());
                hideLoading();
                mLlLater.setVisibility(View.VISIBLE);
                descriptionInner = bean.getDescription();
                historyRevisionUrlInner = bean.getHistoryRevisionUrl();
                // Whether each row appears depends on the response's revision fields, but the text
                // shown comes from the lock DTO's Back fields.
                if (!TextUtils.isEmpty(bean.getFirmwareRevision())) {
                    mTvLaterFirmwareRevision.setText(bean.getLockDto().getFirmwareRevisionBack());
                    mLlLaterFirmwareRevision.setVisibility(View.VISIBLE);
                } else {
                    mLlLaterFirmwareRevision.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getHardwareRevision())) {
                    mTvLaterHardware.setText(bean.getLockDto().getHardwareRevisionBack());
                    mLlLateHardware.setVisibility(View.VISIBLE);
                } else {
                    mLlLateHardware.setVisibility(View.GONE);
                }
                setLaterVersionStatus(bean);
                updateLaterStatus(bean);
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                LogUtil.d("L-WL", "升级硬件版本 getVersion backFail" + msg);
                ToastUtil.showToast(msg);
                hideLoading();
            }

            @Override
            public void fail(Throwable error) {
                LogUtil.d("L-WL", "升级硬件版本 getVersion fail" + error.toString());
                ToastUtil.showToast(error.getMessage());
                hideLoading();
            }
        });
    }

    /**
     * Requests the later download; on success the later poll restarts so progress appears at once.
     */
    public void downloadLaterFirmwareVersion(ReqDownloadFirmwareVersionBean bean) {
        if (!StaticUtils.hasNetwork(VersionUpdateActivity.this)) {
            ToastUtil.showLayoutToast(VersionUpdateActivity.this, "网络异常,请检查网络");
            return;
        }
        NetManager.doHttpPostRequest(Network.api().downloadFirmwareVersion(bean), new NetCallBack<RspDownloadFirmwareVersionBean>() {
            @Override
            public void success(RspDownloadFirmwareVersionBean bean) throws Exception {
                LogUtil.d("L-WL", "downloadFirmwareVersion:" + bean.toString());
                // Restarting disposes the running later poll first, so the immediate tick replaces
                // it rather than adding a second stream.
                updateLaterVersionFinish(2);
                hideLoading();
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                LogUtil.d("L-WL", "升级硬件版本 downloadFirmwareVersion backFail" + msg);
                hideLoading();
                // Same message handling as showMsg, applied to the later section: the
                // no-wireless-network case hides the later bar, re-enables its button and clears
                // updateLaterData.
                if (msg.equals("锁硬件版本未注册，请联系管理员")) {
                    mBtnLaterUpdate.setVisibility(View.GONE);
                } else if (msg.equals("未设置无线网络")){
                    mPbLaterDownload.setVisibility(View.GONE);
                    mBtnLaterUpdate.setClickable(true);
                    updateLaterData = -1;

                }
                ToastUtil.showLayoutToast(VersionUpdateActivity.this, msg);
            }

            @Override
            public void fail(Throwable error) {
                LogUtil.d("L-WL", "升级硬件版本 downloadFirmwareVersion fail" + error.toString());
                hideLoading();
                // Transport errors go through the same checks using the throwable's message.
                if (error.getMessage().equals("锁硬件版本未注册，请联系管理员")) {
                    mBtnLaterUpdate.setVisibility(View.GONE);
                } else if (error.getMessage().equals("未设置无线网络")){
                    mPbLaterDownload.setVisibility(View.GONE);
                    mBtnLaterUpdate.setClickable(true);
                    updateLaterData = -1;

                }
                ToastUtil.showLayoutToast(VersionUpdateActivity.this, error.getMessage());
            }
        });
    }

    /**
     * Starts the later upgrade and restarts the later poll on success. Failures are only logged,
     * so the button disabled by the click becomes clickable again only when a later poll result
     * with flag 0, 2, 3 or 6 arrives.
     */
    public void startLaterUpgradeFirmwareRevision(ReqStartUpgradeFirmwareRevisionBean bean) {
        if (!StaticUtils.hasNetwork(VersionUpdateActivity.this)) {
            ToastUtil.showLayoutToast(VersionUpdateActivity.this, "网络异常,请检查网络");
            return;
        }
        NetManager.doHttpPostRequest(Network.api().startUpgradeFirmwareRevision(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse response) throws Exception {
               updateLaterVersionFinish(2);
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                LogUtil.d("L-WL", "升级硬件版本 startUpgradeFirmwareRevision backFail" + msg);
            }

            @Override
            public void fail(Throwable error) {
                LogUtil.d("L-WL", "升级硬件版本 startUpgradeFirmwareRevision fail" + error.toString());
            }
        });
    }

    private void updatWifiVersion() {
        updateFirmwareRevision();
     }

    /**
     * One WiFi poll: the section is shown and updated only when the module revision meets
     * VersionComparedUtil.comparison against 2.1.2; otherwise the response changes nothing on
     * screen.
     */
    public void getWifiFirmwareRevision() {
        ReqWifiFirmwareBean bean = new ReqWifiFirmwareBean();
        bean.setLockId(mLockId);
        if (!StaticUtils.hasNetwork(VersionUpdateActivity.this)) {
            ToastUtil.showLayoutToast(VersionUpdateActivity.this, "网络异常,请检查网络");
            return;
        }
        NetManager.doHttpPostRequest(Network.api().getFirmwareWifiRevision(bean), new NetCallBack<RespWifiFirmwareBean>() {
            @Override
            public void success(RespWifiFirmwareBean bean) throws Exception {
                LogUtil.d("L-WL", "获取wifi固件版本接口成功");
                if (VersionComparedUtil.comparison(bean.getFirmwareRevision(), "2.1.2")) {
                    mLlWifiVersion.setVisibility(View.VISIBLE);
                    mTvWifiFirmwareVersion.setText(bean.getFirmwareRevision());
                    mTvWifiAvailableAppVersion.setText(bean.getAvailableVersion());
                    descriptionWifi = bean.getDescription();
                    historyRevisionUrlWifi = bean.getHistoryRevisionUrl();
                    setWifiVersionStatus(bean);
                    updateWifiStatus(bean);
                }
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                LogUtil.d("L-WL", "获取wifi固件版本接口失败");
                ToastUtil.showToast(msg);
            }

            @Override
            public void fail(Throwable error) {
                LogUtil.d("L-WL", "获取wifi固件版本接口失败");

                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * Asks the server to upgrade the WiFi module. On success the WiFi poll restarts so the busy
     * state from updateWifiStatus appears on the immediate tick; failures only hide the loading
     * popup.
     */
    public void updateFirmwareRevision() {
        ReqWifiFirmwareBean bean = new ReqWifiFirmwareBean();
        bean.setLockId(mLockId);

        if (!StaticUtils.hasNetwork(VersionUpdateActivity.this)) {
            ToastUtil.showLayoutToast(VersionUpdateActivity.this, "网络异常,请检查网络");
            return;
        }

        NetManager.doHttpPostRequest(Network.api().updateFirmwareWifiRevision(bean), new NetCallBack<RespUpdateFirmwareBean>() {
            @Override
            public void success(RespUpdateFirmwareBean bean) throws Exception {
                LogUtil.d("L-WL", "获取wifi固件版本接口成功==============升级版本");
                updateWifiVersionFinish();
                hideLoading();
            }

            @Override
            public void backFail(RspBean bean, String msg) throws Exception {
                LogUtil.d("L-WL", "升级wifi固件版本下载文件接口失败");
                hideLoading();
            }

            @Override
            public void fail(Throwable error) {
                LogUtil.d("L-WL", "升级wifi固件版本下载文件接口失败");
                hideLoading();
            }
        });
    }

    /**
     * Loads the animated footer gif into the WiFi image; it runs on every WiFi result with a
     * non-zero flag, loading the gif again each time.
     */
    private void showWifiGif() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter().
                diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this).asGif().load(R.drawable.gif_msg_footer).apply(requestOptions).into(mIvWifiGif);
    }
    /**
     * 视频功能
     */
    private CameraSyncGlViewFragment mLockVideoFragment;
    /**
     * Saved by initCameraFragment so romveVideoContent can remove the fragment; null until a
     * camera is opened.
     */
    FragmentManager fm;
    /**
     * Camera openings since the last final result; onEventMsg uses it to allow one retry.
     */
    private int mVideoContentCount = 0;
    /**
     * Set when the check runnable gave up, so onEventMsg does not show a second failure toast.
     */
    private boolean isContentFail = false;

    /**
     * Opens a fresh video fragment in fl_lock_video, replacing any previous one, and gives it
     * camera credentials. With a saved video password, that password and the DTO's camera UID are
     * hex-decoded; otherwise both come hex-decoded from the DTO when it has them, or a toast
     * reports failure and null credentials are passed. It then restarts the connection checks.
     */
    public void initCameraFragment() {
         mVideoContentCount++;
        mLockVideoFragment = new CameraSyncGlViewFragment();
        fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.fl_lock_video, mLockVideoFragment).commit();
        Log.d("SecureDoor", "设备状态返回...对象================");
        String videoLockPwd = SaveUtil.geteVideoLockPwd();
        String uid = null;
        String uidPwd = null;
        if(!TextUtils.isEmpty(videoLockPwd)){
            uid = new String(HexUtil.hexStr2Bytes(this.mLockDtoBean.getCameraUid()));
            uidPwd = new String(HexUtil.hexStr2Bytes(videoLockPwd));
        }else if(mLockDtoBean != null){
            if(!TextUtils.isEmpty(mLockDtoBean.getCameraUid())&&!TextUtils.isEmpty(mLockDtoBean.getUidPwd())){
                uid = new String(HexUtil.hexStr2Bytes(this.mLockDtoBean.getCameraUid()));
                uidPwd = new String(HexUtil.hexStr2Bytes(this.mLockDtoBean.getUidPwd()));
            }else{
                ToastUtil.showLayoutToast(this,"开启视频失败,请检查门锁网络连接");
            }
        }
        Log.d("SecureDoor", "设备状态返回...UID===" + uid);
        mLockVideoFragment.setDeviceParams(uid, uidPwd, this);
        // contentCount 1 arms the runnable, whose first check runs one second later.
        contentCount = 1;
        isContentFail = false;
        contentDeviceShow();
    }

    /**
     * One more than the number of connection checks done; while it is 0 the runnable only
     * reschedules itself.
     */
    private int contentCount = 0;

    /**
     * Removes any pending run first so repeated openings never leave two check chains.
     */
    private void contentDeviceShow() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Created with the activity on the main thread; the check runnable and the camera retries are
     * both posted here, so removing callbacks on it cancels them.
     */
    Handler handler = new Handler();
    /**
     * Connection check chain: from contentCount 1 it checks at about 1 s and 9 s, raising the
     * count to 3, and on the run at about 17 s gives up, sets isContentFail, hides loading,
     * removes the video and toasts. A final status from onEventMsg cancels it before that.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (contentCount > 0) {
                Log.d("SecureDoor", "设备状态返回...连接次数cccccc=============" + contentCount);
                if (contentCount > 2) {
                    handler.removeCallbacks(runnable);
                    isContentFail = true;
                    dismissLoading();
                    romveVideoContent();
                    ToastUtil.showToast("网络异常，同步失败");
                    return;
                } else {
                    mLockVideoFragment.contentDeviceStatus(true, true);
                    contentCount++;
                }
            }
            // Reschedules itself every 8 s until a give-up or a removeCallbacks stops it.
            handler.postDelayed(this, 8000);
        }
    };

    /**
     * 视频状态返回
     */
    @Subscribe(priority = 1000, threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object eventMsg8) {
        // Receives every posted event on the main thread at priority 1000 and acts only on video
        // sync status. Statuses 3, 4 and 5 end the attempt: the counter resets, checks stop and
        // the video is removed.
        if (eventMsg8 instanceof EventVideoSyncContentStatus) {
            int videoContentStatus = ((EventVideoSyncContentStatus) eventMsg8).cameraStatus;
            Log.d("SecureDoor", "设备状态返回...视频高级EventVideoContentStatus=====" + videoContentStatus);
            if (videoContentStatus == 5 ||videoContentStatus == 3 ||videoContentStatus == 4) {
                mVideoContentCount = 0;
                handler.removeCallbacks(runnable);
                romveVideoContent();
            } else {
                // initCameraFragment increments mVideoContentCount. After a click the count is 1,
                // so one more attempt is made, and the next event with another status gives up.
                // The retry is posted to the main-thread handler after a 3 s delay.
                if (mVideoContentCount < 2) {
                    try {
                        handler.postDelayed(() -> initCameraFragment(), 3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Once the retry allowance is used, checks stop, loading hides and the video
                    // is removed; the toast is skipped when the runnable already reported failure.
                    mVideoContentCount = 0;
                    if (handler != null) {
                        handler.removeCallbacks(runnable);
                    }
                    dismissLoading();
                    romveVideoContent();
                    if (!isContentFail) {
                        ToastUtil.showToast("网络异常，同步失败");
                    }
                }
            }
        }
    }

    private void refreshSyncUserData() {

        showLoading();
        mDisposable = Observable.interval(0, 5, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
            }
        });
    }

    /**
     * Closes audio and stops the camera before removing the fragment. commitAllowingStateLoss lets
     * this run from onDestroy or onKeyDown after the activity state is saved, where commit would
     * throw. The field keeps the fragment, so a later call repeats the stop on it.
     */
    private void romveVideoContent() {

        if (mLockVideoFragment != null) {
            mLockVideoFragment.closeVoice();
            mLockVideoFragment.stopCamera();
            if (fm != null && mLockVideoFragment != null) {
                fm.beginTransaction().remove(mLockVideoFragment).commitAllowingStateLoss();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, not only back, tears down the video before normal key handling.
        romveVideoContent();
        return super.onKeyDown(keyCode, event);
    }
}
