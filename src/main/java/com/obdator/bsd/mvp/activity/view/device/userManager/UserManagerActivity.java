/*
 * Lists the users of one lock, decides from the caller's group type which rows may be opened and
 * whether users may be added, and runs the add and sync flows. Launch-bundle arguments feed a
 * presenter that loads the list. That result, and later polls from getLockUser, all pass through
 * loadLockUserOnSuccess, which refreshes the adapter and toggles the sync button. Adding a user
 * needs location services first, then either a choice popup between Bluetooth and network, or a
 * Bluetooth connection whose success arrives as an event in onEventMsg. For some lock kinds,
 * syncing opens a camera connection first, driven by a status runnable, a 30 s close timer and a 6
 * s list poll that share the handlers and flags at the bottom of the class.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sylato.fragment.CameraSyncGlViewFragment;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.adapter.UserManagerAdapter;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqLockUserBean;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspLockUserBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.mvp.activity.contract.device.userManager.UserManagerContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.UserManagerPresenter;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.toast.ToastUtils;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.pro.EventVideoSyncContentStatus;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract's view callbacks; onEventMsg below receives Bluetooth connect and camera
 * status objects through the subscriber annotation.
 */
@BindEventBus
public class UserManagerActivity extends BaseMvpActivity<UserManagerPresenter> implements UserManagerContract.View {

