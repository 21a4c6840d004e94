/*
 * Displays one gateway's details and the locks attached to it, and lets the user rename or delete
 * the gateway, unbind a lock, or open a lock's own screens. Requests go through
 * GateWayControlPresenter, and its results come back through the GateWayControlContract.View
 * callbacks, which refill the text views, status icon, picture and GwLockAdapter list. The gateway
 * id read in initArgs is used by every request. The latest lock list feeds the delete check. The
 * name field's focus state decides whether a refresh may overwrite the name. The view is attached
 * in initData before the first fetch, and polling runs from initData or onRestart until onStop.
 */
package com.obdator.bsd.mvp.activity.view.device.userManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.adapter.GwLockAdapter;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqGetGatewayInfoBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResHomeBean;
import com.obdator.bsd.bean.RespondBean.RspGetGatewayInfoBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.GateWayControlContract;
import com.obdator.bsd.mvp.activity.presenter.device.userManager.GateWayControlPresenter;
import com.obdator.bsd.mvp.activity.view.MainActivity2;
import com.obdator.bsd.mvp.activity.view.device.addDevice.GatewayJumpBindLockActivity;
import com.obdator.bsd.utils.PictureUtils;
import com.obdator.bsd.utils.SaveUtil;
import com.obdator.bsd.widget.TriangleDrawable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.Ui;

/**
 * 网关详情
 */
@BindEventBus
public class GateWayControlActivity extends BaseMvpActivity<GateWayControlPresenter> implements GateWayControlContract.View {

