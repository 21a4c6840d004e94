/*
 * Starts fingerprint enrolment. encryptForLock asks the server to encrypt a hex string for the
 * lock, then sends the returned ciphertext to the lock over BLE and hands it to the view;
 * addFingerprint posts a separate add request. Both network calls need an attached view and a
 * network connection, show loading, and hide it on failure. After encryption succeeds, loading
 * stays up until an event ends it: BleStartAddFingerBean moves the view to the adding screen,
 * while connect status 0 hides it and drops the pending command.
 */
package com.obdator.bsd.mvp.frags.presenter.device.finger;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqAddFingerprintBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspAddFingerprintBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.ble.BleStartAddFingerBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.frags.contract.device.finger.StartFingerContract;
import com.obdator.bsd.mvp.frags.model.device.finger.StartFingerModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class StartFingerPresenter extends BasePresenter<StartFingerContract.View> implements StartFingerContract.Presenter {

    private StartFingerContract.Model mModel;

    private Context mContext;
    /**
     * Put into every encryption request; only the hex string changes per call.
     */
    private long mLockId;

    public StartFingerPresenter(Context context, long lockId) {
        mModel = new StartFingerModel();
        mContext = context;
        mLockId = lockId;
    }

    @Override
    public void stopView() {
        super.stopView();
        mBleSendCmdBean = null;
    }

    @Override
    public void addFingerprint(ReqAddFingerprintBean bean) {
        // Returns silently if no view is attached; without network it shows a toast and returns
        // before loading is shown, so nothing needs hiding.
        if(!isViewAttached()) return;
        if(!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }

        if(mView != null) mView.showLoading();

        // success and backFail both hide loading before delivering data or the message; fail hands
        // the Throwable to the view.
        NetManager.doHttpPostRequest(
                mModel.addFingerprint(bean)
                , new NetCallBack<RspAddFingerprintBean>() {
                    @Override
                    public void success(RspAddFingerprintBean data) {
                        if(mView != null){
                            mView.hideLoading();
                            mView.addFingerprintOnSuccess(data);
                        }
                    }
                    @Override
                    public void backFail(RspBean backBean, String backMsg) throws Exception {
                        if(mView != null) {
                            mView.hideLoading();
                            mView.showMsg(backMsg);
                        }
                    }
                    @Override
                    public void fail(Throwable t) {
                        if(mView != null) {
                            mView.hideLoading();
                            mView.onError(t);
                        }
                    }
                }
        );
    }

    @Override
    public void encryptForLock(String hexStr) {
        // Same guards as addFingerprint: no view means no request, and no network means a toast
        // with no loading shown.
        if(!isViewAttached()) return;
        if(!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }

        if(mView != null) mView.showLoading();

        ReqEncryptForLockBean bean = new ReqEncryptForLockBean();
        bean.setLockId(mLockId);
        bean.setHexStr(hexStr);

        NetManager.doHttpPostRequest(
                mModel.encryptForLock(bean)
                , new NetCallBack<RspEncryptForLockBean>() {
                    @Override
                    public void success(RspEncryptForLockBean data) throws Exception {
                        // The ciphertext is sent only while a view exists; loading is not hidden
                        // here because the lock's reply event does that.
                        if(mView != null){
                            //接入APP
                            sendBleCmd((byte) 5, data.getCtext());
                            mView.addCtext(data.getCtext());
                        }
                    }
                    @Override
                    public void backFail(RspBean backBean, String backMsg) throws Exception {
                        if(mView != null) {
                            mView.hideLoading();
                            mView.showMsg(backMsg);
                        }
                    }
                    @Override
                    public void fail(Throwable t) {
                        if(mView != null) {
                            mView.hideLoading();
                            mView.onError(t);
                        }
                    }
                }
        );
    }
    /******************************************************************************/
    private BleSendCmdBean mBleSendCmdBean;
    /**
     * Replaces any command still pending, so only the latest ciphertext is sent.
     */
    private void sendBleCmd(byte cmd, String data){
        mBleSendCmdBean = new BleSendCmdBean(cmd, data);
        sendBleCmd();
    }
    /**
     * If Bluetooth is off it is opened and the command waits for the BleStateBean event. If the
     * lock is not connected, a connection is requested and a 61-second timer, replacing any
     * earlier one, drops the command if there is still no connection.
     */
    private void sendBleCmd(){
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
            return;
        }

        if (mBleSendCmdBean == null) return;

        // 1: connected
        if(BleManager.getManager().isConnected() == 1){
            // Cleared before sending so a later state or connect event cannot resend it.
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
        // The lock's start notice ends the loading begun in encryptForLock and moves the view to
        // the adding screen.
        if(event instanceof BleStartAddFingerBean) {
            if(mView != null) {
                mView.hideLoading();
                mView.addingFinger();
            }
        }else if(event instanceof BleBean){
            BleBean bleBean = (BleBean) event;

            if (bleBean.getT() instanceof BleStateBean) {
                BleStateBean stateBeanEvent = (BleStateBean) bleBean.getT();
                if (stateBeanEvent.isOpenOrClosed()) {
                    sendBleCmd();
                }
            }else if("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())){
                BleOnceAppConnectBean bleBeanEvent = (BleOnceAppConnectBean) bleBean.getT();
                // Status 0 ends the wait started by encryptForLock and discards the unsent
                // ciphertext; status 1 retries it.
                if(bleBeanEvent.getConnectStatus() == 0){
                    if(mView != null) mView.hideLoading();
                    mBleSendCmdBean = null;
                }else if(bleBeanEvent.getConnectStatus() == 1){
                    sendBleCmd();
                }
            }
        }
    }
    /******************************************************************************/
}
