/*
 * Shows a scrollable list of label/value rows describing one lock, and lets some users start a
 * sync with it. The extras supply the lock id and a group type. initWidget fills the list with
 * label-only rows, then initData asks DeviceInfoPresenter for the lock info. The presenter answers
 * through onSuccess, which rebuilds the rows from the reply, picking optional rows by the lock's
 * kind code and revision values, and may append Wi-Fi rows read from saved JSON before handing the
 * list to DeviceInfoAdapter. The sync button calls the presenter's startSync, whose outcome comes
 * back through onSyncSucc or onSyncError.
 */
package com.obdator.bsd.mvp.activity.view.device.highSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdator.bsd.Common;
import com.obdator.bsd.R;
import com.obdator.bsd.adapter.DeviceInfoAdapter;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BaseMvpActivity;
import com.obdator.bsd.bean.DeviceInfoBean;
import com.obdator.bsd.bean.LockWifiBean;
import com.obdator.bsd.bean.RespondBean.RspGetLockInfoBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.DeviceInfoContract;
import com.obdator.bsd.mvp.activity.presenter.device.highSetting.DeviceInfoPresenter;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnolor.common.utils.AndroidBarUtils;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;
import com.ralnolor.common.utils.VersionComparedUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.ui.widget.Loading;

@BindEventBus
public class DeviceInfoActivity extends BaseMvpActivity<DeviceInfoPresenter>implements DeviceInfoContract.View {
    @BindView(R.id.appbar)
    LinearLayout mAppbar;
    @BindView(R.id.btn_sync)
    Button mBtnSync;
    @BindView(R.id.rl_sync)
    RelativeLayout mRlSync;

    /**
     * Lock id from the extras; used for the info request, for sync, and to pick this lock's
     * entries from the saved Wi-Fi list.
     */
    private long mLockId;
    private DeviceInfoAdapter mDeviceInfoAdapter;
    /**
     * Rows being built; onSuccess replaces it with a fresh list, and getWifiInfoData may append to
     * that list before it reaches the adapter.
     */
    private List<DeviceInfoBean> mDeviceInfoBeans;
    /**
     * Kind code from the last reply, which decides the optional rows; a null value makes the
     * switch in onSuccess throw NullPointerException.
     */
    private String mKinds;
    private String mHardwareRevision;
    @BindView(R.id.ll_main)
    RelativeLayout mLlMain;
    @BindView(R.id.loading)
    Loading mLoading;
    /**
     * Only the value 1 shows the sync row; any other value hides it, including the 0 read when the
     * extra is missing.
     */
    private int mGroupType;

    public static final String KEY_GROUP_TYPE = "KEY_GROUP_TYPE";
    @BindView(R.id.rv_argument)
    RecyclerView mRvArgument;

