/*
 * Sends one fixed command to the Bluetooth device and tells the view when the device reports a
 * result of 1. startCheckDistance stores the command as pending. sendBleCmd switches Bluetooth on
 * if needed and sends the command when connected; otherwise it starts a connect and a 61-second
 * timer that drops the command if the link is still down. An EventBus handler on the main thread
 * retries the pending command on a Bluetooth state change and forwards a BLE_CHECK_DISTANCE reply
 * to the view. stopView clears the pending command.
 */
package com.obdator.bsd.mvp.frags.presenter.device.checkDistance;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleCheckDistanceBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.frags.contract.device.checkDistance.CheckDistanceStudyContract;
import com.obdator.bsd.mvp.frags.model.device.checkDistance.CheckDistanceStudyModel;
import com.ralnolor.common.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class CheckDistanceStudyPresenter extends BasePresenter<CheckDistanceStudyContract.View> implements CheckDistanceStudyContract.Presenter {

    private Context mContext;

    private CheckDistanceStudyContract.Model mModel = new CheckDistanceStudyModel();

    private BleManager mBleManager;

    private long mLockId;

    private long mLockUserId;

    /**
     * Command waiting to be sent; null after sending, after the timeout drops it or once the view
     * stops.
     */
    private BleSendCmdBean mBleSendCmdBean;

    private Disposable mBleConnectOutTime;

    public CheckDistanceStudyPresenter(Context ctx, long lockId, long lockUserId) {
        mContext = ctx;
        mLockId = lockId;
        mLockUserId = lockUserId;
        mBleManager = BleManager.getManager();
    }

    @Override
    public void stopView() {
        super.stopView();

        // With the command cleared, a later Bluetooth-on event sends nothing after the view has
        // stopped.
        mBleSendCmdBean = null;
    }

    @Override
    public void startCheckDistance() {
        // No loading indicator is shown here, and the view gets no failure call if the timeout
        // drops the command.
        byte cmd = (byte) 0x2D;
        sendBleCmd(cmd, "01");
    }

    private void sendBleCmd(byte cmd, String data) {
        mBleSendCmdBean = new BleSendCmdBean(cmd, data);
        sendBleCmd();
    }

    /**
     * Returns early while Bluetooth is off; the Bluetooth state event calls it again once
     * Bluetooth is on.
     */
    private void sendBleCmd() {
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
            return;
        }
        if (mBleSendCmdBean == null) return;
        if (BleManager.getManager().isConnected() == 1) {
            BleSendCmdBean bean = mBleSendCmdBean;
            // Cleared before sending, so a repeated event cannot send the same command again.
            mBleSendCmdBean = null;

            BleManager.getManager().getSendManager().sendCMD(bean.getCmd(), bean.getData());
        } else {
            BleManager.getManager().connect(1);

            // drop the pending command if the connection is still not up after the timeout
            if (mBleConnectOutTime != null) mBleConnectOutTime.dispose();
            // Any earlier timer has just been disposed, so only this timeout is running.
            mBleConnectOutTime = Observable.timer(61L, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (BleManager.getManager().isConnected() != 1) mBleSendCmdBean = null;
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object o) {
        LogUtil.d("L-WL", "onEventMsg:" + o.toString());
        if (o instanceof BleBean) {
            BleBean bean = (BleBean) o;
            if (bean.getT() instanceof BleStateBean) {
                if (((BleStateBean) bean.getT()).isOpenOrClosed()) sendBleCmd();
            } else if ("BLE_CHECK_DISTANCE".equals(bean.getCmd())) {
                BleCheckDistanceBean checkDistanceBean = (BleCheckDistanceBean) bean.getT();
                LogUtil.d("L-WL", "蓝牙 BLE_CHECK_DISTANCE：" + checkDistanceBean.toString());
                // Only a result of 1 reaches the view; any other result is logged above and
                // otherwise ignored.
                if (checkDistanceBean.getResult() == 1) {
                    if (mView != null) mView.checkDistanceSucc();
                }
            }
        }
    }
}
