/*
 * Reads and writes a lock's normally-open schedule over Bluetooth LE. initData and setOpen each
 * build a BleSendCmdBean, store it as the one pending command and call sendBleCmd. sendBleCmd
 * sends the command at once when BleManager reports a connection. Otherwise it opens Bluetooth, or
 * starts a connect with a 61-second timeout. onEventBle, run on the main thread by EventBus,
 * retries the pending command when Bluetooth turns on or the link comes up, and turns read and
 * write replies into view callbacks. stopView drops any command not yet sent.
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
public class NormallyOpenPresenter extends BasePresenter<NormallyOpenContract.View> implements NormallyOpenContract.Presenter {

    private NormallyOpenContract.Model mModel = new NormallyOpenModel();
    /**
     * At most one command waits here. A new sendBleCmd(cmd, data) replaces one that is still
     * unsent, and the field is cleared once the command goes out or times out.
     */
    private BleSendCmdBean mBleSendCmdBean;
    private Context mContext;
    private long mLockId;
    /**
     * Timeout of the current connect attempt, kept so that a newer attempt can cancel it.
     */
    private Disposable mBleConnectOutTime;


    public NormallyOpenPresenter(Context context) {
        this.mContext = context;
    }


    @Override
    public void stopView() {
        super.stopView();
        // Cleared so that a Bluetooth or connect event arriving after the view stops does not send
        // the stored command.
        mBleSendCmdBean = null;
    }

    @Override
    public void initData() {
        // Queues a query with command 0x3A and data "FF", then shows loading.
        sendBleCmd((byte) 0x3A,"FF");
        if (mView != null) {
            mView.showLoading();
        }

    }
    //设置常开时间段
    @Override
    public void setOpen(int weekFlag) {

        // The cast keeps only the low 8 bits of weekFlag, so 300 becomes 44 (0x2C). The payload is
        // that byte's hex text, then "000000", then the hex text of the fixed bytes 0x17 and 0x3B,
        // all sent with command 0x39.
        String bytes2HexStr1 = HexUtil.bytes2HexStr(new byte[]{(byte)weekFlag});

        LogUtil.d("L-WL","setOpen hexStr 1: " + bytes2HexStr1);

        String bytes2HexStr2 = bytes2HexStr1 + "000000";

        LogUtil.d("L-WL","setOpen hexStr 2: " + bytes2HexStr2);

        String bytes2HexStr3 = bytes2HexStr2 + HexUtil.bytes2HexStr(new byte[]{0x17});

        LogUtil.d("L-WL","setOpen hexStr 3: " + bytes2HexStr3);

        String bytes2HexStr4 = bytes2HexStr3 + HexUtil.bytes2HexStr(new byte[]{0x3B});

        LogUtil.d("L-WL","setOpen hexStr 4: " + bytes2HexStr4);

        sendBleCmd((byte) 0x39, bytes2HexStr4);
    }


    private void sendBleCmd(byte cmd, String data) {
        mBleSendCmdBean = new BleSendCmdBean(cmd, data);
        sendBleCmd();
    }

    private void sendBleCmd() {
        // With Bluetooth off, this only asks to open it and keeps the command, which the
        // BleStateBean event later resends. The null check below stops repeated events from
        // sending anything once the command is gone.
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
            return;
        }
        if (mBleSendCmdBean == null) {
            return;
        }
        if (BleManager.getManager().isConnected() == 1) {
            // The field is cleared before sending, so a connect or state event that fires
            // afterwards cannot send the same command again.
            BleSendCmdBean bleSendCmdBean = mBleSendCmdBean;
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(bleSendCmdBean.getCmd(),  bleSendCmdBean.getData());
        } else {
            // When not connected, this starts a connect and leaves the command pending for the
            // connect-status event.
            BleManager.getManager().connect(1);
            // Only the latest timeout should run. Disposing the older one keeps an early timer
            // from dropping a command queued later.
            if (mBleConnectOutTime != null) {
                mBleConnectOutTime.dispose();
            }
            mBleConnectOutTime = Observable.timer(61, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // After 61 s without a connection the pending command is dropped, so a late
                    // connect does not send stale data, and the view hears of the failure.
                    if (BleManager.getManager().isConnected() != 1) {
                        if (mBleSendCmdBean != null && mView != null) {
                            mView.onError(new Throwable("连接失败！"));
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
            }else if ( "BLE_GET_NORMALLY_OPEN".equals(bleBean.getCmd())){
                BleNormallyOpenBean bleBaseResponse = (BleNormallyOpenBean) bleBean.getT();
                String result = bleBaseResponse.getResult();
                // The reply is a hex string of six two-character fields. For "017F08001200" this
                // gives booean 1, week 127, begin 8, beginMin 0, end 18 and endMin 0.
                // substring(10) takes all that remains. A result shorter than 10 characters throws
                // StringIndexOutOfBoundsException, and a non-hex field throws
                // NumberFormatException.
                int booean = Integer.valueOf(result.substring(0, 2),16);
                int week = Integer.valueOf(result.substring(2,4),16);
                int begin = Integer.valueOf(result.substring(4,6),16);
                int beginMin = Integer.valueOf(result.substring(6,8),16);
                int end = Integer.valueOf(result.substring(8,10),16);
                int endMin = Integer.valueOf(result.substring(10),16);
                if (mView != null) {
                    mView.getDataSucc(booean,week,begin,beginMin,end,endMin);
                }

            }
            // Tested outside the else-if chain. The raw result string goes to the view unparsed.
            if ("BLE_SET_NORMALLY_OPEN".equals(bleBean.getCmd())){
                BleNormallyOpenBean bleBaseResponse = (BleNormallyOpenBean) bleBean.getT();
                String res = bleBaseResponse.getResult();
                if (mView != null) {
                    mView.setOpenRes(res);
                }
            }
        }


    }

}
