/*
 * Shows the saved home's devices in a list that refreshes every 5 seconds, and hosts a right-side
 * drawer whose slide scales and shifts the main content. initWidget creates the presenter, the
 * drawer listener and the adapter. initData then attaches the view and starts the poll. Each tick
 * builds a request from the saved home ID and lets DevicePresenter deliver the devices to
 * getDeviceListOnSuccess. The list stored there is what the item click handler indexes to open the
 * gateway or lock screen. onStop closes the drawer and disposes of the poll.
 */
package com.obdator.bsd.mvp.activity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.adapter.DevicesAdapter;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.RequestBean.ReqDeviceListBean;
import com.obdator.bsd.bean.RespondBean.ResDeviceBean;
import com.obdator.bsd.bean.eventBean.CloseMoreDeviceFragBean;
import com.obdator.bsd.mvp.activity.view.device.addDevice.ChoiceAddDeiceActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.GateWayControlActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.LockControlActivity;
import com.obdator.bsd.mvp.frags.contract.main.DeviceContract;
import com.obdator.bsd.mvp.frags.presenter.main.DevicePresenter;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.nineoldandroids.view.ViewHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class DeviceActivity extends BaseMvpActivity<DevicePresenter> implements DeviceContract.View {


    /**
     * Bundle keys under which the tapped gateway or lock ID is passed to the control screens.
     */
    public static final String LOCK_ID = "LOCK_ID";
    public static final String GATEWAY_ID = "GATEWAY_ID";
    @BindView(R.id.iv_add_device)
    ImageView mIvAddDevice;
    @BindView(R.id.rv_device_list)
    RecyclerView mRvDeviceList;
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.root_main)
    DrawerLayout mRootMain;

    private DevicesAdapter mDevicesAdapter;
    /**
     * The last list delivered by the presenter; item clicks look up the tapped device in it by
     * position.
     */
    private List<ResDeviceBean> mList;
    /**
     * Subscription of the running poll, kept so stopPoll can dispose of it.
     */
    private Disposable mDisposable;


    public static void show(Context context) {
        context.startActivity(new Intent(context, DeviceActivity.class));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this, mAppbar);
        mPresenter = new DevicePresenter(this);
        // The right drawer starts locked closed, so it cannot be swiped open. OpenRightMenu
        // unlocks it, and the drawer listener locks it again once it closes.
        mRootMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        initEvents();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvDeviceList.setLayoutManager(layoutManager);
        mDevicesAdapter = new DevicesAdapter(this, new DevicesAdapter.onitemClickListener() {
            @Override
            public void onClick(int position, int status) {
                // Status 1 opens the gateway screen with only the gateway ID. Status 2 opens the
                // lock screen with the lock's IDs, MAC, picture, kinds and whole lock DTO. Any
                // other status does nothing.
                ResDeviceBean b = mList.get(position);
                //状态:1网关2门锁
                switch (status) {
                    case 1:
                        Bundle bundle = new Bundle();
                        bundle.putLong(GATEWAY_ID, b.getGatewayId());
                        GateWayControlActivity.show(DeviceActivity.this, bundle);
                        break;
                    case 2:
                        Bundle bundles = new Bundle();
                        bundles.putLong(LOCK_ID, b.getLockId());
                        bundles.putString("BLE_MAC_ADDRESS", b.getLockBluetoothMac());
                        bundles.putString("FIRMWARE_REVISION", b.getLockDto().getFirmwareRevision());
                        bundles.putString("LOCK_PIC", b.getPicture());
                        bundles.putString("BUNDLE_KINDS", b.getKinds());
                        bundles.putLong("BUNDLE_LOCK_USER_ID", b.getLockUserId());
                        bundles.putSerializable("BUNDLE_LOCK_DTO", b.getLockDto());
                        bundles.putInt("BUNDLE_LOCK_HAVE_GATEWAY", b.getHaveGateway());
                        // The camera UID, its password and the caller marker are added only when
                        // onHaveCam returns 1 for the lock's kinds, so other locks get no camera
                        // extras.
                        if (Common.DeviceInfo.Kind.onHaveCam(b.getLockDto().getKinds()) == 1) {
                            bundles.putString("CAMERA_UID", b.getLockDto().getCameraUid());
                            bundles.putString("UID_PWD", b.getLockDto().getUidPwd());
                            bundles.putString("FROM_INTERFACE", "FROM_MAIN");
                        }
                        LockControlActivity.show(DeviceActivity.this, bundles);
                        break;
                }
            }
        });
        mRvDeviceList.setAdapter(mDevicesAdapter);
    }


    @Override
    protected void initData() {
        super.initData();
        // The view is attached before polling starts because the interval's first tick fires at
        // once, with an initial delay of 0.
        mPresenter.attachView(this);
        startPoll();
    }

    /**
     * 打开右侧菜单栏
     */
    public void OpenRightMenu() {
        mRootMain.openDrawer(Gravity.RIGHT);
        // Unlocking after opening lets the user swipe the drawer shut; onDrawerClosed then
        // restores the closed lock.
        mRootMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }

    /**
     * 关闭右侧菜单
     */
    @Override
    protected void onStop() {
        super.onStop();
        mRootMain.closeDrawer(Gravity.RIGHT);
        // Disposing here stops the 5-second requests once the screen stops.
        stopPoll();
    }

    /**
     * 开始轮询
     */
    private void startPoll() {
        // Logs the saved notification interval; the poll period below is fixed at 5 seconds and
        // does not read it.
        LogUtil.d("L-WL", "通知时间: ==== 1" + SaveUtil.getNotificationInterval());
        // interval(0, 5, SECONDS) ticks at 0 s, 5 s, 10 s and so on, by default on RxJava's
        // computation scheduler, so getDeviceList runs off the main thread.
        mDisposable = Observable.interval(0, 5, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getDeviceList();
                    }
                });
    }

    private void stopPoll() {
        // mDisposable stays null until startPoll has run.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeDeviceDrawerLayout(Object event) {
        // The subscriber receives any event object but acts only on CloseMoreDeviceFragBean,
        // closing the right drawer on the main thread.
        if (event instanceof CloseMoreDeviceFragBean) {
            mRootMain.closeDrawer(Gravity.RIGHT);
        }
    }

    private void initEvents() {
        mRootMain.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                final View mContent = mRootMain.getChildAt(0);
                // slideOffset runs from 0 (closed) to 1 (open), so scale runs from 1 to 0.
                // rightScale shrinks the content from 1.0 closed to 0.8 open, and leftScale grows
                // a left drawer from 0.7 to 1.0.
                final float scale = 1 - slideOffset;
                float leftScale = 1 - 0.3f * scale;
                float rightScale = 0.8f + scale * 0.2f;
                /**
                 * 当getTag为left的时候可用达到正常滑动
                 */
                if (drawerView.getTag().equals("LEFT")) {
                    ViewHelper.setScaleX(drawerView, leftScale);
                    ViewHelper.setScaleY(drawerView, leftScale);
                    // Left drawer alpha goes from 0.6 closed to 1.0 open. The content slides right
                    // by the drawer width times the open fraction and shrinks about the centre of
                    // its left edge.
                    ViewHelper.setAlpha(drawerView, 0.6f + 0.4f * (1 - scale));
                    ViewHelper.setTranslationX(mContent,
                            drawerView.getMeasuredWidth() * (1 - scale));

                    ViewHelper.setPivotX(mContent, 0);
                    ViewHelper.setPivotY(mContent,
                            mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);

                } else {

                    // For the right drawer the content slides left by drawer width times
                    // slideOffset and shrinks about the centre of its right edge. At half open it
                    // is shifted by half the drawer width and scaled to 0.9.
                    ViewHelper.setTranslationX(mContent,
                            -drawerView.getMeasuredWidth() * slideOffset);
                    ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
                    ViewHelper.setPivotY(mContent,
                            mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                }

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Relocks the right drawer after every close, whether the drawer was closed by a
                // swipe, by onStop or by the event.
                mRootMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_device;
    }


    @OnClick({R.id.fl_back, R.id.fl_more, R.id.fl_btn_add_device})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.fl_more:
                OpenRightMenu();
                break;
            case R.id.fl_btn_add_device:
                // The add-device screen opens only when CustomClickUtil.isFastClick() returns
                // true.
                if (CustomClickUtil.isFastClick()) {
                    ChoiceAddDeiceActivity.show(this);
                }
                break;
        }
    }

    /**
     * 获取设备列表
     */
    private void getDeviceList() {
        long homeId = SaveUtil.loadHomeId();

        // The first constructor argument is null; only the saved home ID selects which devices are
        // requested.
        ReqDeviceListBean bean = new ReqDeviceListBean(null, homeId);
        mPresenter.getDeviceList(bean);
    }

    @Override
    public void getDeviceListOnSuccess(List<ResDeviceBean> deviceBeans) {
        LogUtil.d(TAG, deviceBeans.toString());
        mList = deviceBeans;
        // The same list goes into mList and into the adapter, so a position reported by the
        // adapter's click callback indexes the delivered list.
        mDevicesAdapter.addDevices(deviceBeans);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(this, msg);
    }

    @Override
    public void showLoading() {
        // Posting to the UI thread lets this be called from a background thread while the popup is
        // still shown on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingPop != null) {
                    // An existing popup is shown centred over the root only if it is not already
                    // showing. When none exists yet, initLoading is called instead.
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
    public void onError(Throwable error) {
        ToastUtil.showLayoutToast(this, error.getMessage());
    }
}
