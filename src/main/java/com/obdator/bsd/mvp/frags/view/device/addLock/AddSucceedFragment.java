/*
 * Shows the screen after a lock is added and offers three next steps: gateway networking, Wi-Fi
 * setup, or finishing to the lock control screen. initArgs reads the lock's ids, kinds and DTO
 * from the arguments, and initWidget uses the lock net mode derived from the kinds to decide which
 * buttons are visible. Each button then copies those values into a new bundle for the next
 * activity. The Wi-Fi path needs Wi-Fi switched on and the GPS provider enabled, and prompts with
 * a popup or dialog otherwise. Networking without a gateway needs camera permission before the
 * scan screen opens, and widget setup also clears saved Wi-Fi signal data when it contains this
 * lock.
 */
package com.obdator.bsd.mvp.frags.view.device.addLock;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.base.BaseFragment;
import com.obdator.bsd.bean.RespondBean.LockDtoBean;
import com.obdator.bsd.bean.eventBean.WifiSingalBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.mvp.activity.view.device.addDevice.ScanCodeActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.BindGatewayActivity;
import com.obdator.bsd.mvp.activity.view.device.highSetting.WirelessNetWorkActivity;
import com.obdator.bsd.mvp.activity.view.device.userManager.LockControlActivity;
import com.obdator.bsd.utils.SaveUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.ralnolor.common.utils.CustomClickUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.ralnolor.common.utils.WifiUtil;
import com.zyyoona7.popup.EasyPopup;

import java.util.List;

import net.qiujuer.genius.ui.Ui;

import pub.devrel.easypermissions.EasyPermissions;

