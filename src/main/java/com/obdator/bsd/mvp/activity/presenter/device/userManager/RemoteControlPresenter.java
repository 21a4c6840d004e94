/*
 * Drives the remote-controller screen for one lock user. It fetches controller info through the
 * model and deletes a controller in three steps: a network delete, then a Bluetooth command built
 * from the server's returned text, then a network report of the lock's reply. The model calls back
 * into lockControllerInfoResult, netDelSuccess, netDelControllerResult and the fail methods, and
 * Bluetooth replies arrive as EventBus BleBean events handled on the main thread. A single pending
 * command waits in mBleSendCmdBean until Bluetooth is open and the lock is connected. For that
 * reason, info should be loaded before a delete so the controller id is known when the lock
 * answers.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockControllerBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockControllerResultBean;
import com.obdator.bsd.bean.RequestBean.ReqLockControllerInfoBean;
import com.obdator.bsd.bean.RespondBean.RspLockControllerInfoBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleDelControllerBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.ble.remotecontrol.BleRemoteManager;
import com.obdator.bsd.mvp.activity.contract.device.userManager.RemoteControlContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.RemoteControlModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class RemoteControlPresenter extends BasePresenter<RemoteControlContract.View> implements RemoteControlContract.Presenter {
    private RemoteControlContract.Model mModel;
    private Context mContext;

    /**
     * mLockControllerId is filled by lockControllerInfoResult and mCtlVar by netDelSuccess. Both
     * are sent back to the server when the lock answers the delete, so they must be set before
     * that event arrives.
     */
    private long mLockId, mLockUserId, mLockControllerId, mCtlVar;
    private String mControllerMac;

    private BleManager mBleManager;
    private BleRemoteManager mBleRemoteManager;
    /**
     * Holds the one command waiting to be sent, where null means nothing is pending. A new command
     * replaces any older one, and the pending command is cleared when handed to the send manager,
     * on timeout while still unconnected, in stopView, or on a connect status of 0.
     */
    private BleSendCmdBean mBleSendCmdBean;
    /**
     * Handle of the running connect timeout, kept so that a new attempt can cancel the previous
     * one.
     */
    private Disposable mBleConnectOutTime;

    public RemoteControlPresenter(Context context, long lockId, long lockUserId) {
        mContext = context;
        mLockId = lockId;
        mLockUserId = lockUserId;
        mModel = new RemoteControlModel(mContext, this);

        mBleRemoteManager = BleRemoteManager.getManager();
        mBleManager = BleManager.getManager();
    }

    @Override
    public void stopView() {
        super.stopView();
        // Clearing the pending command keeps a later Bluetooth open or connect event from sending
        // it after the view is gone.
        mBleSendCmdBean = null;
    }

    @Override
    public void lockControllerInfo() {
        final ReqLockControllerInfoBean bean = new ReqLockControllerInfoBean();
        bean.setLockId(mLockId);
        bean.setLockUserId(mLockUserId);
        mModel.lockControllerInfo(bean);
    }

    @Override
    public void lockControllerInfoResult(RspLockControllerInfoBean bean) {
        // A null response is shown as no controller. Otherwise the controller id is remembered for
        // the later delete report, and the previous id is kept if the response carries no
        // controller.
        if (mView != null) {
            if (bean == null) {
                mView.noControllerInfo();
            } else {
                if (bean.getControllerDto() != null) {
                    mLockControllerId = bean.getControllerDto().getLockControllerId();
                }
                mView.controllerInfo(bean);
            }
        }
    }

    @Override
    public void stopRemoteBle() {
        BleRemoteManager.getManager().stopScan();
        BleRemoteManager.getManager().disconnect();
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
    public void delController(long lockControllerId) {
        final ReqDeleteLockControllerBean bean = new ReqDeleteLockControllerBean();
        bean.setLockControllerId(lockControllerId);
        mModel.deleteLockController(bean);
    }

    @Override
    public void netDelSuccess(String ctext, long ctlVar) {
        // ctlVar is stored so it can be echoed in the result report once the lock replies, and
        // ctext becomes the data of command byte 67.
        mCtlVar = ctlVar;
        sendBleCmd((byte) 67, ctext);
    }

    @Override
    public void netDelControllerResult(int result) {
        if (mView != null) {
            // Only a result of exactly 1 counts as success; any other value, for example 0 or 2,
            // goes to delFail.
            if (result == 1) {
                mView.delSuccess();
            } else {
                mView.delFail();
            }
        }
    }

    private void sendBleCmd(byte cmd, String data) {
        mBleSendCmdBean = new BleSendCmdBean(cmd, data);
        sendBleCmd();
    }

    /**
     * If Bluetooth is off, this asks to turn it on and returns with the command still pending; a
     * BleStateBean event reporting isOpenOrClosed true later calls it again. When Bluetooth is on
     * and isConnected reports 1, the command is taken out and cleared before sending, so a
     * repeated event cannot send it twice. Otherwise it starts a connection and arms a 61-second
     * timeout.
     */
    private void sendBleCmd() {
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
            return;
        }
        if (mBleSendCmdBean == null)
            return;

        if (BleManager.getManager().isConnected() == 1) {
            BleSendCmdBean temp = mBleSendCmdBean;
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(temp.getCmd(), temp.getData());
        } else {
            BleManager.getManager().connect(1);
            // Disposing the previous timer keeps only the latest timeout alive, so repeated
            // connect attempts do not stack timers.
            if (mBleConnectOutTime != null) {
                mBleConnectOutTime.dispose();
            }
            // drop the pending command if the lock is still not connected after the timeout
            mBleConnectOutTime = Observable.timer(61L, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (BleManager.getManager().isConnected() != 1) {
                                mBleSendCmdBean = null;
                            }
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object msg) {
        if (msg instanceof BleBean) {
            BleBean bean = (BleBean) msg;
            if (bean.getT() instanceof BleStateBean) {
                if (((BleStateBean) bean.getT()).isOpenOrClosed()) {
                    sendBleCmd();
                }
            } else if ("BLE_DEL_CONTROLLER".equals(bean.getCmd())) {
                // The lock's reply is forwarded to the server with the controller id from the last
                // info result, not the id passed to delController, together with the ctlVar saved
                // in netDelSuccess.
                BleDelControllerBean delControllerBean = (BleDelControllerBean) bean.getT();
                final ReqDeleteLockControllerResultBean resultBean = new ReqDeleteLockControllerResultBean();
                resultBean.setLockControllerId(mLockControllerId);
                resultBean.setResult(delControllerBean.getResult());
                resultBean.setCtlVar(mCtlVar);
                mModel.deleteLockControllerResult(resultBean);
            } else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bean.getCmd())) {
                BleOnceAppConnectBean onceAppConnectBean = (BleOnceAppConnectBean) bean.getT();
                // Status 0 drops the pending command and status 1 retries it. Any other status
                // leaves the command waiting.
                if (onceAppConnectBean.getConnectStatus() == 0) {
                    mBleSendCmdBean = null;
                } else if (onceAppConnectBean.getConnectStatus() == 1) {
                    sendBleCmd();
                }
            }
        }
    }
}
