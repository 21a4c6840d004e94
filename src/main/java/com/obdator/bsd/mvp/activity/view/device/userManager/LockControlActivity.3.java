package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sylato.activity.PhotoActivity;
import cn.sylato.fragment.CameraGlViewFragment;
import cn.sylato.util.PreferenceUtil;
import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqGetUserLockInfoBean;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.mvp.activity.contract.device.userManager.LockControlContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.LockControlPresenter;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.MessageActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.LockHighSettingActivity;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.dialog.EditProjectDialog;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.pro.dialog.VideoFailDialog;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Lock control screen: it drives the presenter's connect, open-camera and close-camera requests
 * and shows the live video fragment. isFourOpenCamera gates the success callbacks, so replies that
 * arrive after the video flow was stopped are ignored.
 */
@BindEventBus
public class LockControlActivity extends BaseMvpActivity<LockControlPresenter> implements LockControlContract.View, EasyPermissions.PermissionCallbacks {


    @BindView(R.id.txv_video)
    TextView mTxvVideo;

    @BindView(R.id.tv_lock_focus)
    TextView mTvLockFocus;
    @BindView(R.id.ll_lock_video_close)
    LinearLayout mLlLockVideoClose;
    @BindView(R.id.txv_pb_content)
    TextView mTxvPbContent;
    @BindView(R.id.iv_lock_focus)
    ImageView mIvLockFocus;
    @BindView(R.id.iv_lock_sound)
    ImageView mIvLockSound;

    private long mLockId;
    private LockDtoBean mLockDtoBean;
    private boolean mJumpAddLock;
    private int mOnline;
    private int mHaveGateway;
    private boolean mBackMain;
    private int mGroupType;

    private String mLockName;

    private long mLockUserId;
    private String mKinds;

    private String mPicUrl;
    /**
     * True while not recording; the record button flips it.
     */
    private boolean isVideo = true;
    /**
     * True while talk is on; the sound button flips it.
     */
    private boolean isVoice = true;
    //判断是否是远程开锁,默认不是
    private boolean isOpenVideo = false;
    private boolean isFourOpenCamera = false;
    private boolean isShowFailDialog = true;
    public EditProjectDialog mCameraConnectCloseFailDialog;
    private boolean isAgainContent = true;
    private Disposable mObs;
    /**
     * Allows exactly one automatic retry of openLockCamera after the first open-camera failure.
     */
    private boolean isOpenInterfaceFail = true;
    private boolean isOpenCameraFail = true;
    private boolean isFourStatus = true;

    public String fromId;
    private boolean mOpenKey = true;
    private EasyPopup mShareKeyPop;
    private boolean isShowShareKey = false;
    private Fragment mLockVideoFragment;
    private int mOpenChannel;

    /**
     * Proceeds only while a video open is in progress. It swaps the pending runnable for
     * runnable1, which is posted 40000 ms (40 s) after the open-camera request.
     */
    @Override
    public void getConnectStateSuccess() {
        Log.d("DemoLock", "设备状况返回：getConnectStateSuccess");
        if (isFourOpenCamera) {
            handler2.removeCallbacks(runnable);
            mPresenter.openLockCamera(mLockId, isFourStatus);
            mTxvPbContent.setText("正在开启摄像头");
            PreferenceUtil.getInstance().putBoolean("device_state_null", false);
            handler2.postDelayed(runnable1, 40000);
        }

    }

    @Override
    public void getConnectStateFail() {
        // Abandons the open attempt and re-enables the close button so the user can act again.
        Log.d("DemoLock", "设备状况返回：getConnectStateFail");
        isShowFailDialog = true;
        isFourOpenCamera = false;
        closeShowVideo();
        handler2.removeCallbacks(runnable);
        if (mLlLockVideoClose != null) {
            mLlLockVideoClose.setClickable(true);
        }
        ToastUtil.showLayoutToast(this, "连接门锁失败，请稍后重试或检查门锁网络连接");
    }