public class AddSucceedFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Argument keys read by initArgs; "GATEWAY_EXIST", "GATEWAY_RETURN" and "BUNDLE_IS_MERGE" are
     * read as literals and have no constant here.
     */
    public static final String KEY_LOCK_ID = "KEY_LOCK_ID";
    public static final String KEY_LOCK_USER_ID = "KEY_LOCK_USER_ID";
    public static final String KEY_LOCK_KINDS = "KEY_LOCK_KINDS";
    public static final String BUNDLE_PIC_URL = "BUNDLE_PIC_URL";
    public static final String BUNDLE_LOCK_MAC = "BUNDLE_LOCK_MAC";
    public static final String BUNDLE_LOCK_DTO = "BUNDLE_LOCK_DTO";
    public static final String BUNDLE_HARDWARE_REVISION = "BUNDLE_HARDWARE_REVISION";
    public static final String BUNDLE_JUMP_ADD_LOCK = "BUNDLE_JUMP_ADD_LOCK";


    private long mLockId;
    private long mLockUserId;
    /**
     * A value of 0 routes the networking button through camera permission and code scanning; any
     * other value opens BindGatewayActivity instead.
     */
    private int mGatewayExist;
    private String mKinds;
    private String mPicUrl;
    private String mHardwareRevision;
    private String mBleMac;
    private LockDtoBean mLockDtoBean;

    private EasyPopup mOpenWifiPop;

    /**
     * Tags the location-settings request so that onActivityResult re-checks GPS only for that
     * result.
     */
    private int GPS_REQUEST_CODE = 1;

    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA};
    private static int PERMISSION_CODE = 1010;

    @BindView(R.id.btn_networking)
    Button mBtnNetworking;
    @BindView(R.id.btn_wifi)
    Button mBtnWifi;
    @BindView(R.id.root_main)
    RelativeLayout mRootMain;
    /**
     * In net mode 1, the networking button is shown only when this is 1.
     */
    private int mIsGatewayReturn;

    private boolean isMergeWifi;
    private boolean mJumpAddLock;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_succeed;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        // Missing keys fall back to Bundle defaults (0, null or false). mLockDtoBean must be
        // present, because both the Wi-Fi and finish paths call its getters.
        mLockId = bundle.getLong(KEY_LOCK_ID);
        mLockUserId = bundle.getLong(KEY_LOCK_USER_ID);
        mGatewayExist = bundle.getInt("GATEWAY_EXIST");
        mKinds = bundle.getString(KEY_LOCK_KINDS);
        mIsGatewayReturn = bundle.getInt("GATEWAY_RETURN");
        mPicUrl = bundle.getString(BUNDLE_PIC_URL);
        isMergeWifi = bundle.getBoolean("BUNDLE_IS_MERGE");
        mHardwareRevision = bundle.getString(BUNDLE_HARDWARE_REVISION);
        mBleMac = bundle.getString(BUNDLE_LOCK_MAC);
        mLockDtoBean = (LockDtoBean) bundle.getSerializable(BUNDLE_LOCK_DTO);
        mJumpAddLock = bundle.getBoolean(BUNDLE_JUMP_ADD_LOCK);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Mode 0 hides both buttons, mode 1 hides Wi-Fi and gates networking on mIsGatewayReturn,
        // and mode 2 shows Wi-Fi only. Any other value leaves the layout's own visibility
        // unchanged.
        int lockNetMode = Common.DeviceInfo.Kind.getLockNetMode(mKinds);
        switch (lockNetMode) {
            case 0:
                mBtnNetworking.setVisibility(View.GONE);
                mBtnWifi.setVisibility(View.GONE);
                break;
            case 1:
                mBtnWifi.setVisibility(View.GONE);
                if (mIsGatewayReturn == 1) {
                    mBtnNetworking.setVisibility(View.VISIBLE);
                } else {
                    mBtnNetworking.setVisibility(View.GONE);
                }
                break;
            case 2:
                mBtnNetworking.setVisibility(View.GONE);
                mBtnWifi.setVisibility(View.VISIBLE);
                break;
        }

        // When the saved account equals this exact string, the networking button is shown whatever
        // the mode chose above.
        if (SaveUtil.loadAccount().equals("10000000000")) {
            mBtnNetworking.setVisibility(View.VISIBLE);
        }

        // Runs on every widget setup, so re-entering the screen re-checks the stored signal list.
        clearWifiSingalData();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick({R.id.btn_networking, R.id.btn_wifi, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_networking:
                // For example, with mGatewayExist 0 and camera permission already granted, this
                // goes straight to toScanCodeActivity. With 1, it binds through the gateway screen
                // using bind type 0.
                if (mGatewayExist == 0) {
                    checkPer();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("KEY_NOW_LOCK_USER_ID", mLockUserId);
                    bundle.putLong("KEY_LOCKID", mLockId);
                    bundle.putInt("KEY_BIND_TYPE",0);
                    BindGatewayActivity.show(getActivity(), bundle);
                }
                break;
            case R.id.btn_wifi:
                // Wi-Fi is checked before GPS, and WirelessNetWorkActivity opens only when both
                // are on. The keys written below differ from the ones initArgs reads (for example
                // "BUNDLE_LOCKID"), and BUNDLE_HAS_GATEWAY is always 0 on this path.
                if (WifiUtil.isOpen(getActivity())) {
                    if (checkGpsIsOpen()) {
                        LogUtil.d("L-WL", getClass().getName() + ": mJumpAddLock:" + mJumpAddLock);
                        Bundle bundle = new Bundle();
                        bundle.putLong("BUNDLE_LOCKID", mLockId);
                        bundle.putInt("BUNDLE_RETURN", 0);
                        bundle.putString("BUNDLE_KINDS", mKinds);
                        bundle.putInt("BUNDLE_HAS_GATEWAY", 0);
                        bundle.putString(BUNDLE_PIC_URL, mPicUrl);
                        bundle.putString(BUNDLE_HARDWARE_REVISION, mHardwareRevision);
                        bundle.putString("BLE_MAC_ADDRESS", mBleMac);
                        bundle.putString("FIRMWARE_REVISION", mLockDtoBean.getFirmwareRevision());
                        bundle.putLong("BUNDLE_LOCK_USER_ID", mLockUserId);
                        bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDtoBean);
                        bundle.putBoolean("BUNDLE_ADD_LOCK", mJumpAddLock);
                        WirelessNetWorkActivity.show(getActivity(), bundle);
                    } else {
                        openGPSSEtting();
                    }
                } else {
                    showOpenWifiPopp();
                }
                break;
            case R.id.btn_finish:
                // finish only schedules the host activity's end, so the calls below still run
                // while the fragment is attached.
                getActivity().finish();
                SaveUtil.saveAddStatue(true);
                // The BLE connection stays open when mJumpAddLock is true and is disconnected
                // otherwise.
                if (!mJumpAddLock) {
                    BleManager.getManager().disconnect();
                }
                Bundle bundle = new Bundle();
                bundle.putLong("LOCK_ID", mLockId);
                bundle.putString("BLE_MAC_ADDRESS", mBleMac);
                bundle.putString("FIRMWARE_REVISION", mLockDtoBean.getFirmwareRevision());
                bundle.putString("LOCK_PIC", mPicUrl);
                bundle.putString("BUNDLE_KINDS", mKinds);
                bundle.putLong("BUNDLE_LOCK_USER_ID", mLockUserId);
                bundle.putSerializable("BUNDLE_LOCK_DTO", mLockDtoBean);
                // The gateway flag passed on here comes from the lock DTO, not from mGatewayExist.
                bundle.putInt("BUNDLE_LOCK_HAVE_GATEWAY", mLockDtoBean.getHasGateway());
                bundle.putBoolean("BUNDLE_ADD_LOCK", mJumpAddLock);
                bundle.putBoolean("BUNDLE_BACK_MAIN", true);
                LockControlActivity.show(getContext(), bundle);
                break;
        }
    }


    /**
     * Builds a new popup on each call. Cancel only dismisses it, while submit asks WifiUtil to
     * switch Wi-Fi on and then dismisses. The user must tap the Wi-Fi button again to continue.
     */
    private void showOpenWifiPopp() {
        mOpenWifiPop = EasyPopup.create()
                .setContentView(getContext(), R.layout.layout_open_wifi)
                .setOnViewListener((view, easyPopup) -> {
                    view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            easyPopup.dismiss();
                        }
                    });
                    view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WifiUtil.openWifi(getContext());
                            easyPopup.dismiss();
                        }
                    });
                })
                .setWidth((int) Ui.dipToPx(getResources(), 300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .apply();
        // Shown centred over the root layout, with the background dimmed and outside taps enabled
        // by the builder above.
        mOpenWifiPop.showAtLocation(mRootMain, Gravity.CENTER, 0, 0);
    }

    private boolean checkGpsIsOpen() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is tested, so a device that has only network location enabled
        // counts as off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * If GPS is already on, this shows a toast; otherwise it shows a non-cancelable dialog whose
     * positive button opens the location settings. Because onActivityResult calls it again, the
     * user gets the toast or the same dialog until GPS is on or they press cancel.
     */
    private void openGPSSEtting() {
        if (checkGpsIsOpen()) {
            Toast.makeText(getContext(), "定位服务已打开", Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog.Builder(getContext())
                    .setTitle("定位服务")
                    .setMessage("无线网络需要打开定位服务！")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(getContext(), "close", Toast.LENGTH_SHORT).show();

                            dialog.dismiss();

                        }
                    })
                    .setPositiveButton("跳转打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // 转到手机设置界面，用户设置GPS
                            startActivityForResult(intent, GPS_REQUEST_CODE);
                            // 设置完成后返回到原来的界面

                        }
                    }).setCancelable(false)
                    .show();

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored; the provider state itself is re-read through openGPSSEtting.
        if (requestCode == GPS_REQUEST_CODE) {
            openGPSSEtting();
        }
    }


    private void toScanCodeActivity() {
        // The scan screen opens only when CustomClickUtil.isFastClick() returns true; otherwise
        // the tap does nothing.
        if (CustomClickUtil.isFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_STATE", 2);
            bundle.putLong("KEY_NOW_LOCK_USER_ID", mLockUserId);
            bundle.putLong("KEY_LOCKID", mLockId);
            ScanCodeActivity.show(getActivity(), bundle);
        }
    }

    private void checkPer() {
        // Below API 23 there are no runtime permissions, so the scan screen opens directly. On
        // newer versions without camera permission, this only requests it. The grant callback does
        // not open the scan screen, so the user taps networking again afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!EasyPermissions.hasPermissions(getActivity(), PERMISSIONS)) {

                EasyPermissions.requestPermissions(this, "APP 申请权限！",
                        PERMISSION_CODE, PERMISSIONS);
            } else {
                toScanCodeActivity();
            }
        } else {
            toScanCodeActivity();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        LogUtil.d("L-WL", "onRequestPermissionsResult: " + requestCode);
        // EasyPermissions dispatches the result to onPermissionsGranted or onPermissionsDenied
        // below; the layout toast after it is shown whatever that outcome was.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        ToastUtil.showLayoutToast(getActivity(), "请打开应用的相机权限！");
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only logs and toasts; it does not continue to toScanCodeActivity.
        LogUtil.d("L-WL", "onPermissionsGranted: ");
        ToastUtils.show("授权成功！");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    // 这个锁添加成功之后清除获取的singal数据
    private void clearWifiSingalData() {
        // An empty or null stored string ends the check before any JSON parsing.
        String singalList = SaveUtil.getSingalList();
        if (TextUtils.isEmpty(singalList)) {
            return;
        }
        // The TypeToken subclass keeps the generic List<WifiSingalBean> type that Gson needs to
        // build the element objects.
        List<WifiSingalBean> singalBeans = new Gson().fromJson(singalList, new TypeToken<List<WifiSingalBean>>() {
        }.getType());
        if (singalBeans == null || singalBeans.size() <= 0) {
            return;
        }
        // The first match clears the whole stored list, not just that entry, and stops the loop.
        // For example, with stored lock ids 5 and 7 and mLockId 7, both entries are removed; with
        // mLockId 9, nothing is removed.
        for (int i = 0; i < singalBeans.size(); i++) {
            if (singalBeans.get(i).getLockId() == mLockId) {
                SaveUtil.clearWifiSingal();
                break;
            }

        }
    }
}
