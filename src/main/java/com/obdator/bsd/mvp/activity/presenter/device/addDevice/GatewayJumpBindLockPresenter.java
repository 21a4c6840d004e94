/*
 * Binds a lock to a gateway in two stages, first over HTTP and then over Bluetooth, and tells the
 * view whether the binding worked. startBind asks the server to start remote networking, stores
 * the ids, saves the BLE address and lock id, starts a BLE connection and keeps the returned
 * ctext. BLE events arrive through onEventBle. On a successful app-connect status it sends command
 * 8 carrying ctext. On a failed status it polls remoteNetworkingResult every 10 s, with a 60 s
 * time limit. A polled result of 1 or a BLE_NETWORKING result of 1 reports success.
 * mBleSendCmdBean holds one pending command until Bluetooth is open and the gateway is connected.
 */
package com.obdator.bsd.mvp.activity.presenter.device.addDevice;

import android.content.Context;
import android.text.TextUtils;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqRemoteNetworkingBean;
import com.obdator.bsd.bean.RequestBean.ReqRemoteNetworkingResultBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspRemoteNetworkingBean;
import com.obdator.bsd.bean.RespondBean.RspRemoteNetworkingResultBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleGatewayNetBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.GatewayJumpBindLockContract;
import com.obdator.bsd.mvp.activity.model.device.addDevice.GatewayJumpBindLockModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.StaticUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class GatewayJumpBindLockPresenter extends BasePresenter<GatewayJumpBindLockContract.View> implements GatewayJumpBindLockContract.Presenter {

    private Context mContext;
    private GatewayJumpBindLockContract.Model mModel;
    /**
     * Holds a command waiting to be sent; it is cleared once sent, when the view stops, or when
     * the 61 s connect timeout finds no connection.
     */
    private BleSendCmdBean mBleSendCmdBean;
    /**
     * startBind sets both ids and remoteNetworkingResult reads them, so polling needs startBind to
     * have succeeded first.
     */
    private Long mGatewayId;
    private Long mLockId;
    /**
     * mResultDisposable is the 10 s poll and mResultOutTimeDisposable is its 60 s limit; a polled
     * result of 1 disposes both.
     */
    private Disposable mResultDisposable;
    private Disposable mResultOutTimeDisposable;
    private Disposable mBleConnectOutTime;
    /**
     * Text from the remote-networking response, sent as the data of command 8 once the gateway
     * reports the app connection.
     */
    private String mCtext;

    public GatewayJumpBindLockPresenter(Context context) {
        super();
        this.mContext = context;
        mModel = new GatewayJumpBindLockModel();
    }

    @Override
    public void stopView() {
        super.stopView();
        // Dropping the pending command means a later Bluetooth-open event finds nothing to send
        // after the view stops.
        mBleSendCmdBean = null;
    }


    @Override
    public void startBind(final Long gatewayId, final Long lockId, final String addr) {
        if (!isViewAttached()) {
            onError(null);
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            onError("网络异常,请检查网络");
            return;
        }
        // Inputs are checked before they are stored, so a failed check leaves any earlier ids in
        // place.
        if (gatewayId == null || lockId == null || TextUtils.isEmpty(addr)) {
            onError(null);
            return;
        }
        mGatewayId = gatewayId;
        mLockId = lockId;
        ReqRemoteNetworkingBean bean = new ReqRemoteNetworkingBean();
        bean.setGatewayId(gatewayId);
        bean.setLockId(lockId);

        NetManager.doHttpPostRequest(mModel.remoteNetworking(bean), new NetCallBack<RspRemoteNetworkingBean>() {
            @Override
            public void success(RspRemoteNetworkingBean bean) throws Exception {
                // 网关蓝牙连接APP
                SaveUtil.saveBleConnectAddr(addr);
                // The lock id is saved next to the address before connect(1), so both are already
                // stored when the connection starts.
                SaveUtil.saveBleLockId(lockId);
                BleManager.getManager().connect(1);
                // ctext is kept only for command 8; it is read when a connect-status event with
                // status 1 arrives.
                mCtext = bean.getCtext();
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                onError(msg);
            }

            @Override
            public void fail(Throwable t) {
                onError(null);
            }
        });
    }

    /**
     * Called on every tick of the 10 s poll, each time a separate request using the ids stored by
     * startBind.
     */
    private void remoteNetworkingResult() {
        if (!isViewAttached()) {
            onError(null);
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            onError("网络异常,请检查网络");
            return;
        }
        if (mGatewayId == null || mLockId == null) {
            onError(null);
            return;
        }
        ReqRemoteNetworkingResultBean bean = new ReqRemoteNetworkingResultBean();
        bean.setGatewayId(mGatewayId);
        bean.setLockId(mLockId);
        NetManager.doHttpPostRequest(mModel.remoteNetworkingResult(bean), new NetCallBack<RspRemoteNetworkingResultBean>() {
            @Override
            public void success(RspRemoteNetworkingResultBean bean) throws Exception {
                // Any result other than 1 does nothing, so the poll continues until a later tick
                // or the 60 s limit.
                if (bean.getResult() == 1) {
                    if (mResultOutTimeDisposable != null) {
                        mResultOutTimeDisposable.dispose();
                    }
                    // onSucc is reached only while the poll disposable exists, which ties success
                    // to a poll the event handler started.
                    if (mResultDisposable != null) {
                        mResultDisposable.dispose();
                        if (mView != null) {
                            mView.onSucc();
                        }
                    }

                }
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                onError(msg);
            }

            @Override
            public void fail(Throwable t) {
                onError(null);
            }
        });
    }


    /**
     * Each call forwards only when a view is set, so errors raised after detaching are dropped.
     */
    private void onError(String msg) {
        if (mView != null) {
            mView.onError(msg);
        }
    }

    private void onSucc() {
        if (mView != null) {
            mView.onSucc();
        }
    }

    /**
     * Wraps cmd and pwd as the single pending command, replacing any command still waiting, then
     * tries to send it right away.
     */
    private void sendBleCmd(byte cmd, String pwd) {
        mBleSendCmdBean = new BleSendCmdBean(cmd, pwd);
        sendBleCmd();
    }

    /**
     * 发送蓝牙指令：让蓝牙打开的情况下执行结果
     */
    private void sendBleCmd() {
        // 蓝牙没有打开的情况下开启蓝牙
        if (!BleManager.getManager().isBleOpen()) {
            // Sending stops here; onEventBle calls sendBleCmd again when a BleStateBean event
            // reports isOpenOrClosed true.
            BleManager.getManager().openBle();
            return;
        }
        // 数据为空 结束发送
        if (mBleSendCmdBean == null) {
            return;
        }
        // 蓝牙已经连接上网关
        if (BleManager.getManager().isBaseConnected() == 1) {
            // The bean is taken and the field cleared before sending, so a later call finds null
            // and cannot send the same command twice.
            BleSendCmdBean bean = mBleSendCmdBean;
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(bean.getCmd(), bean.getData());
        } else {
            // 蓝牙没有连接上网关
            // 去连接 60+1秒 连接超时
            BleManager.getManager().connect(2);
            // 销毁之前的延时连接超时
            if (mBleConnectOutTime != null) {
                mBleConnectOutTime.dispose();
            }
            // 设置新的连接延时
            mBleConnectOutTime = Observable.timer(61, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Only a still-missing connection drops the command; if the gateway
                            // connected in time, the command is left for the next sendBleCmd call.
                            if (BleManager.getManager().isBaseConnected() != 1) {
                                mBleSendCmdBean = null;
                            }
                        }
                    });
        }
    }

    /**
     * EventBus delivers events on the main thread, but the RxJava timers below run on RxJava's
     * default computation scheduler, so the fields are also touched from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBle(Object object) {
        if (object instanceof BleBean) {
            BleBean bean = (BleBean) object;
            // Any event whose payload is a BleStateBean takes this branch, whatever its cmd string
            // says.
            if (bean.getT() instanceof BleStateBean) {
                BleStateBean result = (BleStateBean) bean.getT();
                // 蓝牙是否的打开或关闭
                if (result.isOpenOrClosed()) {
                    sendBleCmd();
                }
            } else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bean.getCmd())) {
                // 是否通知过，是否成功连接
                BleOnceAppConnectBean cBean = (BleOnceAppConnectBean) bean.getT();
                // 成功
                if (cBean.getConnectStatus() == 1) {
                    if (mView != null) {
                        mView.showText(1);
                    }
                    // Command 8 with ctext goes through the pending path, so a closed adapter or a
                    // missing connection makes it wait, and connect(2) is called when the gateway
                    // is not connected.
                    sendBleCmd((byte) 8, mCtext);
                } else {
                    // 失败
                    // 每10秒有一次网络请求
                    // 60秒后结束定时
                    if (mView != null) {
                        mView.showText(1);
                    }
                    // Polls at 0, 10, 20 … 50 seconds, about six requests, before the 60-second
                    // timer disposes it. A poll and timer started by an earlier failed event are
                    // disposed first, so only one poll runs.
                    if (mResultDisposable != null) {
                        mResultDisposable.dispose();
                    }
                    if (mResultOutTimeDisposable != null) {
                        mResultOutTimeDisposable.dispose();
                    }
                    mResultDisposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                            .doOnNext(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    remoteNetworkingResult();
                                }
                            }).subscribe();
                    // A polled result of 1 disposes this timer, so the empty-message error fires
                    // only when no poll succeeded within 60 s.
                    mResultOutTimeDisposable = Observable.timer(60, TimeUnit.SECONDS)
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if(mResultDisposable != null){
                                        mResultDisposable.dispose();
                                    }
                                    if (mView != null) {
                                        mView.onError("");
                                    }
                                }
                            });
                }
            } else if ("BLE_NETWORKING".equals(bean.getCmd())) {
                // 网关更改网络后返回
                BleGatewayNetBean bgBean = (BleGatewayNetBean) bean.getT();
                // Result 1 reports success; any other value reports a fixed bind-failure message
                // and does not touch the polling timers.
                if (bgBean.getResult() == 1) {
                    onSucc();
                } else {
                    if(mView != null){
                        mView.onError("绑定失败");
                    }
                }
            }
        }
    }
}
