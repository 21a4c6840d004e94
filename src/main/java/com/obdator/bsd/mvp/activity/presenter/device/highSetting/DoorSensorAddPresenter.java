/*
 * Binds a new door sensor to a lock through a relay between BLE and the server. bind() scans for a
 * sensor and connects to it. The sensor's data, arriving as a bus event, is posted to the server
 * with mLockId. The server's reply gives a ctext and a lock-magnet id; the ctext is written back
 * to the sensor. The sensor's final result event is then reported to the server, and that answer
 * disconnects both BLE links and reports success. Failures at any stage hide loading or report
 * bindFail and disconnect the sensor.
 */
package com.obdator.bsd.mvp.activity.presenter.device.highSetting;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqBindDoorSensorResultBean;
import com.obdator.bsd.bean.RequestBean.ReqBindDoorSensorToLockBean;
import com.obdator.bsd.bean.RespondBean.RspBindDoorSensorToLockBean;
import com.obdator.bsd.bean.ble.doorsensor.BleDoorSensorBindBean;
import com.obdator.bsd.bean.ble.doorsensor.BleDoorSensorBindEndBean;
import com.obdator.bsd.bean.ble.doorsensor.BleDoorSensorConnectStatus;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.doorsensor.BleDoorSensorManager;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.DoorSensorAddContract;
import com.obdator.bsd.mvp.activity.model.device.highSetting.DoorSensorAddModel;
import com.inuker.bluetooth.library.search.SearchResult;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BindEventBus lets onEventMsg receive the BLE events that drive each step after the scan, so the
 * flow is spread across server callbacks and bus events rather than one call chain.
 */
@BindEventBus
public class DoorSensorAddPresenter extends BasePresenter<DoorSensorAddContract.View> implements DoorSensorAddContract.Presenter {
    private Context mContext;
    private DoorSensorAddContract.Model mModel;
    private long mLockId;
    /**
     * Stays 0 until netBindDoorSensorToLockResult stores the server's id, and is later sent in the
     * final result report.
     */
    private long mLockMagnetId;
    private BleDoorSensorManager mBleDoorSensorManager;
    private BleManager mBleManager;

    public DoorSensorAddPresenter(Context context, long lockId) {
        mContext = context;
        mLockId = lockId;
        mModel = new DoorSensorAddModel(mContext, this);
        mBleDoorSensorManager = BleDoorSensorManager.getManager();
        mBleManager = BleManager.getManager();
    }

    /**
     * Only a device whose name equals "MC12" exactly is taken. The first match stops the scan and
     * connects by address, and the flow continues when the connect and data events arrive.
     */
    @Override
    public void bind() {
        if (mView != null) {
            mView.showLoading();
        }
        mBleDoorSensorManager.scan(new BleDoorSensorManager.onScanResultListener() {
            @Override
            public void onScanResult(SearchResult result) {
                if ("MC12".equals(result.getName())) {
                    mBleDoorSensorManager.stopScan();
                    mBleDoorSensorManager.connect(result.getAddress());
                }
            }

            // Reports failure with a null message rather than a text, as the scan ended without
            // one.
            @Override
            public void onScanStopped() {
                if (mView != null) {
                    mView.bindFail(null);
                }
            }
        });
    }

    /**
     * Writes the server-issued ctext to the connected sensor, which is expected to answer later
     * with a BleDoorSensorBindEndBean event.
     */
    private void bind(String ctext) {
        LogUtil.d("L-WL", "DoorSensorAddPresenter bind："+ctext);
        mBleDoorSensorManager.sendBindLockToDoorSensor(ctext);
    }

    /**
     * The magnet id is stored before the ctext is sent, because the sensor's end event triggers
     * bindDoorSensorResult, which reads mLockMagnetId.
     */
    @Override
    public void netBindDoorSensorToLockResult(RspBindDoorSensorToLockBean bean) {
        String ctext = bean.getCtext();
        mLockMagnetId = bean.getLockMagnetId();
        bind(ctext);
        if (mView != null) {
            mView.binding();
        }
    }

    /**
     * Both the sensor link and the lock link are dropped only while a view is attached.
     */
    @Override
    public void netBindResultReturn() {
        if (mView != null) {
            mBleDoorSensorManager.disconnect();
            mBleManager.disconnect();
            mView.bindSuccess();
        }
    }

    @Override
    public void netFail(String msg) {
        if (mView != null) {
            mView.showMsg(msg);
            mView.hideLoading();
            mView.showMsg(msg);
            mBleDoorSensorManager.disconnect();
        }
    }

    /**
     * Unlike netFail, this path also tells the view the bind failed, passing the server's message.
     */
    @Override
    public void backFail(String msg) {
        if (mView != null) {
            mView.hideLoading();
            mView.bindFail(msg);
            mBleDoorSensorManager.disconnect();
        }
    }

    /**
     * With no view attached, nothing happens at all. With no network, only a toast is shown: the
     * view gets no callback and loading stays shown.
     */
    private void bindDoorSensorToLock(String ctext) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext,"网络异常,请检查网络");
            return;
        }
        ReqBindDoorSensorToLockBean bean = new ReqBindDoorSensorToLockBean();
        bean.setLockId(mLockId);
        bean.setCtext(ctext);
        mModel.bindDoorSensorToLock(bean);
    }

    /**
     * The report carries the stored magnet id, the lock id and the sensor's raw result code, and
     * the same view and network checks apply as in bindDoorSensorToLock.
     */
    private void bindDoorSensorResult(int result) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext,"网络异常,请检查网络");
            return;
        }
        ReqBindDoorSensorResultBean bean = new ReqBindDoorSensorResultBean();
        bean.setLockMagnetId(mLockMagnetId);
        bean.setLockId(mLockId);
        bean.setResult(result);
        LogUtil.d("L-WL", "门磁绑定结果返回服务器");
        mModel.bindDoorSensorResult(bean);
    }

    /**
     * Called on the main thread. Type checks pick the step: connect status, then sensor data, then
     * the bind-end result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object object) {
        if (object instanceof BleDoorSensorConnectStatus) {
            // Only status 1 is reported. Other statuses are ignored here.
            if (((BleDoorSensorConnectStatus) object).getStatus() == 1) {
                if (mView != null) {
                    mView.connectSuccess();
                }
            }
        } else if (object instanceof BleDoorSensorBindBean) {
            String ctext = ((BleDoorSensorBindBean) object).getData();
            // Data of two characters or fewer ends the flow with loading hidden: "OK" (length 2)
            // stops, while "A1B2C3" (length 6) goes on to the server request.
            if (ctext.length() <= 2) {
                if (mView != null) {
                    mView.hideLoading();
                }
                return;
            }
            bindDoorSensorToLock(ctext);
        } else if (object instanceof BleDoorSensorBindEndBean) {
            int result = ((BleDoorSensorBindEndBean) object).getResult();
            bindDoorSensorResult(result);
        }
    }
}
