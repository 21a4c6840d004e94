/*
 * Joins a lock to a gateway network. networking() posts the gateway, lock and lock-user ids to the
 * server. The returned ctext is sent over BLE as command 8 on the base connection
 * (isBaseConnected, connect(2)). The gateway's BLE_NETWORKING reply then maps result 1 to
 * onSuccess and 0 to onError. The pending command is held in one slot and sent when BLE is on and
 * the base is connected; a 61-second timer drops it if the base never connects.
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
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.GatewayNetContract;
import com.obdator.bsd.mvp.activity.model.device.highSetting.GatewayNetModel;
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
public class GatewayNetPresenter extends BasePresenter<GatewayNetContract.View> implements GatewayNetContract.Presenter {
    private Context mContext;
    private GatewayNetContract.Model mModel = new GatewayNetModel();
    /**
     * One pending command. A new send replaces it, and it is emptied when handed to the send
     * manager.
     */
    private BleSendCmdBean mBleSendCmdBean;
    private Disposable mBleConnectOutTime;

    public GatewayNetPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void stopView() {
        super.stopView();
        // Prevents a later BLE-open event from sending a command for a detached view.
        mBleSendCmdBean = null;
    }

    @Override
    public void networking(long gatewayId, long lockId, long lockUserId) {
        // No view means no request. No network means only a toast, with no callback to the view.
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext,"网络异常,请检查网络");
            return;
        }
        ReqNetworkingBean bean = new ReqNetworkingBean();
        bean.setGatewayId(gatewayId);
        bean.setLockId(lockId);
        bean.setLockUserId(lockUserId);
        NetManager.doHttpPostRequest(mModel.networking(bean), new NetCallBack<RspNetWorkingBean>() {
            @Override
            public void success(RspNetWorkingBean data) {
                // The server's ctext becomes the payload of BLE command 8, sent now or held until
                // BLE and the base link are ready.
                sendBleCmd((byte) 8,data.getCtext());
            }

            @Override
            public void fail(Throwable e) {
                // Both transport failure and a server-side failure end in the same onError, with
                // no message passed on.
                if (mView != null) {
                    mView.onError();
                }

            }

            @Override
            public void backFail(RspBean data, String message) throws Exception {
                if (mView != null) {
                    mView.onError();
                }

            }
        });
    }

    private void sendBleCmd(byte cmd, String data) {
        mBleSendCmdBean = new BleSendCmdBean(cmd,data);
        sendBleCmd();
    }

    /**
     * With BLE off, it opens BLE and the command waits for the BLE-open event. If the base is
     * connected, it sends at once. Otherwise it calls connect(2). No connect-status event is
     * handled here, so the pending command is only retried when a later BLE-open event re-enters
     * this method.
     */
    private void sendBleCmd() {
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
        } else {
            if (mBleSendCmdBean == null) {
                return;
            }
            if (BleManager.getManager().isBaseConnected() == 1) {
                // Emptying the slot before sending keeps a retry from sending the same command
                // twice.
                BleSendCmdBean sendCmdBean = mBleSendCmdBean;
                mBleSendCmdBean = null;
                BleManager.getManager().getSendManager().sendCMD(sendCmdBean.getCmd(),sendCmdBean.getData());
            } else {
                BleManager.getManager().connect(2);

                if (mBleConnectOutTime != null) {
                    mBleConnectOutTime.dispose();
                }
                // Drop the pending command if the base is still not connected after the timeout
                mBleConnectOutTime = Observable.timer(61L, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // Clears whatever is pending when the timer fires if the base link
                                // is still not up.
                                if (BleManager.getManager().isBaseConnected() != 1) {
                                    BleSendCmdBean bleSendCmdBean = mBleSendCmdBean;
                                    mBleSendCmdBean = null;
                                }
                            }
                        });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object object) {
        if (object instanceof BleBean) {
            BleBean bleBean = (BleBean) object;
            // The BLE-open event is what retries a held command. The networking reply is read from
            // the gateway result.
            if (bleBean.getT() instanceof BleStateBean) {
                if (((BleStateBean)bleBean.getT()).isOpenOrClosed()) {
                    sendBleCmd();
                }
            } else if (bleBean.getCmd().equals("BLE_NETWORKING")) {
                BleGatewayNetBean gatewayNetBean = (BleGatewayNetBean) bleBean.getT();
                // Only 0 and 1 are handled. Any other result leaves the view waiting.
                switch (gatewayNetBean.getResult()) {
                    case 0:
                        if (mView != null) {
                            mView.onError();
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
