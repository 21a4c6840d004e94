/*
 * Shows a smart door lock's control screen. It reads the lock's id, Bluetooth address, picture
 * path and type from its arguments, builds a LockControlPresenter from them, and draws the lock's
 * status from the presenter's callbacks. A one-off info request runs on first load, and a
 * five-second poll keeps the screen refreshed until onStop disposes it. Each reply handled in
 * getUserLockInfoOnSuccess caches ids, kind and group type for later navigation, then redraws the
 * online, door, lock, arming and picture state. The key image drives the open flow: a touch
 * vibrates and shows an animation, the click arms a ten-second guard timer, and onOpenEnd or the
 * timer restores the key.
 */
package com.obdator.bsd.mvp.frags.view.device.userManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseMvpFragment;
import com.obdator.bsd.bean.RequestBean.ReqGetUserLockInfoBean;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.bean.RespondBean.RspGetSettingBean;
import com.obdator.bsd.bean.RespondBean.RspGetUserLockInfoBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateSettingBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.LockControlContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.LockControlPresenter;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.MessageActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.LockHighSettingActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.LockControlActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.PwdManagerActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.TemporaryPwdActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.UserManagerActivity;
import com.obdator.bsd.utils.SaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

/**
 * 门锁-锁控制界面
 */
