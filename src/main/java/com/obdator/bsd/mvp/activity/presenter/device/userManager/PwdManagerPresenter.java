/*
 * Manages a lock user's unlock password. Add, delete and encrypt requests go to the server through
 * NetManager, and on success the ctext in the reply is sent to the lock as a Bluetooth command.
 * Only one command waits at a time, in mBleSendCmdBean. sendBleCmd turns Bluetooth on or connects
 * first, and onEventMsg sends the waiting command once Bluetooth reports it is open or the
 * connection status reaches 1. The lock's replies arrive as BleBean events on the main thread and
 * become loading, message and button changes on the view. A 61-second timer drops the waiting
 * command if the lock is still not connected.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqAddLockPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteLockPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqGetLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspAddLockPwdBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspDeleteLockPwdBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspGetLockUserBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleDelLockUserPwdBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.eventBean.BleAddLockUserPwdBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.bean.eventBean.BleUserInfoBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.PwdManagerContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.PwdManagerModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.hjq.toast.ToastUtils;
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
public class PwdManagerPresenter extends BasePresenter<PwdManagerContract.View> implements PwdManagerContract.Presenter {
    private Context mContext;
    /**
     * Holds at most one waiting command. A new send replaces any earlier one that was never sent.
     * It is cleared when sent, in stopView, when the timer fires without a connection, and on
     * connect status 0 or 3.
     */
    private PwdManagerContract.Model mModel = new PwdManagerModel();
    private BleSendCmdBean mBleSendCmdBean;
    /**
     * Handle of the current 61-second connection timer. It is disposed before a new one starts, so
     * only the latest timer can clear the waiting command.
     */
    private Disposable mBleConnectOutTime;

    public PwdManagerPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void stopView()
    {
        super.stopView();
        // Dropping the waiting command means a later open or connect-status event has nothing to
        // send for this screen.
        mBleSendCmdBean = null;
    }

    @Override
    public void getLockUser(ReqGetLockUserBean bean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        // On success the bean goes to the view and loading is not hidden here. Both failure
        // callbacks hide it.
        if (mView != null) {
            mView.showLoading();
        }
        NetManager.doHttpPostRequest(mModel.getLockUser(bean), new NetCallBack<RspGetLockUserBean>() {
            @Override
            public void success(final RspGetLockUserBean bean) {
                if (mView != null) {
                    mView.getLockUserOnSuccess(bean);
                }
            }

            @Override
            public void backFail(RspBean spanRspModel, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(final Throwable e) {
                if (mView != null) {
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void encryptForLock(ReqEncryptForLockBean bean) {
        // Unlike the other requests, no loading indicator is shown. Both failure callbacks are
        // empty, so only a success reaches the lock.
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        NetManager.doHttpPostRequest(mModel.encryptForLock(bean), new NetCallBack<RspEncryptForLockBean>() {
            @Override
            public void success(final RspEncryptForLockBean bean) throws Exception {
                if (mView != null) {
                    // The mView check only guards the send. The server's ctext goes to the lock
                    // unchanged as command byte 23.
                    sendBleCmd((byte) 23, bean.getCtext());
                }
            }

            @Override
            public void backFail(RspBean spanRspModel, String msg) throws Exception {
            }

            @Override
            public void fail(final Throwable e) {
            }
        });
    }

    /**添加用户密码*/
    @Override
    public void addLockPwd(Long lockId, Long lockUserId, String password) {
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
        ReqAddLockPwdBean bean = new ReqAddLockPwdBean();
        bean.setLockId(lockId);
        bean.setLockUserId(lockUserId);
        bean.setPassword(password);
        NetManager.doHttpPostRequest(mModel.addLockPwd(bean), new NetCallBack<RspAddLockPwdBean>() {
            @Override
            public void success(final RspAddLockPwdBean bean) {
                // Loading stays visible after this send. It is hidden by the lock's
                // BLE_ADD_LOCK_USER_PWD reply or by connect status 0 or 3.
                String ctext = bean.getCtext();
                sendBleCmd((byte) 11, ctext);
            }

            @Override
            public void backFail(RspBean spanRspModel, String msg) throws Exception {
                if (mView != null) {
                    // A server-side refusal both shows a toast and reports a Throwable built from
                    // the same message to the view.
                    ToastUtils.show(msg);
                    mView.onError(new Throwable(msg));
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(final Throwable e) {
                if (mView != null) {
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });
    }

    /**删除开锁密码*/
    @Override
    public void deleteLockPwd(ReqDeleteLockPwdBean bean) {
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
        NetManager.doHttpPostRequest(mModel.deleteLockPwd(bean), new NetCallBack<RspDeleteLockPwdBean>() {
            @Override
            public void success(final RspDeleteLockPwdBean bean) {
                // Command byte 12 carries the server's ctext. The BLE_DEL_LOCK_USER_PWD result or
                // connect status 0 or 3 later hides the loading indicator.
                sendBleCmd((byte) 12, bean.getCtext());
            }

            @Override
            public void backFail(RspBean spanRspModel, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(final Throwable e) {
                if (mView != null) {
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });
    }

    private void sendBleCmd(byte cmd, String data)
    {
        // Storing before the attempt keeps the command available for the open or connect-status
        // events if it can't be sent now.
        mBleSendCmdBean = new BleSendCmdBean(cmd, data);
        sendBleCmd();
    }

    private void sendBleCmd()
    {
        // This has three outcomes. If Bluetooth is off, it is opened and the command waits for the
        // open event (this happens even when nothing is waiting). If isConnected() returns 1, the
        // command is sent at once. Otherwise connect(1) is called and the timer is armed.
        if (!BleManager.getManager().isBleOpen())
        {
            BleManager.getManager().openBle();
        }
        else if (mBleSendCmdBean != null)
        {
            if (BleManager.getManager().isConnected() == 1)
            {
                // Taking a local copy and clearing the field before sendCMD means a later open or
                // status-1 event won't send the same command again.
                BleSendCmdBean bleSendCmdBean = mBleSendCmdBean;
                mBleSendCmdBean = null;
                BleManager.getManager().getSendManager().sendCMD(bleSendCmdBean.getCmd(), bleSendCmdBean.getData());
            }
            else
            {
                BleManager.getManager().connect(1);
                if (mBleConnectOutTime != null)
                {
                    // Repeated connect attempts restart the 61-second window instead of stacking
                    // timers.
                    mBleConnectOutTime.dispose();
                }
                // Drop the pending command if the lock is still not connected after the timeout
                mBleConnectOutTime = Observable.timer(61, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The check runs when the timer fires. If isConnected() returns 1 by then,
                        // the waiting command is kept.
                        if (BleManager.getManager().isConnected() != 1)
                        {
                            mBleSendCmdBean = null;
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs on the main thread and reacts only to BleBean events. The BleStateBean type test comes
     * before the cmd-string tests, so a state payload never reaches the casts below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object event) {
        if (event instanceof BleBean)
        {
            BleBean bleBean = (BleBean) event;
            if (bleBean.getT() instanceof BleStateBean)
            {
                BleStateBean bleStateBean = (BleStateBean)bleBean.getT();
                // Only an open state retries the waiting command. A closed state leaves it in
                // place.
                if (bleStateBean.isOpenOrClosed())
                {
                    sendBleCmd();
                }
            }
            else if ("BLE_USER_INFO".equals(bleBean.getCmd()))
            {
                // Each cast below relies on the cmd string matching the payload type. A mismatch
                // would throw ClassCastException.
                BleUserInfoBean bleUserInfoBean = (BleUserInfoBean) bleBean.getT();
                if (mView != null) {
                    mView.initBle(bleUserInfoBean.getPwd());
                    mView.hideLoading();
                }
            }
            else if ("BLE_DEL_LOCK_USER_PWD".equals(bleBean.getCmd()))
            {
                BleDelLockUserPwdBean bleDelLockUserPwdBean = (BleDelLockUserPwdBean) bleBean.getT();
                // Results other than 0 and 1 are ignored. On 0 the loading indicator is hidden.
                switch (bleDelLockUserPwdBean.getResult())
                {
                    case 0:
                        if (mView != null)
                        {
                            mView.hideLoading();
                            mView.showMsg("删除失败");
                        }
                        break;
                    case 1:
                        if (mView != null)
                        {
                            mView.hideLoading();
                            mView.hideBtnDel();
                            mView.showMsg("删除成功");
                        }
                        break;
                }
            }
            else if ("BLE_ADD_LOCK_USER_PWD".equals(bleBean.getCmd()))
            {
                BleAddLockUserPwdBean bleAddLockUserPwdBean = (BleAddLockUserPwdBean) bleBean.getT();
                // Every outcome hides loading and clears the password field. Only 1 shows the
                // delete button. Any value other than 0, 1 or 2 shows an empty message.
                String msg = "密码设置失败";
                switch (bleAddLockUserPwdBean.getAddState())
                {
                    case 0:
                        msg = "密码设置失败";
                        break;
                    case 1:
                        if (mView != null)
                        {
                            mView.showBtnDel();
                        }
                        msg = "密码设置成功";
                        break;
                    case 2:
                        msg = "密码已有，请重新设置";
                        break;
                    default:
                        msg = "";
                        break;
                }
                if (mView != null)
                {
                    mView.hideLoading();
                    mView.clearPwd();
                    mView.showMsg(msg);
                }
            }
            else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd()))
            {
                BleOnceAppConnectBean bleOnceAppConnectBean = (BleOnceAppConnectBean) bleBean.getT();
                switch (bleOnceAppConnectBean.getConnectStatus())
                {
                    // Statuses 0 and 3 are handled the same way. The failure text depends on the
                    // waiting command byte: 11 (from addLockPwd) gives the set-failed text, 12
                    // (from deleteLockPwd) gives the delete-failed text, and anything else, such
                    // as 23, gives an empty message.
                    case 3:
                    case 0:
                        LogUtil.d("L-WL", "PwdManagerPresenter once app connect status");
                        String msg = "";
                        if (mBleSendCmdBean != null)
                        {
                            if (mBleSendCmdBean.getCmd() == 11)
                            {
                                msg = "密码设置失败";
                            }
                            else if (mBleSendCmdBean.getCmd() == 12)
                            {
                                msg = "删除失败";
                            }
                        }
                        if (mView != null) {
                            mView.hideLoading();
                            mView.clearPwd();
                            mView.showMsg(msg);
                        }
                        // The command is dropped so a later status-1 event does not send it after
                        // the failure was shown.
                        mBleSendCmdBean = null;
                        break;
                    case 1:
                        // Status 1 is how a command left waiting by connect(1) in sendBleCmd
                        // finally gets sent.
                        sendBleCmd();
                        break;
                }
            }
        }
    }
}
