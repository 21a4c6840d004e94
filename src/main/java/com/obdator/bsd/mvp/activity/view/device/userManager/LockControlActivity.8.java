package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.Manifest;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import cn.sylato.fragment.CameraGlViewFragment;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqGetSettingBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateSettingBean;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.bean.RespondBean.RspGetSettingBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateSettingBean;
import com.obdator.bsd.bean.eventBean.WifiSingalBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.mvp.activity.contract.device.userManager.LockControlContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.LockControlPresenter;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.ralnolor.common.utils.VersionComparedUtil;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.ui.Ui;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 这里负责门锁控制页面
 *
 */
@BindEventBus
public class LockControlActivity extends BaseMvpActivity<LockControlPresenter> implements LockControlContract.View, EasyPermissions.PermissionCallbacks {

    private int mGroupType;

    private long mLockId;
    private long mLockUserId;

    private String mLockName;
    private String mBleAddress;
    private String mFirmwareRevision;
    private String mPicUrl;
    private String mKinds;

    private LockDtoBean mLockDtoBean;
    private int mHaveGateway;
    public String fromId;

    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_NOTIFICATION_POLICY,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request code used to match this screen's permission request in the result callback.
     */
    private static int PERMISSION_CODE = 1010;
    private boolean mBackMain;//是否回到主页面
    private RspGetSettingBean rspGetSettingBean;
    private int mDetectDistance;
    private int mWanderId;
    private int mDetectionDelay;
    private boolean mIsGet = true;
    private Fragment mLockVideoFragment;

    @BindView(R.id.root_main)
    RelativeLayout mRootMain;


    private EasyPopup mShareKeyPop;
    private boolean isConfiguration = false;