    @BindView(R.id.fl_more)
    FrameLayout mFlMore;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.iv_getway_status)
    ImageView mIvGetwayStatus;
    @BindView(R.id.iv_home_choice)
    ImageView mIvHomeChoice;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.root_main)
    RelativeLayout mRootMain;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.txv_gateway_name)//编辑框
            EditText mTxvGatewayName;
    @BindView(R.id.tv_device_model)
    TextView mTvDeviceModel;
    @BindView(R.id.tv_device_hardware_version)
    TextView mTvDeviceHardwareVersion;
    @BindView(R.id.tv_device_firmware_version)
    TextView mTvDeviceFirmwareVersion;
    @BindView(R.id.tv_device_zibgg)
    TextView mTvDeviceZibgg;
    @BindView(R.id.rv_lock_list)
    SwipeMenuRecyclerView mRvLockList;
    @BindView(R.id.ll_bind_lock)
    LinearLayout mLlBindLock;
    @BindView(R.id.rl_nothing)
    RelativeLayout mRlNothing;
    @BindView(R.id.btn_save_gateway)
    Button mBtnSaveGatWay;


    /**
     * Bundle key that callers of show must fill with the gateway id; the same key is reused when
     * opening the home-selection screen.
     */
    public static final String GATEWAY_ID = "GATEWAY_ID";
    /**
     * Gateway id taken from the launch extras; 0 if the extra was missing, since Bundle.getLong
     * defaults to 0.
     */
    private long mGatewayId;
    /**
     * Lock list from the latest successful info response; it stays null until the first success,
     * which makes the delete menu item do nothing.
     */
    private List<RspGetGatewayInfoBean.LocksBean> mLocksBeans;
    /**
     * Subscription of the polling timer; kept so stopPoll can cancel it and startPoll never runs
     * two timers at once.
     */
    private Disposable mDisposable;
    private GwLockAdapter mLockAdapter;
    EasyPopup mDelGatewayPopup;
    private EasyPopup mHintPop;
    private EasyPopup mMorePopup;

    /**
     * Name captured when the field gains focus, so saving can skip the request when the text did
     * not change.
     */
    private String mGatewayName;


    /**
     * Starts this screen with the caller's extras; the bundle must carry GATEWAY_ID or every
     * request uses id 0.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GateWayControlActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // No null check on the bundle, and returning true always lets initialization continue.
        mGatewayId = bundle.getLong(GATEWAY_ID);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        // isFirstLoading is still true here because it only turns false in
        // getGatewayInfoOnSuccess.
        mPresenter = new GateWayControlPresenter(this, isFirstLoading);

        mTvTitle.setText("网关");

        initTextGatewayName();
        initLockRv();
        initLoading();
    }


    @Override
    protected void initData() {
        super.initData();
        ((GateWayControlPresenter) mPresenter).attachView(this);

        // The poll below fires its first tick immediately, so opening the screen issues this
        // request and one more at once.
        getGatewayInfo();
        startPoll();
    }

    /**
     * 可编辑的Text
     */
    private void initTextGatewayName() {
        // The name starts read-only; only the edit icon makes it focusable, and saving makes it
        // read-only again.
        mTxvGatewayName.setFocusable(false);
        mTxvGatewayName.setFocusableInTouchMode(false);
        mTxvGatewayName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Recorded so a polling refresh does not overwrite text the user is typing.
                mNameHasFocus = hasFocus;
                if (hasFocus) {
                    // Snapshot taken on each focus gain; the save handler compares against it, and
                    // the edit handler uses its length for the cursor.
                    mGatewayName = mTxvGatewayName.getText().toString();
                    mBtnSaveGatWay.setVisibility(View.VISIBLE);
                    mIvEdit.setVisibility(View.GONE);
                } else {
                    mBtnSaveGatWay.setVisibility(View.GONE);
                    mIvEdit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 初始化锁的列表
     */
    private void initLockRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvLockList.setLayoutManager(linearLayoutManager);
        mLockAdapter = new GwLockAdapter(this);
        mLockAdapter.setListener(new GwLockAdapter.onClickListener() {
            @Override
            public void onLayoutClick(RspGetGatewayInfoBean.LocksBean bean) {
                Bundle bundle = new Bundle();
                bundle.putLong("LOCK_ID", bean.getLockId());
                bundle.putString("BLE_MAC_ADDRESS", bean.getLockBluetoothMac());
                bundle.putString("FIRMWARE_REVISION", bean.getFirmwareRevision()); //固件版本号
                bundle.putString("LOCK_PIC", bean.getPicture()); //锁图片
                bundle.putString("BUNDLE_KINDS", bean.getKinds());
                bundle.putLong("BUNDLE_LOCK_USER_ID", bean.getLockUserId());
                bundle.putSerializable("BUNDLE_LOCK_DTO", bean.getLockDto());
                bundle.putInt("BUNDLE_LOCK_HAVE_GATEWAY", 1);//表示有网关
                // Camera extras are added only when onHaveCam returns 1 for the lock's kinds; for
                // other kinds LockControlActivity receives no camera uid or password.
                if (Common.DeviceInfo.Kind.onHaveCam(bean.getLockDto().getKinds()) == 1) {
                    bundle.putString("CAMERA_UID", bean.getLockDto().getCameraUid());
                    bundle.putString("UID_PWD", bean.getLockDto().getUidPwd());
                    bundle.putString("FROM_INTERFACE", "FROM_MAIN");
                }
                LockControlActivity.show(GateWayControlActivity.this, bundle);
            }

            @Override
            public void onUntiedClick(RspGetGatewayInfoBean.LocksBean lockBean) {
                untiedDialog(lockBean);
            }

            @Override
            public void onBindClick(RspGetGatewayInfoBean.LocksBean lockBean) {
                Bundle bundle = new Bundle();
                bundle.putLong("KEY_GATEWAY_ID", mGatewayId);
                bundle.putLong("KEY_LOCK_ID", lockBean.getLockId());
                bundle.putString("KEY_BLE_ADD", lockBean.getLockBluetoothMac());
                bundle.putString("KEY_SC", lockBean.getKinds());
                GatewayJumpBindLockActivity.show(GateWayControlActivity.this, bundle);
            }
        });
        mRvLockList.setAdapter(mLockAdapter);
    }

    /**
     * 提示弹窗
     */
    private void showHintPop(RspGetGatewayInfoBean.LocksBean lockBean) {
        // Single-button notice: the password input and cancel button in the shared two-button
        // layout are hidden, leaving only confirm.
        mHintPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                //允许背景变暗
                .setBackgroundDimEnable(true)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        TextView tvHint = view.findViewById(R.id.tv_hint);
                        Button mBtnCancel = view.findViewById(R.id.btn_cancel);
                        Button mBtnConfirm = view.findViewById(R.id.btn_confirm);
                        EditText mETPwd = view.findViewById(R.id.et_admin_pwd);
                        mETPwd.setVisibility(View.GONE);
                        mBtnCancel.setVisibility(View.GONE);
                        tvHint.setText("绑定智能锁需要距离智能锁 3 米的范围内！");
                        //确认
                        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtil.d(TAG, "点击了确认-----------");
                                //关闭弹窗
                                basePopup.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putLong("KEY_GATEWAY_ID", mGatewayId);
                                bundle.putLong("KEY_LOCK_ID", lockBean.getLockId());
                                bundle.putString("KEY_BLE_ADD", lockBean.getLockBluetoothMac());
                                bundle.putString("KEY_SC", lockBean.getKinds());
                                GatewayJumpBindLockActivity.show(GateWayControlActivity.this, bundle);
                            }
                        });
                    }
                })
                //设置宽高
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply();
        // Centered over the root layout, 300 by 160 dp as set above.
        mHintPop.showAtLocation(mRootMain,
                Gravity.CENTER,
                0,
                0);
    }

    /**
     * 轮询
     */
    private void startPoll() {
        // Cancels any running timer first, so calling startPoll from both initData and onRestart
        // still leaves a single timer.
        stopPoll();
        // Ticks at 0, 20, 40… seconds; each tick requests the gateway info again, and the
        // subscriber has nothing left to do.
        mDisposable = Observable.interval(0, 20, TimeUnit.SECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getGatewayInfo();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                    }
                });
    }

    private void stopPoll() {
        // Safe to call before any poll has started, since a null or already disposed subscription
        // is skipped.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the refresh cycle that onStop cancelled, with an immediate fetch from the zero
        // initial delay.
        startPoll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Polling stops whenever the activity is no longer visible. onRestart starts it again.
        stopPoll();
    }

    /**
     * 获取网关信息及其下的锁列表
     */
    private void getGatewayInfo() {
        // Request carries only the gateway id; the presenter answers through
        // getGatewayInfoOnSuccess or onError.
        ReqGetGatewayInfoBean reqGetGatewayInfoBean = new ReqGetGatewayInfoBean();
        reqGetGatewayInfoBean.setGatewayId(mGatewayId);
        mPresenter.getGatewayInfo(reqGetGatewayInfoBean);
    }


    @Override
    public void getGatewayInfoOnSuccess(RspGetGatewayInfoBean rspListBean) {

        LogUtil.d("L-WL", "网关信息接口：" + rspListBean.toString());
        // Runs on every poll result, but only the first one changes the flag.
        isFirstLoading = false;
        dismissLoading();
        // While the user edits, the server name is ignored; after editing ends, the next poll
        // writes the server's name back.
        if (!mNameHasFocus)
            mTxvGatewayName.setText(rspListBean.getName());
        //网关图片
        RequestOptions options = new RequestOptions();
        options.centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
        PictureUtils.showPorjectPictureDoMain(this, rspListBean.getPicture(), options, mIvLogo);

        //网关状态
        if (rspListBean.getOnline() == 0) {
            mIvGetwayStatus.setImageResource(R.drawable.ic_lock_line_stated);
        } else if (rspListBean.getOnline() == 1) {
            mIvGetwayStatus.setImageResource(R.drawable.ic_lock_line_normal);
        }

        mTvDeviceModel.setText("设备型号:  " + rspListBean.getKindsName());
        mTvDeviceHardwareVersion.setText("硬件版本:  " + rspListBean.getHardwareRevision());
        mTvDeviceFirmwareVersion.setText("固件版本:  " + rspListBean.getFirmwareRevision());
        mTvDeviceZibgg.setText("ID:  " + rspListBean.getSerialNum());

        // getLocks is dereferenced directly, so this code expects a list, possibly empty, in every
        // response.
        mLocksBeans = rspListBean.getLocks();
        // Example: three locks hide the empty placeholder and show the list; zero locks show the
        // placeholder. Both branches still pass the list to the adapter, so stale rows are
        // replaced.
        if (!mLocksBeans.isEmpty()) {
            mRlNothing.setVisibility(View.GONE);
            mLlBindLock.setVisibility(View.VISIBLE);

            mLockAdapter.addDevices(mLocksBeans);

        } else {
            mRlNothing.setVisibility(View.VISIBLE);
            mLlBindLock.setVisibility(View.GONE);
            mLockAdapter.addDevices(mLocksBeans);
        }

    }

    /**
     * 解绑弹窗
     */
    private void untiedDialog(RspGetGatewayInfoBean.LocksBean lockBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The layout's btn_cancel gets the cancel label and only closes the dialog, while
        // btn_submit gets the submit label and sends the unbind.
        final View layout = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);
        TextView message = layout.findViewById(R.id.tv_message);
        message.setText(R.string.label_layout_gatway);
        Button submit = layout.findViewById(R.id.btn_cancel);
        Button cancel = layout.findViewById(R.id.btn_submit);
        submit.setText(R.string.label_DoubleButtonDialog_cancel);
        cancel.setText(R.string.label_DoubleButtonDialog_submit);
        final AlertDialog dialog = builder.create();
        // show() comes first because AlertDialog builds its default content when it is first
        // shown; setting the custom view afterwards replaces it.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().setGravity(Gravity.CENTER);
        //关闭事件
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Unbinds by lock id; success lands in showUnbindGatewaySuccess, which reloads the
                // screen.
                mPresenter.unbindGateway(lockBean.getLockId());
            }
        });
    }

    @Override
    public void deleteGatewayOnSuccess() {
        // Closes this screen, sets the saved add-status flag to true and opens MainActivity2.
        finish();
        SaveUtil.saveAddStatue(true);
        MainActivity2.show(GateWayControlActivity.this);
    }

    /**
     * Passed to the presenter when it is created and cleared by the first successful info
     * response.
     */
    private boolean isFirstLoading = true;

    @Override
    public void showUnbindGatewaySuccess(EmptyResponse response) {
        // Rerunning initData attaches the view again, fetches the info and restarts the poll, so
        // the unbound lock drops out of the list.
        initData();
        ToastUtil.showLayoutToast(this, "解绑成功");
    }


    /**
     * Loading
     */
    @Override
    public void showLoading() {
        // Posted to the UI thread so the presenter may call it from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the popup does not exist yet, this call only creates it; it does not show it.
                if (mLoadingPop != null) {
                    boolean flag = loadingIsShow();
                    if (!flag) {
                        mLoadingPop.showAtLocation(mRootMain,
                                Gravity.CENTER,
                                0,
                                0);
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
    public void onError(Throwable e) {
        // After the base class handles the error, the exception message is also shown as a toast.
        super.onError(e);
        ToastUtil.showLayoutToast(this,e.getMessage());
    }

    /**
     * Mirror of the name field's focus, kept by its focus listener and read by
     * getGatewayInfoOnSuccess.
     */
    private boolean mNameHasFocus = false;

    @OnClick({R.id.fl_back, R.id.iv_edit, R.id.fl_more, R.id.btn_save_gateway, 2131297187})
    public void onViewClicked(View view) {
        // Each handled action except back runs only when CustomClickUtil.isFastClick() returns
        // true; any other bound view falls to the empty default.
        switch (view.getId()) {
            case R.id.btn_save_gateway: {
                if (CustomClickUtil.isFastClick()) {
                    String gatewayName = mTxvGatewayName.getText().toString();
                    // An empty name is rejected with a toast and the field keeps focus.
                    if (TextUtils.isEmpty(gatewayName)) {
                        showMsg("名字不能为空");
                        return;
                    }
                    if (mTxvGatewayName.isFocused()) {
                        // Making the focused field non-focusable drops its focus, so the focus
                        // listener hides the save button and shows the edit icon again.
                        mTxvGatewayName.setFocusable(false);
                        mTxvGatewayName.setFocusableInTouchMode(false);
                        mTxvGatewayName.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard using the decor view's window token, since the field
                        // no longer holds focus.
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        // Example: a snapshot of "Hall" and a field of "Hall" sends nothing, while
                        // "Hall 2" sends updateGatewayName with the gateway id.
                        if (!mGatewayName.equals(gatewayName)) {
                            mPresenter.updateGatewayName(mGatewayId, gatewayName);
                        }
                    }
                }
            }
            break;
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_edit:
                if (CustomClickUtil.isFastClick()) {
                    // Focus must be allowed before requestFocus, and gaining it runs the listener,
                    // which fills mGatewayName before setSelection reads its length.
                    mTxvGatewayName.setFocusable(true);
                    mTxvGatewayName.setFocusableInTouchMode(true);
                    mTxvGatewayName.requestFocus();
                    mTxvGatewayName.findFocus();
                    // Places the cursor after the last character; for a name of "Hall" the
                    // selection index is 4.
                    mTxvGatewayName.setSelection(mGatewayName.length());
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mTxvGatewayName, 2);
                }
                break;
            case R.id.fl_more:
                if (CustomClickUtil.isFastClick()) {
                    openMoreDialog();
                }
                break;
            default:
        }
    }

    private void openMoreDialog() {
        // Popup with a white triangle arrow and two entries: choosing the gateway's home, or
        // deleting the gateway.
        mMorePopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_gatway_more_dailog)
                //允许背景变暗
                .setBackgroundDimEnable(true)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        View arrawView = view.findViewById(R.id.v_arrow);
                        arrawView.setBackground(new TriangleDrawable(12, Color.parseColor("#ffffff")));
                        LinearLayout llHomeSelect = view.findViewById(R.id.ll_home_select);
                        LinearLayout llDeleteGatWay = view.findViewById(R.id.ll_delete_gatway);
                        llHomeSelect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMorePopup.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putLong(GATEWAY_ID, mGatewayId);
                                // The home-selection screen receives the gateway id under the same
                                // GATEWAY_ID key this screen reads.
                                GatWayHomeSelectActivity.show(GateWayControlActivity.this, bundle);
                            }
                        });
                        llDeleteGatWay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMorePopup.dismiss();
                                LogUtil.d("L-WL", "点击删除");
                                // Before the first successful refresh nothing happens, because the
                                // lock list is unknown.
                                if (mLocksBeans == null) {
                                    return;
                                }
                                if (!mLocksBeans.isEmpty()) {
                                    int i = 0;
                                    // Counts locks whose getBeBindGatewy() is 1. Example: three
                                    // locks with values 0, 1, 0 give a count of 1, so deletion is
                                    // refused with a toast.
                                    for (RspGetGatewayInfoBean.LocksBean bean : mLocksBeans) {
                                        if (bean.getBeBindGatewy() == 1) {
                                            i += 1;
                                        }
                                    }
                                    if (i > 0) {
                                        ToastUtil.showLayoutToast(GateWayControlActivity.this, "有设备绑定，不能删除网关");
                                    } else {
                                        showDelGateway();
                                    }
                                } else {
                                    // With no locks at all, the confirmation popup opens directly.
                                    showDelGateway();
                                }
                            }
                        });
                    }
                })
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply();
        int popupWidth = mMorePopup.getWidth();
        LogUtil.d(TAG, "width: " + popupWidth);
        // Horizontal offset is 25 dp in pixels minus half the icon width. For example, 75 px at
        // density 3 minus half of a 60 px icon gives 45.
        int x = (int) (Ui.dipToPx(getResources(), 25) - mIvMore.getWidth() / 2);
        // Vertical offset is half the gap between the app bar and icon heights, less 95 px. For
        // example, a 150 px bar and a 60 px icon give 45 − 95 = −50.
        int moreHalf = mAppbar.getHeight() - mIvMore.getHeight();
        int y1 = (moreHalf / 2);
        int y = y1 - 95;
        // 2: below the anchor, 4: aligned to its right edge
        mMorePopup.showAtAnchorView(mIvMore,
                2,
                4,
                x,
                y);
    }

    private void showDelGateway() {
        // Reuses the two-button layout with its input left visible; cancel only closes, while
        // confirm closes and sends deleteGateway for this gateway id.
        mDelGatewayPopup = EasyPopup.create()
                .setContentView(this, R.layout.pop_double_buttom_and_input)
                //允许背景变暗
                .setBackgroundDimEnable(true)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        TextView tvHint = view.findViewById(R.id.tv_hint);
                        Button mBtnCancel = view.findViewById(R.id.btn_cancel);
                        Button mBtnConfirm = view.findViewById(R.id.btn_confirm);
                        //取消
                        mBtnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                basePopup.dismiss();
                            }
                        });

                        //确认
                        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtil.d(TAG, "点击了确认-----------");
                                basePopup.dismiss();
                                // On success the presenter calls deleteGatewayOnSuccess, which
                                // leaves for the main screen.
                                mPresenter.deleteGateway(mGatewayId);
                            }
                        });
                        tvHint.setText("是否删除网关?");
                    }
                })
                //设置宽高
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight((int) Ui.dipToPx(getResources(), 160))
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply();
        mDelGatewayPopup.showAtLocation(mRootMain,
                Gravity.CENTER,
                0,
                0);
    }

    @Override
    public void updateGatewayNameOnSuccess(String gatWayName) {

    }

    @Override
    public void updateGatWayHomeSuccess(EmptyResponse emptyResponse) {
        ToastUtil.showLayoutToast(this, "更新成功");
    }

    @Override
    public void getNetHomeListOnSuccess(List<ResHomeBean> rspListBean) {
        // The home list is only logged here; no view is updated from it.
        LogUtil.d(TAG, "rspListBean:" + rspListBean.toString());
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(this, msg);

    }

    /**
     * R.layout.activity_gate_way_control
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_gate_way_control;
    }


}
