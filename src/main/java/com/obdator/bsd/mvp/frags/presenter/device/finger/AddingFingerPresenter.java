/*
 * Runs the enrolment step of a fingerprint. It sends the BLE add command with the same
 * pending-command and retry scheme as the hint step, and passes enrolment progress from step
 * events to the view. When the lock reports the finger added, it registers the fingerprint with
 * the server through the model. The lock id, user id, type, name and number given to the
 * constructor are copied into that request. The model is built with this presenter, so it can
 * answer through addFinish, backFail and netFail.
 */
package com.obdator.bsd.mvp.frags.presenter.device.finger;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqAddFingerBean;
import com.obdator.bsd.bean.ble.BleAddFingerBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.eventBean.BleAddFingerStepBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.frags.contract.device.finger.AddFingerContract;
import com.obdator.bsd.mvp.frags.model.device.finger.AddFingerModel;
import com.ralnolor.common.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class AddingFingerPresenter extends BasePresenter<AddFingerContract.View> implements AddFingerContract.Presenter {

    private AddFingerContract.Model mModel;
    /**
     * Kept from construction only to fill the server request built when the lock reports the
     * finger added.
     */
    private long mLockId, mLockUserId;
    private int mType;
    private String mName,mNum;

    private Context mContext;

    public AddingFingerPresenter(Context context, long lockId, long lockUserId, int type, String name, String num) {
        mModel = new AddFingerModel(context, this);
        mContext = context;
        mLockId = lockId;
        mLockUserId = lockUserId;
        mType = type;
        mName = name;
        mNum = num;
    }

    @Override
    public void stopView() {
        super.stopView();
        mBleSendCmdBean = null;
    }

    @Override
    public void bleAddFinger(String ctext) {
        sendBleCmd((byte) 5, ctext);
    }

    @Override
    public void addFinish(long fingerId) {
        // Nothing reaches the view unless a BLE_ADD_FINGER event has already stored the lock's
        // result, which is paired here with the server's fingerprint id.
        if(mView != null && mAddFingerBean != null){
            mView.addFinish(
                    mAddFingerBean.getResult()
                    , fingerId
            );
        }
    }

    @Override
    public void backFail(String msg) {
        if (mView != null) mView.showMsg(msg);
    }

    @Override
    public void netFail(String msg) {
        if (mView != null) mView.showMsg(msg);
    }

    /******************************************************************************/
    private BleSendCmdBean mBleSendCmdBean;
    private void sendBleCmd(byte cmd, String data){
        mBleSendCmdBean = new BleSendCmdBean(cmd, data);
        sendBleCmd();
    }
    /**
     * Same order as the other finger presenters: make sure Bluetooth is on, then send if
     * connected, else request a connection and let a 61-second timer drop the pending command if
     * none comes.
     */
    private void sendBleCmd(){
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
            return;
        }

        if (mBleSendCmdBean == null) return;

        // 1: connected
        if(BleManager.getManager().isConnected() == 1){
            BleSendCmdBean bleBean = mBleSendCmdBean;
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(bleBean.getCmd(), bleBean.getData());
        }else{
            BleManager.getManager().connect(1);
            if (mBleConnectOutTime != null) mBleConnectOutTime.dispose();
            mBleConnectOutTime = Observable.timer(61L, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override public void accept(Long aLong) throws Exception {
                    if (BleManager.getManager().isConnected() != 1) {
                        mBleSendCmdBean = null;
                    }
                }
            });
        }
    }
    private Disposable mBleConnectOutTime;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBle(Object event){
        if(event instanceof BleBean){
            BleBean bleBean = (BleBean) event;

            if (bleBean.getT() instanceof BleStateBean) {
                BleStateBean stateBeanEvent = (BleStateBean) bleBean.getT();
                if (stateBeanEvent.isOpenOrClosed()) {
                    sendBleCmd();
                }
            }else if("BLE_ADD_FINGER_STEP".equals(bleBean.getCmd())){
                // Each step value goes straight to the view to change the finger animation.
                BleAddFingerStepBean bleBeanEvent = (BleAddFingerStepBean) bleBean.getT();
                if(mView != null) mView.changeFingerGif(bleBeanEvent.getStep());

            }else if("BLE_ADD_FINGER".equals(bleBean.getCmd())){
                LogUtil.d("L-WL","BleBeanCmd.BLE_ADD_FINGER: ");
                // The cast assumes this command always carries a BleAddFingerBean; any other
                // payload throws ClassCastException. The stored bean is what addFinish reads
                // later.
                mAddFingerBean = (BleAddFingerBean) bleBean.getT();
                ReqAddFingerBean bean = new ReqAddFingerBean();
                bean.setLockId(mLockId);
                bean.setLockUserId(mLockUserId);
                bean.setType(mType);
                bean.setName(mName);
                bean.setFingerprintNum(mNum);
                // No value comes back here; the model holds this presenter and can report through
                // the callbacks above.
                mModel.addFingerprintNoResult(bean);
            }else if("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())){
                BleOnceAppConnectBean bleBeanEvent = (BleOnceAppConnectBean) bleBean.getT();
                // Status 0 drops the pending command so a later reconnect does not send it; status
                // 1 retries it.
                if(bleBeanEvent.getConnectStatus() == 0){
                    mBleSendCmdBean = null;
                }else if(bleBeanEvent.getConnectStatus() == 1){
                    sendBleCmd();
                }
            }
        }
    }
    /******************************************************************************/

    private BleAddFingerBean mAddFingerBean;
}