    @Override
    public void getOpenCameraSuccess() {
        Log.d("DemoLock", "设备状况返回：getOpenCameraSuccess");
        if (isFourOpenCamera) {
            Log.d("DemoLock", "设备状况返回...执行初始化================");
            handler2.removeCallbacks(runnable);
            isShowFailDialog = true;
            if (mLlLockVideoClose != null) {
                mLlLockVideoClose.setClickable(true);
            }
            initCameraFragment();
        }
    }

    @Override
    public void getOpenCameraFail() {
        Log.d("DemoLock", "设备状况返回：getOpenCameraFail");
        // The first failure clears isOpenInterfaceFail and asks again with the same arguments. A
        // second failure cancels the countdown and runnable1, closes the video and reports the
        // error.
        if (isOpenCameraFail) {
            if (isOpenInterfaceFail) {//打开视频再次调摄像头连接接口
                isOpenInterfaceFail = false;
                mPresenter.openLockCamera(mLockId, isFourStatus);
            } else {
                isShowFailDialog = true;
                isFourOpenCamera = false;
                if (cdTimer != null) {
                    cdTimer.cancel();
                }
                closeShowVideo();
                handler2.removeCallbacks(runnable1);
                if (mLlLockVideoClose != null) {
                    mLlLockVideoClose.setClickable(true);
                }
                ToastUtil.showLayoutToast(this, "开启视频失败，请检查门锁网络连接");
            }
        }
    }

    //获取摄像头状态
    @Override
    public void getCameraStateSuccess() {
        Log.d("DemoLock", "设备状况返回：摄像头状态接口成功 getCameraStateSuccess");
        // Same completion path as getOpenCameraSuccess, but it also cancels the countdown timer
        // that getCameraStateFail starts.
        if (isFourOpenCamera) {
            if (cdTimer != null) {
                cdTimer.cancel();
            }
            handler2.removeCallbacks(runnable);
            isShowFailDialog = true;
            if (mLlLockVideoClose != null) {
                mLlLockVideoClose.setClickable(true);
            }
            initCameraFragment();
        }
    }

    @Override
    public void getCameraStateFail() {
        Log.d("DemoLock", "设备状况返回：摄像头状态接口失败 getCameraStateFail");
        // While isAgainContent is set, a failed state query restarts cdTimer instead of giving up.
        if (isAgainContent) {
            cdTimer.start();
        }
    }

    public void loadVideoFailDailog(String content) {
        VideoFailDialog mVideoFailDialog = new VideoFailDialog(this, new VideoFailDialog.videoFailListenter() {
            @Override
            public void refreshVideo() {
                closeShowVideo();
                finish();
            }
        },content);
        // A dialog shown for a finishing activity can throw WindowManager.BadTokenException, so
        // the dialog is only shown while the activity is live.
        if (!this.isFinishing()) {
            mVideoFailDialog.show();
        }

    }


