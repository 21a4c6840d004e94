/*
 * Drives listing and deleting the fingerprints of one lock user by alternating between server
 * calls and Bluetooth commands to the lock. Listing starts at getFinger, which makes a server
 * request whose ciphertext goes to the lock as command 22. The lock's reply comes back as a
 * BLE_GET_FINGER event, is sent to the server, and the decoded records are shown. Deleting
 * encrypts the user id plus the finger number on the server and sends the result as command 6; on
 * a BLE_DEL_FINGER success it tells the server and reloads the list. Outgoing Bluetooth commands
 * wait in one pending slot until Bluetooth is open and connected.
 */
package com.obdator.bsd.mvp.activity.presenter.device.userManager;

import android.content.Context;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.FingerNameAndNumBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteFingerprintNoResultBean;
import com.obdator.bsd.bean.RequestBean.ReqDeleteFingerprintResultBean;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqFingerprintListBean;
import com.obdator.bsd.bean.RequestBean.ReqObtainFingerprintNumsBean;
import com.obdator.bsd.bean.RequestBean.ReqUpdateFingerNameBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.ResFingerprintListBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.bean.RespondBean.RspObtainFingerprintNumsBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleDelFingerBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.eventBean.BleFingerNumsBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.userManager.FingerManagerContract;
import com.obdator.bsd.mvp.activity.model.device.userManager.FingerManagerModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Device replies never come back as return values: they reach this presenter as EventBus events in
 * onEventMsg on the main thread.
 */
@BindEventBus
public class FingerManagerPresenter extends BasePresenter<FingerManagerContract.View> implements FingerManagerContract.Presenter {

    private FingerManagerContract.Model mModel;
    private Context mContext;

    private long mLockId;
    private long mLockUserId;
    private BleManager mBleManager;
    /**
     * The single pending Bluetooth command. A newer sendBleCmd(cmd, data) overwrites one that was
     * not sent. It is cleared once sent, on connect timeout, on a connect status of 0, or in
     * stopView.
     */
    private BleSendCmdBean mBleSendCmdBean;
    /**
     * Timer that drops the pending command if no connection is made within 61 seconds; each new
     * connect attempt disposes the old timer before starting another.
     */
    private Disposable mBleConnectOutTime;
    /**
     * Two-digit finger number saved by deleteFingerprint and read when the lock confirms the
     * delete, since only a result code is read from the BLE_DEL_FINGER event.
     */
    private String mDelFingerNum;

    public FingerManagerPresenter(Context context, long lockId, long lockUserId) {
        mModel = new FingerManagerModel(context, this);
        this.mContext = context;
        mBleManager = BleManager.getManager();
        mLockId = lockId;
        mLockUserId = lockUserId;
    }

    @Override
    public void stopView() {
        super.stopView();
        // Dropping the pending command stops a later Bluetooth open or connect event from sending
        // it after the view has gone.
        mBleSendCmdBean = null;
    }

    @Override
    public void getFinger() {
        ReqObtainFingerprintNumsBean bean = new ReqObtainFingerprintNumsBean();
        bean.setLockId(mLockId);
        bean.setLockUserId(mLockUserId);
        //获取指纹编号(加密传输)
        obtainFingerprintNums(bean);
    }

    @Override
    public void deleteFingerprintResult(ReqDeleteFingerprintResultBean bean) {
        if (!isViewAttached()) {
            return;
        }
        // Same guard as the other server calls: with no view attached nothing happens, and with no
        // network only a toast is shown, before loading is turned on.
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }

        if (mView != null) {
            mView.showLoading();
        }