    /**
     * Video is closed and the BLE verification count cleared on every back press, before deciding
     * where to go.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtil.d("L-WL", getClass().getName() + " onBackPressed:");
        exitInterfaceCloseVideo();//退出视频流
        BleManager.getManager().clearVerCount();
        // mBackMain and a FROM_CALL origin both return to MainActivity2 instead of the previous
        // screen.
        if (mBackMain) {
            MainActivity2.show(this);
            finish();
        }
        // isConfiguration is true only while in landscape. In that case the screen is reopened
        // with the lock state rather than returning to MainActivity2.
        if (!isConfiguration){
            if(fromId != null && fromId.equals("FROM_CALL")){
                MainActivity2.show(this);
                finish();
            }
        }else{//横屏时带上参数重新打开本界面
            // These bundle keys are the same set that onUserLeaveHint sends, so both paths reopen
            // this screen with identical state.
            Bundle bundle = new Bundle();
            bundle.putLong("LOCK_ID",mLockId);
            bundle.putString("BLE_MAC_ADDRESS",mBleAddress);
            bundle.putString("FIRMWARE_REVISION",mFirmwareRevision);
            bundle.putString("LOCK_PIC",mPicUrl);
            bundle.putString("BUNDLE_KINDS",mKinds);
            bundle.putLong("BUNDLE_LOCK_USER_ID",mLockUserId);
            bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDtoBean);
            bundle.putInt("BUNDLE_LOCK_HAVE_GATEWAY",mHaveGateway);
            // Camera extras are added only when onHaveCam reports 1. mLockDtoBean must then be
            // non-null.
            if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1){
                bundle.putString("CAMERA_UID",mLockDtoBean.getCameraUid());
                bundle.putString("UID_PWD",mLockDtoBean.getUidPwd());
                bundle.putString("FROM_INTERFACE","FROM_MAIN");
            }
            show(this,bundle);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tracks orientation for onBackPressed and onUserLeaveHint.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtil.d("L-WL", "横屏");
            isConfiguration = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isConfiguration = false;
            LogUtil.d("L-WL", "竖屏");
            // Passing null removes every pending callback and message on handler, not just one
            // kind.
            if (handler != null){
                handler.removeCallbacksAndMessages(null);
            }
        }
    }


    private void checkPer() {
        // Below Android M, permissions are granted at install time, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
                EasyPermissions.requestPermissions(this, "APP 申请权限！", PERMISSION_CODE, PERMISSIONS);
            } else {
                openShowCamera();
            }
        } else {
            openShowCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d("L-WL", "onRequestPermissionsResult: " + requestCode);
        EasyPermissions.onRequestPermissionsResult(requestCode, PERMISSIONS, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        LogUtil.d("L-WL", "onPermissionsGranted: ");
        ToastUtils.show("授权成功！");
        openShowCamera();
    }

    private boolean isShowShareKey = false;

    private void decideShareKey() {
        LogUtil.d("L-WL", "竖屏22");
        LogUtil.d("L-WL", "版本号: " + mFirmwareRevision);
        isShowShareKey = false;
        // mKinds must not be null, because switching on a null String throws NullPointerException.
        // Each listed kind shows the share-key entry only when VersionComparedUtil.comparison
        // returns true for its threshold version. 010C and any unlisted kind always show it.
        switch (mKinds) {
            case "0101":
            case "1101":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.22")) {
                    isShowShareKey = true;
                } else {
                    isShowShareKey = false;
                }
                break;
            case "0102":
            case "1102":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.33")) {
                    isShowShareKey = true;
                } else {
                    isShowShareKey = false;
                }
                break;
            case "0104":
            case "1104":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.21")) {
                    isShowShareKey = true;
                } else {
                    isShowShareKey = false;
                }
                break;
            case "0106":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.10")) {
                    isShowShareKey = true;
                } else {
                    isShowShareKey = false;
                }
                break;
            case "0107":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.10")) {
                    isShowShareKey = true;
                } else {
                    isShowShareKey = false;
                }
                break;
            case "0108":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.13")) {
                    isShowShareKey = true;
                } else {
                    isShowShareKey = false;
                }
                break;
            case "1109":
            case "0109":
            case "010A":
            case "110A":
            case "011D":
            case "0126":
                if (VersionComparedUtil.comparison(mFirmwareRevision, "1.0.08")) {
                    isShowShareKey = true;
                } else {
                    isShowShareKey = false;
                }
                break;
            case "010C":
            default:
                isShowShareKey = true;
        }
    }

    public void showShareKeyPop() {
        mShareKeyPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_share_key)
                .setOnViewListener((view, popup) -> {
                    LinearLayout llPwd = view.findViewById(R.id.ll_pwd);
                    LinearLayout llBleKey = view.findViewById(R.id.ll_ble_key);
                    ImageView ivPwd = view.findViewById(R.id.iv_pwd);
                    ImageView ivKey = view.findViewById(R.id.iv_key);
                    Button btnCancel = view.findViewById(R.id.btn_cancel);
                    ivPwd.setImageDrawable(ContextCompat.getDrawable(LockControlActivity.this, R.drawable.ic_ls_pwd));
                    ivKey.setImageDrawable(ContextCompat.getDrawable(LockControlActivity.this, R.drawable.ic_ble_key));
                    llPwd.setOnClickListener(v -> {
                        // Q5Pro kinds in group type 1 or 2 go to LongRangePwdActivity. Everything
                        // else goes to TemporaryPwdActivity, which receives the user id under
                        // NOW_LOCK_USER_ID instead of LOCK_USER_ID.
                        if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds) && mGroupType == 1
                                || ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)&&mGroupType == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("LOCK_ID", mLockId);
                            bundle.putLong("LOCK_USER_ID", mLockUserId);
                            bundle.putString("LOCK_NAME", mLockName);
                            bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDtoBean);
                            LongRangePwdActivity.show(LockControlActivity.this, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putLong("LOCK_ID", mLockId);
                            bundle.putLong("NOW_LOCK_USER_ID", mLockUserId);
                            TemporaryPwdActivity.show(LockControlActivity.this, bundle);
                        }
                        // The popup is dismissed after starting the next screen in both branches.
                        mShareKeyPop.dismiss();
                    });
                    llBleKey.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putLong("LOCK_ID", mLockId);
                        bundle.putString("LOCK_NAME", mLockDtoBean.getName());
                        bundle.putLong("LOCK_USER_ID", mLockUserId);
                        BlueKeyActivity.show(LockControlActivity.this, bundle);
                        mShareKeyPop.dismiss();
                    });
                    btnCancel.setOnClickListener(v -> mShareKeyPop.dismiss());
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 200))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mShareKeyPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving the app while in landscape reopens this screen with the current lock state, the
        // same way back does.
        if (isConfiguration){
            Bundle bundle = new Bundle();
            bundle.putLong("LOCK_ID",mLockId);
            bundle.putString("BLE_MAC_ADDRESS",mBleAddress);
            bundle.putString("FIRMWARE_REVISION",mFirmwareRevision);
            bundle.putString("LOCK_PIC",mPicUrl);
            bundle.putString("BUNDLE_KINDS",mKinds);
            bundle.putLong("BUNDLE_LOCK_USER_ID",mLockUserId);
            bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDtoBean);
            bundle.putInt("BUNDLE_LOCK_HAVE_GATEWAY",mHaveGateway);
            if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1){
                bundle.putString("CAMERA_UID",mLockDtoBean.getCameraUid());
                bundle.putString("UID_PWD",mLockDtoBean.getUidPwd());
                bundle.putString("FROM_INTERFACE","FROM_MAIN");
            }
            show(this,bundle);
        }
    }

    private EasyPopup mWifiNetPop;
    private CheckBox cbHint;
    private boolean isWifiSingalShow =true;
    private ArrayList<WifiSingalBean> mWifiSingalBeans =new ArrayList<>();

    public void showWifiNetPop(){
        // Prevents stacking a second Wi-Fi prompt over one that is already visible.
        if (mWifiNetPop!=null&&mWifiNetPop.isShowing()){
            return;
        }
        // mLockVideoFragment must be a CameraGlViewFragment, or this cast throws. The fragment's
        // isWifiSignal flag gates the prompt, and confirming or dismissing clears it so the prompt
        // does not reappear.
        if (!((CameraGlViewFragment)mLockVideoFragment).isWifiSignal){
            return;
        }
        mWifiNetPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_video_wifi_signal)
                .setOnViewListener((view, popup) -> {
                    TextView tvSingalOk = view.findViewById(R.id.tv_singal_ok);
                    tvSingalOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((CameraGlViewFragment)mLockVideoFragment).isWifiSignal = false;
                            mWifiNetPop.dismiss();
                            saveWifiSingalRecoder();
                        }
                    });
                    cbHint = view.findViewById(R.id.cb_hint);
                    cbHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked){
                                cbHint.setChecked(true);
                            }else {
                                cbHint.setChecked(false);
                            }
                        }
                    });
                })
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ((CameraGlViewFragment)mLockVideoFragment).isWifiSignal = false;
                        mWifiNetPop.dismiss();
                        saveWifiSingalRecoder();
                    }
                })
                .apply();
        mWifiNetPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }



    private void saveWifiSingalRecoder(){
        // cbHint is assigned only when the Wi-Fi popup view is built, so this must run after
        // showWifiNetPop has created it.
        if (cbHint.isChecked()){
            saveWifiSingal();
        }
    }

    private void getWifiSingalData(){
        String singalList = SaveUtil.getSingalList();
        if (!TextUtils.isEmpty(singalList)){
            List<WifiSingalBean> wifiSingalBeans  = new Gson().fromJson(singalList, new TypeToken<List<WifiSingalBean>>() {}.getType());
            // If the stored list parses to null or empty, isWifiSingalShow keeps its previous
            // value, which starts as true.
            if (wifiSingalBeans!=null&&wifiSingalBeans.size()>0){
                // The first entry matching this lock decides the result and returns at once.
                // Non-matching entries only set the flag to true, so a list without this lock
                // leaves the popup enabled.
                for (int i = 0; i < wifiSingalBeans.size(); i++) {
                    WifiSingalBean wifiSingalBean = wifiSingalBeans.get(i);
                        if (wifiSingalBean.getLockId()==mLockId){
                            Log.d("Acme","时间"+wifiSingalBean.getSysTime()+"系统时间"+System.currentTimeMillis());
                            // 259200000 ms is 3 × 24 × 60 × 60 × 1000, three days. This is an
                            // exact equality test on the elapsed time, so one millisecond more or
                            // less counts as not equal.
                            if (System.currentTimeMillis()-wifiSingalBean.getSysTime()==259200000){//系统时间减去保存的时间为三天的毫秒数时置为显示
                                isWifiSingalShow = true;
                            }else {
                                isWifiSingalShow = false;
                            }
                            return;
                        }else {
                            isWifiSingalShow = true;
                        }
                }
            }
            if (isWifiSingalShow){
                //没有保存过不再提醒的锁，弹出wifi信号不稳定提示
                showWifiNetPop();
            }
        }else {
            showWifiNetPop();
        }
    }


    private void saveWifiSingal() {
        String singalList = SaveUtil.getSingalList();
        if (!TextUtils.isEmpty(singalList)){
            List<WifiSingalBean> wifiSingalBeans  = new Gson().fromJson(singalList, new TypeToken<List<WifiSingalBean>>() {}.getType());
            if (wifiSingalBeans!=null&&wifiSingalBeans.size()>0){
                // Only the first stored entry is compared. If it is this lock, nothing is written.
                // Otherwise a new entry for this lock is appended and the whole list is saved
                // again.
                if (wifiSingalBeans.size()>0){
                    if (wifiSingalBeans.get(0).getLockId()==mLockId){
                        return;
                    }else {
                        WifiSingalBean wifiSingalBean = new WifiSingalBean();
                        wifiSingalBean.setLockId(mLockId);
                        wifiSingalBean.setSysTime(System.currentTimeMillis());
                        wifiSingalBeans.add(wifiSingalBean);
                    }
                    if (wifiSingalBeans!=null&&wifiSingalBeans.size()>0){
                        String wifiSingalListString = new Gson().toJson(wifiSingalBeans);
                        SaveUtil.saveSingalList(wifiSingalListString);
                    }
                }
            }
        }else {
            WifiSingalBean wifiSingalBean = new WifiSingalBean();
            wifiSingalBean.setLockId(mLockId);
            wifiSingalBean.setSysTime(System.currentTimeMillis());
            mWifiSingalBeans.add(wifiSingalBean);
            if (mWifiSingalBeans!=null&&mWifiSingalBeans.size()>0){
                String wifiSingalListString = new Gson().toJson(mWifiSingalBeans);
                SaveUtil.saveSingalList(wifiSingalListString);
            }
        }
    }


    @Override
    public void getHoverSettingSuccess(RspGetSettingBean rspGetSettingBean) {
        this.rspGetSettingBean = rspGetSettingBean;
        showHoverSet();
    }

    @Override
    public void updateSettingSuccess(RspUpdateSettingBean rspUpdateSettingBean) {
        ToastUtil.showToast("设置成功");
    }

    /**
     * The response arrives through getHoverSettingSuccess, which then opens the hover popup.
     */
    public void getHoverSetting(){
        ReqGetSettingBean reqGetSettingBean = new ReqGetSettingBean();
        reqGetSettingBean.setLockId(mLockId);
        mPresenter.getHoverSetting(reqGetSettingBean);
    }


