package com.obdator.bsd.mvp.activity.view.device.userManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.bean.RespondBean.RspGetUserLockInfoBean;
import com.obdator.bsd.bean.RespondBean.RspLockKindsFunSwitcherBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.LockControlContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.LockControlPresenter;
import com.obdator.bsd.utils.GsonUtil;
import com.obdator.bsd.utils.PictureUtils;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.dialog.EditProjectDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.VersionComparedUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

@BindEventBus
public class LockControlActivity extends BaseMvpActivity<LockControlPresenter> implements LockControlContract.View, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_online2)
    ImageView mIvOnline2;
    @BindView(R.id.fl_online2)
    FrameLayout mFlOnline2;
    @BindView(R.id.iv_shut_door)
    ImageView mIvShutDoor;
    @BindView(R.id.tv_shut_door)
    TextView mTvShutDoor;
    @BindView(R.id.fl_shut_door)
    FrameLayout mFlShutDoor;
    @BindView(R.id.tv_locked)
    TextView mTvLocked;
    @BindView(R.id.iv_locked)
    ImageView mIvLocked;
    @BindView(R.id.fl_locked)
    FrameLayout mFlLocked;
    @BindView(R.id.tv_insurance)
    TextView mTvInsurance;
    @BindView(R.id.iv_insurance)
    ImageView mIvInsurance;
    @BindView(R.id.fl_insurance)
    FrameLayout mFlInsurance;
    @BindView(R.id.tv_garrison)
    TextView mTvGarrison;
    @BindView(R.id.iv_garrison)
    ImageView mIvGarrison;
    @BindView(R.id.fl_garrison)
    FrameLayout mFlGarrison;
    @BindView(R.id.iv_key)
    ImageView mIvKey;
    @BindView(R.id.iv_have_close_key)
    ImageView mIvHaveCloseKey;
    @BindView(R.id.iv_have_close_close)
    ImageView mIvHaveCloseClose;
    @BindView(R.id.iv_video_close_key)
    ImageView mIvVideoCloseKey;
    @BindView(R.id.iv_video_close_close)
    ImageView mIvVideoCloseClose;
    @BindView(R.id.tv_battery)
    TextView mTvBattery;
    @BindView(R.id.ll_lock_status)
    LinearLayout mLlLockStatus;
    @BindView(R.id.iv_lock_control)
    ImageView mIvLockControl;
    @BindView(R.id.ll_have_close)
    LinearLayout mLlHaveClose;
    @BindView(R.id.fl_zhan)
    FrameLayout mFlZhan;
    @BindView(R.id.ll_show_video)
    LinearLayout mLLShowVideo;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_bottom_button)
    LinearLayout mLlBottomButton;
    @BindView(R.id.txv_share_key)
    TextView mTxvShareKey;

    private boolean isFirst = true;
    private boolean isVideoPush=true;

    private String mKinds;
    private String mLockName;
    private long mLockId;
    private long mLockUserId;
    private boolean mOpenKey = true;
    private boolean mCloseKey = true;
    private Disposable mOpenDisposable, mCloseDisposable;
    private int mOpenChannel;
    private String mPicUrl;//项目图片
    private int mOnline;

    private int mPlayAnimatorSum = 0;
    private int mHaveGateway;//查状态有没有网关
    private LockDtoBean mLockDtoBean;
    private String mFirmwareRevision;
    private RspLockKindsFunSwitcherBean.ModelBean mCurrentbean;
    private EditProjectDialog mOpenIsDemoDialog;
    private int mGroupType;
    private boolean isShowShareKey = false;//是否蓝牙共享密钥

    private void openIsDemo() {
        // Returns early while a demo dialog is showing, so repeated taps don't stack dialogs.
        // Confirming dismisses the dialog and then runs openLock(), which applies the usual
        // double-tap guard.
        if (null != mOpenIsDemoDialog && mOpenIsDemoDialog.isShowing())
            return;
        mOpenIsDemoDialog = new EditProjectDialog(this, true, false, new EditProjectDialog.EditProjectListenter() {
            @Override
            public void submitSuccess() {
                mOpenIsDemoDialog.dismiss();
                openLock();
            }
        });
        mOpenIsDemoDialog.setTitle("演示模式");
        mOpenIsDemoDialog.setContent("当前为演示模式，请谨慎操作！\n如需解除演示模式，请联系销售商！");
        mOpenIsDemoDialog.show();
    }

    private void openLock() {
        if (mOpenKey) {
            mOpenKey = false;
            mCloseKey = false;
            mPresenter.openLock(mKinds, mFirmwareRevision, mHaveGateway);
            LogUtil.d("L-WL", "LockControlActivity:" + mFirmwareRevision);
            // The open and close buttons share one lock-out: both flags drop to false before the
            // request, so a second tap on either button does nothing until a timer below sets them
            // back. Only the open timer checks mOpenChannel. When it is anything other than 1,
            // this timer leaves both flags false and the icons unchanged.
            mOpenDisposable = Observable.timer(10, TimeUnit.SECONDS).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(tick -> {
                        // After 10 seconds, and only on channel 1, both buttons are re-enabled and
                        // the open icons return to their selectable state.
                        if (mOpenChannel == 1) {
                            mOpenKey = true;
                            mCloseKey = true;
                            // Any exception from resetting the icons is printed and swallowed. The
                            // flags above are already true by then, so the buttons stay usable.
                            try {
                                mIvKey.setImageResource(R.drawable.iv_lock_open_select);
                                mIvHaveCloseKey.setImageResource(R.drawable.iv_lock_open_select);
                                mIvVideoCloseKey.setImageResource(R.drawable.iv_lock_open_video_select);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    });
        }
    }

    private void closeLock() {
        if (mCloseKey) {
            mCloseKey = false;
            mOpenKey = false;
            mPresenter.closeLock();
            // Unlike the open timer, this one always re-enables both buttons after 10 seconds,
            // whatever the channel.
            mCloseDisposable = Observable.timer(10, TimeUnit.SECONDS).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(tick -> {
                        mCloseKey = true;
                        mOpenKey = true;
                        try {
                            mIvHaveCloseClose.setImageResource(R.drawable.iv_lock_close_select);
                            mIvVideoCloseClose.setImageResource(R.drawable.iv_lock_close_video_select);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    });
        }
    }

    @Override
    public void getUserLockInfoOnSuccess(RspGetUserLockInfoBean lockInfoBean) {
        isFirst = false;
        mLockId = lockInfoBean.getLockId();
        mLockUserId = lockInfoBean.getLockUserId();
        mLockName = lockInfoBean.getName();
        mTvTitle.setText(lockInfoBean.getName());
        mKinds = lockInfoBean.getKinds();
        mLockDtoBean = lockInfoBean.getLockDto();
        if (mLockDtoBean != null) {
            // The stored video lock password is cleared only when the server response carries a
            // non-empty uidPwd.
            if (!TextUtils.isEmpty(mLockDtoBean.getUidPwd())) {
                SaveUtil.saveVideoLockPwd(null);//清空
            }
        }
        mHaveGateway = lockInfoBean.getHaveGateway();
        mOnline = lockInfoBean.getOnline();
        // isVideoPush makes showLockProBtn() run only on the first successful response for this
        // activity instance. Later refreshes skip it.
        if (isVideoPush) {
            isVideoPush = false;
            showLockProBtn();

        }

        // The NtSet flag works once: it is cleared right after it is read, so this block runs at
        // most once per time the flag is saved as true.
        if (SaveUtil.getNtSet()) {
            if (Common.DeviceInfo.onDifferentiateVideo(mKinds) == 2) {
                mLLShowVideo.setVisibility(View.VISIBLE);
            }

            mFlZhan.setVisibility(View.GONE);
            mLlBottomButton.setVisibility(View.VISIBLE);
            SaveUtil.saveNtSet(false);
            // For Q5 Pro kinds, a null lock DTO means neither the energy-saving view nor the video
            // view opens. Every other kind goes straight to the video view.
            if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
                if (mLockDtoBean != null) {
                    if (mLockDtoBean.getEnergySaving() == 1) {
                        showEnergySaving();
                    } else {
                        toStatusShowVideo();
                    }
                }

            } else {//不是q5pro直接进入视频页面
                toStatusShowVideo();
            }

        }


        hasGatewayStatus(lockInfoBean);
        mGroupType = lockInfoBean.getGroupType();

        if (isShowShareKey){
            mTxvShareKey.setText("蓝牙钥匙");
        }else {
            mTxvShareKey.setText("临时密码");
        }


    }

    private void hasGatewayStatus(RspGetUserLockInfoBean lockInfoBean) {
        // mPlayAnimatorSum records whether the lock image is shifted. The entry animation runs
        // only from 0, and the exit animation only from non-zero and resets it to 0, so the two
        // alternate. Because of short-circuit order, getLockDto() is read only once the first two
        // conditions hold.
        if (0 == mPlayAnimatorSum && Common.DeviceInfo.Kind.getLockNetMode(mKinds)
                != 0 && 1 == lockInfoBean.getLockDto().getHasGateway()) {//进场动画
            startGatewayAnimater();
            // Only kinds 010D and 011A switch between the open/close key pair (with a gateway) and
            // the single open key (without one).
            if (mKinds.equals("010D") || mKinds.equals("011A")) {
                showDoubleKey();
            }

        } else if (0 != mPlayAnimatorSum && Common.DeviceInfo.Kind.getLockNetMode(mKinds)
                != 0 && 0 == lockInfoBean.getLockDto().getHasGateway()) {//出场动画
            startNoGatewayAnimator();
            if (mKinds.equals("010D") || mKinds.equals("011A")) {
                showOnlyOpen();
            }
        }


        // An online value of 0 means offline: every status label and icon goes grey and the online
        // GIF is shown. Any other value counts as online and uses white.
        if (lockInfoBean.getOnline() == 0) {//是0不在线
            RequestOptions options = new RequestOptions().fitCenter();
            Glide.with(this).asGif().load(R.drawable.gif_lockcontrol_online2_white).apply(options).into(mIvOnline2);
            changeOnlineStatus("#cccccc", "离线", R.drawable.ic_lockcontrol_offline);
            changeStatus("#cccccc", mTvShutDoor, R.drawable.ic_lock_close_ok_grey, mIvShutDoor);
            changeStatus("#cccccc", mTvLocked, R.drawable.ic_lock_close_grey, mIvLocked);
            changeStatus("#cccccc", mTvInsurance, R.drawable.ic_lock_open_grey, mIvInsurance);
            changeStatus("#cccccc", mTvGarrison, R.drawable.ic_lock_garrison_grey, mIvGarrison);
            mTvBattery.setTextColor(Color.parseColor("#cccccc"));

        } else {
            isFirst = false;
            mIvOnline2.setImageResource(R.drawable.ic_lock_line_normal);
            changeOnlineStatus("#ffffff", "在线", R.drawable.ic_lockcontrol_online);
            changeStatus("#ffffff", mTvShutDoor, R.drawable.ic_lock_close_ok, mIvShutDoor);
            changeStatus("#ffffff", mTvLocked, R.drawable.ic_lock_close, mIvLocked);
            changeStatus("#ffffff", mTvInsurance, R.drawable.ic_lock_open, mIvInsurance);
            changeStatus("#ffffff", mTvGarrison, R.drawable.ic_lock_garrison, mIvGarrison);
            mTvBattery.setTextColor(Color.parseColor("#ffffff"));

        }


        mTvShutDoor.setText(lockInfoBean.getShutDoor() == 0 ? R.string.label_devicefragment_unshutDoor : R.string.label_devicefragment_shutDoor);
        // Show modes other than 1 and 0 leave the locked label's text unchanged.
        if (Common.DeviceInfo.Kind.lockStatusShowMode(mKinds) == 1) {
            mTvLocked.setText(lockInfoBean.getLocked() == 0 ? "未上锁" : "已上锁");
        } else if (Common.DeviceInfo.Kind.lockStatusShowMode(mKinds) == 0) {
            mTvLocked.setText(lockInfoBean.getLocked() == 0 ? R.string.label_devicefragment_unlocked : R.string.label_devicefragment_locked);
        }
        mTvInsurance.setText(lockInfoBean.getInsurance() == 0 ? R.string.label_devicefragment_uninsurance : R.string.label_devicefragment_insurance);
        mTvGarrison.setText(lockInfoBean.getOnlineProtection() == 0 ? R.string.label_devicefragment_unonlineProtection
                : R.string.label_devicefragment_onlineProtection);

        int bat = lockInfoBean.getElectricity();
        LogUtil.d("L-WL", "电量百分比：" + bat + "%");
        changeElecIcon(lockInfoBean, bat);

        if (!TextUtils.isEmpty(lockInfoBean.getPicture())) {
            mPicUrl = lockInfoBean.getLockDto().getPicture();
            LogUtil.d("L-WL", "锁控制页图片：" + SaveUtil.getPictureDomain() + mPicUrl);
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.drawable.ic_device_default)
                    .error(R.drawable.ic_device_default)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            PictureUtils.showPorjectPictureDoMain(this, mPicUrl, options, mIvLockControl);
        }
        showLockFunSwitch();
    }

    private void showLockFunSwitch() {
        // Nothing here changes while mCurrentbean is null. Once it is set, the shutDoor and locked
        // branches read mLockDtoBean without a null check, so it must be set too.
        if (null != mCurrentbean) {
            if (0 == mCurrentbean.getOnline()) {
                mFlOnline2.setVisibility(View.GONE);
            } else {
                mFlOnline2.setVisibility(View.VISIBLE);
            }
            if (1 == mCurrentbean.getShutDoor()) {
                switch (mKinds) {
                    case "010C":
                        if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "1.0.48")) {
                            if (mLockDtoBean.getLockMagnetId() == 0) {
                                mFlShutDoor.setVisibility(View.GONE);
                            } else {
                                mFlShutDoor.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mFlShutDoor.setVisibility(View.GONE);
                        }
                        // the door-magnet and lock-body check decides the final visibility
                        if (mLockDtoBean.getLockMagnetId() == 0&&mLockDtoBean.getLockBodyType() != 4) {
                            mFlShutDoor.setVisibility(View.GONE);
                        } else {
                            mFlShutDoor.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "010D":
                        if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "1.0.48")) {
                            if (mLockDtoBean.getLockMagnetId() == 0) {
                                mFlShutDoor.setVisibility(View.GONE);
                            } else {
                                mFlShutDoor.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mFlShutDoor.setVisibility(View.GONE);
                        }
                        break;
                    case "011A":
                        if (VersionComparedUtil.comparison(mLockDtoBean.getFirmwareRevision(), "2.0.48")) {
                            if (mLockDtoBean.getLockMagnetId() == 0) {
                                mFlShutDoor.setVisibility(View.GONE);
                            } else {
                                mFlShutDoor.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mFlShutDoor.setVisibility(View.GONE);
                        }
                        break;
                    case "0120":
                    case "0121":
                    case "0122":
                    case "0123":
                    case "0124":
                    case "0125":
                        // For kinds 0120–0125, body types 0 and 2 show the door state only when a
                        // magnet id is present. Every other body type always shows it.
                        if (mLockDtoBean.getLockBodyType() == 0 || mLockDtoBean.getLockBodyType() == 2) {
                            if (mLockDtoBean.getLockMagnetId() == 0) {
                                mFlShutDoor.setVisibility(View.GONE);
                            } else {
                                mFlShutDoor.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mFlShutDoor.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "0116":
                    case "0117":
                    case "0118":
                    case "0119":
                        // For these kinds, body type 4 shows the door state even when the magnet
                        // id is 0.
                        if (mLockDtoBean.getLockMagnetId() == 0&&mLockDtoBean.getLockBodyType() != 4) {
                            mFlShutDoor.setVisibility(View.GONE);
                        } else {
                            mFlShutDoor.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        if (mLockDtoBean.getLockMagnetId() == 0) {
                            mFlShutDoor.setVisibility(View.GONE);
                        } else {
                            mFlShutDoor.setVisibility(View.VISIBLE);
                        }
                        break;

                }


            } else {
                mFlShutDoor.setVisibility(View.GONE);
            }
            if (0 == mCurrentbean.getLocked()) {
                mFlLocked.setVisibility(View.GONE);
            } else {
                switch (mKinds) {
                    case "0120":
                    case "0121":
                    case "0122":
                    case "0123":
                    case "0124":
                    case "0125":
                        // For 0120–0125, body types 0 and 2 hide the locked state. For the
                        // 010C–011A group, only body type 2 hides it. Other kinds always show it
                        // when the switch allows.
                        if (mLockDtoBean.getLockBodyType() == 0 || mLockDtoBean.getLockBodyType() == 2) {
                            mFlLocked.setVisibility(View.GONE);
                        } else {
                            mFlLocked.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "010C":
                    case "010D":
                    case "010E":
                    case "0116":
                    case "0117":
                    case "0118":
                    case "0119":
                    case "011A":
                        if (mLockDtoBean.getLockBodyType() == 2) {
                            mFlLocked.setVisibility(View.GONE);
                        } else {
                            mFlLocked.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        mFlLocked.setVisibility(View.VISIBLE);

                        break;

                }
            }
            // Insurance is hidden either when the switch turns it off or when the lock reports
            // insuranceDetect as 1.
            if (0 == mCurrentbean.getInsurance() || mLockDtoBean.getInsuranceDetect() == 1) {
                mFlInsurance.setVisibility(View.GONE);
            } else {
                mFlInsurance.setVisibility(View.VISIBLE);
            }
            if (0 == mCurrentbean.getOnlineProtection()) {
                mFlGarrison.setVisibility(View.GONE);
            } else {
                mFlGarrison.setVisibility(View.VISIBLE);
            }
        }
    }


    private void showDoubleKey() {
        mLlHaveClose.setVisibility(View.VISIBLE);
        mIvKey.setVisibility(View.GONE);
    }

    private void showOnlyOpen() {
        mLlHaveClose.setVisibility(View.GONE);
        mIvKey.setVisibility(View.VISIBLE);
    }


    private void changeElecIcon(RspGetUserLockInfoBean lockInfoBean, int bat) {
        // The icon changes in steps of ten from 10 up, so 85 uses the 80 icon and 93 uses the full
        // one. 5 to 9 uses the 5 icon, and anything below 5, including negatives, uses the empty
        // one. The online value is passed along with both the normal and the grey resource.
        if (bat >= 90) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_full, R.drawable.ic_lockcontrol_battery_full_grey);
        } else if (bat >= 80) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_80, R.drawable.ic_lockcontrol_battery_80_grey);
        } else if (bat >= 70) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_70, R.drawable.ic_lockcontrol_battery_70_grey);
        } else if (bat >= 60) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_60, R.drawable.ic_lockcontrol_battery_60_grey);
        } else if (bat >= 50) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_50, R.drawable.ic_lockcontrol_battery_50_grey);
        } else if (bat >= 40) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_40, R.drawable.ic_lockcontrol_battery_40_grey);
        } else if (bat >= 30) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_30, R.drawable.ic_lockcontrol_battery_30_grey);
        } else if (bat >= 20) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_20, R.drawable.ic_lockcontrol_battery_20_grey);
        } else if (bat >= 10) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_10, R.drawable.ic_lockcontrol_battery_10_grey);
        } else if (bat >= 5) {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_5, R.drawable.ic_lockcontrol_battery_5_grey);
        } else {
            changeBatteryStatus(lockInfoBean.getOnline(), bat, R.drawable.ic_lockcontrol_battery_empty, R.drawable.ic_lockcontrol_battery_empty_grey);
        }
    }

    //查询此项目的控制锁功能是否显示
    private RspLockKindsFunSwitcherBean.ModelBean getModelBean(String kinds) {
        // This returns the first entry whose kinds matches, or null when the saved JSON is empty
        // or has no match. kinds must not be null, since equals is called on it.
        String json = SaveUtil.getKindsFunSwitchShow();
        LogUtil.d("L-WL", "设备列表：" + json);
        RspLockKindsFunSwitcherBean.ModelBean modelBean = null;
        if (!TextUtils.isEmpty(json)) {
            List<RspLockKindsFunSwitcherBean.ModelBean> model = GsonUtil.getGson().fromJson(json, RspLockKindsFunSwitcherBean.class).getModel();
            for (RspLockKindsFunSwitcherBean.ModelBean bean : model) {
                if (kinds.equals(bean.getKinds())) {
                    modelBean = bean;
                    break;
                }
            }
        }
        return modelBean;

    }


    private void startNoGatewayAnimator() {
        mLlLockStatus.setAlpha(0);
        mFlOnline2.setAlpha(0);
        int width = mIvLockControl.getWidth();
        // This move is relative, so it undoes the entry shift. For example, with a width of 600
        // the entry sets translationX to -100 and this adds +100, which brings it back to 0. The
        // status row and online frame are hidden at once, with no fade.
        mIvLockControl.animate().setDuration(800).translationXBy(width / 6.0F);
        mPlayAnimatorSum = 0;

    }

    private void startGatewayAnimater() {
        int width = mIvLockControl.getWidth();
        // This is an absolute shift left by a sixth of the width. The status row fades in after
        // the 800 ms slide and takes 400 ms. When net mode is 2, the online frame is not faded in
        // and keeps its current alpha.
        mIvLockControl.animate().setDuration(800).translationX(width / -6.0F);
        mLlLockStatus.animate().setStartDelay(800).setDuration(400).alpha(1);
        if (Common.DeviceInfo.Kind.getLockNetMode(mKinds) != 2) {
            mFlOnline2.animate().setStartDelay(800).setDuration(400).alpha(1);

        }
        mPlayAnimatorSum++;
    }


    private void changeStatus(String color, TextView textView, int drawable, ImageView imageView) {
        // parseColor accepts only forms such as "#rrggbb" and throws IllegalArgumentException for
        // anything else.
        textView.setTextColor(Color.parseColor(color));
        imageView.setImageResource(drawable);

    }

}