    //关闭摄像头
    @Override
    public void getCloseCameraSuccess() {
        Log.d("DemoLock", "设备状况返回：getCloseCameraSuccess");
        // The Rx timer emits on a background scheduler by default. The work goes back through
        // handler2 as message 2 after a 2000 ms delay. The subscription disposes itself and clears
        // mObs once it fires.
        mObs = Observable.timer(2000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                Log.d("DemoLock", "设备状况返回：2秒===========");
                handler2.sendEmptyMessage(2);
                if (mObs != null) {
                    mObs.dispose();
                }
                mObs = null;
            }
        });
    }

    @Override
    public void getCloseCameraFail() {
        Log.d("DemoLock", "设备状况返回：getCloseCameraFail");
        closeShowVideo();
        ToastUtil.showLayoutToast(this, "关闭视频初始化失败,请检查视频设备");
    }


    private void showRealCameraConnectCloseFail() {
        // Repeated close failures reuse the dialog already on screen instead of stacking new ones.
        if (mCameraConnectCloseFailDialog != null && mCameraConnectCloseFailDialog.isShowing()) {
            return;
        }
        mCameraConnectCloseFailDialog = new EditProjectDialog(this, true, false, new EditProjectDialog.EditProjectListenter() {
            @Override
            public void submitSuccess() {
                mCameraConnectCloseFailDialog.dismiss();
            }
        });
        mCameraConnectCloseFailDialog.setTitle("关锁失败，请检查网络");
        mCameraConnectCloseFailDialog.show();
        mCameraConnectCloseFailDialog.getContent().setVisibility(View.GONE);
    }

    private void getUserLockInfo() {
        ReqGetUserLockInfoBean req = new ReqGetUserLockInfoBean();
        req.setLockId(mLockId);
        LogUtil.d("LOCK-DBG", "锁控制页 刷接口:" + req.toString());
        mPresenter.getUserLockInfo(req);
    }

    /**
     * Unlike getUserLockInfo, this passes mJumpAddLock so the presenter can tell a first load
     * after adding a lock.
     */
    private void getOnceUserLockInfo() {
        ReqGetUserLockInfoBean req = new ReqGetUserLockInfoBean();
        req.setLockId(mLockId);
        LogUtil.d("LOCK-DBG", "锁控制页 第一次:" + mJumpAddLock);
        mPresenter.getOnceLockInfo(req, mJumpAddLock);
    }


    @OnClick({R.id.fl_back, R.id.fl_message, R.id.ll_blue_key,
            R.id.iv_lock_pwd, R.id.iv_lock_set, R.id.iv_lock_usermanager, R.id.ll_lock_video_sp, R.id.ll_lock_sound,
            R.id.ll_cloud_space, R.id.iv_key, R.id.iv_video_close_key, R.id.ll_lock_video_close,
            R.id.ll_show_video, R.id.iv_have_close_close, R.id.iv_video_close_close, R.id.iv_photo, R.id.ll_lock_focus, R.id.iv_have_close_key, R.id.iv_hover, R.id.ll_lock_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                // Video is closed and the BLE verification count cleared before leaving. A
                // back-to-main flag or a FROM_CALL origin also opens MainActivity2.
                exitInterfaceCloseVideo();
                if (mBackMain) {
                    MainActivity2.show(this);
                }
                if (fromId != null && fromId.equals("FROM_CALL")) {
                    MainActivity2.show(this);
                }
                BleManager.getManager().clearVerCount();
                finish();
                break;

            case R.id.fl_message:
                // Navigation runs only when CustomClickUtil.isFastClick() returns true.
                if(CustomClickUtil.isFastClick()){
                    exitInterfaceCloseVideo();
                    SaveUtil.saveNtSetLockDeepInterface(true);


                    Bundle bundle = new Bundle();
                    bundle.putString("HOME_NAME",SaveUtil.loadHomeName());
                    bundle.putLong("HOME_ID",SaveUtil.loadHomeId());
                    MessageActivity.show(this,bundle);
                }
                break;

            // Bundle keys here and below must match what each target activity reads. The targets
            // use different spellings, such as LOCK_USER_ID vs NOW_LOCK_USER_ID, GROUP_TYPE vs
            // NOW_GROUP_TYPE, and BUNDEL_LOCKDTO vs BUNDLE_LOCK_DTO.
            case R.id.ll_blue_key://藍牙钥匙
                if(CustomClickUtil.isFastClick()){
                    Bundle bundle = new Bundle();
                    bundle.putLong("LOCK_ID", mLockId);
                    bundle.putLong("LOCK_USER_ID", mLockUserId);
                    BlueKeyActivity.show(this, bundle);
                }
                break;


            case R.id.iv_lock_usermanager://用户管理
                if(CustomClickUtil.isFastClick()){
                    exitInterfaceCloseVideo();
                    SaveUtil.saveNtSetLockDeepInterface(true);
                    Bundle bundle = new Bundle();
                    bundle.putLong("LOCK_ID", mLockId);
                    bundle.putInt("NOW_GROUP_TYPE", mGroupType);
                    bundle.putLong("NOW_LOCK_USER_ID", mLockUserId);
                    bundle.putString("BUNDLE_KIND", mKinds);
                    // Demo mode means usage type 2 or lock model 2. The unlock button uses the
                    // same test. mLockDtoBean must be loaded before this tap.
                    bundle.putBoolean("BUNDEL_DEMO_MODE", mLockDtoBean.getUsageType() == 2 || mLockDtoBean.getLockModel() == 2 ? true : false);
                    bundle.putSerializable("BUNDEL_LOCKDTO",mLockDtoBean);
                    UserManagerActivity.show(this, bundle);
                }

                break;

            case R.id.iv_lock_set://門鎖高级设置

                if(CustomClickUtil.isFastClick()){
                    exitInterfaceCloseVideo();
                    SaveUtil.saveNtSetLockDeepInterface(true);

                    Bundle bundle = new Bundle();
                    bundle.putLong("LOCK_ID", mLockId);
                    bundle.putInt("GROUP_TYPE", mGroupType);
                    bundle.putLong("LOCK_USER_ID", mLockUserId);
                    bundle.putString("BUNDLE_KIND", mKinds);
                    bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDtoBean);
                    bundle.putString("BUNDLE_PIC_URL", mPicUrl);
                    LockHighSettingActivity.show(this, bundle);

                }

                break;

            case R.id.iv_lock_pwd:
                if(CustomClickUtil.isFastClick()){
                    exitInterfaceCloseVideo();
                    SaveUtil.saveNtSetLockDeepInterface(true);
                    // The share-key branch leaves through break, so mShareKeyPop.dismiss() below
                    // runs only on the password paths.
                    if (isShowShareKey) {//分享钥匙详情
                        showShareKeyPop();
                        break;
                    } else {//临时密码详情
                        // Q5Pro kinds with group type 1 or 2 open the remote password screen.
                        // Every other kind or group type gets the temporary password screen.
                        if(ProjectLockComparisonUtil.isHaveQ5Pro(mKinds) && mGroupType == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("LOCK_ID", mLockId);
                            bundle.putLong("LOCK_USER_ID", mLockUserId);
                            bundle.putString("LOCK_NAME", mLockName);
                            bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDtoBean);
                            LongRangePwdActivity.show(this, bundle);
                        }else if(ProjectLockComparisonUtil.isHaveQ5Pro(mKinds) && mGroupType == 2){
                            Bundle bundle = new Bundle();
                            bundle.putLong("LOCK_ID", mLockId);
                            bundle.putLong("LOCK_USER_ID", mLockUserId);
                            bundle.putString("LOCK_NAME", mLockName);
                            bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDtoBean);
                            LongRangePwdActivity.show(this, bundle);
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putLong("LOCK_ID", mLockId);
                            bundle.putLong("NOW_LOCK_USER_ID", mLockUserId);
                            TemporaryPwdActivity.show(this, bundle);
                        }
                    }
                    mShareKeyPop.dismiss();
                }

                break;

            case R.id.iv_photo://拍照
                if(CustomClickUtil.isFastClick()){
                    toPhotoInterface();
                }
                break;

            // This and the record, focus and sound buttons need initCameraFragment to have set
            // mLockVideoFragment to a CameraGlViewFragment. Otherwise the cast or the call fails.
            case R.id.ll_lock_photo://拍照
                if(CustomClickUtil.isFastClick()){
                    ((CameraGlViewFragment)mLockVideoFragment).savePhoto();
                }
                break;

            case R.id.ll_lock_video_sp://录像
                if (isVideo) {
                    isVideo = false;
                    mTxvVideo.setText("结束录像");
                    ((CameraGlViewFragment)mLockVideoFragment).startRecord();
                } else {
                    isVideo = true;
                    mTxvVideo.setText("录像");
                    ((CameraGlViewFragment)mLockVideoFragment).stopRecord();
                }
                break;

            case R.id.ll_cloud_space:
                new Bundle().putLong("LOCK_ID", mLockId);
                break;
            // Both close buttons share the same close path.
            case R.id.iv_video_close_close://远程开锁关闭锁
                closeLock();
                break;
            case R.id.iv_have_close_close:
                closeLock();
                break;

            case R.id.iv_video_close_key://远程开锁开锁
                // Marks this unlock as remote before the password input is shown.
                isOpenVideo = true;
                onShowRemoteInputPwd();
                break;

            case R.id.iv_hover:
                if(CustomClickUtil.isFastClick()){
                    getHoverSetting();
                }
                break;

            case R.id.iv_have_close_key:
            case R.id.iv_key://开锁
                // With mOpenKey false on channel 1, the button state is only reset. return leaves
                // onViewClicked without reaching the unlock logic.
                if (!mOpenKey && mOpenChannel == 1) {
                    onResetOpenButtonStatus();
                    return;
                } else {
                    // Demo locks (usage type 2 or lock model 2) take the demo unlock path instead
                    // of a real openLock.
                    if(mLockDtoBean.getUsageType()== 2||mLockDtoBean.getLockModel() ==2){
                        openIsDemo();
                    }else{
                        openLock();
                    }
                }
                break;

            // Toggles the fragment's channel between 0 and 1. The saved flag is true when channel
            // 0 is chosen. changeCH() must run after setChannelIndex so the new channel is
            // applied.
            case R.id.ll_lock_focus:
                //改变清晰度
                if (((CameraGlViewFragment)mLockVideoFragment).mDeviceInfo.getChannelIndex() == 0) {
                    ((CameraGlViewFragment)mLockVideoFragment).mDeviceInfo.setChannelIndex(1);
                    SaveUtil.saveSysChannelIndex(false);
                    mTvLockFocus.setText("高清");
                    mIvLockFocus.setImageResource(R.drawable.ic_lock_sd_select);
                } else {
                    ((CameraGlViewFragment)mLockVideoFragment).mDeviceInfo.setChannelIndex(0);
                    SaveUtil.saveSysChannelIndex(true);
                    mTvLockFocus.setText("标清");
                    mIvLockFocus.setImageResource(R.drawable.ic_lock_hd_select);
                }
                ((CameraGlViewFragment)mLockVideoFragment).changeCH();
                break;

            case R.id.ll_lock_sound:
                //关闭声音 或者 声音输出
                if (isVoice) {
                    isVoice = false;
                    ((CameraGlViewFragment)mLockVideoFragment).stopTalk();
                    mIvLockSound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_lock_silence_select));
                } else {
                    isVoice = true;
                    Log.d("DemoLock", "声音返回...有声音" + ((CameraGlViewFragment)mLockVideoFragment).mDevice.isAudioMute);
                    ((CameraGlViewFragment)mLockVideoFragment).startTalk();
                    mIvLockSound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_lock_silencesy_select));
                }
                break;

            case R.id.ll_lock_video_close://关闭视频
                closeShowVideo();
                break;

            case R.id.ll_show_video://视频界面
                // Video is allowed when either the lock's receiveVideo flag or the saved doorbell
                // status is 1. Otherwise a hint explains that remote viewing is off.
                if(mLockDtoBean.getReceiveVideo() == 1 || SaveUtil.getDoorbellStatus()==1){
                    Log.d("LOCK-DBG","打开视频"+mLockDtoBean.getReceiveVideo()+"====="+SaveUtil.getDoorbellStatus());
                    // For Q5Pro kinds with energy saving set to 1, the energy-saving prompt is
                    // shown instead of the video.
                    if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
                        if (mLockDtoBean != null) {
                            if (mLockDtoBean.getEnergySaving() == 1) {
                                showEnergySaving();
                            } else {
                                toStatusShowVideo();
                            }
                        }

                    } else {
                        toStatusShowVideo();
                    }
                }else{
                    showClosedVideoHint("远程查看视频功能已关闭，\\n请开启该功能后查看!");
                }


                break;

        }
    }

    /**
     * Video is closed and the deep-interface flag saved before PhotoActivity is opened with the
     * lock kind.
     */
    private void toPhotoInterface(){
        exitInterfaceCloseVideo();
        SaveUtil.saveNtSetLockDeepInterface(true);

        Intent mIntent = new Intent(this,PhotoActivity.class);
        mIntent.putExtra("lock_type",mKinds);
        startActivity(mIntent);
    }


    /**
     * Live video needs both a gateway (mHaveGateway == 1) and the device online (mOnline == 1).
     * Each missing condition gets its own toast.
     */
    private void toStatusShowVideo() {
        if (mHaveGateway == 1) {
            if (mOnline == 1) {
                showLockProVideo();
            } else {
                ToastUtil.showLayoutToast(this, "设备不在线,请检查网络连接");
            }
        } else {
            ToastUtil.showLayoutToast(this, "智能门锁没有连接 Wifi,请先连接 Wifi");

        }
    }
}
