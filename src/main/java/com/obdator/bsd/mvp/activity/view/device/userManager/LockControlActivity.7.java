package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import cn.sylato.fragment.CameraGlViewFragment;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.LockWifiBean;
import com.obdator.bsd.bean.RequestBean.ReqUploadCameraVersion;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.LockControlContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.LockControlPresenter;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.utils.VideoThreeFailDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnolor.common.utils.ToastUtil;
import com.ralnolor.common.utils.VersionComparedUtil;
import com.pro.EvenBusRefreshVideo;
import com.pro.EvenBusVersion;
import com.pro.EvenBusVideoSuccess;
import com.pro.EvenBusWifiSingal;
import com.pro.EventVideoContentStatus;
import com.pro.dialog.VideoFailDialog;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.qiujuer.genius.ui.Ui;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen for one lock: it shows the camera video, can start a remote unlock, and shows signal
 * strength. It reacts to camera and version events posted on the event bus.
 */
@BindEventBus
public class LockControlActivity extends BaseMvpActivity<LockControlPresenter> implements LockControlContract.View, EasyPermissions.PermissionCallbacks {

    FragmentManager fm;

    @BindView(R.id.root_main)
    RelativeLayout mRootMain;
    @BindView(R.id.ll_wifi_statue)
    LinearLayout llWifiStatue;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.txv_pb_content)
    TextView mTxvPbContent;
    @BindView(R.id.iv_hover)
    ImageView mIvHover;
    @BindView(R.id.iv_video_close_key)
    ImageView mIvVideoCloseKey;
    @BindView(R.id.iv_video_wifi)
    ImageView mIvVideoWifi;
    @BindView(R.id.tv_wifi_signal)
    TextView mTvWifiSignal;
    private TextView mTvRetry;
    private boolean isFourOpenCamera = false;
    private boolean isShowVideo = false;
    private boolean isRouseOpenVideo = false;
    private boolean isLoadVideo = true;
    private int contentCount = 0;

    private LockDtoBean mLockDtoBean;
    private String mKinds, mPassword;
    private int mGroupType;
    private long mLockId;
    private Fragment mLockVideoFragment;
    private List<LockWifiBean> mLockWifiBeans = new ArrayList<>();

    private Timer offlineInfoTimer;
    private TimerTask offlineInfoTimerTask;
    private Timer updateInfoTimer;
    private int offline = 0;
    private int videoSuccessIndex = 0;
    private int offlineCount = 0;

    /**
     * Signal icons indexed by the fragment's wifiSignal. Levels past the last index are clamped to
     * it before lookup, so the transparent icon is the ceiling.
     */
    private int[] wiFiViewRec = {R.mipmap.ic_wifi_01, R.mipmap.ic_wifi_02, R.mipmap.ic_wifi_03,
            R.mipmap.ic_full_transparent};
    private int wifiValue = 0;

    /**
     * Subscribing to Object delivers every posted event type here, so each branch filters with
     * instanceof. MAIN lets the branches touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) /**********联动信息**************/
    public void onReceiveMsg(Object event) {

        if (event instanceof EventVideoContentStatus) {
            EventVideoContentStatus eventVideoContentStatus = (EventVideoContentStatus) event;
            mPresenter.setCameraStatus(eventVideoContentStatus.cameraStatus);
            Log.d("DemoLock", "设备状况返回...视频控制界面EventVideoContentStatus=====" + eventVideoContentStatus.cameraStatus);

            // Statuses 3, 4 and 5 share one path: during a remote unlock they send the unlock
            // request; otherwise they set up the video view once.
            if (eventVideoContentStatus.cameraStatus == 5 || eventVideoContentStatus.cameraStatus == 3 ||
                    eventVideoContentStatus.cameraStatus == 4) {
                if (isRouseOpenVideo) {
                    Log.d("DemoLock", "设备状况返回...远程开锁开始");
                    // videoSuccessIndex is never reset in this class, so only the first matching
                    // status sends remoteOpen. Later ones only count up.
                    if (++videoSuccessIndex == 1) {
                        mPresenter.remoteOpen(mLockId, mPassword);
                    }
                } else if (isLoadVideo) {
                    Log.d("DemoLock", "设备状况返回...打开视频");
                    // Cleared first so that repeated statuses do not run the video setup below a
                    // second time.
                    isLoadVideo = false;
                    mProgressBar.setVisibility(View.GONE);
                    mTxvPbContent.setVisibility(View.GONE);
                    if (handler2 != null) {
                        handler2.sendEmptyMessage(4);
                        handler2.removeCallbacks(runnable1);
                    }
                    if (cdTimer != null) {
                        cdTimer.cancel();
                    }

                    // The first branch depends on isFourOpenCamera being set. The second drives
                    // the CameraGlViewFragment directly, for revisions passing the "7.0" check or
                    // kinds where onHaveCamProJia returns 1.
                    if (VersionComparedUtil.comparison(mLockDtoBean.getHardwareRevision(), "4.0")
                            && VersionComparedUtil.isSmall(mLockDtoBean.getHardwareRevision(), "7.0")) {
                        if (isFourOpenCamera) {
                            openShowVideo();
                        }
                    } else if (VersionComparedUtil.comparison(mLockDtoBean.getHardwareRevision(), "7.0") ||
                            Common.DeviceInfo.Kind.onHaveCamProJia(mKinds) == 1) {
                        if (mLockVideoFragment != null) {
                            if (mLockVideoFragment != null) {
                                ((CameraGlViewFragment) mLockVideoFragment).openVideo();
                            }
                            ((CameraGlViewFragment) mLockVideoFragment).mDevice.isAudioMute = true;
                            // When getSysChannelIndex is false the fragment shows channel 1, and
                            // when true channel 0. changeCH applies the choice.
                            if (!SaveUtil.getSysChannelIndex()){
                                ((CameraGlViewFragment) mLockVideoFragment).mDeviceInfo.setChannelIndex(1);
                            }else {
                                ((CameraGlViewFragment) mLockVideoFragment).mDeviceInfo.setChannelIndex(0);
                            }
                            ((CameraGlViewFragment) mLockVideoFragment).changeCH();

                            handler2.sendEmptyMessage(4);
                        }
                    }

                    // The hover icon appears only for Q5Pro kinds in group type 1 or 2 whose
                    // firmware passes the "1.2.0" comparison.
                    if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds) &&
                            (mGroupType == 1 || mGroupType == 2)) {
                        if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "1.2.0")) {
                            mIvHover.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (eventVideoContentStatus.cameraStatus == 6) {
                if (isRouseOpenVideo) {
                    Log.d("DemoLock", "设备状况返回...远程开锁连接超时");
                    onResetOpenButtonStatus();
                    ToastUtil.showToast("远程开锁失败");
                } else {
                    closeShowVideo();
                    loadThreeCloseVideo("摄像头连接超时" + "\n已自动断开连接");
                }
            } else if (eventVideoContentStatus.cameraStatus == 13) {
                if (isRouseOpenVideo) {
                    Log.d("DemoLock", "设备状况返回...远程开锁连接超时");
                    onResetOpenButtonStatus();
                    ToastUtil.showToast("远程开锁失败");
                } else {
                    closeShowVideo();
                    loadThreeCloseVideo("摄像头连接超时" + "\n已自动断开连接");
                }
            } else if (eventVideoContentStatus.cameraStatus == 12) {
                if (isRouseOpenVideo) {
                    Log.d("DemoLock", "设备状况返回...远程开锁连接超时");
                    onResetOpenButtonStatus();
                    ToastUtil.showToast("远程开锁失败");
                } else {
                    // Example: offline goes 0 → 1 → 2 on the first two status-12 events. The third
                    // resets it to 0 and shows the offline dialog.
                    if (offline >= 2) {
                        offline = 0;
                        closeShowVideo();
                        loadThreeCloseVideo("  门锁不在线" + "\n请检查门锁网络连接");
                    } else {
                        offline++;
                        offlineCount = 0;
                        if (VersionComparedUtil.comparison(mLockDtoBean.getHardwareRevision(), "7.0") ||
                                Common.DeviceInfo.Kind.onHaveCamProJia(mKinds) == 1) {
                            showVideoInterface();
                            // Builds a new Timer and task on every call. Timer.schedule throws
                            // IllegalStateException for a cancelled timer or an already scheduled
                            // task, and the catch below takes that.
                            offlineDeviceShow();
                            try {
                                // Set before scheduling. The task's first run is posted to this UI
                                // thread, so it runs after this handler returns and sees 1.
                                offlineCount = 1;
                                offlineInfoTimer.schedule(offlineInfoTimerTask, 0, 12000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else if (eventVideoContentStatus.cameraStatus == 11) {
                closeShowVideo();
                loadThreeCloseVideo("摄像头最大在线查看用户最多4个");
            }
            // Every camera status stops updateInfoTimer. A cancelled java.util.Timer cannot be
            // scheduled again.
            if (updateInfoTimer != null) {
                updateInfoTimer.cancel();
            }
        } else if (event instanceof EvenBusVersion) {
            isFourOpenCamera = false;
            EvenBusVersion evenBusVersion = (EvenBusVersion) event;
            // An empty camera version skips the upload, but the wifi info below is still recorded.
            if (!TextUtils.isEmpty(evenBusVersion.getVersion())) {
                ReqUploadCameraVersion reqUploadCameraVersion = new ReqUploadCameraVersion();
                reqUploadCameraVersion.setLockId(mLockId);
                reqUploadCameraVersion.setCameraRevision(evenBusVersion.getVersion());
                mPresenter.uploadCameraRevision(reqUploadCameraVersion);
            }

            String wifiMcu = evenBusVersion.getWifiMcu();
            String wifiVersion = evenBusVersion.getWifiVersion();
            if (!TextUtils.isEmpty(wifiMcu) && !TextUtils.isEmpty(wifiVersion)) {
                List<LockWifiBean> lockWifiBeans = null;
                String wifiInfoList = SaveUtil.getWifiInfoList();
                // The stored list keeps one entry per lock id. With nothing stored yet, the entry
                // goes into mLockWifiBeans, which is saved as the new list.
                if (wifiInfoList == null) {
                    LockWifiBean lockWifiBean = new LockWifiBean();
                    lockWifiBean.setLocked(mLockId);
                    lockWifiBean.setWifiMcu(wifiMcu);
                    lockWifiBean.setWifiVersion(wifiVersion);
                    mLockWifiBeans.add(lockWifiBean);
                    if (mLockWifiBeans != null && mLockWifiBeans.size() > 0)
                        SaveUtil.saveWifiInfoList(new Gson().toJson(mLockWifiBeans));
                } else {
                    lockWifiBeans = new Gson().fromJson(wifiInfoList, new TypeToken<List<LockWifiBean>>(){}.getType());
                    for (int i = 0; i < lockWifiBeans.size(); i++) {
                        LockWifiBean lockWifiBean = lockWifiBeans.get(i);
                        if (mLockId == lockWifiBean.getLocked()) {
                            lockWifiBean.setWifiVersion(wifiVersion);
                            lockWifiBean.setWifiMcu(wifiMcu);
                            SaveUtil.saveWifiInfoList(new Gson().toJson(lockWifiBeans));
                            break;
                        } else if (i == (lockWifiBeans.size() - 1)) {
                            LockWifiBean lockWifiBean2 = new LockWifiBean();
                            lockWifiBean2.setLocked(mLockId);
                            lockWifiBean2.setWifiMcu(wifiMcu);
                            lockWifiBean2.setWifiVersion(wifiVersion);
                            lockWifiBeans.add(lockWifiBean2);
                            SaveUtil.saveWifiInfoList(new Gson().toJson(lockWifiBeans));
                            break;
                        }
                    }
                }
            }
        } else if (event instanceof EvenBusRefreshVideo) {
            EvenBusRefreshVideo evenBusRefreshVideo = (EvenBusRefreshVideo) event;
            if (evenBusRefreshVideo.getCameraStatus() == 10) {
                closeShowVideo();
                loadThreeCloseVideo("视频查看超时" + "\n已自动断开连接");
            } else if (evenBusRefreshVideo.getCameraStatus() == 11) {
                loadThreeCloseVideo("视频连接超时" + "\n请重新连接");
            }
            if (updateInfoTimer != null) {
                updateInfoTimer.cancel();
            }
        } else if (event instanceof EvenBusVideoSuccess) {
            mIvVideoCloseKey.setVisibility(View.VISIBLE);
            if (VersionComparedUtil.comparison(mLockDtoBean.getHardwareRevision(), "7.0") ||
                    Common.DeviceInfo.Kind.onHaveCamProJia(mKinds) == 1) {
                if (updateInfoTimer != null) {
                    updateInfoTimer.cancel();
                }
                contentCount = 0;
            }
        } else if (event instanceof EvenBusWifiSingal) {
            EvenBusWifiSingal evenBusWifiSingal = (EvenBusWifiSingal) event;

            if (evenBusWifiSingal.wifiStatus == 0) {
                if (VersionComparedUtil.comparison(mLockDtoBean.getHardwareRevision(), "7.0") ||
                        Common.DeviceInfo.Kind.onHaveCamProJia(mKinds) == 1) {
                    // The fragment's timer and task are reused. A second status-0 event schedules
                    // the same task again, which throws IllegalStateException, and the catch takes
                    // that.
                    try {
                        ((CameraGlViewFragment)mLockVideoFragment).updateWifiTimer.schedule(((CameraGlViewFragment)mLockVideoFragment).updateWifiTimerTask, 0, 3000);//立即执行updateWifiTimerTask,每隔3s执行一次
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                llWifiStatue.setVisibility(View.VISIBLE);
                // This check reads the raw value, so it must stay ahead of the line below that
                // overwrites the fragment's wifiValue with a percentage.
                if (((CameraGlViewFragment)mLockVideoFragment).wifiValue <= -60.0) {
                    getWifiSingalData();
                }

                Log.i("设备状况返回", "updateWifi   wifiValue==========wifiValue====" + "=" + ((CameraGlViewFragment)mLockVideoFragment).wifiValue);
                ((CameraGlViewFragment)mLockVideoFragment).wifiValue = (((CameraGlViewFragment)mLockVideoFragment).wifiValue + 85) / 0.55;

                // Percentage is (raw + 85) / 0.55, rounded up. Examples: -60 gives 25 / 0.55 =
                // 45.45, shown as 46%. -30 gives 100%. -85 and below give 0% or less, which is
                // clamped to 0.
                wifiValue = (int) Math.ceil(((CameraGlViewFragment)mLockVideoFragment).wifiValue);
                if (wifiValue >= 100) {
                    wifiValue = 100;
                } else if (wifiValue <= 0) {
                    wifiValue = 0;
                }

                // Keeps the icon index within wiFiViewRec. A level of 4 or more shows the last
                // icon.
                if (((CameraGlViewFragment)mLockVideoFragment).wifiSignal >= wiFiViewRec.length) {
                    ((CameraGlViewFragment)mLockVideoFragment).wifiSignal = wiFiViewRec.length - 1;
                }
                mIvVideoWifi.setImageResource(wiFiViewRec[((CameraGlViewFragment)mLockVideoFragment).wifiSignal]);
                mTvWifiSignal.setText(wifiValue + "%");
            }
        }
    }
    private void offlineDeviceShow() {
        offlineInfoTimer = new Timer();
        offlineInfoTimerTask = new TimerTask() {
            @Override
            public void run() {
                /**********刷新UI操作********/
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Pending runs do nothing once offlineCount is reset to 0, for example
                        // after the give-up branch below.
                        if (offlineCount > 0) {
                            Log.d("DemoLock", "设备状况返回...连接超时次数=============" + offlineCount);
                            // Example with the 12 s period: counts 1 and 2 (at 0 s and 12 s) ask
                            // the fragment for device status again. Count 3 (at 24 s) stops the
                            // timer and shows the offline dialog.
                            if (offlineCount <= 2) {
                                ((CameraGlViewFragment)mLockVideoFragment).contentDeviceStatus(true, true);
                            } else {
                                if (offlineInfoTimer != null) {
                                    offlineInfoTimer.cancel();
                                }
                                offline = 0;
                                offlineCount = 0;
                                closeShowVideo();
                                loadThreeCloseVideo("  门锁不在线" + "\n请检查门锁网络连接");
                            }
                            offlineCount++;
                        }
                    }
                });
            }
        };
    }
    private VideoThreeFailDialog mVideoThreeFailDialog;
    public void loadThreeCloseVideo(String str) {
        // Only one such dialog at a time. A message arriving while one is showing is dropped, not
        // queued.
        if (mVideoThreeFailDialog != null && mVideoThreeFailDialog.isShowing()) {
            return;
        }
        mVideoThreeFailDialog = new VideoThreeFailDialog(LockControlActivity.this, new VideoFailDialog.videoFailListenter() {
            @Override
            public void refreshVideo() {
            }
        }, str);
        // Showing a dialog on a finishing activity can throw BadTokenException, so the dialog is
        // built but not shown then.
        if (!isFinishing()) {
            mVideoThreeFailDialog.show();
        }
    }
    private EasyPopup mVideoFailPop;
    public void loadTwoCloseVideo() {
        // Placed before the guard, so the countdown restarts on every call even while the popup is
        // already showing.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        if (mVideoFailPop != null && mVideoFailPop.isShowing()) {
            return;
        }
        mVideoFailPop = EasyPopup.create()
                .setContentView(LockControlActivity.this, R.layout.pop_video_fail)
                .setOnViewListener((view, easyPopup) -> {
                    TextView tvCancel = view.findViewById(R.id.tv_cancel);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            closeShowVideo();

                            if (fm != null && mLockVideoFragment != null) {
                                isShowVideo = false;
                                // commitAllowingStateLoss lets the removal go through even after
                                // the activity state has been saved, where commit would throw.
                                fm.beginTransaction().remove(mLockVideoFragment).commitAllowingStateLoss();
                            }
                            mVideoFailPop.dismiss();
                        }
                    });
                    mTvRetry = view.findViewById(R.id.tv_retry);
                    mTvRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismiss runs first. Its listener removes the old fragment and closes
                            // the video, and only then is the view reshown and a new camera
                            // fragment started.
                            mVideoFailPop.dismiss();
                            showVideoInterface();
                            initOpenCameraFragment();
                        }
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 260))
                .setHeight((int) Ui.dipToPx(getResources(), 190))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    // Runs on every way the popup closes: cancel, retry, or a touch outside, which
                    // setFocusAndOutsideEnable allows. That keeps timer cancellation and fragment
                    // removal in one place.
                    @Override
                    public void onDismiss() {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        mVideoFailPop.dismiss();

                        if (fm != null && mLockVideoFragment != null) {
                            isShowVideo = false;
                            fm.beginTransaction().remove(mLockVideoFragment).commitAllowingStateLoss();
                        }
                        closeShowVideo();
                    }
                })
                .apply();
        if (mVideoFailPop != null) {
            mVideoFailPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
        }
    }

}
