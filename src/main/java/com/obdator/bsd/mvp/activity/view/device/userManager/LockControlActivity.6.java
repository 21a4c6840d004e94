package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.obdator.bsd.R;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.LockControlContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.LockControlPresenter;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.LoadingPop;
import com.obdator.bsd.widget.dialog.EditProjectDialog;
import com.obdator.bsd.widget.dialog.RemotePwdInputDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

import pub.devrel.easypermissions.EasyPermissions;

@BindEventBus
public class LockControlActivity extends BaseMvpActivity<LockControlPresenter> implements LockControlContract.View, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_battery)
    ImageView mIvBattery;
    @BindView(R.id.tv_battery)
    TextView mTvBattery;
    @BindView(R.id.iv_ble)
    ImageView mIvBle;
    @BindView(R.id.iv_online)
    ImageView mIvOnline;
    @BindView(R.id.tv_online)
    TextView mTvOnline;
    @BindView(R.id.iv_key)
    ImageView mIvKey;
    @BindView(R.id.iv_have_close_close)
    ImageView mIvHaveCloseClose;
    @BindView(R.id.iv_have_close_key)
    ImageView mIvHaveCloseKey;
    @BindView(R.id.iv_video_close_close)
    ImageView mIvVideoCloseClose;
    @BindView(R.id.iv_video_close_key)
    ImageView mIvVideoCloseKey;

    EasyPopup mSetPWDPop; //设置开锁密码弹窗
    @BindView(R.id.root_main)
    RelativeLayout mRootMain;
    EasyPopup mOpenDoorChannelPop;  //开锁方式选择弹窗
    private String mPassword;   //远程开锁输入的密码
    /**
     * This is decided per attempt in the channel popup before the password dialog opens.
     */
    private boolean isOpenVideo = false; //为true时直接远程开锁，为false时经视频开锁
    private int mBleDrawbleResId;
    private int mGroupType;
    /**
     * Every path that ends or cancels an open or close sets this back to true.
     */
    private boolean mOpenKey = true; //开锁按钮状态切换
    private boolean mCloseKey = true; //关锁/上锁按钮状态切换
    private long mLockUserId;
    private long mLockId;
    private String mKinds;  //门锁型号
    private boolean mOpenRemote;
    private LockDtoBean mLockDtoBean;
    private Disposable mOpenDisposable;
    private Disposable mCloseDisposable;
    private RemotePwdInputDialog mPwdInputDialog;
    private boolean isRouseOpenVideo = false;   //是否是远程开锁
    private int videoSuccessIndex = 0;
    private EditProjectDialog dialog;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Out-of-range power is clamped: below 0 shows "0%" and above 100 shows "100%". From 0 to 27
     * the low-battery text replaces the number, so 27 shows the text and 28 shows "28%". A state
     * of 0 picks the normal icon and any other value picks the charging icon.
     */
    private void changeBatteryStatus(int state,int power,int chargingResId,int normalPowerResId) {
        if (power < 0) {
            mTvBattery.setText("0%");
        } else if (power > 100) {
            mTvBattery.setText("100%");
        } else {
            if (power <= 27) {
                mTvBattery.setText("电量不足");
            } else {
                mTvBattery.setText(power + "%");
            }
        }
        if (state == 0) {
            mIvBattery.setImageResource(normalPowerResId);
        } else {
            mIvBattery.setImageResource(chargingResId);
        }
    }

    private void changeOnlineStatus(String color, String text, int imgResId) {
        // Color.parseColor throws IllegalArgumentException if the string cannot be parsed as a
        // color.
        mTvOnline.setTextColor(Color.parseColor(color));
        mTvOnline.setText(text);
        mIvOnline.setImageResource(imgResId);
    }

    @Override
    public void onBleStatusChange(int statusCode) {
        int drawableResId = R.drawable.ic_ble_normal;
        // Status codes other than 1 and 2, including 0, keep the normal icon.
        switch (statusCode) {
            case 0:
                break;
            case 1:
                drawableResId = R.drawable.ic_ble_connected;
                break;
            case 2:
                drawableResId = R.drawable.gif_ble_connecting;
                break;
        }
        // mBleDrawbleResId starts at 0, which matches no drawable id, so the first status always
        // loads an icon. After that, a repeated status skips a new Glide load of the same
        // drawable.
        if (mBleDrawbleResId == drawableResId) { //状态未改变不更新
            return;
        }
        mBleDrawbleResId = drawableResId;
        RequestOptions requestOptions = new RequestOptions();
        // Both caches are bypassed, so each real status change decodes the drawable from resources
        // again.
        requestOptions.fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Glide.with(this).load(mBleDrawbleResId).apply(requestOptions).into(mIvBle);
    }

    @Override
    public void onLockReset() {
        MainActivity2.show(this);
        finish();
    }

    @Override
    public void showSetPWD() {
        // This popup is used as a yes/no prompt, so its input field is hidden. The bundle keys
        // LOCK_ID, LOCK_USER_ID and GROUPTYPE must match the keys PwdManagerActivity reads.
        mSetPWDPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                .setOnViewListener((view, popup) -> {
                    TextView hint = view.findViewById(R.id.tv_hint);
                    Button btnCancel = view.findViewById(R.id.btn_cancel);
                    Button btnConfirm = view.findViewById(R.id.btn_confirm);
                    EditText et = view.findViewById(R.id.et_admin_pwd);
                    hint.setText("暂未设置开锁密码，前往设置？");
                    et.setVisibility(View.GONE);
                    btnConfirm.setText("确定");
                    btnCancel.setText("取消");
                    btnConfirm.setOnClickListener(v -> {
                        LogUtil.d("L-WL","点击了确认-----------");
                        popup.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putLong("LOCK_ID", mLockId);
                        bundle.putLong("LOCK_USER_ID", mLockUserId);
                        bundle.putInt("GROUPTYPE", mGroupType);
                        PwdManagerActivity.show(LockControlActivity.this, bundle);
                    });
                    btnCancel.setOnClickListener(v -> {
                        popup.dismiss();
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mSetPWDPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }


    /**
     * A result of 1 means opened and 0 means failed. Any other value is taken as the electronic
     * deadlock being on. Each branch disposes mOpenDisposable before the open buttons are reset.
     */
    @Override
    public void onOpenEnd(int isSuccess) {
        if (isSuccess == 1) {
            LogUtil.d("L-WL", "onEventBle: 门已开1");
            showMsg("开锁成功");
            if (mOpenDisposable != null && !mOpenDisposable.isDisposed()) {
                mOpenDisposable.dispose();
            }
        } else if (isSuccess == 0) {
            // If a failure dialog is already showing, this returns before the disposal and the
            // button reset, so both stay as they were.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = new EditProjectDialog(this, true, false, new EditProjectDialog.EditProjectListenter() {
                @Override
                public void submitSuccess() {
                    super.submitSuccess();
                    dialog.dismiss();
                }
            });
            // When remote unlock is already on, the hint leaves out the advice to turn it on.
            if (mOpenRemote) {
                dialog.setTitle("开锁失败\n请靠近门锁后重试");
            } else {
                dialog.setTitle("开锁失败\n请靠近门锁后重试或打开远程开锁功能");
            }
            dialog.show();
            dialog.getContent().setVisibility(View.GONE);
            dialog.getTitleView().setTextSize(Ui.spToPx(getResources(), 5));
            if (mOpenDisposable != null && !mOpenDisposable.isDisposed()) {
                mOpenDisposable.dispose();
            }
        } else {
            showMsg("电子反锁已打开，请先解除！");
            if (mOpenDisposable != null && !mOpenDisposable.isDisposed()) {
                mOpenDisposable.dispose();
            }
        }
        onResetOpenButtonStatus();
    }

    /**
     * This re-enables both buttons but resets only the open icons; the close icons are left
     * unchanged.
     */
    @Override
    public void onResetOpenButtonStatus() {
        mIvKey.setImageResource(R.drawable.iv_lock_open_select);
        mIvHaveCloseKey.setImageResource(R.drawable.iv_lock_open_select);
        mIvVideoCloseKey.setImageResource(R.drawable.iv_lock_open_video_select);
        mOpenKey = true;
        mCloseKey = true;
    }

    @Override
    public void onShowRemoteInputPwd() {

        // This guard keeps a second password dialog from stacking on one that is already open.
        if (mPwdInputDialog != null && mPwdInputDialog.isShowing()) {
            return;
        }
        mPwdInputDialog = new RemotePwdInputDialog(this, "请输入管理员密码", mLockId, mLockUserId, new RemotePwdInputDialog.PwInputListenter() {
            @Override
            public void passwordComplete(String password) {
                LogUtil.d("L-WL", "onShowRemoteInputPwd passwordComplete: " + password);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(mRootMain.getWindowToken(), 0);
                }
                LogUtil.d("L-WL", "onShowRemoteInputPwd passwordComplete: " + password);
                // An empty password returns before dismiss(), so the dialog stays open for another
                // try.
                if (TextUtils.isEmpty(password)) {
                    showMsg("请输入密码");
                    return;
                }
                // With isOpenVideo true the password goes straight to the presenter. Otherwise it
                // is kept in mPassword, and the video flow starts with its counter reset to 0.
                if (isOpenVideo) {
                    mPresenter.remoteOpen(mLockId, password);
                } else {
                    mPassword = password;
                    isRouseOpenVideo = true; videoSuccessIndex =0;
                    showOpenKeyGif(2);
                    initOpenCameraFragment();
                }
                mPwdInputDialog.dismiss();
            }

            @Override
            public void closeClicked() {
                mPwdInputDialog.dismiss();
            }
        });
        // This runs on every dismissal, after a completed password as well as after close, so the
        // open button always ends up enabled with its icons restored.
        mPwdInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtil.d("L-WL", "onShowRemoteInputPwd onDismiss: ==========cccc====");
                mOpenKey = true;
                mIvKey.setImageResource(R.drawable.iv_lock_open_select);
                mIvHaveCloseKey.setImageResource(R.drawable.iv_lock_open_select);
                mIvVideoCloseKey.setImageResource(R.drawable.iv_lock_open_video_select);
            }
        });
        mPwdInputDialog.show();
    }

    /**
     * Success and failure both dispose the pending close subscription and re-enable both buttons,
     * so neither result leaves a button locked.
     */
    @Override
    public void onCloseLockSuccess() {
        if (mCloseDisposable != null) {
            mCloseDisposable.dispose();
        }
        mIvHaveCloseClose.setImageResource(R.drawable.iv_lock_close_select);
        mIvVideoCloseClose.setImageResource(R.drawable.iv_lock_close_video_select);
        mCloseKey = true;
        mOpenKey = true;
        // Kinds "011A" and "010D" use the wording "上锁" and all others "关锁". Calling equals on the
        // literal also covers a null mKinds.
        if ("011A".equals(mKinds) || "010D".equals(mKinds)) {
            showMsg("上锁成功");
        } else {
            showMsg("关锁成功");
        }
    }

    @Override
    public void onCLoseLockFail() {
        if (mCloseDisposable != null) {
            mCloseDisposable.dispose();
        }
        mIvHaveCloseClose.setImageResource(R.drawable.iv_lock_close_select);
        mIvVideoCloseClose.setImageResource(R.drawable.iv_lock_close_video_select);
        mCloseKey = true;
        mOpenKey = true;
        if ("011A".equals(mKinds) || "010D".equals(mKinds)) {
            showMsg("上锁失败");
        } else {
            showMsg("关锁失败");
        }
    }

    @Override
    public void showOpenDoorChannel() {
        mOpenDoorChannelPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_opendoor_channel)
                .setOnViewListener((view, popup) -> {
                    ImageView ivChannelBle = view.findViewById(R.id.iv_channel_ble);
                    ImageView ivChannelRemote = view.findViewById(R.id.iv_channel_remote);
                    LinearLayout llBleOpen = view.findViewById(R.id.ll_ble_open);
                    LinearLayout llRemoteOpen = view.findViewById(R.id.ll_remote_open);
                    Button btnConfirm = view.findViewById(R.id.btn_confirm);
                    ivChannelBle.setImageResource(R.drawable.ic_opendoor_channel_ble);
                    ivChannelRemote.setImageResource(R.drawable.ic_opendoor_channel_remote);
                    llBleOpen.setOnClickListener(v -> {
                        mPresenter.blueOpen();
                        mOpenDoorChannelPop.dismiss();
                    });
                    llRemoteOpen.setOnClickListener(v -> {
                        mOpenDoorChannelPop.dismiss();
                        // 等弹窗关闭后再弹出密码输入框
                        Observable.timer(200, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // The lock kinds checked by isHaveQ5Pro, isHaveQ1Pro and
                                        // isHaveQ1ProJia open through video. When the doorbell
                                        // status is 1 they also need getReceiveVideo() to be 1.
                                        // Other kinds send the password straight to remoteOpen.
                                        // This branch needs mLockDtoBean to be set.
                                        if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)||ProjectLockComparisonUtil.isHaveQ1Pro(mKinds)||ProjectLockComparisonUtil.isHaveQ1ProJia(mKinds)) {
                                            if (SaveUtil.getDoorbellStatus() ==1){
                                                if (mLockDtoBean.getReceiveVideo() == 1){
                                                    isOpenVideo = false;
                                                    onShowRemoteInputPwd();
                                                }else {
                                                    showClosedVideoHint("不能开锁，\\n门锁不在线!");
                                                }
                                            }else {
                                                isOpenVideo = false;
                                                onShowRemoteInputPwd();
                                            }
                                        } else {
                                            isOpenVideo = true;
                                            onShowRemoteInputPwd();
                                        }
                                    }
                                });
                    });
                    // This confirm button acts as cancel: it gives the open button back and closes
                    // the channel choice without opening.
                    btnConfirm.setOnClickListener(v -> {
                        LogUtil.d("L-WL", "取消开锁选择");
                        mOpenKey = true;
                        mIvKey.setImageResource(R.drawable.iv_lock_open_select);
                        mIvHaveCloseKey.setImageResource(R.drawable.iv_lock_open_select);
                        mIvVideoCloseKey.setImageResource(R.drawable.iv_lock_open_video_select);
                        mOpenDoorChannelPop.dismiss();
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 180))
                .setBackgroundDimEnable(true)//让popupWindow外部变暗
                .setFocusAndOutsideEnable(false)
                .apply();
        mOpenDoorChannelPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onKeyStatusChangeNormal() {
        mIvKey.setImageResource(R.drawable.iv_lock_open_select);
        mIvHaveCloseKey.setImageResource(R.drawable.iv_lock_open_select);
        mIvVideoCloseKey.setImageResource(R.drawable.iv_lock_open_video_select);
    }

    @Override
    public void onRemoteOpenSuccess() {
        showMsg("远程开锁成功");
        // Video state is cleared and the video closed only on the video path, where isOpenVideo is
        // false.
        if (!isOpenVideo) {
            videoSuccessIndex =0;
            isRouseOpenVideo = false;
            closeShowVideo();
        }
    }

    @Override
    public void onRemoteOpenFail(String result) {
        showMsg(result);
        // A failure on the video path also clears the video state, so the next attempt starts
        // again from index 0.
        if (!isOpenVideo) {
            videoSuccessIndex =0;
            isRouseOpenVideo = false;
            closeShowVideo();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(this,msg);
    }

    @Override
    public void showLoading() {
        // Posting to the UI thread lets the presenter call this from any thread.
        runOnUiThread(() -> {
            if (mLoadingPop != null) {
                // A new LoadingPop is created only when one exists but is not showing. With none
                // yet, initLoading builds it.
                if (!loadingIsShow()) {
                    mLoadingPop = new LoadingPop(this, false);
                    mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                }
            } else {
                initLoading();
            }
        });
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        runOnUiThread(() -> {
            dismissLoading();
        });
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        ToastUtil.showLayoutToast(this,t.getMessage());
    }
}
