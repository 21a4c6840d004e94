/*
 * Adds a user to a lock in two stages: it posts the add request to the server and, if the reply
 * carries command text, delivers that text to the lock over Bluetooth before reporting the lock's
 * result back to the server. The server reply's lock user id is kept in mAddLockUserId, and the
 * Bluetooth command waits in mBleSendCmdBean until Bluetooth is on and connected. Bluetooth-state
 * and connection events arriving in onEventMsg call sendBleCmd again to resume that wait. A
 * BLE_ADD_USER result goes through addUserSucceed(int), which builds the result request and posts
 * it with addUserSucceed(bean).
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;
import android.text.TextUtils;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqAddLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqIssueLockUserResultBean;
import com.obdator.bsd.bean.RespondBean.RspAddLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.ble.BleAddUserBean;
import com.obdator.bsd.bean.ble.BleBaseConnectBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.AddUserContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.AddUserModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Event-bus events reach this presenter through onEventMsg, which holds the pending command
 * between the server reply and the later Bluetooth events.
 */
@BindEventBus
public class AddUserPresenter extends BasePresenter<AddUserContract.View> implements AddUserContract.Presenter {
    private AddUserContract.Model mModel = new AddUserModel();
    private Context mContext;

    /**
     * Copied into every result request that addUserSucceed(int) builds.
     */
    private long mLockId;

    public AddUserPresenter(Context context, long mLockId) {
        this.mContext = context;
        this.mLockId = mLockId;
    }


    //--------------------------蓝牙添加用户--------------------------//
    private BleSendCmdBean mBleSendCmdBean;     //蓝牙连接中指令
    private Disposable mBleConnectOutTime;      //获取蓝牙以及蓝牙连接中状态定时器
    /**
     * Stays 0 until a successful add reply is stored, and is sent back unchanged in the result
     * request.
     */
    private long mAddLockUserId;                //平台返回的添加钥匙ID

    @Override
    public void stopView() {
        // Clearing the pending command means any later Bluetooth open or connect event that
        // reaches sendBleCmd() finds nothing to send.
        super.stopView();
        mBleSendCmdBean = null;
    }

