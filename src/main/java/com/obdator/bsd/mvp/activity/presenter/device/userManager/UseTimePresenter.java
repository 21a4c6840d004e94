/*
 * Loads and updates a lock user's weekly usage period. getCycle is a plain request. updateWeekTime
 * runs a chain: the model posts the change and calls netUpdateWeekTimeSuccess, whose returned
 * ctext, if any, is sent to the lock as Bluetooth command byte 34. The lock's answer then arrives
 * as a BLE_NEW_USE_TIME event that is shown through the view, and updateWeekTimeResult(bean)
 * reports an outcome to the server. A single pending command waits in mBleSendCmdBean until
 * Bluetooth is on and the lock is connected, and a 61-second timeout reports failure if it never
 * goes out. Bluetooth events are handled on the main thread through EventBus.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqGetCycleBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateWeekTimeBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateWeekTimeResultBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspGetCycleBean;
import com.obdator.bsd.bean.RespondBean.RspUpdateWeekTimeBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleNewUserTimeBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.UseTimeContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.UseTimeModel;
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
public class UseTimePresenter extends BasePresenter<UseTimeContract.View> implements UseTimeContract.Presenter {
    private UseTimeContract.Model mModel;
    private Context mContext;

    /**
     * Holds the pending command, where null means nothing waits. It is cleared once handed to the
     * send manager, on timeout while unconnected, and in stopView. If it is still set when the
     * timer fires, that tells the timer the command never went out.
     */
    private BleSendCmdBean mBleSendCmdBean;
    /**
     * Handle of the running connect timeout, disposed before a new one is armed.
     */
    private Disposable mBleConnectOutTime;

    public UseTimePresenter(Context context) {
        mModel = new UseTimeModel(this);
        mContext = context;
    }

    @Override
    public void stopView() {
        super.stopView();
        // Dropping the pending command keeps a later Bluetooth event from sending it once the view
        // has stopped.
        mBleSendCmdBean = null;
    }

    @Override
    public void getCycle(ReqGetCycleBean bean) {
        // The guards run in order. With no view it returns silently, and with no network it shows
        // a toast and returns without raising loading. Only when both pass is loading shown before
        // the request.
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        NetManager.doHttpPostRequest(mModel.getCycle(bean), new NetCallBack<RspGetCycleBean>() {
            @Override
            public void success(RspGetCycleBean bean) {
                if (mView != null) {
                    mView.getCycleOnSuccess(bean);
                    LogUtil.d("L-WL", "获取使用周期：" + bean.toString());
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean msg, String backString) throws Exception {
                if (mView != null) {
                    mView.showMsg(backString);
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
    public void updateWeekTime(ReqUpdateWeekTimeBean bean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            // Loading stays up after this returns. In the shown code it is hidden by netFail,
            // backFail, a BLE_NEW_USE_TIME result of 0 or 1, or the connect timeout.
            mView.showLoading();
        }
        LogUtil.d("L-WL", "更新锁使用周期：" + bean.toString());
        mModel.updateWeekTime(bean);
    }

    @Override
    public void netUpdateWeekTimeSuccess(RspUpdateWeekTimeBean bean) {
        if (mView != null) {
            // A non-null ctext means the lock must also be updated, so command 34 is queued with
            // it and the view is told the server step succeeded, while loading stays up for the
            // lock's reply. A null ctext ends the update without Bluetooth. With no view attached,
            // nothing is sent to the lock.
            if (bean.getCtext() != null) {
                sendBleCmd((byte) 34, bean.getCtext());
                mView.updateWeekTimeOnSuccess(bean);
            } else {
                mView.netUpdateWeekFinalSuccess();
            }
        }
    }

    @Override
    public void updateWeekTimeResult(ReqUpdateWeekTimeResultBean bean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        // Loading raised here is hidden by netUpdateWeekTimeResultSuccess, netFail or backFail.
        mModel.updateWeekTimeResult(bean);
    }

    @Override
    public void netUpdateWeekTimeResultSuccess() {
        if (mView != null) {
            mView.updateWeekTimeResultOnSuccess();
            mView.hideLoading();
        }
    }

    private void sendBleCmd(byte cmd, String data) {
        mBleSendCmdBean = new BleSendCmdBean(cmd, data);
        sendBleCmd();
    }

    /**
     * If Bluetooth is off, this requests it on and returns with the command kept; the later open
     * event calls it again. When isConnected reports 1, the command is cleared before it is sent,
     * so duplicate events cannot resend it. Otherwise it starts a connection and arms a timeout
     * whose callback runs on the main thread, so it may touch the view.
     */
    private void sendBleCmd() {
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
            return;
        }
        if (mBleSendCmdBean == null)
            return;

        if (BleManager.getManager().isConnected() == 1) {
            BleSendCmdBean temp = mBleSendCmdBean;
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(temp.getCmd(), temp.getData());
        } else {
            BleManager.getManager().connect(1);
            // Cancelling the old timer means only the newest 61-second window can fire.
            if (mBleConnectOutTime != null) {
                mBleConnectOutTime.dispose();
            }
            // report failure and drop the pending command if the lock is still not connected after the timeout
            mBleConnectOutTime = Observable.timer(61L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (BleManager.getManager().isConnected() != 1) {
                                LogUtil.d("L-WL", getClass().getName() + " 蓝牙: mBleConnectOutTime");
                                // A sent command is always cleared first, so a pending command
                                // with byte 34 here means the new period never reached the lock.
                                // That case is reported to the view as result 0. Any pending
                                // command is dropped either way.
                                if (mView != null && mBleSendCmdBean != null && mBleSendCmdBean.getCmd() == 34) {
                                    if (mView != null) {
                                        mView.hideLoading();
                                        mView.updateWeekTimeResult(0);
                                    }
                                }
                                mBleSendCmdBean = null;
                            }
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object msg) {
        if (msg instanceof BleBean) {
            BleBean bean = (BleBean) msg;
            // A pending command is retried when a BleStateBean reports isOpenOrClosed true or the
            // app connection reports status 1.
            if (bean.getT() instanceof BleStateBean) {
                if (((BleStateBean) bean.getT()).isOpenOrClosed()) {
                    sendBleCmd();
                }
            } else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bean.getCmd())) {
                // Only status 1 triggers a retry. Any other status leaves a pending command
                // waiting for the timeout or a later event.
                if (((BleOnceAppConnectBean) bean.getT()).getConnectStatus() == 1) {
                    sendBleCmd();
                }
            } else if ("BLE_NEW_USE_TIME".equals(bean.getCmd())) {
                BleNewUserTimeBean newUserTimeBean = (BleNewUserTimeBean) bean.getT();
                // Results 0 and 1 hide loading and pass the value to the view. Any other result is
                // ignored, which leaves loading shown.
                switch (newUserTimeBean.getResult()) {
                    case 0:
                        if (mView != null) {
                            mView.hideLoading();
                            mView.updateWeekTimeResult(0);
                        }
                        break;
                    case 1:
                        if (mView != null) {
                            mView.hideLoading();
                            mView.updateWeekTimeResult(1);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Both failure callbacks from the model end the current network step by showing the message
     * and hiding loading.
     */
    @Override
    public void netFail(String msg) {
        if (mView != null) {
            mView.showMsg(msg);
            mView.hideLoading();
        }
    }

    @Override
    public void backFail(String msg) {
        if (mView != null) {
            mView.showMsg(msg);
            mView.hideLoading();
        }
    }
}
