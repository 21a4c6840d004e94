/*
 * Sets the start time, end time and week of a lock's normally-open period over Bluetooth LE.
 * setTime shows loading, encodes the values as hex and hands command 0x39 to sendBleCmd.
 * sendBleCmd stores it as the one pending command and sends it when BleManager reports a
 * connection, opening Bluetooth or connecting first otherwise. onEventBle, called on the main
 * thread by EventBus, retries the pending command when Bluetooth turns on or the link comes up,
 * and passes the set reply to the view. If no connection exists 61 seconds after a connect is
 * started, the command is dropped and an error is shown.
 */
package com.obdator.bsd.mvp.frags.presenter.device.normallyOpen;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.ble.BleNormallyOpenBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.frags.contract.device.normallyOpen.NormallyOpenContract;
import com.obdator.bsd.mvp.frags.contract.device.normallyOpen.NormallyOpenSettingTimeContract;
import com.obdator.bsd.mvp.frags.model.device.normallyOpen.NormallyOpenModel;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class NormallyOpenSettingTimePresenter extends BasePresenter<NormallyOpenSettingTimeContract.View> implements NormallyOpenSettingTimeContract.Presenter {

    private NormallyOpenContract.Model mModel = new NormallyOpenModel();
    /**
     * The single pending command. A newer setTime replaces one that is still unsent.
     */
    private BleSendCmdBean mBleSendCmdBean;
    private Context mContext;
    private long mLockId;
    private Disposable mBleConnectOutTime;


    public NormallyOpenSettingTimePresenter(Context context) {
        this.mContext = context;
    }


    @Override
    public void stopView() {
        super.stopView();
        // Dropping the pending command keeps later BLE events from sending it after the view
        // stops.
        mBleSendCmdBean = null;
    }

    private void sendBleCmd(byte cmd, String data) {
        mBleSendCmdBean = new BleSendCmdBean(cmd, data);
        sendBleCmd();
    }

    private void sendBleCmd() {
        // With Bluetooth off, only an open request is made. The command stays stored, and the
        // BleStateBean event resends it.
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
            return;
        }
        if (mBleSendCmdBean == null) {
            return;
        }
        if (BleManager.getManager().isConnected() == 1) {
            // Cleared before the send, so repeated connect or state events cannot send it twice.
            BleSendCmdBean bleSendCmdBean = mBleSendCmdBean;
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(bleSendCmdBean.getCmd(),  bleSendCmdBean.getData());
        } else {
            BleManager.getManager().connect(1);
            // Cancels an earlier timeout so it cannot drop the command queued now.
            if (mBleConnectOutTime != null) {
                mBleConnectOutTime.dispose();
            }
            mBleConnectOutTime = Observable.timer(61, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // Still not connected after 61 s: drop the command rather than send it on a
                    // late connect, and show the failure.
                    if (BleManager.getManager().isConnected() != 1) {
                        if (mBleSendCmdBean != null && mView != null) {
                            mView.hideLoading();
                            mView.showMsg("设置失败");
                        }
                        mBleSendCmdBean = null;
                    }
                }
            });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBle(Object object) {
        if (object instanceof BleBean) {
            BleBean bleBean = (BleBean) object;
            if (bleBean.getT() instanceof BleStateBean) {
                boolean openOrClosed = ((BleStateBean) bleBean.getT()).isOpenOrClosed();
                if (openOrClosed) {
                    sendBleCmd();
                }
            }else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())){
                // The link is up: the command still waiting is sent now.
                if (((BleOnceAppConnectBean) bleBean.getT()).getConnectStatus() == 1) {
                    sendBleCmd();
                }
            }else if ("BLE_SET_NORMALLY_OPEN".equals(bleBean.getCmd())){
                BleNormallyOpenBean bleBaseResponse = (BleNormallyOpenBean) bleBean.getT();
                String mess = bleBaseResponse.getResult();
                if (mView != null) {
                    // The device's result string goes to the view as it is. This presenter does
                    // not call hideLoading on this path.
                    mView.setTimeSucc(mess);
                }


            }
        }


    }

    @Override
    public void setTime(int begin, int beginMin, int end, int endMin, int week) {
        if (mView != null) {
            mView.showLoading();
        }
        // Each int is cast to a byte, keeping its low 8 bits, so 8 stays 8 and 256 becomes 0.
        byte b0=(byte)begin;
        byte b1=(byte)beginMin;
        byte b2=(byte)end;
        byte b3=(byte)endMin;
        byte b4=(byte)week;

        // The payload is "01", then one hex byte each for begin, beginMin, end, endMin and week,
        // in that order. It uses the same command 0x39 as NormallyOpenPresenter.setOpen, but with
        // a different layout: the week byte comes last here and first there.
        StringBuffer s = new StringBuffer();
        s.append("01");
        s.append(HexUtil.bytes2HexStr(new byte[]{b0}));
        s.append(HexUtil.bytes2HexStr(new byte[]{b1}));
        s.append(HexUtil.bytes2HexStr(new byte[]{b2}));
        s.append(HexUtil.bytes2HexStr(new byte[]{b3}));
        s.append(HexUtil.bytes2HexStr(new byte[]{b4}));

        LogUtil.d("L-WL","setOpen hexStr 4: " + s);
        sendBleCmd((byte) 0x39, s.toString());
    }
}
