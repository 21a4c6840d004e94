/*
 * Reads and sets a grade on a connected Bluetooth device. initCheckDistance and setGrade each
 * store one pending command and try to send it. If Bluetooth is off it is switched on; if the link
 * is down a connect starts along with a 61-second timer. EventBus messages on the main thread
 * resume the flow: a Bluetooth state change or a connect status of 1 retries the pending command,
 * and the device's get and set replies are parsed as hexadecimal and passed to the view. Only one
 * command is pending at a time, a newer one replaces it, and stopView clears it.
 */
package com.obdator.bsd.mvp.frags.presenter.device.checkDistance;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.ble.BleGetCheckDistanceGradeBean;
import com.obdator.bsd.bean.ble.BleSetCheckDistanceGradeBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.frags.contract.device.checkDistance.CheckDistanceGradeContract;
import com.obdator.bsd.mvp.frags.model.device.checkDistance.CheckDistanceGradeModel;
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
public class CheckDistanceGradePresenter extends BasePresenter<CheckDistanceGradeContract.View> implements CheckDistanceGradeContract.Presenter {

    private Context mContext;

    private CheckDistanceGradeContract.Model mModel = new CheckDistanceGradeModel();

    private BleManager mBleManager;

    private long mLockId;

    private long mLockUserId;

    /**
     * The single command waiting for Bluetooth to be on and connected; null once it has been sent,
     * dropped by the timeout or cleared by stopView.
     */
    private BleSendCmdBean mBleSendCmdBean;

    /**
     * Handle of the connection timeout; an earlier timer is disposed before a new one is assigned,
     * so only one runs at a time.
     */
    private Disposable mBleConnectOutTime;

    public CheckDistanceGradePresenter(Context ctx, long lockId, long lockUserId) {
        mContext = ctx;
        mLockId = lockId;
        mLockUserId = lockUserId;
        mBleManager = BleManager.getManager();
    }

    @Override
    public void stopView() {
        super.stopView();

        // With the pending command cleared, a later Bluetooth-on or connect event sends nothing
        // after the view has stopped.
        mBleSendCmdBean = null;
    }

    @Override
    public void initCheckDistance() {
        if (mView != null) mView.showLoading();
        byte cmd = (byte) 0x3C;
        sendBleCmd(cmd, "ff");
    }

    @Override
    public void setGrade(int grade) {
        if (mView != null) mView.showLoading();
        byte cmd = (byte) 0x3B;
        // The grade is narrowed to one byte before conversion, so values above 255 wrap, for
        // example 256 becomes 0.
        sendBleCmd(cmd, HexUtil.byteToHexStr((byte)grade));
    }

    private void sendBleCmd(byte cmd, String data) {
        mBleSendCmdBean = new BleSendCmdBean(cmd, data);
        sendBleCmd();
    }

    /**
     * Called both directly and from events. It returns early while Bluetooth is off because the
     * Bluetooth state event calls it again once Bluetooth is on.
     */
    private void sendBleCmd() {
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
            return;
        }
        if (mBleSendCmdBean == null) return;
        if (BleManager.getManager().isConnected() == 1) {
            // The pending command is cleared before sending, so a later event cannot send it a
            // second time.
            BleSendCmdBean bean = mBleSendCmdBean;
            mBleSendCmdBean = null;

            BleManager.getManager().getSendManager().sendCMD(bean.getCmd(), bean.getData());
        } else {
            BleManager.getManager().connect(1);

            // drop the pending command, and report the failure, if the connection is still not up
            // after the timeout
            if (mBleConnectOutTime != null) mBleConnectOutTime.dispose();
            mBleConnectOutTime = Observable.timer(61L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // When the timer fires with the link still down, the view gets setGradeFail
                    // for whichever command is still pending, whether it was a read or a set.
                    if (BleManager.getManager().isConnected() != 1) {
                        if (mBleSendCmdBean != null && mView != null) {
                            mView.hideLoading();
                            mView.setGradeFail();
                        }
                        mBleSendCmdBean = null;
                    }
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
            } else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bean.getCmd())) {
                // The link is up: the command still waiting is sent now.
                if (((BleOnceAppConnectBean) bean.getT()).getConnectStatus() == 1) sendBleCmd();
            } else if ("BLE_GET_CHECK_DISTANCE_GRADE".equals(bean.getCmd())) {
                BleGetCheckDistanceGradeBean checkDistanceGradeBean = (BleGetCheckDistanceGradeBean) bean.getT();
                // The reply text is parsed as base 16, so "0a" gives 10.
                int grade = Integer.valueOf(checkDistanceGradeBean.getCtext(), 16);
                if (mView != null) mView.getGrade(grade);
            } else if ("BLE_SET_CHECK_DISTANCE_GRADE".equals(bean.getCmd())) {
                BleSetCheckDistanceGradeBean checkDistanceGradeBean = (BleSetCheckDistanceGradeBean) bean.getT();
                // A parsed value of 0 means the set failed; any other value counts as success.
                int result = Integer.valueOf(checkDistanceGradeBean.getCtext(), 16);
                if (mView != null) {
                    mView.hideLoading();
                    if (result == 0) mView.setGradeFail();
                    else mView.setGradeSucc();
                }
            }
        }
    }
}