public class LockControlFragment extends BaseMvpFragment<LockControlPresenter> implements LockControlContract.View {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_locked)
    TextView mTvLocked;
    @BindView(R.id.iv_locked)
    ImageView mIvLocked;
    @BindView(R.id.fl_shut_door)
    FrameLayout mFlShutDoor;
    @BindView(R.id.fl_online2)
    FrameLayout mFlOnline2;
    @BindView(R.id.iv_online2)
    ImageView mIvOnline2;
    @BindView(R.id.fl_online)
    FrameLayout mFlOnline;
    @BindView(R.id.iv_online)
    ImageView mIvOnline;
    @BindView(R.id.tv_online)
    TextView mTvOnline;
    @BindView(R.id.tv_battery)
    TextView mTvBattery;
    @BindView(R.id.iv_battery)
    ImageView mIvBattery;
    @BindView(R.id.ll_user_manager)
    LinearLayout mLlUserManager;
    @BindView(R.id.ll_temporary_pwd)
    LinearLayout mLlTemporaryPwd;
    @BindView(R.id.ll_advanced_setup)
    LinearLayout mLlAdvancedSetup;
    @BindView(R.id.fl_lock_video)
    FrameLayout mFlLockVideo;
    @BindView(R.id.iv_lock_usermanager)
    ImageView mIvLockUsermanager;
    @BindView(R.id.iv_lock_pwd)
    ImageView mIvLockPwd;
    @BindView(R.id.iv_lock_set)
    ImageView mIvLockSet;
    @BindView(R.id.root_main)
    LinearLayout mRootMain;
    @BindView(R.id.iv_lock_control)
    ImageView mIvLockControl;
    @BindView(R.id.ll_lock_status)
    LinearLayout mLlLockStatus;
    @BindView(R.id.ll_have_gateway)
    RelativeLayout mLlHaveGateway;
    @BindView(R.id.iv_key)
    ImageView mIvKey;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.iv_ble)
    ImageView mIvBle;
    @BindView(R.id.tv_shut_door)
    TextView mTvShutDoor;
    @BindView(R.id.iv_shut_door)
    ImageView mIvShutDoor;
    @BindView(R.id.tv_garrison)
    TextView mTvGarrison;
    @BindView(R.id.iv_garrison)
    ImageView mIvGarrison;
    @BindView(R.id.tv_insurance)
    TextView mTvInsurance;
    @BindView(R.id.iv_insurance)
    ImageView mIvInsurance;

    private Fragment mLockVideoFragment;
    /**
     * Counts gateway slides played. startGatewayAnimater raises it from 0 to 1 and
     * startNoGatewayAnimator puts it back to 0, so hasGatewayStatus can tell which layout is
     * showing and avoid replaying the same slide.
     */
    private int mPlayAnimatorSum = 0;

    private long mLockId;
    private String mPicUrl;
    /**
     * Confirm popup built anew by every showSetPWD call.
     */
    EasyPopup mSetPWDPop;
    /**
     * True until the first info reply arrives. initData sends the one-off request only while this
     * holds, and both getUserLockInfoOnSuccess and the online branch of hasGatewayStatus clear it.
     */
    private boolean isFirst = true;
    /**
     * Gate for the open button. openLock clears it and starts the ten-second timer; it returns to
     * true when onOpenEnd reports any result, when the timer fires, or in onStop. While it is
     * false, further clicks start no new timer.
     */
    private boolean openKey = true;//开锁指示灯显示按钮

    private String mBleAddress;
    private LockControlTrigger mLockControlTrigger;
    private Vibrator mVibrator;
    /**
     * Drawable id last loaded into the Bluetooth icon. It starts at 0, which no resource id uses,
     * so the first onBleStatusChange always loads an image and later calls with the same status
     * skip the reload.
     */
    private int mBleDrawbleResId;
    /**
     * Five-second poll subscription from startPoll, disposed in onStop.
     */
    private Disposable mDisposable;
    /**
     * Ten-second guard timer from openLock; onOpenEnd and onStop dispose it early.
     */
    private Disposable mOpenDisposable;
    private String mFirmwareRevision;
    private String mKinds;//类型
    private long mLockUserId;
    private LockDtoBean mLockDtoBean;
    /**
     * Group type from the latest info reply. It stays 0 until the first reply and is forwarded to
     * user management, advanced settings and the password screen.
     */
    private int mGroupType;

    /**
     * Argument keys read by initArgs; callers of show put values under these names, and the bundle
     * reaches this fragment through LockControlActivity's intent extras.
     */
    public static final String LOCK_PIC = "LOCK_PIC";
    public static final String BLE_MAC_ADDRESS = "BLE_MAC_ADDRESS";
    public static final String LOCK_ID = "LOCK_ID";
    public static final String FIRMWARE_REVISION = "FIRMWARE_REVISION";
    public static final String BUNDLE_KINDS = "BUNDLE_KINDS";
    public static final String BUNDLE_LOCK_USER_ID= "BUNDLE_LOCK_USER_ID";
    public static final String BUNDLE_LOCK_DTO= "BUNDLE_LOCK_DTO";
    public static final String GROUP_TYPE= "GROUP_TYPE";

    /**
     * Starts LockControlActivity with the given bundle as intent extras. The bundle must carry the
     * keys above for initArgs to find them; a missing long reads as 0 and a missing string as
     * null.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LockControlActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement LockControlTrigger, or this cast throws
        // ClassCastException during attach.
        mLockControlTrigger = (LockControlTrigger) context;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        mLockId = bundle.getLong(LOCK_ID);
        mBleAddress = bundle.getString(BLE_MAC_ADDRESS);
        mPicUrl = bundle.getString(LOCK_PIC);
        mFirmwareRevision = bundle.getString(FIRMWARE_REVISION);
        mKinds = bundle.getString(BUNDLE_KINDS);
        mLockUserId = bundle.getLong(BUNDLE_LOCK_USER_ID);
        mLockDtoBean = (LockDtoBean) bundle.getSerializable(BUNDLE_LOCK_DTO);
        // Stores the Bluetooth address and lock id through SaveUtil as soon as the arguments
        // arrive; onDestroy later overwrites the address with an empty string.
        SaveUtil.saveBleConnectAddr(mBleAddress);
        SaveUtil.saveBleLockId(mLockId);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_lock_control;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        AndroidBarUtils.setBarPaddingTop(getActivity(), mAppbar);
        // The presenter is built here from the values read in initArgs, so initArgs must run
        // first, and initData, which attaches the view, must run after.
        mPresenter = new LockControlPresenter(getActivity(),mLockId,mBleAddress,mKinds,false);
        mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        //初始化图片
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.ic_device_default)
                .error(R.drawable.ic_device_default)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Any load failure, and the wait before the load finishes, shows the default device image.
        Glide.with(this).load(SaveUtil.getPictureDomain()+mPicUrl)
                .apply(requestOptions)
                .into(mIvLockControl);

        mIvKey.setImageResource(R.drawable.iv_lock_open_select);
        // The touch listener gives feedback only. On press it vibrates for 100 ms, using
        // VibrationEffect on API 26 and above and vibrate(long) below that. On release it cancels
        // the vibration and swaps the key to an animated GIF loaded with no caching. Returning
        // false leaves the event unconsumed, so the normal click still reaches onViewClicked and
        // openLock.
        mIvKey.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        mVibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                    }else {
                        mVibrator.vibrate(100);
                    }
                    LogUtil.d("L-WL", "onTouch ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtil.d("L-WL", "onTouch ACTION_UP");
                    mVibrator.cancel();
                    RequestOptions requestOptions1 = new RequestOptions();
                    requestOptions1.fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true);
                    Glide.with(this).asGif()
                            .load(R.drawable.gif_lockcontrol_key)
                            .apply(requestOptions1)
                            .into(mIvKey);
                    break;
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Attaching the view before any request gives the presenter a view to report to.
        mPresenter.attachView(this);
        // The one-off request runs only until a reply has arrived, while the poll starts on every
        // initData call; the poll's first tick comes five seconds after subscribing.
        if(isFirst){
            getOnceUserLockInfo();
        }
        startPoll();
    }

    private void startPoll(){
        // interval emits on RxJava's computation scheduler, and no observeOn is applied, so each
        // getUserLockInfo call starts off the main thread.
        mDisposable = Observable.interval(5, 5, TimeUnit.SECONDS).subscribe(aLong -> {
            getUserLockInfo();
        });
    }

    private void stopPoll(){
        // Null before the first startPoll; disposing an already disposed subscription has no
        // effect.
        if(mDisposable!=null){
            mDisposable.dispose();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止接口轮询
        LogUtil.d("L-WL",getClass().getName()+":onStop");
        stopPoll();
        // Disposing the timer here also sets openKey back to true and restores the key image, as
        // the timer would have done.
        if(mOpenDisposable!=null){
            mOpenDisposable.dispose();
            openKey = true;
            mIvKey.setImageResource(R.drawable.iv_lock_open_select);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("L-WL","onDestroy: LockControlFragment");
        // Teardown asks the presenter to drop the Bluetooth connection and blanks the address
        // saved in initArgs.
        mPresenter.bleDisconnectDevice();
        SaveUtil.saveBleConnectAddr("");
        // Pausing Glide requests is tried only on the main thread, and any exception it throws is
        // caught so the rest of destruction still runs.
        if(Util.isOnMainThread()){//如果是主线程
            try {
                Glide.with(this).pauseRequests();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Polling request carrying only the lock id, sent through the presenter's getUserLockInfo on
     * each poll tick.
     */
    private void getUserLockInfo(){
        ReqGetUserLockInfoBean reqGetDeviceListBean = new ReqGetUserLockInfoBean();
        reqGetDeviceListBean.setLockId(mLockId);
        LogUtil.d("L-WL","锁控制页 刷接口:"+reqGetDeviceListBean.toString());
        mPresenter.getUserLockInfo(reqGetDeviceListBean);
    }
    /**
     * Same request as the poll, but sent once through getOnceLockInfo; initData calls it only
     * while isFirst is true.
     */
    private void getOnceUserLockInfo(){
        ReqGetUserLockInfoBean reqGetDeviceListBean = new ReqGetUserLockInfoBean();
        reqGetDeviceListBean.setLockId(mLockId);
        LogUtil.d("L-WL","锁控制页 第一次:"+reqGetDeviceListBean.toString());
        mPresenter.getOnceLockInfo(reqGetDeviceListBean,false);
    }


    /**
     * Each navigation button runs only when CustomClickUtil.isFastClick passes. The bundles use
     * literal keys that the target screens read. They carry the ids, kind, group type and lock
     * record cached from the last info reply, or the argument values if no reply has come yet, in
     * which case the group type is 0.
     */
    @OnClick({R.id.fl_back, R.id.fl_message, R.id.iv_lock_usermanager, R.id.iv_lock_pwd, R.id.iv_lock_set,R.id.iv_key})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.fl_back:
                getActivity().finish();
                break;
            case R.id.fl_message:
                if (CustomClickUtil.isFastClick()) {
                    bundle = new Bundle();
                    bundle.putString("HOME_NAME", SaveUtil.loadHomeName());
                    bundle.putLong("HOME_ID", SaveUtil.loadHomeId());
                    MessageActivity.show(getActivity(), bundle);
                }
                break;
            case R.id.iv_lock_usermanager:
                if(CustomClickUtil.isFastClick()){
                    bundle = new Bundle();
                    bundle.putLong("LOCK_ID",mLockId);
                    bundle.putInt("NOW_GROUP_TYPE",mGroupType);
                    bundle.putLong("NOW_LOCK_USER_ID",mLockUserId);
                    bundle.putString("BUNDLE_KIND",mKinds);
                    UserManagerActivity.show(getActivity(),bundle);
                }
                break;
            case R.id.iv_lock_pwd:
                if(CustomClickUtil.isFastClick()){
                    bundle = new Bundle();
                    bundle.putLong("LOCK_ID",mLockId);
                    bundle.putLong("NOW_LOCK_USER_ID",mLockUserId);
                    TemporaryPwdActivity.show(getActivity(),bundle);
                }
                break;
            case R.id.iv_lock_set:
                if(CustomClickUtil.isFastClick()){
                    bundle = new Bundle();
                    bundle.putLong("LOCK_ID",mLockId);
                    bundle.putInt("GROUP_TYPE",mGroupType);
                    bundle.putLong("LOCK_USER_ID",mLockUserId);
                    bundle.putString("BUNDLE_KIND",mKinds);
                    bundle.putSerializable("BUNDLE_LOCK_DTO",mLockDtoBean);
                    LockHighSettingActivity.show(getActivity(),bundle);
                }
                break;
            // The key's click follows the touch listener's ACTION_UP, so the animated key is
            // already showing when openLock runs.
            case R.id.iv_key:
                openLock();
                break;
        }
    }

    /**
     * Arms a ten-second guard only if no open is pending: openKey goes false, and a timer observed
     * on the main thread sets it back and restores the static key image. If onOpenEnd arrives
     * first, it disposes the timer itself. A click while openKey is false does nothing here,
     * though the touch listener still vibrates and shows the animation.
     */
    private void openLock(){
        if(openKey){
            openKey = false;
            LogUtil.d("L-WL", "LockControlFragment");
            mOpenDisposable = Observable.timer(10,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                openKey = true;
                mIvKey.setImageResource(R.drawable.iv_lock_open_select);
            });
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(getActivity(),msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void showOpenDoorChannel() {

    }

    /**
     * Restores the static key for every result, then reports it. 1 means the door opened, 0 means
     * opening failed, and any other value is shown as the electronic deadbolt being on and needing
     * release. Each branch resets openKey and disposes the pending guard timer so the next press
     * can arm a new one.
     */
    @Override
    public void onOpenEnd(int openRet) {
        mIvKey.setImageResource(R.drawable.iv_lock_open_select);
        if (openRet ==1 ) {
            LogUtil.d("L-WL", "onEventBle: " + "门已开1");
            showMsg("开门成功");
            openKey = true;
            if(mOpenDisposable!=null&& !mOpenDisposable.isDisposed()){
                mOpenDisposable.dispose();
            }
        } else if(openRet==0){
            showMsg("开门失败");
            openKey = true;
            if(mOpenDisposable!=null&& !mOpenDisposable.isDisposed()){
                mOpenDisposable.dispose();
            }
        }else {
            showMsg("电子反锁已打开，请先解除！");
            openKey = true;
            if(mOpenDisposable!=null&& !mOpenDisposable.isDisposed()){
                mOpenDisposable.dispose();
            }
        }
    }

    @Override
    public void onKeyStatusChangeNormal() {
        // Puts the static key image back without touching openKey or the guard timer.
        mIvKey.setImageResource(R.drawable.iv_lock_open_select);
    }

    @Override
    public void getCameraStateSuccess() {

    }

    @Override
    public void getCameraStateFail() {

    }

    @Override
    public void getOpenCameraSuccess() {

    }

    @Override
    public void getOpenCameraFail() {

    }

    @Override
    public void getCloseCameraSuccess() {

    }

    @Override
    public void getCloseCameraFail() {

    }

    @Override
    public void getConnectStateSuccess() {

    }

    @Override
    public void getConnectStateFail() {

    }

    @Override
    public void getUploadCameraRevisionSuccess() {

    }

    @Override
    public void getUploadCameraRevisionFail() {

    }

    /**
     * Maps the Bluetooth status to an icon: 1 is connected, 0 is idle, 2 is an animated connecting
     * GIF, and any other value falls back to the idle icon. Example: two calls in a row with 2
     * load the GIF once, because the second call finds mBleDrawbleResId already equal and returns.
     */
    @Override
    public void onBleStatusChange(int status) {
        int drableId = R.drawable.ic_ble_normal;
        switch (status) {
            case 1:
                drableId = R.drawable.ic_ble_connected;
                break;
            case 0:
                drableId = R.drawable.ic_ble_normal;
                break;
            case 2:
                drableId = R.drawable.gif_ble_connecting;
                break;
        }

        if (mBleDrawbleResId == drableId) {
            return;
        }
        mBleDrawbleResId = drableId;
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(this).load(mBleDrawbleResId).apply(requestOptions).into(mIvBle);
    }

    @Override
    public void onLockReset() {
        //门锁已重置，回到主页
        MainActivity2.show(getActivity());
        getActivity().finish();
    }

    @Override
    public void showCameraConnectCloseFail() {

    }

    /**
     * Builds and shows a centered confirm dialog from the two-button input layout with its input
     * field hidden. Confirm dismisses it and opens the password manager with the lock id, lock
     * user id and group type; cancel only dismisses. The popup is 300 by 160 dp, dims the
     * background and takes focus and outside touches.
     */
    @Override
    public void showSetPWD() {
        mSetPWDPop = EasyPopup.create()
                .setContentView(getActivity(), R.layout.pop_double_buttom_and_input)
                .setOnViewListener((view, easyPopup) -> {
                    TextView mTvHint = (TextView) view.findViewById(R.id.tv_hint);
                    Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
                    Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
                    EditText etPwd = (EditText) view.findViewById(R.id.et_admin_pwd);
                    mTvHint.setText("暂未设置开锁密码，前往设置？");
                    etPwd.setVisibility(View.GONE);
                    btnConfirm.setText("确定");
                    btnCancel.setText("取消");
                    btnConfirm.setOnClickListener(v -> {
                        LogUtil.d("L-WL", "点击了确认-----------");
                        easyPopup.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putLong("LOCK_ID", mLockId);
                        bundle.putLong("LOCK_USER_ID",mLockUserId);
                        // The group type goes under the key GROUPTYPE here, unlike GROUP_TYPE for
                        // advanced settings, so the password screen must read this exact key.
                        bundle.putInt("GROUPTYPE",mGroupType);
                        PwdManagerActivity.show(getActivity(), bundle);
                    });
                    btnCancel.setOnClickListener(v -> {
                        easyPopup.dismiss();
                    });
                })
                //设置宽高
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                //设置背景是否变暗
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        // mRootMain supplies the window the popup is placed in, centered with no offset.
        mSetPWDPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onResetOpenButtonStatus() {

    }

    @Override
    public void onShowRemoteInputPwd() {

    }

    @Override
    public void updateSettingSuccess(RspUpdateSettingBean rspUpdateSettingBean) {

    }

    @Override
    public void onCloseLockSuccess() {

    }

    @Override
    public void onCLoseLockFail() {

    }

    @Override
    public void getHoverSettingSuccess(RspGetSettingBean rspGetSettingBean) {

    }

    @Override
    public void onRemoteOpenSuccess() {

    }

    @Override
    public void onRemoteOpenFail(String s) {

    }

    @Override
    public void showOpenKeyGif(int times) {

    }

    /**
     * Caches the reply's ids, name, kind and lock record before redrawing; hasGatewayStatus reads
     * mKinds, so the kind must be updated first. The group type is stored after the redraw, and
     * only later navigation uses it.
     */
    @Override
    public void getUserLockInfoOnSuccess(RspGetUserLockInfoBean rspGetUserLockInfoBean) {
        isFirst = false;
        mLockId = rspGetUserLockInfoBean.getLockId();
        mLockUserId = rspGetUserLockInfoBean.getLockUserId();
        mTvTitle.setText(rspGetUserLockInfoBean.getName());
        mKinds = rspGetUserLockInfoBean.getKinds();
        mLockDtoBean = rspGetUserLockInfoBean.getLockDto();

        //是否网关锁特殊处理
        hasGatewayStatus(rspGetUserLockInfoBean);
        mGroupType = rspGetUserLockInfoBean.getGroupType();
    }

    private void hasGatewayStatus(RspGetUserLockInfoBean rspGetUserLockInfoBean){
        // The gateway slide runs only for kinds other than 1101 and 0101. With the count at 0 and
        // hasGateway 1, the image slides left and the status panel fades in, setting the count to
        // 1. With the count at 1 and hasGateway 0, the reverse runs and sets it back to 0. Replies
        // that match the current layout change nothing, so the five-second poll does not replay
        // the slide.
        if(mPlayAnimatorSum==0&&!"1101".equals(mKinds)&&!"0101".equals(mKinds)){//没有执行过动画
            if(rspGetUserLockInfoBean.getLockDto().getHasGateway()==1){
                startGatewayAnimater();
            }
        }else {
            if(mPlayAnimatorSum!=0&&!"1101".equals(mKinds)&&!"0101".equals(mKinds)){//执行过动画
                if(rspGetUserLockInfoBean.getLockDto().getHasGateway()==0){
                    startNoGatewayAnimator();
                }
            }
        }

        // The door-closed indicator is shown only when the lock reports shut-door detection; 0
        // hides it.
        if (rspGetUserLockInfoBean.getShutDoorDetect()==0){
            mFlShutDoor.setVisibility(View.GONE);
        }else {
            mFlShutDoor.setVisibility(View.VISIBLE);
        }

        // Online 0 paints every status grey (#cccccc) with an animated offline marker. Any other
        // value paints them white with the static line image and also clears isFirst.
        if (rspGetUserLockInfoBean.getOnline()==0){//在线状态 0离线
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.fitCenter();
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.gif_lockcontrol_online2_white)
                    .apply(requestOptions)
                    .into(mIvOnline2);

            changeOnlineStatus("#cccccc","离线",R.drawable.ic_lockcontrol_offline);
            changeStatus("#cccccc",mTvShutDoor,R.drawable.ic_lock_close_ok_grey,mIvShutDoor);
            changeStatus("#cccccc",mTvLocked,R.drawable.ic_lock_close_grey,mIvLocked);
            changeStatus("#cccccc",mTvInsurance,R.drawable.ic_lock_open_grey,mIvInsurance);
            changeStatus("#cccccc",mTvGarrison,R.drawable.ic_lock_garrison_grey,mIvGarrison);
            mTvBattery.setTextColor(Color.parseColor("#cccccc"));
        }else {
            isFirst = false;
            mIvOnline2.setImageResource(R.drawable.ic_lock_line_normal);
            changeOnlineStatus("#ffffff","在线",R.drawable.ic_lockcontrol_online);
            changeStatus("#ffffff",mTvShutDoor,R.drawable.ic_lock_close_ok,mIvShutDoor);
            changeStatus("#ffffff",mTvLocked,R.drawable.ic_lock_close,mIvLocked);
            changeStatus("#ffffff",mTvInsurance,R.drawable.ic_lock_open,mIvInsurance);
            changeStatus("#ffffff",mTvGarrison,R.drawable.ic_lock_garrison,mIvGarrison);
            mTvBattery.setTextColor(Color.parseColor("#ffffff"));
        }
        //闭门状态 0 未关 1关闭
        mTvShutDoor.setText(rspGetUserLockInfoBean.getShutDoor()==0? R.string.label_devicefragment_unshutDoor:R.string.label_devicefragment_shutDoor);
        //上锁状态 0开 1关
        mTvLocked.setText(rspGetUserLockInfoBean.getLocked()==0? R.string.label_devicefragment_unlocked:R.string.label_devicefragment_locked);
        //布防状态 0未布防 1布防
        mTvInsurance.setText(rspGetUserLockInfoBean.getInsurance()==0? R.string.label_devicefragment_uninsurance:R.string.label_devicefragment_insurance);
        //在线布防
        mTvGarrison.setText(rspGetUserLockInfoBean.getOnlineProtection()==0? R.string.label_devicefragment_unonlineProtection:R.string.label_devicefragment_onlineProtection);
        LogUtil.d("L-WL","电量百分比："+rspGetUserLockInfoBean.getElectricity()+"%");
        // The reload runs when the reply's picture field is non-empty, loads the path held in the
        // nested lock record, and stores it in mPicUrl.
        if(!TextUtils.isEmpty(rspGetUserLockInfoBean.getPicture())){
            mPicUrl = rspGetUserLockInfoBean.getLockDto().getPicture();
            LogUtil.d("L-WL","锁控制页图片："+SaveUtil.getPictureDomain()+mPicUrl);
            RequestOptions requestOptions = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.drawable.ic_device_default)
                    .error(R.drawable.ic_device_default)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).load(SaveUtil.getPictureDomain()+mPicUrl)
                    .apply(requestOptions)
                    .into(mIvLockControl);
        }
    }

    /**
     * Reverses the gateway layout: the status panel and second online marker vanish at once, and
     * the image slides right by a sixth of its current width. Example: a 600 px image moves from
     * -100 back to 0, undoing startGatewayAnimater's -100 as long as the width has not changed.
     */
    private void startNoGatewayAnimator(){
        mLlLockStatus.setAlpha(0);
        mFlOnline2.setAlpha(0);
        int width = mIvLockControl.getWidth();
        mIvLockControl.animate().setDuration(800).translationXBy(width/6.0f);
        mPlayAnimatorSum=0;
    }
    /**
     * Moves the lock image to an absolute offset of minus a sixth of its width over 800 ms. After
     * an 800 ms delay, the status panel fades in over 400 ms, and so does the second online marker
     * except for kinds 1104 and 0104.
     */
    private void startGatewayAnimater(){
        //控制布局图向左偏移
        int width = mIvLockControl.getWidth();
        mIvLockControl.animate().setDuration(800).translationX(width/-6.0f);
        //显示网关信息
        mLlLockStatus.animate().setStartDelay(800).setDuration(400).alpha(1f);
        if(!"1104".equals(mKinds)&&!"0104".equals(mKinds)){
            mFlOnline2.animate().setStartDelay(800).setDuration(400).alpha(1f);
        }

        mPlayAnimatorSum++;
    }

    /**
     * Applies one text color, parsed from a hex string, and one icon to a status pair;
     * Color.parseColor throws IllegalArgumentException on an unknown color string.
     */
    private void changeStatus(String color,TextView mText,int rsId,ImageView mIvLock){
        mText.setTextColor(Color.parseColor(color));
        mIvLock.setImageResource(rsId);
    }
    /**
     * Writes the percentage and picks the icon: status 0 takes electricityRsid and any other
     * status takes rsId. Example: status 0 with electricity 45 shows 45% and the electricityRsid
     * icon.
     */
    private void changeBatteryStatus(int status,int electricity,int rsId,int electricityRsid){
        mTvBattery.setText(electricity+"%");
        if(status==0){
            mIvBattery.setImageResource(electricityRsid);
        }else {
            mIvBattery.setImageResource(rsId);
        }
    }

    /**
     * Updates the online label's color, text and icon in one step; hasGatewayStatus passes grey
     * with 离线 or white with 在线.
     */
    private void changeOnlineStatus(String color,String name,int rsId){
        mTvOnline.setTextColor(Color.parseColor(color));
        mTvOnline.setText(name);
        mIvOnline.setImageResource(rsId);
    }
}