    //请求网络发送添加用户信息
    @Override
    public void addLockUser(ReqAddLockUserBean addLockUserBean) {
        // With no view attached the call returns without a request or a toast.
        if (!isViewAttached()) return;
        // Without network only a toast is shown, and loading is never started.
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
        } else {
            if (mView != null) {
                mView.showLoading();
            }
            NetManager.doHttpPostRequest(mModel.addLockUser(addLockUserBean), new NetCallBack<RspAddLockUserBean>() {
                @Override
                public void success(RspAddLockUserBean bean) {
                    if (mView != null) {
                        // Kept for the result report that follows the Bluetooth step.
                        mAddLockUserId = bean.getLockUserId();
                    }
                    //无蓝牙指令时由网关添加，否则通过蓝牙下发
                    if (TextUtils.isEmpty(bean.getCtext())) {
                        if (mView != null) {
                            mView.addUserForGatewaySucceed();
                        }
                    } else {
                        // Command code 3 carries the server's text as its payload; this branch
                        // does not hide loading, which stays up while the Bluetooth step runs.
                        sendBleCmd((byte) 3, bean.getCtext());
                    }
                }

                @Override
                public void backFail(RspBean bean, String msg) throws Exception {
                    if (mView != null) {
                        mView.addUserErr(msg);
                        mView.hideLoading();
                    }
                }

                @Override
                public void fail(Throwable e) {
                    if (mView != null) {
                        mView.addUserErr(e.toString());
                        mView.hideLoading();
                    }
                }
            });
        }
    }

    //请求网络发送添加结果消息
    @Override
    public void addUserSucceed(ReqIssueLockUserResultBean issueLockUserResultBean) {
        // Uses the same view and network guards as addLockUser.
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
        } else {
            if (mView != null) {
                mView.showLoading();
            }
            NetManager.doHttpPostRequest(mModel.addUserSucceed(issueLockUserResultBean), new NetCallBack<RspBean>() {
                @Override
                public void success(RspBean bean) {
                    if (mView != null) {
                        // Success forwards the whole response and leaves hiding loading to the
                        // view callback.
                        mView.addUserSucceedOnSuccess(bean);
                    }
                }

                @Override
                public void backFail(RspBean bean, String msg) throws Exception {
                    if (mView != null) {
                        mView.showMsg(msg);
                        mView.hideLoading();
                    }
                }

                @Override
                public void fail(Throwable e) {
                    if (mView != null) {
                        mView.onError(e);
                        mView.hideLoading();
                    }
                }
            });
        }
    }

    //发送蓝牙指令
    private void sendBleCmd(byte cmd, String data) {
        // Replaces any earlier pending command, so only the latest one is ever sent.
        mBleSendCmdBean = new BleSendCmdBean(cmd, data);
        sendBleCmd();
    }

    /**
     * Three outcomes: Bluetooth off asks to open it and keeps the command pending until the open
     * event arrives; connected (status 1) sends now; anything else starts a connection and a
     * timeout.
     */
    private void sendBleCmd() {
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
        } else {
            if (mBleSendCmdBean != null) {
                if (BleManager.getManager().isConnected() == 1) {      //已连接
                    // The field is cleared before sending so that a repeated trigger, such as a
                    // second connected event, cannot resend the same command.
                    BleSendCmdBean bean = mBleSendCmdBean;
                    mBleSendCmdBean = null;
                    BleManager.getManager().getSendManager().sendCMD(bean.getCmd(), bean.getData());
                } else {
                    BleManager.getManager().connect(1);
                    // Disposing the earlier timer keeps at most one timeout running per connection
                    // attempt.
                    if (mBleConnectOutTime != null) {
                        mBleConnectOutTime.dispose();
                    }
                    //连接超时后丢弃待发送指令
                    mBleConnectOutTime = Observable.timer(61, TimeUnit.SECONDS)
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (BleManager.getManager().isConnected() != 1) {
                                        mBleSendCmdBean = null;
                                    }
                                }
                            });
                }
            }
        }
    }

    //EventBus接收信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object object) {
        if (object instanceof BleBean) {
            BleBean bean = (BleBean) object;
            if (bean.getT() instanceof BleStateBean) {
                // Only the opening of Bluetooth resumes sending; closing is ignored.
                if (((BleStateBean) bean.getT()).isOpenOrClosed()) {    //打开蓝牙
                    sendBleCmd();
                }
            } else if ("BLE_ADD_USER".equals(bean.getCmd())) {
                int result = ((BleAddUserBean) bean.getT()).getResult();
                // Result values other than 0 and 1 are ignored.
                switch (result) {
                    case 0:         //失败
                        mView.hideLoading();
                        mView.showMsg("添加失败");
                        // A lock-side failure is still reported to the server, with result 0.
                        addUserSucceed(0);
                        break;
                    case 1:         //成功
                        // Success reports result 1; loading stays up until the server reply
                        // reaches the view.
                        addUserSucceed(1);
                        break;
                }
            } else if ("BLE_CMD_BASE_CONNECT_STATUS".equals(bean.getCmd())) {
                int connectStatus = ((BleBaseConnectBean) bean.getT()).getConnectStatus();
                // Connection statuses other than 1 and 2 change nothing.
                switch (connectStatus) {
                    case 1:         //已连接
                        if (mView != null) {
                            mView.hideBleConnectLoading();
                        }
                        break;
                    case 2:         //连接中
                        if (mView != null) {
                            mView.showBleConnectLoading();
                        }
                        break;
                }
            } else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bean.getCmd())) {
                BleOnceAppConnectBean connectBean = ((BleOnceAppConnectBean) bean.getT());
                // Statuses 0 and 3 only show the failure; the pending command stays until the
                // timeout or stopView clears it, while status 1 resumes sendBleCmd(), which then
                // sends at once.
                if(connectBean.getConnectStatus() == 3 || connectBean.getConnectStatus() == 0){
                    if(mView != null){
                        mView.showBleConnectFail();
                    }
                }else if(connectBean.getConnectStatus() == 1){
                    sendBleCmd();
                }
            }
        }
    }

    //蓝牙添加成功/失败
    public void addUserSucceed(int result) {
        ReqIssueLockUserResultBean bean = new ReqIssueLockUserResultBean();
        bean.setLockId(mLockId);
        bean.setLockUserId(mAddLockUserId);
        bean.setResult(result);
        bean.setLonLan(SaveUtil.getLocation());
        LogUtil.d("L-WL", "addUserSucceed:" + bean.toString());
        addUserSucceed(bean);
    }
}
