/*
 * Manages ID cards on a lock in two stages. Each of encryptForLock, addIDCard and deleteIDCard
 * first posts a request to the server, and the ctext from a successful reply becomes a Bluetooth
 * command (23, 13 or 14) held in mBleSendCmdBean. sendBleCmd() then opens Bluetooth or connects as
 * needed, and sends the command once a link exists; EventBus messages drive the retries when
 * Bluetooth turns on or the app connection reports status 1. The lock's answers also arrive
 * through onEventMsg and become view callbacks, while connection failures or the 61-second timer
 * report an error for a pending add or delete and drop it. At most one command is pending, and a
 * newer server reply replaces it.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqAddIDCardBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteIDCardBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspAddIDCardBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspDeleteIDCardBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.bean.ble.BleAddCardBean;
import com.obdator.bsd.bean.ble.BleBaseConnectBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleDelCardBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.bean.eventBean.BleUserInfoBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.CardManagerContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.CardManagerModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class CardManagerPresenter extends BasePresenter<CardManagerContract.View> implements CardManagerContract.Presenter {

    private Context mContext;
    private CardManagerContract.Model mModel = new CardManagerModel();
    /**
     * Command waiting for a Bluetooth link. It is non-null only from a server reply until it is
     * sent, fails, times out or is cleared by stopView; the failure paths check it so they report
     * errors only for work that was still waiting.
     */
    private BleSendCmdBean mBleSendCmdBean;

    /**
     * Handle of the connect timeout, kept so a new connection attempt can cancel the previous
     * timer first.
     */
    private Disposable mBleConnectOutTime;

    public CardManagerPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void stopView() {
        super.stopView();
        // Dropping the pending command means a later connect event or timeout finds nothing to
        // send or report.
        mBleSendCmdBean = null;
    }

    /**
     * Server call whose ctext goes to the lock as command 23; the timeout and connect-failure
     * paths report errors only for 13 and 14, so a failure here shows no error in the view.
     */
    @Override
    public void encryptForLock(ReqEncryptForLockBean bean) {
        if (!isViewAttached()) {
            return;
        }
        //判断网络连接是否已连接
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        NetManager.doHttpPostRequest(mModel.encryptForLock(bean), new NetCallBack<RspEncryptForLockBean>() {
            @Override
            public void success(RspEncryptForLockBean bean) throws Exception {
                // Loading stays on after success because the Bluetooth step continues the
                // operation; hideLoading comes later from some of the lock's reply events.
                sendBleCmd((byte) 23, bean.getCtext());

            }

            @Override
            public void backFail(RspBean bean, String errStr) throws Exception {
                if (mView != null) {
                    mView.showMsg(errStr);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void addIDCard(ReqAddIDCardBean bean) {
        if (!isViewAttached()) {
            return;
        }
        //判断网络连接是否已连接
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        NetManager.doHttpPostRequest(mModel.addIDCard(bean), new NetCallBack<RspAddIDCardBean>() {

            @Override
            public void success(RspAddIDCardBean bean) {
                // Command 13 is the value the timeout and connect-failure paths map to
                // onAddCardError.
                sendBleCmd((byte) 13, bean.getCtext());
            }

            @Override
            public void backFail(RspBean bean, String errStr) throws Exception {
                if (mView != null) {
                    mView.showMsg(errStr);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void deleteIDCard(ReqDeleteIDCardBean bean) {
        if (!isViewAttached()) {
            return;
        }
        //判断网络连接是否已连接
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        NetManager.doHttpPostRequest(mModel.deleteIDCard(bean), new NetCallBack<RspDeleteIDCardBean>() {

            @Override
            public void success(RspDeleteIDCardBean bean) {
                // Command 14 is the value the failure paths map to onDelCardError.
                sendBleCmd((byte) 14, bean.getCtext());
            }

            @Override
            public void backFail(RspBean bean, String errStr) throws Exception {
                if (mView != null) {
                    mView.showMsg(errStr);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (mView != null) {
                    mView.onError(throwable);
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * Replaces any command still pending, so two quick operations leave only the later one to
     * send.
     */
    private void sendBleCmd(byte cmd, String ctext) {
        mBleSendCmdBean = new BleSendCmdBean(cmd, ctext);
        sendBleCmd();
    }

    /**
     * Retry point shared by the server callbacks and by the Bluetooth-on and connected events; it
     * may run several times for one command but sends it at most once.
     */
    private void sendBleCmd() {
        //判断蓝牙开启状态
        if (!BleManager.getManager().isBleOpen()) {
            // 自动开启蓝牙
            BleManager.getManager().openBle();
            // Nothing is sent yet; when the adapter reports it is open, onEventMsg calls this
            // method again with the same pending command.
            return;
        }
        // The adapter check comes before this one, so Bluetooth may be switched on even when no
        // command is waiting.
        if (mBleSendCmdBean == null) {
            return;
        }
        // 判断蓝牙是否连接
        if (BleManager.getManager().isConnected() == 1) {
            //发出指令
            BleSendCmdBean bleSendCmdBean = mBleSendCmdBean;
            // Clearing before sending means later connect events and the timeout see no pending
            // command, so they never report a sent command as failed.
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(bleSendCmdBean.getCmd(), bleSendCmdBean.getData());//向蓝牙发送数据
        } else {
            // 自动连接蓝牙
            BleManager.getManager().connect(1);
            // Disposing the old timer keeps a single timeout running, restarted at 61 seconds on
            // each attempt.
            if (mBleConnectOutTime != null) {
                mBleConnectOutTime.dispose();
            }
            mBleConnectOutTime = Observable.timer(61, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    //判断蓝牙是否连接
                    if (BleManager.getManager().isConnected() != 1) {
                        LogUtil.d("L-WL", getClass().getName() + " 蓝牙: mBleConnectOutTime");
                        if (mView != null && mBleSendCmdBean != null) {
                            if (mBleSendCmdBean.getCmd() == 13) {
                                mView.onAddCardError();
                            } else if (mBleSendCmdBean.getCmd() == 14) {
                                mView.onDelCardError();
                            }
                        }
                        // Cleared even with no view or with command 23, so a late connection
                        // cannot send it.
                        mBleSendCmdBean = null;
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object mEventBusBean) {
        // Runs on the main thread for every object posted on the bus and reacts only to BleBean; a
        // BleStateBean payload is checked before the command string.
        if (mEventBusBean instanceof BleBean) {
            BleBean bleBean = (BleBean) mEventBusBean;
            if (bleBean.getT() instanceof BleStateBean) {   //蓝牙状态改变
                // Only the switch to open retries; a close leaves the pending command waiting.
                if (((BleStateBean) bleBean.getT()).isOpenOrClosed()) {
                    sendBleCmd();
                }
            } else if ("BLE_USER_INFO".equals(bleBean.getCmd())) {
                LogUtil.d("L-WL", getClass().getSimpleName() + " 卡片蓝牙数据");
                // The payload is cast without a check, so a BLE_USER_INFO event must carry a
                // BleUserInfoBean.
                BleUserInfoBean bleUserInfoBean = (BleUserInfoBean) bleBean.getT();
                if (mView != null) {
                    mView.initBle(bleUserInfoBean.getCard());
                    mView.hideLoading();
                }

            } else if ("BLE_ADD_CARD".equals(bleBean.getCmd())) {
                BleAddCardBean bleAddCardBean = (BleAddCardBean) bleBean.getT();
                if (mView != null) {
                    // State 0 is failure, 1 success and 2 a card that already exists; any other
                    // value does nothing.
                    switch (bleAddCardBean.getAddState()) {
                        case 0:
                            mView.onAddCardError();
                            break;
                        case 1:
                            mView.onAddCardSuccess();
                            break;
                        case 2:
                            mView.onAddCardOther("卡片已存在，请重试");
                            break;
                    }
                }
            } else if ("BLE_DEL_CARD".equals(bleBean.getCmd())) {
                BleDelCardBean bleDelCardBean = (BleDelCardBean) bleBean.getT();
                if (mView != null) {
                    mView.hideLoading();
                    // Result 0 is failure and 1 success; any other value only hides loading.
                    switch (bleDelCardBean.getResult()) {
                        case 0:
                            mView.onDelCardError();
                            break;
                        case 1:
                            mView.onDelCardSuccess();
                            break;
                    }
                }
            } else if ("BLE_CMD_BASE_CONNECT_STATUS".equals(bleBean.getCmd())) {
                BleBaseConnectBean bleBaseConnectBean = (BleBaseConnectBean) bleBean.getT();
                switch (bleBaseConnectBean.getConnectStatus()) {
                    // Statuses 0 and 3 both fail the pending add or delete; every other status is
                    // ignored in this branch.
                    case 0:  //连接失败
                    case 3:
                        if (mBleSendCmdBean != null) {
                            LogUtil.d("L-WL", getClass().getName() + " 蓝牙: BLE_CMD_BASE_CONNECT_STATUS");
                            if (mView != null) {
                                if (mBleSendCmdBean.getCmd() == 13) {
                                    mView.onAddCardError();
                                } else if (mBleSendCmdBean.getCmd() == 14) {
                                    mView.onDelCardError();
                                }
                            }
                        }
                        // Cleared even without a view, so nothing is resent after a failed
                        // connection.
                        mBleSendCmdBean = null;
                        break;
                }
            } else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())) {
                BleOnceAppConnectBean bleOnceAppConnectBean = (BleOnceAppConnectBean) bleBean.getT();
                // Same failure handling as the base status branch, but status 1 here means the app
                // link is ready and triggers the send.
                if (bleOnceAppConnectBean.getConnectStatus() == 0
                        || bleOnceAppConnectBean.getConnectStatus() == 3) {
                    if (mBleSendCmdBean != null) {
                        LogUtil.d("L-WL", getClass().getName() + " 蓝牙: BLE_CMD_ONCE_APP_CONNECT_STATUS");
                        if (mView != null) {
                            if (mBleSendCmdBean.getCmd() == 13) {
                                mView.onAddCardError();
                            } else if (mBleSendCmdBean.getCmd() == 14) {
                                mView.onDelCardError();
                            }
                        }
                    }
                    mBleSendCmdBean = null;
                } else if (bleOnceAppConnectBean.getConnectStatus() == 1) {
                    sendBleCmd();
                }
            }
        }
    }
}
