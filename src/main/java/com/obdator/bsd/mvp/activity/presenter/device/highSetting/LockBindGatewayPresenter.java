/*
 * Binds a lock to a gateway. networking checks the view, network, Bluetooth power and lock link in
 * that order, then asks the server for a ciphertext and sends it to the lock as Bluetooth command
 * 8. Each unmet check starts the missing step and returns; Bluetooth events then resume the flow.
 * BLE_OPEN_STATUS resumes it by connecting, and a nonzero app-connect status by calling networking
 * again with the ids kept in fields. One pending command is held, sent once the base link is up
 * and dropped if it is still down 61 seconds after a connect attempt.
 */
package com.obdator.bsd.mvp.activity.presenter.device.highSetting;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqNetworkingBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspNetWorkingBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleGatewayNetBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.LockBindGatewayContract;
import com.obdator.bsd.mvp.activity.model.device.highSetting.LockBindGatewayModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class LockBindGatewayPresenter extends BasePresenter<LockBindGatewayContract.View> implements LockBindGatewayContract.Presenter {

    private LockBindGatewayContract.Model mModel;

    private Context mContext;
    /**
     * Command awaiting a base link; cleared when sent, in stopView, on a failed app connect, or by
     * the timeout.
     */
    private BleSendCmdBean mBleSendCmdBean;
    private Disposable mBleConnectOutTime;


    /**
     * Ids kept from the last networking call so that a later connect event can repeat the bind.
     */
    private long mGatewayId;
    private long mLockId;
    private long mLockUserId;

    public LockBindGatewayPresenter(Context context) {
        mModel = new LockBindGatewayModel();
        mContext = context;
    }

    @Override
    public void stopView() {
        super.stopView();
        mBleSendCmdBean = null;
    }

    @Override
    public void networking(long gatewayId, long lockId, long lockUserId) {
        // Stored before any check, so a retry after connecting uses these ids even when this call
        // returns early.
        mGatewayId = gatewayId;
        mLockId = lockId;
        mLockUserId = lockUserId;

        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
            return;
        }
        // This check uses isConnected and connect(1), while the later command send checks
        // isBaseConnected and uses connect(2).
        if (BleManager.getManager().isConnected() != 1) {
            BleManager.getManager().connect(1);
            if (mView != null) {
                // The view is told a connection is starting; networking resumes from the
                // app-connect event.
                mView.onConnect();
            }
            return;
        }


        ReqNetworkingBean networkingBean = new ReqNetworkingBean();
        networkingBean.setGatewayId(gatewayId);
        networkingBean.setLockId(lockId);
        networkingBean.setLockUserId(lockUserId);

        NetManager.doHttpPostRequest(mModel.networking(networkingBean), new NetCallBack<RspNetWorkingBean>() {
            @Override
            public void success(RspNetWorkingBean rspNetWorkingBean) {
                if (mView != null) {
                    mView.onBinding();
                }
                // The server ciphertext is sent as command 8, and the lock answers with
                // BLE_NETWORKING.
                sendBleCmd((byte) 8, rspNetWorkingBean.getCtext());

            }

            @Override
            public void backFail(RspBean baseBean, String errMsg) throws Exception {

            }

            @Override
            public void fail(Throwable throwable) {

            }
        });

    }

    private void sendBleCmd(byte cmd, String data) {
        mBleSendCmdBean = new BleSendCmdBean(cmd, data);
        sendBleCmd();
    }


    private void sendBleCmd() {
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
            return;
        }
        if (mBleSendCmdBean == null) return;

        if (BleManager.getManager().isBaseConnected() == 1) {
            BleSendCmdBean bleSendCmdBean = mBleSendCmdBean;
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(bleSendCmdBean.getCmd(), bleSendCmdBean.getData());

        } else {
            // Connects with argument 2 and starts a 61-second timer that drops the pending command
            // if the base link is still down. Any previous timer is disposed first.
            BleManager.getManager().connect(2);
            //倒计时,60s内未连接成功，清空待发生的指令
            if (mBleConnectOutTime != null) {
                mBleConnectOutTime.dispose();
            }
            mBleConnectOutTime = Observable.timer(61L, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (BleManager.getManager().isBaseConnected() != 1) {
                                mBleSendCmdBean = null;
                            }
                        }
                    });
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBle(Object message) {
        if (message instanceof BleBean) {
            BleBean bleBean = (BleBean) message;
            // BLE_OPEN_STATUS is excluded here so that it reaches its own branch. Other state
            // events retry the pending command when they report on.
            if (bleBean.getT() instanceof BleStateBean && !"BLE_OPEN_STATUS".equals(bleBean.getCmd())) {
                BleStateBean bleStateBean = (BleStateBean) bleBean.getT();
                if (bleStateBean.isOpenOrClosed()) {
                    sendBleCmd();
                }
            } else if ("BLE_OPEN_STATUS".equals(bleBean.getCmd())) {
               //蓝牙开启
                BleStateBean bleStateBean = (BleStateBean) bleBean.getT();
                LogUtil.d("L-WL","蓝牙连接状态 lockbind "+"1");
                if (bleStateBean.isOpenOrClosed()) {
                    // Bluetooth just came on, so connect; the app-connect event then re-runs
                    // networking.
                    BleManager.getManager().connect(1);
                } else {
                    if (mView != null) {
                        mView.onError("请打开蓝牙！");
                    }
                }

            } else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())) {
                //适配蓝牙，该次使用app连接
                BleOnceAppConnectBean connectBean = (BleOnceAppConnectBean) bleBean.getT();
                LogUtil.d("L-WL","蓝牙连接状态 lockbind");
                // Any status other than 0 repeats the whole networking call, including its checks.
                // Status 0 shows the distance hint and drops the pending command.
                if (connectBean.getConnectStatus() != 0) {
                    if (mView != null) {
                        networking(mGatewayId,mLockId,mLockUserId);
                    }
                } else {
                    //连接失败

                    if (mView != null)
                        mView.onError("绑定失败，请距离门锁 3 米的范围内");
                    mBleSendCmdBean = null;
                }
            } else if ("BLE_NETWORKING".equals(bleBean.getCmd())) {
                //返回网关绑定结果
                BleGatewayNetBean gatewayNetBean = (BleGatewayNetBean) bleBean.getT();
                // 0 is failure and 1 is success; other results give no feedback.
                switch (gatewayNetBean.getResult()) {
                    case 0:
                        if (mView != null) {
                            mView.onError("绑定失败！");
                        }
                        break;
                    case 1:
                        if (mView != null) {
                            mView.onSuccess();
                        }
                        break;
                }
            }
        }

    }
}
