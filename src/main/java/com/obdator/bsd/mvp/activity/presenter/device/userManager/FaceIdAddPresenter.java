/*
 * Adds a face ID for a lock user in two stages: an encryption request to the model, then a
 * Bluetooth command to the lock. bind() sends the lock id and the user id to
 * mModel.encryptForLock, and netBindReady turns the encrypted text it receives into BLE command
 * 30. The single pending command lives in mBleSendCmdBean, and sendBleCmd() sends it once
 * Bluetooth is on and connected. onEventMsg calls sendBleCmd() again when Bluetooth opens or the
 * connection comes up, and reports the lock's BLE_FACE_ID_ADD reply to the view.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleFaceIdAddBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.FaceIdAddContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.FaceIdAddModel;
import com.ralnolor.common.utils.HexUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class FaceIdAddPresenter extends BasePresenter<FaceIdAddContract.View> implements FaceIdAddContract.Presenter {

    private Context mContext;
    private FaceIdAddContract.Model mModel;
    private long mLockId;
    private long mLockUserId;
    private BleManager mBleManager;
    /**
     * Holds the one command waiting to be sent, or null when nothing is pending; it is cleared
     * when sent, on connect failure, on the 61-second timeout and in stopView.
     */
    private BleSendCmdBean mBleSendCmdBean;
    /**
     * Handle to the connect timeout timer; only the latest timer is kept.
     */
    private Disposable mBleConnectOutTime;

    public FaceIdAddPresenter(Context context, long lockId, long lockUserId) {
        mContext = context;
        mLockId = lockId;
        mLockUserId = lockUserId;
        mModel = new FaceIdAddModel(mContext, this);
        mBleManager = BleManager.getManager();
    }

    @Override
    public void stopView() {
        super.stopView();
        // Drops any pending command so that Bluetooth events arriving after the view stops send
        // nothing.
        mBleSendCmdBean = null;
    }

    @Override
    public void bind(long lockId, long lockUserId) {
        if (mView != null) {
            mView.showLoading();
        }
        ReqEncryptForLockBean reqBean = new ReqEncryptForLockBean();
        reqBean.setLockId(lockId);
        // The lock user id goes into the request as hex text of its long's bytes.
        String lockUserIdHexStr = HexUtil.bytes2HexStr(HexUtil.longToBytes(lockUserId));
        reqBean.setHexStr(lockUserIdHexStr);
        mModel.encryptForLock(reqBean);
    }

    @Override
    public void netBindReady(String encryptStr) {
        if (mView != null) {
            // The command is queued before binding() is shown because sendBleCmd may only open
            // Bluetooth or start a connect; the real outcome comes later as a BLE_FACE_ID_ADD
            // event.
            sendBleCmd((byte) 30, encryptStr);
            mView.hideLoading();
            mView.binding();
        }
    }

    @Override
    public void netFail(String msg) {// 网络错误
        if (mView != null) {
            mView.showMsg(msg);
            mView.hideLoading();
            mView.showMsg(msg);
        }
    }

    @Override
    public void backFail(String msg) {
        if (mView != null) {
            mView.showMsg(msg);
            mView.hideLoading();
            mView.showMsg(msg);
        }
    }

    private void sendBleCmd(byte bleCmd, String hexStr) {
        mBleSendCmdBean = new BleSendCmdBean(bleCmd, hexStr);
        sendBleCmd();
    }

    private void sendBleCmd() {
        // With Bluetooth off it only asks to open it and keeps the pending command; the
        // BleStateBean "opened" event calls this again.
        if (BleManager.getManager().isBleOpen() == false) {// 打开蓝牙
            BleManager.getManager().openBle();
            return;
        }

        // Reached by Bluetooth-on or connect events when nothing is queued, which makes those
        // calls do nothing.
        if (mBleSendCmdBean == null) {
            return;
        }

        if (BleManager.getManager().isConnected() == 1) {// 已连接
            // Clearing the field before sending stops a later connect event from sending the same
            // command twice.
            BleSendCmdBean bleSendCmdBean = mBleSendCmdBean;
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(bleSendCmdBean.getCmd(), bleSendCmdBean.getData());
        } else {// 未连接
            // Not connected: start a connect and keep the command, which the connect-status 1
            // event then sends.
            BleManager.getManager().connect(1);
            // Disposing the old timer first keeps one timeout running even if several connects are
            // started.
            if (mBleConnectOutTime != null) {
                mBleConnectOutTime.dispose();
            }
            // After 61 seconds without a connection the command is dropped, so a connection made
            // later does not send it.
            mBleConnectOutTime = Observable.timer(61, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (BleManager.getManager().isConnected() != 1) {// 蓝牙未连接成功
                        mBleSendCmdBean = null;
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object eventBus) {
        if (eventBus instanceof BleBean) {
            BleBean bleBean = (BleBean) eventBus;
            if (bleBean.getT() instanceof BleStateBean) {// 蓝牙开关状态
                if (((BleStateBean) bleBean.getT()).isOpenOrClosed()) {// 蓝牙打开
                    sendBleCmd();
                }
            } else if ("BLE_FACE_ID_ADD".equals(bleBean.getCmd())) {// 人脸绑定
                BleFaceIdAddBean bleFaceIdAddBean = (BleFaceIdAddBean) bleBean.getT();
                if (mView != null) {
                    // Only result 1 counts as success; any other value is reported as a failure.
                    if (bleFaceIdAddBean.getResult() == 1) {// 绑定成功
                        mView.bindSuccess();
                    } else {
                        mView.bindFail();
                    }
                }
            } else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())) {// 蓝牙连接状态
                BleOnceAppConnectBean bleOnceAppConnectBean = (BleOnceAppConnectBean) bleBean.getT();
                // Status 0 reports failure and drops the command; status 1 retries the send; any
                // other status is ignored.
                if (bleOnceAppConnectBean.getConnectStatus() == 0) {
                    if (mView != null) {
                        mView.bindFail();
                    }
                    mBleSendCmdBean = null;
                }else if (bleOnceAppConnectBean.getConnectStatus() == 1) {
                    sendBleCmd();
                }
            }
        }
    }
}