    /**
     * Keys for the launch bundle read in initArgs; LOCK_ID, NOW_GROUP_TYPE, BUNDEL_DEMO_MODE and
     * BUNDEL_LOCKDTO are also reused when forwarding to the settings and add screens.
     */
    public static final String NOW_GROUP_TYPE = "NOW_GROUP_TYPE";
    public static final String LOCK_ID = "LOCK_ID";
    public static final String NOW_LOCK_USER_ID = "NOW_LOCK_USER_ID";
    public static final String BUNDEL_DEMO_MODE = "BUNDEL_DEMO_MODE";
    public static final String BUNDEL_LOCKDTO = "BUNDEL_LOCKDTO";
    public static final String BUNDLE_KIND = "BUNDLE_KIND";
    /**
     * Request code passed with the system location settings screen in openGPSSEtting.
     */
    private int GPS_REQUEST_CODE = 1;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.fl_btn_add_user)
    FloatingActionButton mFlBtnUsermanager;
    @BindView(R.id.root_main)
    RelativeLayout mRootMain;

    @BindView(R.id.rv_user_list)
    RecyclerView mRvUserList;
    /**
     * Lock whose users are listed; passed to the presenter, to getLockUser and to every screen
     * opened from here.
     */
    private Long mLockId;
    /**
     * Caller's group type, first from the bundle and then replaced by any non-zero value in a
     * loaded list; only 1 and 2 may add users, 3 and above hide the add button, and 2 and 3 limit
     * which rows open.
     */
    private int mNowGroupType;
    private long mNowLockUserId;
    private boolean isDemoMode;
    /**
     * Last list response; runnableClose reads its lock kind, so a list must have loaded before
     * that timer fires.
     */
    private RspLockUserBean mBean;
    /**
     * Gateway flag from the last list; a non-zero value with a networked lock kind offers the
     * network add path and is forwarded to the settings screen.
     */
    private int mHasGateway;
    private UserManagerAdapter mAdapter;
    /**
     * Replaced, not merged, by each loaded list; the adapter click handler indexes into it by
     * position.
     */
    private List<RspLockUserBean.LockUsersBean> mList = new ArrayList<>();
    /**
     * True while a Bluetooth add started by bleAddUser waits for a connection; the connecting
     * popup, the failure popup and the connect event only act while it is set, and it is cleared
     * once the add screen opens or the failure popup shows.
     */
    private boolean mOpenHandleBleConnect = false;
    private EasyPopup mBleConnectLoading;
    private EasyPopup mBleConnectFailPop;
    private Disposable mBleAddUserDisp;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    /**
     * Rebuilt on every showAddUserChannel call; its own click listeners dismiss it through this
     * field.
     */
    EasyPopup mAddUserChannelPop;
    /**
     * Lock kind string from the bundle; decides the net mode in realAddSkip and whether sync goes
     * through the camera path.
     */
    private String mKinds;
    @BindView(R.id.fl_sync_user)
    FrameLayout mFlSyncUser;
    /**
     * Decoded from hex in initCameraFragment and handed to the camera fragment.
     */
    private String mVideoUid;
    private String mVideoPwd;
    private CameraSyncGlViewFragment mLockVideoFragment;
    /**
     * Cleared at the start of each attempt and right after the success toast, so only the first
     * list without differing users after a connection reports success.
     */
    private boolean isVideoContentSuccess = false;//判断是否视频端连接成功
    private boolean isSyncUser = false;//判断是否同步用户
    /**
     * Incremented at the start of each initCameraFragment, so a failure event retries only while
     * it is below 2; one tap gives at most two attempts, and success or giving up resets it to 0.
     */
    private int mVideoContentCount = 0;//视频连接次数
    private LockDtoBean mLockDtoBean;

    /**
     * Starts this screen with the given bundle, whose keys are read by initArgs.
     */
    public static void show(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, UserManagerActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {

        // Bundle getters return 0 or false for absent keys, so a missing group type reads as 0.
        mLockId = bundle.getLong(LOCK_ID);
        mNowGroupType = bundle.getInt(NOW_GROUP_TYPE);
        mNowLockUserId = bundle.getLong(NOW_LOCK_USER_ID);
        mKinds = bundle.getString(BUNDLE_KIND);
        isDemoMode = bundle.getBoolean(BUNDEL_DEMO_MODE);
        // initCameraFragment reads the camera id and password from this object.
        mLockDtoBean = (LockDtoBean) bundle.getSerializable(BUNDEL_LOCKDTO);
        // Always accepts the arguments.
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_user_manager;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        //更换适配的Presenter
        mPresenter = new UserManagerPresenter(this, mLockId);
        mAdapter = new UserManagerAdapter(this, new UserManagerAdapter.onClickListener() {
            @Override
            public void onClick(int position) {
                LogUtil.d("USER-MGR", "当前用户权限：== " + mNowLockUserId);
                // The position indexes mList, which holds the same rows last given to the adapter.
                RspLockUserBean.LockUsersBean lockUsersBean = mList.get(position);
                // Caller type 2 is refused rows of type 1, and type-2 rows unless the row is the
                // caller's own; rows of type 3 or higher pass.
                if (mNowGroupType == 2) {
                    if (lockUsersBean.getGroupType() == 1) {
                        ToastUtils.show("不能管理高级管理员!");
                        return;
                    } else if (lockUsersBean.getGroupType() == 2) {
                        if (lockUsersBean.getLockUserId() != mNowLockUserId) {
                            ToastUtils.show("不能管理其他管理员!");
                            return;
                        }
                    }
                }
                if (mNowGroupType == 3) {
                    // The empty branch lets the row through; only type 3 is both above 2 and below
                    // 4, so a type-3 caller may open only its own type-3 row. Callers of type 1 or
                    // type 4 and above reach the settings screen with no check here.
                    if (lockUsersBean.getGroupType() < 4 && lockUsersBean.getGroupType() > 2
                            && lockUsersBean.getLockUserId() == mNowLockUserId) {

                    } else {
                        ToastUtils.show("没有权限管理其他用户");
                        return;
                    }
                }
                // Forwards lock and row ids, both group types, card value, gateway flag, demo
                // flag, kinds and the lock object to the settings screen.
                Bundle bundle = new Bundle();
                bundle.putLong(LOCK_ID, mLockId);
                bundle.putLong("LOCK_USER_ID", lockUsersBean.getLockUserId());
                bundle.putInt("GROUPTYPE", lockUsersBean.getGroupType());
                bundle.putInt("NOW_GROUPTYPE", mNowGroupType);
                bundle.putInt("KEY_ID_CARD", lockUsersBean.getIdCard());
                bundle.putInt("KEY_HAS_GATEWAY", mHasGateway);
                bundle.putBoolean(BUNDEL_DEMO_MODE, isDemoMode);
                bundle.putString("BUNDLE_KINDS", mKinds);
                bundle.putSerializable(BUNDEL_LOCKDTO, mLockDtoBean);
                LogUtil.d("USER-MGR", "进入用户设置：" + bundle.toString());
                UserSettingActivity.show(UserManagerActivity.this, bundle);
            }
        });
        // Uses the bundle's group type, before any list has loaded; types 1 and 2 and a missing
        // type 0 keep the button, and addUser then refuses anything but 1 and 2.
        if (mNowGroupType >= 3) {
            mFlBtnUsermanager.setVisibility(View.GONE);
        } else {
            mFlBtnUsermanager.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        //注册Presenter
        mPresenter.attachView(this);
        //Recyclerview配置
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvUserList.setLayoutManager(manager);
        mRvUserList.setAdapter(mAdapter);

        if (mLockId != null) {
            loadLockUser();
        }

    }

    /**
     * 进行网络请求并进行处理
     */
    private void loadLockUser() {
        mPresenter.loadLockUser();
    }

    @Override
    public void loadLockUserOnSuccess(RspLockUserBean bean) {
        mBean = bean;
        LogUtil.d("USER-MGR", "用户列表：" + bean.toString());
        // A group type of 0 in the response leaves the current value in place.
        if (bean.getGroupType() != 0) {
            mNowGroupType = bean.getGroupType();
        }
        mHasGateway = bean.getLockDto().getHasGateway();
        // Replacing the reference lets the adapter click handler read the new rows.
        mList = bean.getLockUsers();
        mAdapter.addList(mList, bean );
        // Only net mode 2 tracks differing users; the sync button shows when any row has a
        // non-zero isDiff and hides otherwise.
        if (Common.DeviceInfo.Kind.getLockNetMode(bean.getLockDto().getKinds()) == 2) {
            boolean isShow = false;
            for (RspLockUserBean.LockUsersBean b : mList
            ) {
                if (b.getIsDiff() != 0) {
                    mFlSyncUser.setVisibility(View.VISIBLE);
                    isShow = true;
                }

            }
            if (!isShow) {
                mFlSyncUser.setVisibility(View.GONE);
                // Reached during the camera sync poll: the first list with no differing users ends
                // the sync, so the flag is cleared to report success once, loading closes and the
                // 6 s poll stops.
                if (isVideoContentSuccess) {
                    isVideoContentSuccess = false;
                    ToastUtil.showToast("同步成功");//同步成功
                    dismissLoading();
                    if (handler1 != null) {
                        handler1.removeCallbacks(runnable1);
                    }

                }
            }

        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(this, msg);
    }

    @Override
    public void showLoading() {
        // Runs on the UI thread so any caller can use it; an existing popup is shown only when not
        // already visible, and without one initLoading is called instead.
        runOnUiThread(() -> {
            if (mLoadingPop != null) {
                if (!loadingIsShow()) {
                    mLoadingPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
                }
            } else {
                initLoading();
            }
        });
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable t) {
        // Shows the throwable's message after the base class handling; getLockUser's fail path
        // also ends here.
        super.onError(t);
        ToastUtil.showLayoutToast(this, t.getMessage());
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops a pending Bluetooth add subscription when the screen is no longer visible.
        if (mBleAddUserDisp != null) {
            mBleAddUserDisp.dispose();
        }
    }

    @OnClick({R.id.fl_back, R.id.fl_btn_add_user, R.id.btn_sync_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.fl_btn_add_user:
                // The add and sync actions run only when isFastClick returns true.
                if (CustomClickUtil.isFastClick()) {
                    addUser();
                }
                break;
            case R.id.btn_sync_user:   //同步用户
                if (CustomClickUtil.isFastClick()) {
                    if (ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
                        // With Bluetooth off it is switched on and the tap ends; the user must tap
                        // sync again.
                        if (!BleManager.getManager().isBleOpen()) {
                            BleManager.getManager().openBle();
                            return;
                        }
                        // isConnected() == 1 is the connected check used in this class; connected
                        // locks sync through the presenter, others first try a camera connection,
                        // whose result arrives in onEventMsg.
                        if (BleManager.getManager().isConnected() == 1) {
                            mPresenter.syncLockUser();
                        } else {
                            initCameraFragment();
                        }
                    } else {
                        mPresenter.syncLockUser();
                    }
                }
                break;
        }


    }

    //添加用户
    private void addUser() {
        LogUtil.d("USER-MGR", "当前用户权限：== " + mNowLockUserId);
        // Only group types 1 and 2 may add; location services must be on before either add path
        // starts.
        if (mNowGroupType == 1 || mNowGroupType == 2) {
            //检测是否打开GPS
            if (checkGpsIsOpen()) {
                realAddSkip();
            } else {
                //open GPS
                openGPSSEtting();
            }
        } else {
            ToastUtil.showLayoutToast(UserManagerActivity.this, "管理员才可以添加用户");
        }
    }

    private void realAddSkip() {
        //联网门锁且有网关时，让用户选择添加方式
        if (Common.DeviceInfo.Kind.getLockNetMode(mKinds) != 0 && mHasGateway != 0) {
            showAddUserChannel();
            return;
        }
        //使用蓝牙添加
        if (BleManager.getManager().isBleOpen()) {
            bleAddUser();
        } else {
            ToastUtil.showToast("蓝牙未打开，请打开蓝牙后重试。");
        }
    }

    /**
     * Builds a fresh 300 by 160 dp popup each call; the Bluetooth option repeats the Bluetooth-on
     * check, and each option and Cancel dismiss it.
     */
    public void showAddUserChannel() {
        mAddUserChannelPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_icon)
                .setOnViewListener((view, easyPopup) -> {
                    //获取在View中的控件
                    LinearLayout bleAdd = (LinearLayout) view.findViewById(R.id.ll_ble_add);
                    LinearLayout netAdd = (LinearLayout) view.findViewById(R.id.ll_net_add);
                    Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
                    //设置PopupWindow中的内容
                    bleAdd.setOnClickListener(view1 -> {
                        if (BleManager.getManager().isBleOpen()) {
                            bleAddUser();
                        } else {
                            ToastUtil.showToast("蓝牙未打开，请打开蓝牙后重试。");
                        }
                        mAddUserChannelPop.dismiss();
                    });
                    netAdd.setOnClickListener(view1 -> {
                        netAddUser();
                        mAddUserChannelPop.dismiss();
                    });
                    btnCancel.setOnClickListener(view1 -> mAddUserChannelPop.dismiss());

                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mAddUserChannelPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Opens the add screen in gateway mode, marked by KEY_HAS_GATEWAY 1, without any Bluetooth
     * connection.
     */
    private void netAddUser() {
        Bundle bundle = new Bundle();
        bundle.putLong(LOCK_ID, mLockId);
        bundle.putInt(NOW_GROUP_TYPE, mNowGroupType);
        bundle.putInt("KEY_HAS_GATEWAY", 1);
        AddUserActivity.show(UserManagerActivity.this, bundle);
    }

    private void bleAddUser() {
        // Set before the checks so that showBleConnectLoading accepts the popup and a later
        // connect event opens the add screen.
        mOpenHandleBleConnect = true;
        if (BleManager.getManager().isBleOpen()) {
            // Already connected: the flag is cleared and the add screen opens at once with
            // KEY_HAS_GATEWAY 0.
            if (BleManager.getManager().isConnected() == 1) {
                mOpenHandleBleConnect = false;
                Bundle bundle = new Bundle();
                bundle.putLong(LOCK_ID, mLockId);
                bundle.putInt(NOW_GROUP_TYPE, mNowGroupType);
                bundle.putInt("KEY_HAS_GATEWAY", 0);
                AddUserActivity.show(UserManagerActivity.this, bundle);
            } else {
                // The connect event with status 1 in onEventMsg opens the add screen; a
                // showBleConnectFail call ends the attempt instead.
                showBleConnectLoading();
                //开启连接[蓝牙]
                BleManager.getManager().connect(1);

            }
        }
    }

    @Override
    public void showBleConnectLoading() {
        // Skips when already showing or when no Bluetooth add from this screen is pending.
        if ((mBleConnectLoading != null && mBleConnectLoading.isShowing())) {
            return;
        }
        if (!mOpenHandleBleConnect) {
            return;
        }
        // Hides the general loading popup so the two are not shown together; the dismiss listener
        // below brings it back.
        hideLoading();
        mBleConnectLoading = EasyPopup.create()
                .setContentView(this, R.layout.pop_ble_connect_loading)
                .setOnViewListener((view, easyPopup) -> {
                    TextView tvBleHint1 = (TextView) view.findViewById(R.id.tv_loading_hint1);
                    //设置PopupWindow中的内容
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_ble_loading);
                    // Every 200 ms compares the image's constant state with each frame: loading1
                    // becomes 2, 2 becomes 3, 3 becomes 4, 4 returns to 1, and any other image
                    // stays.
                    mPicDisposable = Observable.interval(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                if (imageView.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading1, null).getConstantState())) {
                                    imageView.setImageResource(R.drawable.ic_ble_connect_loading2);
                                } else if (imageView.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading2, null).getConstantState())) {
                                    imageView.setImageResource(R.drawable.ic_ble_connect_loading3);
                                } else if (imageView.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading3, null).getConstantState())) {
                                    imageView.setImageResource(R.drawable.ic_ble_connect_loading4);
                                } else if (imageView.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_ble_connect_loading4, null).getConstantState())) {
                                    imageView.setImageResource(R.drawable.ic_ble_connect_loading1);
                                }


                            });
                    tvBleHint1.setText("..");
                    // Every 400 ms the hint starts at "..", which is cleared to empty, then grows
                    // to "." and "..", so it cycles empty, one dot, two dots.
                    mTxtDisposable = Observable.interval(400, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                String text = tvBleHint1.getText().toString();
                                if (text.endsWith("..")) {
                                    tvBleHint1.setText("");
                                } else {
                                    tvBleHint1.setText(new StringBuffer(text).append(".").toString());
                                }
                            });

                })
                .setWidth((int) Ui.dipToPx(getResources(), 260))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(false)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Both timers update views inside this popup, so they are disposed on
                        // dismiss; showLoading then restores the general loading popup.
                        if (mTxtDisposable != null) {
                            mTxtDisposable.dispose();
                        }
                        if (mPicDisposable != null) {
                            mPicDisposable.dispose();
                        }
                        showLoading();
                    }
                })
                .apply();
        mBleConnectLoading.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    @Override
    public void hideBleConnectLoading() {
        //由于hideBleConnectLoading涉及到了多线程，故需要在UI线程中执行
        runOnUiThread(() -> {
            if (mBleConnectLoading != null) {
                mBleConnectLoading.dismiss();
            }
        });
    }

    @Override
    public void showBleConnectFail() {
        // Acts once per attempt: clearing the flag stops a later connect event from opening the
        // add screen and blocks another failure popup until bleAddUser runs again.
        if ((mBleConnectFailPop != null && mBleConnectFailPop.isShowing())) {
            return;
        }
        if (!mOpenHandleBleConnect) {
            return;
        }
        mOpenHandleBleConnect = false;
        if (mBleAddUserDisp != null) {
            mBleAddUserDisp.dispose();
        }
        // On the UI thread the connecting popup's dismiss listener calls showLoading, so
        // hideLoading runs after it to leave no loading popup up.
        hideBleConnectLoading();
        hideLoading();
        mBleConnectFailPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_ble_connect_fail)
                .setOnViewListener((view, easyPopup) -> {
                    //设置PopupWindow中的内容
                    Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mBleConnectFailPop.dismiss();
                        }
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 260))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        mBleConnectFailPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    private boolean checkGpsIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider; network-only location counts as off.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        } else {
            return false;
        }
    }

    private void openGPSSEtting() {
        // The dialog cannot be dismissed with back; the positive button opens system location
        // settings, and this method does not resume the add flow.
        new AlertDialog.Builder(this)
                .setTitle("定位服务")
                .setMessage("添加用户需要打开定位服务！")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(UserManagerActivity.this, "close", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("跳转打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(i, GPS_REQUEST_CODE);
                    }
                }).setCancelable(false)
                .show();
    }

    /**
     * Receives every posted object on the main thread at priority 1000 and handles two types.
     */
    @Subscribe(priority = 1000, threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object obj) {
        if (obj instanceof BleBean) {
            BleBean bleBean = (BleBean) obj;
            if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())) {
                BleOnceAppConnectBean t = (BleOnceAppConnectBean) bleBean.getT();
                // Connect status 1 finishes a pending Bluetooth add; the flag check limits this to
                // requests from bleAddUser, and clearing it prevents a second open on a repeated
                // event.
                if (t.getConnectStatus() == 1) {
                    if (mOpenHandleBleConnect) {
                        mOpenHandleBleConnect = false;
                        Bundle bundle = new Bundle();
                        bundle.putLong(LOCK_ID, mLockId);
                        bundle.putInt(NOW_GROUP_TYPE, mNowGroupType);
                        bundle.putInt("KEY_HAS_GATEWAY", 0);
                        AddUserActivity.show(UserManagerActivity.this, bundle);

                    }
                }
            }
        } else if (obj instanceof EventVideoSyncContentStatus) {
            EventVideoSyncContentStatus event = (EventVideoSyncContentStatus) obj;
            Log.d("LockSync", "设备状态返回...视频用户EventVideoContentStatus=====" + event.cameraStatus);
            if (event.cameraStatus == 5 || event.cameraStatus == 3 || event.cameraStatus == 4) {   //3，4，5  连接成功
                mVideoContentCount = 0;
                // Success resets the attempt count, cancels the status runnable, closes the camera
                // and starts the list poll so loadLockUserOnSuccess can see when no user differs.
                isVideoContentSuccess = true;
                handler.removeCallbacks(runnable);
                romveVideoContent();
                refreshSyncUserData();
            } else {
                //连接不成功
                if (!isContentFail) {
                    handler.removeCallbacks(runnable);
                    // Example: the first attempt sets the count to 1, so a failure retries after 3
                    // s; that retry sets it to 2, and its failure takes the give-up branch.
                    if (mVideoContentCount < 2) {
                        try {
                            handler.postDelayed(this::initCameraFragment, 3000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        mVideoContentCount = 0;
                        if (handler != null) {
                            handler.removeCallbacks(runnable);
                        }
                        dismissLoading();
                        closePosable();
                        romveVideoContent();
                        // Marks a failure toast as shown so runnableClose does not add a second
                        // one.
                        isShowToast = true;
                        ToastUtil.showToast("门锁不在线，同步失败");
                    }

                }
            }
        }
    }

    private void refreshSyncUserData() {
        // First reload runs one second from now; runnable1 then reposts itself every 6 s until it
        // is removed.
        handler1.postDelayed(runnable1, 1000);
    }

    public void initCameraFragment() {
        // Each call is one connection attempt and also the retry path from onEventMsg.
        mVideoContentCount++;
        isVideoContentSuccess = false;
        showLoading();
        // Hex text is turned to bytes and then to strings with the platform default charset.
        mVideoUid = new String(HexUtil.hexStr2Bytes(mLockDtoBean.getCameraUid()));
        mVideoPwd = new String(HexUtil.hexStr2Bytes(mLockDtoBean.getUidPwd()));
        mLockVideoFragment = new CameraSyncGlViewFragment();
        mLockVideoFragment.initCallback();
        mLockVideoFragment.setDeviceParams(mVideoUid, mVideoPwd, this);
        // Resets the failure flags and starts the status queries at count 1, then arms the 30 s
        // close timer.
        isContentFail = false;
        isShowToast = false;
        contentCount = 1;
        contentDeviceShow();
        handlerClose.postDelayed(runnableClose, 30000);
    }

    private void contentDeviceShow() {
        // First status query runs one second later.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Cancels the close timer, the list poll and the status runnable; the camera is stopped
     * separately by romveVideoContent.
     */
    private void closePosable() {
        if (handlerClose != null) {
            handlerClose.removeCallbacks(runnableClose);
        }
        if (handler1 != null) {
            handler1.removeCallbacks(runnable1);
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

    }

    private void romveVideoContent() {
        // Only acts once a fragment exists; closes its audio before stopping the camera.
        if (mLockVideoFragment != null) {
            mLockVideoFragment.closeVoice();
            mLockVideoFragment.stopCamera();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels all timers and any pending messages on the status handler so none runs after
        // destruction, then stops the animation and the camera.
        closePosable();
        handler.removeCallbacksAndMessages(null);
        if (mPicDisposable != null) {
            mPicDisposable.dispose();
        }
        romveVideoContent();
    }

    /**
     * Animation timers of the connecting popup, disposed when it is dismissed.
     */
    Disposable mPicDisposable;
    Disposable mTxtDisposable;
    /**
     * Set when the status runnable has run out of queries; failure events are then ignored.
     */
    private boolean isContentFail = false;
    /**
     * Set when a failure toast has been shown; runnableClose then skips its own.
     */
    private boolean isShowToast = false;
    /**
     * Count of status queries in the current attempt, starting at 1; while it is 0 the runnable
     * only reschedules.
     */
    private int contentCount = 0;
    Handler handler = new Handler();
    /**
     * Example: with count 1, queries run at about 1 s and 13 s, raising the count to 3; at about
     * 25 s it exceeds 2, so the attempt fails with a toast and no repost.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (contentCount > 0) {
                Log.d("LockSync", "设备状态返回...连接次数cccccc=============" + contentCount);
                if (contentCount > 2) {
                    handler.removeCallbacks(runnable);
                    isContentFail = true;
                    isShowToast = true;
                    dismissLoading();
                    closePosable();
                    ToastUtil.showToast("门锁不在线，同步失败");
                    return;
                } else {
                    mLockVideoFragment.contentDeviceStatus(true, true);
                    contentCount++;
                }

            }
            // Next check in 12 s; reached for counts 0, 1 and 2.
            handler.postDelayed(this, 12000);
        }
    };
    /**
     * Any message triggers a list reload; the handler is created on the activity's thread, so
     * reloads start on the main thread.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getLockUser();
        }
    };
    /**
     * Sends one reload message, then reposts itself every 6 s.
     */
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            handler1.sendMessage(msg);
            handler1.postDelayed(this, 6000);

        }
    };
    Handler handlerClose = new Handler();
    /**
     * Fires 30 s after an attempt starts: hides loading, re-shows the sync button if any user
     * still differs in net mode 2, toasts failure only when no other failure toast appeared, and
     * cancels every timer including the poll.
     */
    Runnable runnableClose = new Runnable() {
        @Override
        public void run() {
            Log.d("LockSync", "设备状态返回...30秒后关闭进度圈");
            dismissLoading();
            if (Common.DeviceInfo.Kind.getLockNetMode(mBean.getLockDto().getKinds()) == 2) {
                boolean isShow = false;
                for (RspLockUserBean.LockUsersBean b : mList) {
                    if (b.getIsDiff() != 0) {
                        mFlSyncUser.setVisibility(View.VISIBLE);
                        isShow = true;
                    }

                }
                if (isShow && !isShowToast) {
                    ToastUtil.showToast("同步失败");
                }

            }
            closePosable();
        }
    };
    /**
     * List request used by the poll; success goes through loadLockUserOnSuccess, so the sync
     * button and the success check run on each poll, while errors go to onError or showMsg.
     */
    public void getLockUser() {
        ReqLockUserBean reqLockUserBean = new ReqLockUserBean();
        reqLockUserBean.setLockId(mLockId);
        NetManager.doHttpPostRequest(Network.api().lockUser(reqLockUserBean), new NetCallBack<RspLockUserBean>() {
            @Override
            public void fail(Throwable error) {
                    onError(error);
            }

            @Override
            public void backFail(RspBean baseBean, String resultCode) throws Exception {
                    showMsg(resultCode);
            }

            @Override
            public void success(RspLockUserBean bean) {
                LogUtil.d("USER-MGR", "用户列表：===== " + bean.toString());
                loadLockUserOnSuccess(bean);
            }
        });
    }
}