    EasyPopup mHoverSetPop;
    TextView mTvDetectTheDistanceLevel;
    TextView mTvDetectionDelayLevel;

    /**
     * 展示悬停设置弹窗
     */
    public void showHoverSet(){
        mHoverSetPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_hover_set)
                .setOnViewListener((view, popup) -> {
                    RelativeLayout rlDetectTheDistance = view.findViewById(R.id.rl_detect_the_distance);
                    RelativeLayout rlDetectionDelay = view.findViewById(R.id.rl_detection_delay);
                    SwitchButton sbWanderId = view.findViewById(R.id.sb_wander_id);
                    mTvDetectTheDistanceLevel = view.findViewById(R.id.tv_detect_the_distance_level);
                    mTvDetectionDelayLevel = view.findViewById(R.id.tv_detection_delay_level);
                    if (sbWanderId != null){
                        // The initial switch state is applied before the change listener below is
                        // attached, so loading settings does not send an update.
                        mWanderId = openMode(sbWanderId,rspGetSettingBean.getWanderAlarm());
                        mDetectDistance = rspGetSettingBean.getWanderDistance();
                        mDetectionDelay = rspGetSettingBean.getWanderTime();
                    }
                    if (sbWanderId != null){
                        setDetectDistance(mDetectDistance);
                        setDetectionDelay(mDetectionDelay);
                    }
                    // The distance popup receives the current level. The delay popup reads its
                    // value from the field.
                    rlDetectTheDistance.setOnClickListener(v -> showDetectTheDistancePop(mDetectDistance));
                    rlDetectionDelay.setOnClickListener(v -> showDetectionDelayPop());

                    sbWanderId.setOnCheckedChangeListener((view1, isChecked) -> {
                        if (isChecked){
                            mWanderId = 1;
                            sbWanderId.setBackColorRes(R.color.sb_bg);
                        }else {
                            mWanderId = 0;
                            sbWanderId.setBackColorRes(R.color.line);
                        }
                        // Each toggle sends type 85 with 1 for on or 0 for off, but only while
                        // mIsGet is true.
                        if(mIsGet){
                            updateSetting(85,mWanderId);
                        }
                    });

                })
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mHoverSetPop.showAtLocation(mRootMain, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Maps the stored mode to the switch state and colour. A value other than 0 or 1 leaves the
     * switch untouched and returns 0.
     */
    private int openMode(SwitchButton sbWanderId, int wanderMode) {
        int wanderId=0;
        switch (wanderMode){
            case 1:
                sbWanderId.setChecked(true);
                sbWanderId.setBackColorRes(R.color.sb_bg);
                wanderId = 1;
                break;
            case 0:
                sbWanderId.setChecked(false);
                sbWanderId.setBackColorRes(R.color.line);
                wanderId = 0;
                break;
        }
        return wanderId;
    }

    /**
     * 设置探测距离等级
     */
    private void setDetectDistance(int distance) {
        // Only levels 1 to 3 have labels. Any other value leaves the previous text in place.
        switch (distance){
            case 1:
                mTvDetectTheDistanceLevel.setText(R.string.label_layout_detect_the_distance_1);
                break;
            case 2:
                mTvDetectTheDistanceLevel.setText(R.string.label_layout_detect_the_distance_2);
                break;
            case 3:
                mTvDetectTheDistanceLevel.setText(R.string.label_layout_detect_the_distance_3);
                break;
        }
    }

    /**
     *设置探测延时
     */
    private void setDetectionDelay(int detectionDelay) {
        // The delay value is shown as a number of seconds.
        mTvDetectionDelayLevel.setText(detectionDelay + " 秒");
    }


    /**
     * 修改设置
     */
    public void updateSetting(int type,int value){
        ReqUpdateSettingBean reqUpdateSettingBean =new ReqUpdateSettingBean();
        reqUpdateSettingBean.setLockId(mLockId);
        reqUpdateSettingBean.setType(type);
        reqUpdateSettingBean.setValue(value);
        // Updates from this screen always set hasBluetooth to 0.
        reqUpdateSettingBean.setHasBluetooth(0);
        mPresenter.updateSetting(reqUpdateSettingBean);
    }

}
