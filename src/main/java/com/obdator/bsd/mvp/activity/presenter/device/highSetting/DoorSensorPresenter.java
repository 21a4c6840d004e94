/*
 * Shows a lock's door sensor and removes it. Info comes from the server and is passed to the view,
 * keeping the lock-magnet id. Deletion asks the server first, sends the returned ctext to the lock
 * as BLE command 82, then reports the lock's BLE_DEL_MAGNET reply with the stored id and
 * magnetVar. Sending goes through one pending-command slot. The command goes out at once when BLE
 * is on and the lock is connected; otherwise it waits for BLE-state or connect-status events, or
 * is dropped by a 61-second timer.
 */
package com.obdator.bsd.mvp.activity.presenter.device.highSetting;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqDoorSensorInfoBean;
import com.obdator.bsd.bean.RequestBean.ReqUnbindMagnetBean;
import com.obdator.bsd.bean.RequestBean.ReqUnbindMagnetResultBean;
import com.obdator.bsd.bean.RespondBean.RspDoorSensorInfoBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.ble.doorsensor.BleDelMagnetBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.ble.doorsensor.BleDoorSensorManager;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.DoorSensorContract;
import com.obdator.bsd.mvp.activity.model.device.highSetting.DoorSensorModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class DoorSensorPresenter extends BasePresenter<DoorSensorContract.View> implements DoorSensorContract.Presenter {
    private Context mContext;
    private DoorSensorContract.Model mModel;
    private long mLockId;
    /**
     * Taken from the info response. The unbind result report uses this value, not the id passed to
     * delController.
     */
    private long mLockMagnetId;
    private String mControllerMac;
    private BleDoorSensorManager mBleDoorSensorManager;
    private BleManager mBleManager;
    /**
     * Server value from netDelSuccess, echoed back in the result report.
     */
    private long mMagnetVar;
    /**
     * The single pending command. A new send replaces it, and it is cleared as soon as it is
     * handed to the send manager so no event sends it twice.
     */
    private BleSendCmdBean mBleSendCmdBean;
    /**
     * The one live connect timeout. A new connect attempt disposes the previous one.
     */
    private Disposable mBleConnectOutTime;

    public DoorSensorPresenter(Context mContext, long mLockId) {
        this.mContext = mContext;
        this.mLockId = mLockId;
        mModel = new DoorSensorModel(mContext, this);
        mBleDoorSensorManager = BleDoorSensorManager.getManager();
        mBleManager = BleManager.getManager();
    }

    @Override
    public void stopView() {
        // Clearing the pending command means a later connect or BLE-open event sends nothing for a
        // detached view.
        super.stopView();
        mBleSendCmdBean = null;
    }

    @Override
    public void doorSensorInfo() {
        ReqDoorSensorInfoBean bean = new ReqDoorSensorInfoBean();
        bean.setLockId(mLockId);
        mModel.doorSensorInfo(bean);
    }

    @Override
    public void doorSensorInfoResult(RspDoorSensorInfoBean bean) {
        if (mView != null) {
            // A null body means no sensor. A body without magnetDto keeps the previously stored
            // magnet id.
            if (bean == null) {
                mView.noSensorInfo();
            } else {
                if (bean.getMagnetDto() != null) {
                    mLockMagnetId = bean.getMagnetDto().getLockMagnetId();
                }
                mView.doorSensorInfo(bean);
            }
        }
    }

    @Override
    public void stopDoorSensorBle() {
        BleDoorSensorManager.getManager().stopScan();
        BleDoorSensorManager.getManager().disconnect();
    }

    @Override
    public void netFail(String msg) {
        if (mView != null) {
            mView.showMsg(msg);
        }
    }

    @Override
    public void backFail(String msg) {
        if (mView != null) {
            mView.showMsg(msg);
        }
    }

    @Override
    public void delController(long id) {
        ReqUnbindMagnetBean bean = new ReqUnbindMagnetBean();
        bean.setLockMagnetId(id);
        mModel.unbindMagnet(bean);
    }

    @Override
    public void netDelSuccess(String ctext, long magnetVar) {
        mMagnetVar = magnetVar;
        sendBleCmd((byte) 82,ctext);
    }

    @Override
    public void netDelMagnetResult(int result) {
        if (mView != null) {
            // Any result other than 1 counts as failure.
            if (result == 1) {
                mView.delSuccess();
            } else {
                mView.delFail();
            }
        }
    }

    private void sendBleCmd(byte cmd,String data) {
        mBleSendCmdBean = new BleSendCmdBean(cmd,data);
        sendBleCmd();
    }

    /**
     * There are three cases. With BLE off, it only opens BLE, and the command waits for a
     * BleStateBean open event that re-enters here. With the lock connected (isConnected() == 1),
     * it sends at once. Otherwise it calls connect(1) and relies on the connect-status event to
     * send.
     */
    private void sendBleCmd() {
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
        } else {
            if (mBleSendCmdBean == null) {
                return;
            }
            if (BleManager.getManager().isConnected() == 1) {
                // The slot is emptied before sending so a connect-status 1 event arriving later
                // does not resend the same command.
                BleSendCmdBean sendCmdBean = mBleSendCmdBean;
                mBleSendCmdBean = null;
                BleManager.getManager().getSendManager().sendCMD(sendCmdBean.getCmd(),sendCmdBean.getData());
            } else {
                BleManager.getManager().connect(1);

                if (mBleConnectOutTime != null) {
                    mBleConnectOutTime.dispose();
                }
                // Drop the pending command if the lock is still not connected after the timeout
                mBleConnectOutTime = Observable.timer(61L, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // Whatever is pending when the timer fires is dropped, including a
                                // command queued after this timer started.
                                if (BleManager.getManager().isConnected() != 1) {
                                    mBleSendCmdBean = null;
                                }
                            }
                        });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object object) {
        // BLE-open events retry the pending send. BLE_DEL_MAGNET carries the lock's delete result
        // to the server. The connect status either drops the pending command (0) or sends it (1).
        if (object instanceof BleBean) {
            BleBean bleBean = (BleBean) object;
            if (bleBean.getT() instanceof BleStateBean) {
                if (((BleStateBean)bleBean.getT()).isOpenOrClosed()) {
                    sendBleCmd();
                }
            } else if ("BLE_DEL_MAGNET".equals(bleBean.getCmd())) {
                BleDelMagnetBean bleDelMagnetBean = (BleDelMagnetBean) bleBean.getT();
                ReqUnbindMagnetResultBean bean = new ReqUnbindMagnetResultBean();
                bean.setLockMagnetId(mLockMagnetId);
                bean.setResult(bleDelMagnetBean.getResult());
                bean.setMagnetVar(mMagnetVar);
                mModel.unbindMagnetResult(bean);
            } else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())) {
                BleOnceAppConnectBean bleOnceAppConnectBean = (BleOnceAppConnectBean)bleBean.getT();
                if (bleOnceAppConnectBean.getConnectStatus() == 0) {
                    mBleSendCmdBean = null;
                } else if (bleOnceAppConnectBean.getConnectStatus() == 1) {
                    if (mBleSendCmdBean != null) {
                        BleSendCmdBean sendCmdBean = mBleSendCmdBean;
                        mBleSendCmdBean = null;
                        BleManager.getManager().getSendManager().sendCMD(sendCmdBean.getCmd(), sendCmdBean.getData());
                    }
                }
            }
        }
    }
}