    /**
     * The bundle should hold a long under "LOCK_ID" and an int under KEY_GROUP_TYPE, since
     * initArgs reads both.
     */
    public static void show(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DeviceInfoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Bundle getters return 0 for absent keys, so a missing id requests lock 0 rather than
        // failing here.
        mLockId = bundle.getLong("LOCK_ID");
        mGroupType = bundle.getInt(KEY_GROUP_TYPE);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBarUtils.setBarPaddingTop(this,mAppbar);
        // initData attaches and calls the presenter created here.
        mPresenter = new DeviceInfoPresenter(this);
        mDeviceInfoAdapter = new DeviceInfoAdapter(this);

        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvArgument.setLayoutManager(linearLayoutManager);
        mRvArgument.setAdapter(mDeviceInfoAdapter);
        // Fills the list with label-only rows so the labels show before the lock info arrives; the
        // adapter must already exist, since addInitData hands the rows to it.
        addInitData();
        if (mGroupType != 1){
            mRlSync.setVisibility(View.GONE);
        }else{
            mRlSync.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Attaching before the request lets the presenter reach this view when the reply comes
        // back.
        mPresenter.attachView(this);
        getUserLockInfo();
    }

    private void addInitData() {
        mDeviceInfoBeans = new ArrayList<>();
        DeviceInfoBean deviceInfoBean = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_device));
        mDeviceInfoBeans.add(deviceInfoBean);
        DeviceInfoBean deviceInfoBean2 = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_hardwareRevision_normal));
        mDeviceInfoBeans.add(deviceInfoBean2);
        DeviceInfoBean deviceInfoBean3 = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_firmwareRevision_normal));
        mDeviceInfoBeans.add(deviceInfoBean3);
        DeviceInfoBean deviceInfoBean4 = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_bluetoothRevision));
        mDeviceInfoBeans.add(deviceInfoBean4);
        DeviceInfoBean snBean = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_sn));
        mDeviceInfoBeans.add(snBean);
        mDeviceInfoAdapter.addBean(mDeviceInfoBeans);
    }

    private void getUserLockInfo() {
        mPresenter.getUserLockInfo(mLockId);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    public void onSuccess(RspGetLockInfoBean rspGetLockInfoBean) {
        mKinds = rspGetLockInfoBean.getLockDto().getKinds();
        mHardwareRevision = rspGetLockInfoBean.getLockDto().getHardwareRevision();

        // A new list is built for each reply, so the placeholder rows and any earlier reply's rows
        // are not reused in it.
        mDeviceInfoBeans = new ArrayList<>();
        DeviceInfoBean deviceInfoBean = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_device),
                rspGetLockInfoBean.getLockDto().getKindsName());

        mDeviceInfoBeans.add(deviceInfoBean);
        // The label depends on the back revision. With back hardware "0.0" and back firmware
        // "1.2.3", the hardware row takes the normal label and the firmware row the other label. A
        // back-firmware row showing "1.2.3" is then added below.
        if (VersionComparedUtil.isSame(rspGetLockInfoBean.getLockDto().getHardwareRevisionBack(), "0.0")) {
            DeviceInfoBean deviceInfoBean2 = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_hardwareRevision_normal),
                    rspGetLockInfoBean.getLockDto().getHardwareRevision());
            mDeviceInfoBeans.add(deviceInfoBean2);
        } else {
            DeviceInfoBean deviceInfoBean2 = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_hardwareRevision),
                    rspGetLockInfoBean.getLockDto().getHardwareRevision());
            mDeviceInfoBeans.add(deviceInfoBean2);
        }

        if (VersionComparedUtil.isSame(rspGetLockInfoBean.getLockDto().getFirmwareRevisionBack(), "0.0.0")) {
            DeviceInfoBean deviceInfoBean3 = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_firmwareRevision_normal),
                    rspGetLockInfoBean.getLockDto().getFirmwareRevision());
            mDeviceInfoBeans.add(deviceInfoBean3);
        } else {
            DeviceInfoBean deviceInfoBean3 = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_firmwareRevision),
                    rspGetLockInfoBean.getLockDto().getFirmwareRevision());

            mDeviceInfoBeans.add(deviceInfoBean3);
        }

        if (!VersionComparedUtil.isSame(rspGetLockInfoBean.getLockDto().getHardwareRevisionBack(), "0.0")) {
            DeviceInfoBean deviceInfoBean6 = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_hardwareRevisionBack),
                    rspGetLockInfoBean.getLockDto().getHardwareRevisionBack());
            mDeviceInfoBeans.add(deviceInfoBean6);
        }
        if (!VersionComparedUtil.isSame(rspGetLockInfoBean.getLockDto().getFirmwareRevisionBack(), "0.0.0")) {
            DeviceInfoBean deviceInfoBean7 = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_firmwareRevisionBack),
                    rspGetLockInfoBean.getLockDto().getFirmwareRevisionBack());
            mDeviceInfoBeans.add(deviceInfoBean7);
        }

        DeviceInfoBean deviceInfoBean4 = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_bluetoothRevision),
                rspGetLockInfoBean.getLockDto().getBluetoothRevision());
        mDeviceInfoBeans.add(deviceInfoBean4);

        boolean isHaveWifiModule = false;
        // Decides whether a Wi-Fi module row may appear: the five listed codes qualify, 010D
        // qualifies only when VersionComparedUtil.comparison(hardware revision, "4.0") is true,
        // and every other code never does.
        switch (mKinds) {
            case "0116":
            case "0117":
            case "0118":
            case "0119":
            case "011A":
                isHaveWifiModule = true;
                break;

            case "010D":
                if (VersionComparedUtil.comparison(mHardwareRevision, "4.0"))
                    isHaveWifiModule = true;
                break;
        }

        //有的版本锁wifi的模组版本固件信息是空的就不显示(该项)
        if (isHaveWifiModule && !TextUtils.isEmpty(rspGetLockInfoBean.getLockDto().getWifiModuleRevision())) {
            DeviceInfoBean deviceInfoBean5 = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_wifiModuleRevision),
                    rspGetLockInfoBean.getLockDto().getWifiModuleRevision());
            mDeviceInfoBeans.add(deviceInfoBean5);
        }

        //只有人脸设备显示人脸模组版本
        if ("0115".equals(mKinds) ||
                "0117".equals(mKinds) ||
                "0119".equals(mKinds) ||
                "0118".equals(mKinds) ||
                ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) { // 人脸编号
            DeviceInfoBean deviceInfoBean5 = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_faceIdRevision),
                    rspGetLockInfoBean.getLockDto().getFaceModuleRevision());
            mDeviceInfoBeans.add(deviceInfoBean5);
        }

        // The user-count row and the camera row below have opposite conditions on isHaveQ1ProJia
        // and isHaveQ5Pro, so a lock never gets both.
        if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1 && !ProjectLockComparisonUtil.isHaveQ1ProJia(mKinds) && !ProjectLockComparisonUtil.isHaveQ5ProVideo(mKinds) && !ProjectLockComparisonUtil.isHaveQ5Pro(mKinds)) {
            DeviceInfoBean deviceInfoBean7 = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_user), String.valueOf(rspGetLockInfoBean.getLockUserCount()));
            mDeviceInfoBeans.add(deviceInfoBean7);
        }

        // The barCode row under the sn label is always added, after any user-count row and before
        // any camera row.
        DeviceInfoBean deviceInfoBean5 = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_sn), String.valueOf(rspGetLockInfoBean.getBarCode()));
        mDeviceInfoBeans.add(deviceInfoBean5);


        //只有Q1pro Q5pro嘉兴设备显示摄像头版本
        if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1 && (ProjectLockComparisonUtil.isHaveQ1ProJia(mKinds) || ProjectLockComparisonUtil.isHaveQ5Pro(mKinds))) {
            DeviceInfoBean cameraInfoBean = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_camera), rspGetLockInfoBean.getLockDto().getCameraRevision());

            mDeviceInfoBeans.add(cameraInfoBean);
            // Called before addBean so that the Wi-Fi rows it appends end the list; outside this
            // branch no saved Wi-Fi data is read.
            getWifiInfoData();
        }
        // The adapter receives the list once, after every optional row has been decided.
        mDeviceInfoAdapter.addBean(mDeviceInfoBeans);

    }

    /**
     * Reads the saved JSON list of LockWifiBean entries. For each entry whose getLocked value
     * equals mLockId, it appends rows for that entry's non-empty getWifiMcu and getWifiVersion
     * values. Nothing is added when no list is saved, and each matching entry adds its own rows,
     * so duplicates in the saved list give duplicate rows.
     */
    private void getWifiInfoData() {
        String wifiInfoList = SaveUtil.getWifiInfoList();
        if (!(wifiInfoList == null)) {
            Type listType = new TypeToken<List<LockWifiBean>>() {
            }.getType();
            Gson gson = new Gson();
            List<LockWifiBean> wifiBeanList = gson.fromJson(wifiInfoList, listType);
            for (int i = 0; i < wifiBeanList.size(); i++) {
                LockWifiBean lockWifiBean= wifiBeanList.get(i);
                if(mLockId== lockWifiBean.getLocked()){
                        if(!TextUtils.isEmpty(wifiBeanList.get(i).getWifiMcu())) {

                            // Integer.parseInt throws NumberFormatException if the stored value is
                            // not a decimal integer. The int is split by HexUtil.int2Byte, and its
                            // first four bytes are joined with dots.
                            byte[] bytes = HexUtil.int2Byte(Integer.parseInt(wifiBeanList.get(i).getWifiMcu()));
                            StringBuffer stringBuffer = new StringBuffer();
                            // Each byte goes through append(int), so it prints as a signed decimal
                            // and values above 127 appear as negative numbers.
                            stringBuffer.append(bytes[0]).append(".").append(bytes[1]).append(".").append(bytes[2]).append(".").append(bytes[3]);
                            LogUtil.d("L-WL","转换 changeWifiMcu========="+stringBuffer.toString());
                            DeviceInfoBean wifimcu = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_wifimcu),
                                    stringBuffer.toString());
                            mDeviceInfoBeans.add(wifimcu);


                        }
                        if(!TextUtils.isEmpty(wifiBeanList.get(i).getWifiVersion())){

                            byte[] bytes1 = HexUtil.int2Byte(Integer.parseInt(wifiBeanList.get(i).getWifiVersion()));
                            StringBuffer stringBuffer1 = new StringBuffer();
                            stringBuffer1.append(bytes1[0]).append(".").append(bytes1[1]).append(".").append(bytes1[2]).append(".").append(bytes1[3]);
                            LogUtil.d("L-WL","转换 changeWifiJZ========="+stringBuffer1.toString());
                            DeviceInfoBean wifimodule = new DeviceInfoBean(getResources().getString(R.string.label_DeviceInfoActivity_wifimodel),
                                    stringBuffer1.toString());
                            mDeviceInfoBeans.add(wifimodule);

                        }
                }
            }
        }
    }

    @Override
    public void onSyncError(String msg) {
        mLoading.stop();
        mBtnSync.setText(msg);
    }

    @Override
    public void onSyncSucc() {
        mLoading.stop();
        mBtnSync.setText("同步完成");
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showLayoutToast(DeviceInfoActivity.this, msg);
    }

    @Override
    public void showLoading() {
        // Shows the existing popup centred on the main layout only if it is not already showing;
        // when there is no popup yet, it only calls initLoading.
        if (mLoadingPop != null) {
            if (!loadingIsShow()) {
                mLoadingPop.showAtLocation(mLlMain, Gravity.CENTER, 0, 0);
            }
        } else {
            initLoading();
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        ToastUtil.showLayoutToast(DeviceInfoActivity.this, throwable.getMessage());
    }

    @OnClick(R.id.fl_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.btn_sync)
    public void onBtnSync() {
        mLoading.start();
        mBtnSync.setText(R.string.label_DeviceInfoActivity_syncing);
        mPresenter.startSync(mLockId);
    }
}
