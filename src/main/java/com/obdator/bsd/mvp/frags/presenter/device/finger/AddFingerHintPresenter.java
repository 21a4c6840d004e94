/*
 * Drives the hint step of adding a fingerprint: bleAddFinger queues a BLE command carrying the
 * given text, and sendBleCmd delivers it once Bluetooth is on and the lock is connected, retrying
 * from EventBus events. One pending-command field is shared by the send path, the connect timer
 * and the event handler. stopView clears that field, so later events send nothing. A
 * BleStartAddFingerBean event tells the view to jump to the next step.
 */
package com.obdator.bsd.mvp.frags.presenter.device.finger;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.ble.BleStartAddFingerBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.frags.contract.device.finger.AddFingerHintContract;
import com.obdator.bsd.mvp.frags.model.device.finger.AddFingerHintModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class AddFingerHintPresenter extends BasePresenter<AddFingerHintContract.View> implements AddFingerHintContract.Presenter {

    private AddFingerHintContract.Model mModel;
    private Context mContext;

    public AddFingerHintPresenter(Context context) {
        mModel  = new AddFingerHintModel();
        mContext = context;
    }

    @Override
    public void stopView() {
        super.stopView();
        // Dropping the pending command means a later adapter or connection event finds nothing to
        // send.
        mBleSendCmdBean = null;
    }

    @Override
    public void bleAddFinger(String ctext) {
        // Command byte 5 with the caller's text, sent at once only if Bluetooth is on and
        // connected; otherwise it waits in mBleSendCmdBean.
        sendBleCmd((byte) 5, ctext);
    }

    /******************************************************************************/
    private BleSendCmdBean mBleSendCmdBean;
    private void sendBleCmd(byte cmd, String data){
        mBleSendCmdBean = new BleSendCmdBean(cmd, data);
        sendBleCmd();
    }
    /**
     * Opening Bluetooth returns early but keeps the pending command, so the BleStateBean event
     * that follows calls this again and carries on.
     */
    private void sendBleCmd(){
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
            return;
        }

        if (mBleSendCmdBean == null) return;

        // 1: connected
        if(BleManager.getManager().isConnected() == 1){
            // The field is cleared before sending so a repeated connect event cannot send the same
            // command twice.
            BleSendCmdBean bleBean = mBleSendCmdBean;
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(bleBean.getCmd(), bleBean.getData());
        }else{
            BleManager.getManager().connect(1);
            // Each attempt disposes the previous timer, so only the latest 61-second window
            // counts; if it ends with no connection, the pending command is dropped.
            if (mBleConnectOutTime != null) mBleConnectOutTime.dispose();
            mBleConnectOutTime = Observable.timer(61L, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override public void accept(Long aLong) throws Exception {
                    if (BleManager.getManager().isConnected() != 1) {
                        BleSendCmdBean bleBean = mBleSendCmdBean;
                        mBleSendCmdBean = null;
                    }
                }
            });
        }
    }
    private Disposable mBleConnectOutTime;

    /**
     * Runs on the main thread. The BleStateBean check comes first, so the connect-status command
     * is examined only when the payload is something else; status 1 retries the pending send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBle(Object event){
        if(event instanceof BleStartAddFingerBean){
            if(mView != null) mView.jump();

        }else if(event instanceof BleBean){
            BleBean bleBean = (BleBean) event;

            if (bleBean.getT() instanceof BleStateBean) {
                BleStateBean stateBeanEvent = (BleStateBean) bleBean.getT();
                if (stateBeanEvent.isOpenOrClosed()) {
                    sendBleCmd();
                }
            }else if("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())){
                BleOnceAppConnectBean bleBeanEvent = (BleOnceAppConnectBean) bleBean.getT();
                if(bleBeanEvent.getConnectStatus() == 1){
                    sendBleCmd();
                }
            }
        }
    }
}