        NetManager.doHttpPostRequest(mModel.deleteFingerprintResult(bean), new NetCallBack<RspBean>() {
            @Override
            public void success(RspBean listRspBean) {
                LogUtil.d("L-WL", "listRspBean === " + listRspBean.toString());
                if (mView != null) {
                    // Success only calls the view back; the response body is just logged.
                    mView.deleteFingerprintResultOnSuccess();
                    mView.hideLoading();
                }
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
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

    @Override
    public void obtainFingerprintNums(ReqObtainFingerprintNumsBean bean) {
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
        NetManager.doHttpPostRequest(mModel.obtainFingerprintNums(bean), new NetCallBack<RspObtainFingerprintNumsBean>() {
            @Override
            public void success(RspObtainFingerprintNumsBean listRspBean) throws Exception {
                String ctext = listRspBean.getCtext();
                // The server's ciphertext becomes the payload of lock command 22; the fingerprint
                // numbers come back later through the BLE_GET_FINGER event.
                sendBleCmd((byte) 22, ctext);
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    // A transport failure only hides loading; unlike deleteFingerprintResult, the
                    // error is not passed to the view.
                    mView.hideLoading();
                }
            }
        });

    }

    @Override
    public void deleteFingerprint(FingerNameAndNumBean bean) {

        // Payload is the user-id bytes from HexUtil followed by one byte for the finger number.
        // The cast keeps only the low 8 bits, so number 3 appends 0x03.
        byte[] bytes = HexUtil.longToBytes(mLockUserId);
        byte bytes1 = (byte) bean.getNum();
        byte[] temp = new byte[bytes.length + 1];
        for (int i = 0; i < bytes.length; i++) {
            temp[i] = bytes[i];
        }
        temp[bytes.length] = bytes1;
        String hexStr = HexUtil.bytes2HexStr(temp);
        //获取删除指纹的编号
        if (bean.getNum() == 10) {
            mDelFingerNum = "" + bean.getNum();
        } else {
            mDelFingerNum = "0" + bean.getNum();
        }
        //账户ID + 指纹编号进行加密(锁定义BLE CMD : 06 )
        encryptForLock((byte) 6, hexStr);
    }

    /**
     * cmd chooses what happens to the ciphertext once the server returns it.
     */
    @Override
    public void encryptForLock(final byte cmd, String hexStr) {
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

        ReqEncryptForLockBean bean = new ReqEncryptForLockBean();
        bean.setLockId(mLockId);
        bean.setHexStr(hexStr);

        NetManager.doHttpPostRequest(mModel.encryptForLock(bean), new NetCallBack<RspEncryptForLockBean>() {
            @Override
            public void success(RspEncryptForLockBean listRspBean) throws Exception {
                LogUtil.d("L-WL", "加密数据：" + listRspBean.toString());
                // Command 5 passes the ciphertext to the view's jumpAdd, and command 6 sends it to
                // the lock. Any other cmd does nothing after success.
                switch (cmd) {
                    case 0x05:
                        if (mView != null) {
                            mView.jumpAdd(listRspBean.getCtext());
                        }
                        break;
                    case 0x06:
                        sendBleCmd((byte) 6, listRspBean.getCtext());
                        break;
                }
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    mView.hideLoading();
                }
            }
        });
    }

    @Override
    public void saveSucceed() {
        if (mView != null) {
            mView.hideLoading();
            mView.saveSucceed();
        }
    }

    @Override
    public void updateName(long lockId, long lockUserId, long fingerprintId, String modifyName) {
        if (mView != null) {
            mView.showLoading();
        }
        ReqUpdateFingerNameBean bean = new ReqUpdateFingerNameBean();
        bean.setLockId(lockId);
        bean.setLockUserId(lockUserId);
        bean.setFingerprintId(fingerprintId);
        bean.setName(modifyName);
        // The model sends this request itself instead of returning a request for NetManager, so no
        // reply is handled in this method.
        mModel.updateName(bean);
    }

    /**
     * 设备删除指纹成功返回后，再调用没有结果的删除指纹接口
     */
    public void deleteFingerprintNoResult(ReqDeleteFingerprintNoResultBean bean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }

        NetManager.doHttpPostRequest(mModel.deleteFingerprintNoResult(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse listRspBean) throws Exception {
                // Reloads the list by re-running the whole server-then-lock query, so the deleted
                // finger drops out.
                getFinger();
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    mView.hideLoading();
                }
            }
        });
    }


    /**
     * 这里返回的是16进制值  需要全部转换成十进制
     */
    private List<FingerNameAndNumBean> bleChangeFingerList(String fingers) {
        // Turns the lock's hex finger string into numbers. Eight characters are split into four
        // bytes, so "0103ff00" gives 1, 3, 255, 0. Two characters give one number, with 0x00 and
        // 0xFF both mapped to 0. Any other length returns null.
        int length = fingers.length();
        if (length == 8) {
            String s1 = fingers.substring(0, 2).toLowerCase();
            String s2 = fingers.substring(2, 4).toLowerCase();
            String s3 = fingers.substring(4, 6).toLowerCase();
            String s4 = fingers.substring(6, length).toLowerCase();
            List<String> list = new ArrayList<>();
            list.add(s1);
            list.add(s2);
            list.add(s3);
            list.add(s4);
            return str2List(list);
        } else if (length == 2) {
            List<FingerNameAndNumBean> lists = new ArrayList<>();
            FingerNameAndNumBean bean = new FingerNameAndNumBean();
            int anInt = Integer.valueOf(fingers, 16);
            bean.setNum((anInt == 0x00 || anInt == 0xFF) ? 0 : anInt);
            lists.add(bean);
            return lists;
        }
        return null;
    }

    //16进制字符串转换成十进制编号
    private List<FingerNameAndNumBean> str2List(List<String> list) {
        List<FingerNameAndNumBean> lists = new ArrayList<>();
        for (String item : list) {
            FingerNameAndNumBean bean = new FingerNameAndNumBean();
            // Each item is two hex characters, so every number falls between 0 and 255.
            bean.setNum(Integer.valueOf(item, 16));
            lists.add(bean);
        }
        return lists;
    }

    /**
     * 锁厂返回的指纹列表的加密接口
     */
    private void fingerprintList(ReqFingerprintListBean bean) {
        if (!isViewAttached()) {
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        NetManager.doHttpPostRequest(mModel.fingerprintList(bean), new NetCallBack<ResFingerprintListBean>() {
            @Override
            public void success(ResFingerprintListBean listRspBean) throws Exception {
                LogUtil.d("L-WL", "加密数据：" + listRspBean);
                // The server returns finger numbers mapped to fingerprint records. Only the map's
                // values go to the view, in the map's iteration order.
                Map map = listRspBean.getNumToFingerprintMap();
                LogUtil.d("L-WL", "加密数据 m ：" + map.toString());
                List fingerPrintBeanList = new ArrayList<>(map.values());
                if (mView != null) {
                    mView.showFinger(fingerPrintBeanList);
                }
            }

            @Override
            public void backFail(RspBean rspBean, String msg) throws Exception {
                if (mView != null) {
                    mView.showMsg(msg);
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

    /**
     * Stores the command as pending and tries to send it at once; if that cannot happen, the
     * stored copy waits for a Bluetooth event.
     */
    private void sendBleCmd(byte cmd, String result) {
        this.mBleSendCmdBean = new BleSendCmdBean(cmd, result);
        sendBleCmd();
    }

    /**
     * With Bluetooth off, this asks for it to be opened and keeps the command for the open event.
     * With a connection, it sends. Otherwise it starts connecting and keeps the command for the
     * connect-status event.
     */
    private void sendBleCmd() {
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();//打开蓝牙
            return;
        }
        if (mBleSendCmdBean == null) {
            return;
        }
        if (BleManager.getManager().isConnected() == 1) {
            // Clears the slot before sending, so a later open or connect event cannot send the
            // same command twice.
            BleSendCmdBean bean = this.mBleSendCmdBean;
            this.mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(bean.getCmd(), bean.getData());
        } else {
            BleManager.getManager().connect(1);
            //如果61秒连接不成功，就清空mBleSendCmdBean
            if (mBleConnectOutTime != null) {
                mBleConnectOutTime.dispose();
            }
            // If there is still no connection after 61 seconds, the pending command is dropped so
            // a late connection does not send stale data.
            mBleConnectOutTime = Observable.timer(61, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (BleManager.getManager().isConnected() != 1) {
                        mBleSendCmdBean = null;
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object object) {
        if (object instanceof BleBean) {
            BleBean bleBean = (BleBean) object;

            if (bleBean.getT() instanceof BleStateBean) {
                BleStateBean bleStateBean = (BleStateBean) bleBean.getT();
                // Bluetooth has just turned on, so the pending command is retried; it now moves on
                // to connecting.
                if (bleStateBean.isOpenOrClosed()) {
                    sendBleCmd();
                }
            } else if ("BLE_GET_FINGER".equals(bleBean.getCmd())) {
                // The lock's finger numbers arrive as ciphertext and are sent to the server to be
                // decoded into the displayed list.
                String fingers = ((BleFingerNumsBean) bleBean.getT()).getCtext();
                ReqFingerprintListBean bean = new ReqFingerprintListBean();
                bean.setLockId(mLockId);
                bean.setLockUserId(mLockUserId);
                bean.setFingerprintNums(fingers);
                fingerprintList(bean);

            } else if ("BLE_DEL_FINGER".equals(bleBean.getCmd())) {
                int ret = ((BleDelFingerBean) bleBean.getT()).getResult();
                // 1 means the lock removed the finger, so the server is told using the saved
                // two-digit number; 0 shows a failure message; other codes are ignored.
                switch (ret) {
                    case 0x00:
                        if (mView != null) {
                            mView.showMsg("删除指纹失败！");
                        }
                        break;
                    case 0x01:
                        ReqDeleteFingerprintNoResultBean bean = new ReqDeleteFingerprintNoResultBean();
                        bean.setLockId(mLockId);
                        bean.setLockUserId(mLockUserId);
                        bean.setFingerprintNum(mDelFingerNum);
                        deleteFingerprintNoResult(bean);
                        break;
                }

            } else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())) {
                BleOnceAppConnectBean connectBean = (BleOnceAppConnectBean) bleBean.getT();
                // Status 0 drops the pending command; 1 sends it now that the lock is connected.
                if (connectBean.getConnectStatus() == 0) {
                    mBleSendCmdBean = null;
                } else if (connectBean.getConnectStatus() == 1) {
                    sendBleCmd();
                }
            }
        }
    }

    @Override
    public void backFail(String msg) {

    }

    @Override
    public void netFail(String msg) {

    }


}
