/*
 * Runs a lock's user list against both the server and the lock: loadLockUser fetches the list over
 * HTTP, and syncLockUser fetches a queue of ctext strings that are then written to the lock one by
 * one over BLE. Each item makes a round trip: bleSyncUser pops the head of mCtext and sends it
 * with command 41, the lock answers with a BLE_SYNC_NEW_USER event, syncLockUserResult posts that
 * ctext to the server, and its success pops the next item. When the queue is empty, a success
 * message is shown and the list is reloaded. A single pending command in mBleSendCmdBean waits
 * while Bluetooth is off or the link is down, and BLE events from onEventMsg resend it.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqSyncLockUserBean;
import com.obdator.bsd.bean.RequestBean.ReqSyncLockUserResultBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspLockUserBean;
import com.obdator.bsd.bean.RespondBean.RspSyncLockUserBean;
import com.obdator.bsd.bean.ble.BleBaseConnectBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.ble.BleSyncNewUserBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.UserManagerContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.UserManagerModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class UserManagerPresenter extends BasePresenter<UserManagerContract.View> implements UserManagerContract.Presenter{

    private UserManagerContract.Model mModel;
    private Context mContext;
    private Disposable mConnectOutTime;
    private Disposable mBleConnectOutTime;
    /**
     * The one pending BLE command. A new command replaces it, and it is cleared when sent, in
     * stopView, or when the 61-second connect timeout finds no link.
     */
    private BleSendCmdBean mBleSendCmdBean;
    private String mDeviceMac;
    /**
     * Ctexts still to write to the lock, consumed from the front by bleSyncUser. Each successful
     * syncLockUser replaces the whole list.
     */
    private List<String> mCtext;
    private long mLockId;

    public UserManagerPresenter(Context context,long lockId){
        mModel = new UserManagerModel();
        mContext = context;
        mLockId = lockId;
    }

    @Override
    public void stopView() {
        super.stopView();
        // Drops any pending command, so a later Bluetooth-open or connect event cannot send it
        // after the view has stopped.
        mBleSendCmdBean = null;
    }

    @Override
    public void loadLockUser() {
        // With no attached view nothing happens and no loading is shown. Without a network only a
        // toast is shown.
        if (!isViewAttached())return;
        if (!StaticUtils.hasNetwork(mContext)){
            ToastUtil.showLayoutToast(mContext,"网络异常,请检查网络");
            return;
        }
        if (mView!=null)mView.showLoading();
        ReqLockUserBean reqLockUserBean = new ReqLockUserBean();
        reqLockUserBean.setLockId(mLockId);
        NetManager.doHttpPostRequest(mModel.loadLockUser(reqLockUserBean), new NetCallBack<RspLockUserBean>() {
            @Override
            public void success(RspLockUserBean rspLockUserBean) {
                LogUtil.d("L-WL","用户列表：===== "+rspLockUserBean.toString());
                if (mView!=null){
                    // Loading is hidden only while mView is still set, here and in the other
                    // callbacks, so a reply that arrives after the view is gone changes nothing.
                    mView.loadLockUserOnSuccess(rspLockUserBean);
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                if (mView!=null){
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView!=null){
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void syncLockUser() {
        if (!isViewAttached())return;
        if (!StaticUtils.hasNetwork(mContext)){
            ToastUtil.showLayoutToast(mContext,"网络异常,请检查网络");
            return;
        }
        if (mView!=null)mView.showLoading();
        ReqSyncLockUserBean reqSyncLockUserBean = new ReqSyncLockUserBean();
        reqSyncLockUserBean.setLockId(mLockId);
        NetManager.doHttpPostRequest(mModel.syncLockUser(reqSyncLockUserBean), new NetCallBack<RspSyncLockUserBean>() {
            @Override
            public void success(RspSyncLockUserBean rspSyncLockUserBean) {
                // Loading is not hidden here, so it stays shown during the BLE phase. If the
                // server returns an empty list, bleSyncUser at once reports success and reloads
                // the list.
                mCtext = rspSyncLockUserBean.getCtexts();
                bleSyncUser();
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                if (mView!=null){
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView!=null){
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });
    }


    /**
     * 同步完成后通知
     * @param ctext
     */
    @Override
    public void syncLockUserResult(String ctext) {
        // Reached from onEventMsg once the lock has answered command 41. Unlike the other
        // requests, the no-network branch also hides loading, because loading has been left on
        // since syncLockUser.
        if (!isViewAttached())return;
        if (!StaticUtils.hasNetwork(mContext)){
            ToastUtil.showLayoutToast(mContext,"网络异常,请检查网络");
            if (mView!=null)mView.hideLoading();
            return;
        }
        if (mView!=null)mView.showLoading();
        ReqSyncLockUserResultBean reqSyncLockUserResultBean = new ReqSyncLockUserResultBean();
        reqSyncLockUserResultBean.setLockId(mLockId);
        reqSyncLockUserResultBean.setCtext(ctext);
        NetManager.doHttpPostRequest(mModel.syncLockUserResult(reqSyncLockUserResultBean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse emptyResponse) {
                // A confirmed result moves on to the next queued ctext, so the server's reply to
                // each item drives the whole loop.
                bleSyncUser();
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                if (mView!=null){
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView!=null){
                    mView.onError(e);
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * 同步蓝牙钥匙
     */
    private void bleSyncUser(){
        // For example, with three ctexts there are three send, event and post cycles, and the
        // fourth call finds the list empty. If mView is null at that point, neither the message
        // nor the reload happens.
        if (mCtext!=null && !mCtext.isEmpty()){
            String s = mCtext.get(0);
            mCtext.remove(0);
            sendBleCmd((byte) 41,s);
        }else {
            if (mView!=null){
                mView.showMsg("同步成功");
                loadLockUser();
            }
        }
    }


    private void sendBleCmd(byte cmd,String data){
        // Storing the command first lets it survive a Bluetooth-off or disconnected state until an
        // event calls the no-argument sendBleCmd.
        mBleSendCmdBean = new BleSendCmdBean(cmd,data);
        sendBleCmd();
    }

    private void sendBleCmd(){
        // The command is kept. onEventMsg calls sendBleCmd again when a BleStateBean reports
        // Bluetooth opened.
        if (!BleManager.getManager().isBleOpen()){//先打开蓝牙
            BleManager.getManager().openBle();
            return;
        }
        if (mBleSendCmdBean==null)return;
        if (BleManager.getManager().isConnected()==1){
            // The field is cleared before sending, so a repeated trigger, such as another connect
            // status of 1, cannot send the same command twice.
            BleSendCmdBean bean = mBleSendCmdBean;
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(bean.getCmd(),bean.getData());
        }else {
            // The command stays pending. It is sent when BLE_CMD_ONCE_APP_CONNECT_STATUS later
            // reports 1.
            BleManager.getManager().connect(1);
            // Cancels the earlier timer so that only one timeout runs per connect attempt.
            if (mBleConnectOutTime!=null)mBleConnectOutTime.dispose();
            mBleConnectOutTime = Observable.timer(61, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {//连接超时
                    // If the link is still down after 61 seconds, the pending command is dropped,
                    // and a late connection will not send it.
                    if (BleManager.getManager().isConnected()!=1){
                        mBleSendCmdBean = null;
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread and dispatches by payload type first, then by command string. Casts
     * assume each command carries its matching bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object object){
        if (object instanceof BleBean){
            BleBean bleBean = (BleBean) object;
            if (bleBean.getT() instanceof BleStateBean){//蓝牙打开或者关闭
                if (((BleStateBean)bleBean.getT()).isOpenOrClosed()){//打开
                    sendBleCmd();
                }
            }else if ("BLE_SYNC_NEW_USER".equals(bleBean.getCmd())){//同步新用户结果
                syncLockUserResult(((BleSyncNewUserBean)bleBean.getT()).getCtext());
            }else if ("BLE_CMD_BASE_CONNECT_STATUS".equals(bleBean.getCmd())){//当前连接状态
                int status = ((BleBaseConnectBean)bleBean.getT()).getConnectStatus();
                // Status 1 hides and status 2 shows the BLE connecting indicator. Other values are
                // ignored.
                switch (status){
                    case 1://已连接上
                        if (mView!=null)mView.hideBleConnectLoading();
                        break;
                    case 2://正在连接
                        if (mView!=null)mView.showBleConnectLoading();
                        break;
                }
            }else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())){//是否允许一次性APP连接
                BleOnceAppConnectBean b = (BleOnceAppConnectBean) bleBean.getT();
                // 0 or 3 reports a connect failure, 1 retries the pending command, and any other
                // value does nothing.
                if (b.getConnectStatus()==3||b.getConnectStatus()==0){
                    if (mView!=null)mView.showBleConnectFail();
                }else if (b.getConnectStatus()==1){
                    //再次发起连接请求
                    sendBleCmd();
                }
            }
        }
    }

}
