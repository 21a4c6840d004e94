/*
 * Adds a lock over Bluetooth with a server's help. It scans for the lock in pairing mode and
 * connects, sends the lock's binding data to the server, and passes each server reply's ctext back
 * to the lock as a numbered BLE command. Then it checks the lock's super password and reports the
 * final binding result. The steps are chained by events that arrive in onEventMsg, and each event
 * starts the next network call or BLE command. Fields carry state between steps: netBindLock sets
 * the lock and user ids that checkSuperPwd and bindLockResult use later. A single pending command
 * slot holds a command until Bluetooth is on and connected. Outcomes reach the attached view
 * through onAddLockSuccess, onBleError, onError and the password-input callbacks.
 */
package com.obdator.bsd.mvp.activity.presenter.device.addDevice;

import android.content.Context;
import android.util.Log;

import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqBindLockResultBean;
import com.obdator.bsd.bean.RequestBean.ReqCheckSuperPwdBean;
import com.obdator.bsd.bean.RequestBean.ReqNetBindLock;
import com.obdator.bsd.bean.RequestBean.ReqNetworkingBean;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspBindLockResultBean;
import com.obdator.bsd.bean.RespondBean.RspCheckSuperPwdBean;
import com.obdator.bsd.bean.RespondBean.RspNetBindLock;
import com.obdator.bsd.bean.RespondBean.RspNetWorkingBean;
import com.obdator.bsd.bean.ble.BleBaseConnectBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleBindingUserMsgBean;
import com.obdator.bsd.bean.ble.BleGatewayNetBean;
import com.obdator.bsd.bean.ble.BleSuperPwdBean;
import com.obdator.bsd.bean.ble.BleVersionUploadBean;
import com.obdator.bsd.bean.eventBean.AddLockInputPwdBean;
import com.obdator.bsd.bean.eventBean.BleBindBean;
import com.obdator.bsd.bean.eventBean.BleStartBindBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.addDevice.StartAddLockContract;
import com.obdator.bsd.mvp.activity.model.device.addDevice.StartAddLockModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.utils.GsonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.inuker.bluetooth.library.search.SearchResult;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.PwdUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class StartAddLockPresenter extends BasePresenter<StartAddLockContract.View> implements StartAddLockContract.Presenter, Serializable {
    private Context mContext;
    /**
     * Builds the request observables that NetManager executes; every server call in this class
     * goes through it.
     */
    private StartAddLockContract.Model mModel = new StartAddLockModel();
    /**
     * Nullable: null means no gateway, which lets netBindLock pass its zero check and makes a code
     * 99 reply show an error instead of starting gateway networking.
     */
    private Long mGatewayId;
    /**
     * Single pending command slot: a new sendBleCmd(cmd, data) overwrites any command not yet
     * sent.
     */
    private BleSendCmdBean mBleSendCmdBean;
    /**
     * Handle of the 61-second connect wait; it is disposed before a new one starts, so at most one
     * wait runs at a time.
     */
    private Disposable mBleConnectOutTime;
    /**
     * Counts disconnect events (status 0) and is not reset in this class, so only the first
     * disconnect triggers a rescan.
     */
    private int mConnectSum = 0;
    /**
     * The mBind ids are filled by networkGateway on a code 99 reply and read by networking once
     * the lock's user verification event arrives.
     */
    private long mHomeId, mBindLockId, mBindLockUserId, mBindGatewayId;
    /**
     * 0 makes bindLockResult report success itself; 1 defers success until a BleVersionUploadBean
     * event arrives.
     */
    private int mIsGatewayReturn;
    private boolean mNoDisconnect = false;
    /**
     * Taken from the netBindLock reply; both stay 0 until then, and bindLockResult skips the
     * server call while either is 0.
     */
    private long mLockId, mLockUserId;
    private String mKinds;
    /**
     * mHardwareRevision is parsed from the binding data; mWifiMac is the BINDING_USER_MSG hex
     * after its first byte.
     */
    private String mHardwareRevision, mWifiMac;

    public StartAddLockPresenter(Context context, Long gatewayId, int isGatewayReturn) {
        mContext = context;
        mGatewayId = gatewayId;
        mIsGatewayReturn = isGatewayReturn;
    }

    @Override
    public void stopView() {
        super.stopView();
        // Clears the pending command so that a later Bluetooth-on event cannot send it after the
        // view has stopped.
        mBleSendCmdBean = null;
    }

    @Override
    public void disconnect() {
        // The scan is stopped first so that a late scan match cannot reach bleDeviceConnect and
        // reconnect after the disconnect.
        BleManager.getManager().stopScan();
        BleManager.getManager().disconnect();
    }

    /**
     * Reports the lock's binding outcome to the server. Results 1 and 2 are both sent as 1, and
     * any other value is sent unchanged. On success with 1 or 2, the lock gets command 38 with
     * "FF". If mIsGatewayReturn is 0, the view then gets success, with the last flag true only for
     * result 2.
     */
    public void bindLockResult(int result) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        // Without ids from a successful netBindLock the call does nothing and the view is not
        // told.
        if (mLockId != 0L && mLockUserId != 0L) {
            ReqBindLockResultBean bean = new ReqBindLockResultBean();
            bean.setLockId(mLockId);
            bean.setLockUserId(mLockUserId);
            // For example, result 2 goes out as 1; the difference survives only through the result
            // captured by the success callback.
            if (result == 1 || result == 2) {
                bean.setResult(1);
            } else {
                bean.setResult(result);
            }
            bean.setLockMac(mWifiMac);
            bean.setLonLan(SaveUtil.getLocation());
            LogUtil.d("L-WL", "bindLockResult:" + bean.toString());
            NetManager.doHttpPostRequest(mModel.bindLockResult(bean), new NetCallBack<RspBindLockResultBean>() {
                @Override
                public void success(RspBindLockResultBean rspBean) {
                    LogUtil.d("L-WL", "accept: 绑定结果：" + rspBean.toString());
                    if (mView != null) {
                        if (result == 1) {
                            sendBleCmd((byte) 38, "FF");
                            if (mIsGatewayReturn == 0) {
                                LogUtil.d("L-WL", "蓝牙 onAddLockSuccess RspBindLockResultBean");
                                mView.onAddLockSuccess(mLockId, mLockUserId, mKinds, rspBean.getGatewayExist(), rspBean.getPicture(), mHardwareRevision, rspBean.getLockDto(), rspBean.getLockBluetoothMac(),false);
                            }
                        } else if (result == 2) {
                            sendBleCmd((byte) 38, "FF");
                            if (mIsGatewayReturn == 0) {
                                LogUtil.d("L-WL", "蓝牙 onAddLockSuccess RspBindLockResultBean");
                                mView.onAddLockSuccess(mLockId, mLockUserId, mKinds, rspBean.getGatewayExist(), rspBean.getPicture(), mHardwareRevision, rspBean.getLockDto(), rspBean.getLockBluetoothMac(),true);
                            }
                        }
                    }
                }

                @Override
                public void backFail(RspBean bean, String errMsg) throws Exception {
                    ToastUtil.showLayoutToast(mContext, errMsg);
                }

                @Override
                public void fail(Throwable e) {
                    // Compares the exception's full string form, class prefix included, so that
                    // this one failure shows the plain message instead of the raw text.
                    if ("java.lang.Exception: 网络异常,请检查网络".equals(e.toString())) {
                        ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
                        return;
                    }
                    ToastUtil.showLayoutToast(mContext, e.toString());
                }
            });
        }
    }

    @Override
    public void networking(long gatewayId, long lockId, long lockUserId) {
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (lockId != 0 && lockUserId != 0 && gatewayId != 0) {
            ReqNetworkingBean bean = new ReqNetworkingBean();
            bean.setGatewayId(gatewayId);
            bean.setLockId(lockId);
            bean.setLockUserId(lockUserId);
            bean.setAddLockUserFlag(0);
            NetManager.doHttpPostRequest(mModel.networking(bean), new NetCallBack<RspNetWorkingBean>() {
                @Override
                public void success(RspNetWorkingBean bean) {
                    Log.d("L-WL", "accept: 组网" + bean.toString());
                    String data = bean.getCtext();
                    sendBleCmd((byte) 8, data);
                }

                @Override
                public void backFail(RspBean bean, String errMsg) throws Exception {
                    if (mView != null) {
                        mView.onBleError(1, errMsg);
                    }
                }

                @Override
                public void fail(Throwable e) {
                    if (mView != null) {
                        mView.onError(e);
                    }
                }
            });
        }
    }

    /**
     * 校验锁超级密码
     */
    @Override
    public void checkSuperPwd(String password) {
        // The checks run in order: view attached, network, then a six-digit format check. A
        // malformed password returns silently before the loading indicator is shown.
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        if (!PwdUtil.sixNumPwd(password)) {
            return;
        }
        if (mView != null) {
            mView.showLoading();
        }
        ReqCheckSuperPwdBean bean = new ReqCheckSuperPwdBean();
        bean.setLockId(mLockId);
        bean.setPassword(password);
        bean.setNewBindStep(1);
        NetManager.doHttpPostRequest(mModel.checkSuperPwd(bean), new NetCallBack<RspCheckSuperPwdBean>() {
            @Override
            public void success(RspCheckSuperPwdBean bean) throws Exception {
                if (mView != null) {
                    String data = bean.getCtext();
                    // Command 10 carries the server's ctext; the lock answers with a BLE_SUPER_PWD
                    // event, which onEventMsg turns into a password prompt or a bindLockResult
                    // call.
                    sendBleCmd((byte) 10, data);
                }
            }

            @Override
            public void backFail(RspBean bean, String errMsg) throws Exception {
                if (mView != null) {
                    mView.hideLoading();
                    mView.showMsg(errMsg);
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(e);
                }
            }
        });
    }

    @Override
    public void scanLockBle(Long gatewayId, long homeId) {
        // Stored so that netBindLock and the rescan after a disconnect reuse the same gateway and
        // home.
        mGatewayId = gatewayId;
        mHomeId = homeId;
        BleManager.getManager().scan(new BleManager.onScanResultListener() {
            @Override
            public void onScanResult(SearchResult device) {
                // Only devices advertising this exact name are connected; other scan results are
                // ignored.
                if (device.getName().equals("Boray-Join")) {
                    // If the status is 1 or 2, the current link is dropped first, and the connect
                    // is retried one second later on an IO thread to leave time for the
                    // disconnect.
                    if (BleManager.getManager().isBaseConnected() != 1
                            && BleManager.getManager().isBaseConnected() != 2) {
                        bleDeviceConnect(device);
                    }else {
                        BleManager.getManager().disconnect();
                        Observable.timer(1, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        bleDeviceConnect(device);
                                    }
                                });
                    }
                }
            }

            @Override
            public void onScanStopped() {
                // Any stop of the scan is reported to the view as a pairing-mode error.
                mView.onBleError(1,"请确认设备已打开配网模式！");
            }
        });
    }

    @Override
    public void addModeAutoConectBle(SearchResult result,long homeId) {
        mHomeId = homeId;
        bleDeviceConnect(result);
    }

    /**
     * connect(2) takes no address, so the address has to be saved through SaveUtil before the
     * connect, and the scan stopped so it cannot start a second connection.
     */
    private void bleDeviceConnect(SearchResult result) {
        BleManager.getManager().stopScan();
        SaveUtil.saveBleConnectAddr(result.getAddress());
        BleManager.getManager().connect(2);
    }

    /**
     * 绑定锁
     */
    @Override
    public void netBindLock(String deviceInfo, String lockBluetoothMac) {
        // Sends the lock's binding data to the server. A successful reply makes the lock receive
        // command 2; a failure code picks an error, the gateway path or a firmware download
        // prompt.
        if (!isViewAttached()) return;
        LogUtil.d("L-WL", "netBindLock mGatewayId: " + mGatewayId);
        LogUtil.d("L-WL", "netBindLock mHomeId: " + mHomeId);
        // A gateway id of 0 (when one is set) or a home id of 0 ends the flow with an error; a
        // null gateway id is allowed.
        if ((mGatewayId != null && mGatewayId == 0) || mHomeId == 0) {
            if (mView != null) {
                mView.onBleError(1, "添加失败，请重试");
            }
            return;
        }
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        ReqNetBindLock lock = new ReqNetBindLock();
        lock.setGatewayId(mGatewayId);
        lock.setHomeId(mHomeId);
        lock.setDeviceInfo(deviceInfo);
        lock.setLockBluetoothMac(lockBluetoothMac);
        LogUtil.d("L-WL", "bindRsp: ReqNetBindLock:" + lock.toString());
        NetManager.doHttpPostRequest(mModel.netBindLock(lock), new NetCallBack<RspNetBindLock>() {
            @Override
            public void success(RspNetBindLock rspLock) {
                LogUtil.d("L-WL", "accept: rspNetBindLockRspBean ===== :" + rspLock.toString());
                // The lock id is also handed to BleManager so that later BLE handling knows which
                // lock is being bound.
                mLockId = rspLock.getLockId();
                BleManager.getManager().setBindLockId(mLockId);
                mLockUserId = rspLock.getLockUserId();
                mKinds = rspLock.getKinds();
                final String data = rspLock.getCtext();
                // A worker thread posts BleBindBean(2) and waits 500 ms before sending command 2,
                // keeping that order without blocking the callback thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EventBus.getDefault().post(new BleBindBean(2, ""));
                            Thread.sleep(500);
                            sendBleCmd((byte) 2, data);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void backFail(RspBean bean, String errMsg) throws Exception {
                LogUtil.d("L-WL", "accept: rspNetBindLockRspBean backFail ===== :" + bean.toString());
                LogUtil.d("L-WL", "accept: rspNetBindLockRspBean backFail errStr ===== :" + errMsg);
                if (mView != null) {
                    // The failure payload is read as RspNetBindLock; with no payload the code is
                    // not inspected and error kind 2 is shown.
                    RspNetBindLock data = (RspNetBindLock) bean.getData();
                    if (data == null) {
                        mView.onBleError(2, errMsg);
                    } else if (bean.getCode() == 99) {
                        LogUtil.d("L-WL", "accept: rspNetBindLockRspBean backFail 99 ===== :" + bean.toString());
                        if (mGatewayId != null) {
                            networkGateway(mGatewayId, data.getLockId(), data.getLockUserId());
                            return;
                        }
                        String message = bean.getMsg() + "\n" + data.getDeviceNum();
                        mView.onBleError(2, message);
                    } else if (bean.getCode() == 160) {
                        LogUtil.d("L-WL", "accept: rspNetBindLockRspBean backFail 160 ===== :" + data.toString());
                        mView.onBleError(0, GsonUtil.getGson().toJson(bean));
                        String downloadPath = data.getDownloadPath();
                        int i = downloadPath.indexOf("_");
                        String sub = downloadPath.substring(0, i);
                        String brand = null;
                        if (sub.equals("Bosdon")) {
                            brand = "品牌甲";
                        } else if (sub.equals("Ugogo")) {
                            brand = "品牌乙智能";
                        } else if (sub.equals("bsd")) {
                            brand = "品牌甲智能";
                        }
                        mView.onDownError(bean.getMsg(), brand, data.getVersionName(), data.getSize(), data.getDownloadPath());
                    } else {
                        mView.onBleError(2, errMsg);
                    }
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) {
                    mView.onError(e);
                }
            }
        });
    }

    /**
     * Saves the ids for networking, then asks BleManager to verify the lock user. The
     * BLE_CMD_ONCE_APP_CONNECT_STATUS event continues the flow.
     */
    private void networkGateway(long gatewayId, long lockId, long lockUserId) {
        mBindGatewayId = gatewayId;
        mBindLockId = lockId;
        mBindLockUserId = lockUserId;
        BleManager.getManager().lockUserVerification(mBindLockId);
    }

    /**
     * Replaces the pending command, then tries to send it at once.
     */
    private void sendBleCmd(byte cmd, String data) {
        mBleSendCmdBean = new BleSendCmdBean(cmd, data);
        sendBleCmd();
    }

    /**
     * Takes one step toward sending the pending command. If Bluetooth is off, it is opened and the
     * command waits for the BleStateBean event. With no command it returns. When the connection
     * status is 1, it sends. Otherwise it connects and starts a 61-second wait.
     */
    private void sendBleCmd() {
        if (!BleManager.getManager().isBleOpen()) {
            BleManager.getManager().openBle();
        } else if (mBleSendCmdBean == null) {
            return;
        } else if (BleManager.getManager().isBaseConnected() == 1) {
            // The slot is cleared before sending, so a later Bluetooth-on event cannot send the
            // same command a second time.
            BleSendCmdBean data = mBleSendCmdBean;
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(data.getCmd(), data.getData());
        } else {
            BleManager.getManager().connect(2);
            if (mBleConnectOutTime != null) {
                mBleConnectOutTime.dispose();
            }
            // If status 1 has not been reached after 61 seconds, the pending command is dropped,
            // so it is never sent late.
            mBleConnectOutTime = Observable.timer(61, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (BleManager.getManager().isBaseConnected() != 1) {
                        BleSendCmdBean data = mBleSendCmdBean;
                        mBleSendCmdBean = null;
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(Object o) {
        if (o instanceof BleBean) {
            BleBean bean = (BleBean) o;
            if (bean.getT() instanceof BleStateBean) {
                // Once Bluetooth reports it is on, a command held while it was off is retried.
                if (((BleStateBean) (bean.getT())).isOpenOrClosed()) {
                    sendBleCmd();
                }
            } else if (bean.getCmd().equals("BLE_CMD_BASE_CONNECT_STATUS")) {
                switch (((BleBaseConnectBean) bean.getT()).getConnectStatus()) {
                    case -1:
                        break;
                    case 0:
                        mConnectSum++;
                        LogUtil.d("L-WL", "绑定连接断开。。。。。");
                        // For example, the first disconnect makes mConnectSum 1 and rescans; the
                        // second makes it 2 and reports the error.
                        if (mConnectSum < 2) {
                            LogUtil.d("L-WL", "连接断开重连");
                            scanLockBle(mGatewayId, mHomeId);
                        } else {
                            mView.onBleError(1, "请确认设备已打开配网模式");
                        }
                        break;
                    case 1:
                        // Four seconds after status 1, BleBindBean(1) is posted from the timer's
                        // default computation thread.
                        Observable.timer(4, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                EventBus.getDefault().post(new BleBindBean(1, ""));
                            }
                        });
                        break;
                    case 2:
                        break;
                    case 3:
                        mView.onBleError(1, "请确认设备已打开配网模式");
                        break;
                }
            } else if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bean.getCmd())) {
                LogUtil.d("L-WL", getClass().getName() + "蓝牙绑定锁 用户验证");
                // Uses the ids saved by networkGateway, so this event is expected only after a
                // code 99 reply with a gateway.
                networking(mBindGatewayId, mBindLockId, mBindLockUserId);
                EventBus.getDefault().post(new BleBindBean(6, ""));
            } else if ("BLE_BINDING".equals(bean.getCmd())) {
                BleStartBindBean startBindBean = (BleStartBindBean) bean.getT();
                String s = startBindBean.getData();
                LogUtil.d("L-WL", "绑定开始，发送服务器。。。" + s);
                // If the data has at least 40 characters, characters 34 to 37 are logged as the
                // kind. Characters 38 and 39 become the hardware revision: "12" turns into ".1.2."
                // through replace, and trimming both ends gives "1.2". Shorter data keeps the
                // previous revision.
                if (s != null && s.length() >= 40) {
                    LogUtil.d("L-WL", "绑定开始，发送服务器。。。kinds:" + s.substring(34, 38));
                    String verStr = s.substring(38, 40).replace("", ".");
                    mHardwareRevision = verStr.substring(1, verStr.length() - 1);
                    LogUtil.d("L-WL", "绑定开始，发送服务器。。。硬件版本ver:" + mHardwareRevision);
                }
                // The full data and MAC go to the server whatever their length.
                netBindLock(startBindBean.getData(), startBindBean.getMac());
            } else if (bean.getCmd().equals("BINDING_USER_MSG")) {
                String data = ((BleBindingUserMsgBean) bean.getT()).getHexStrData();
                LogUtil.d("L-WL", "绑定门锁结果：" + data);
                // The first two hex characters are the result code and the rest is kept as
                // mWifiMac; for example, "01AABB" gives code 1 and "AABB".
                if (data.length() > 2) {
                    mWifiMac = data.substring(2);
                }
                int i = Integer.valueOf(data.substring(0, 2), 16);
                // Code 0 reports the failure to both the view and the server. Codes 1 and 2 open
                // password input with 0 or 1, and other codes are ignored.
                switch (i) {
                    case 0:
                        Log.d("L-WL", "onEventMsg: 绑定失败");
                        if (mView != null) {
                            mView.onBleError(1, "绑定失败");
                        }
                        bindLockResult(0);
                        break;
                    case 1:
                        if (mView != null) {
                            mView.inputPwdSkip(0);
                        }
                        break;
                    case 2:
                        if (mView != null) {
                            mView.inputPwdSkip(1);
                        }
                        break;
                    default:
                        break;
                }
            } else if (bean.getCmd().equals("BLE_SUPER_PWD")) {
                int i = ((BleSuperPwdBean) bean.getT()).getData();
                // 0 asks for the lock password by event and hides the loading indicator; 1 and 2
                // go to bindLockResult and keep their distinction.
                switch (i) {
                    case 0:
                        if (mView != null) {
                            LogUtil.d("L-WL", "输入锁密码：BleSuperPwdBean");
                            EventBus.getDefault().post(new AddLockInputPwdBean());
                            mView.hideLoading();
                        }
                        break;
                    case 1:
                        bindLockResult(1);
                        break;
                    case 2:
                        bindLockResult(2);
                        break;
                    default:
                        break;
                }
            } else if (bean.getCmd().equals("BLE_NETWORKING")) {
                int i = ((BleGatewayNetBean) bean.getT()).getResult();
                // Result 1 reports success with the stored ids and kind only, since gateway
                // networking returns no picture, revision or lock details.
                switch (i) {
                    case 0:
                        if (mView != null) {
                            mView.onBleError(1, "绑定失败");
                        }
                        break;
                    case 1:
                        if (mView != null) {
                            LogUtil.d("L-WL", "onAddLockSuccess BleGatewayNetBean");
                            mView.onAddLockSuccess(mLockId, mLockUserId, mKinds, null, null, null, null, null,false);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        else if (o instanceof BleVersionUploadBean){
            // Only on the gateway-return path (mIsGatewayReturn 1) is this event the success
            // signal, with gateway flag 1.
            if (mView != null && mIsGatewayReturn == 1) {
                LogUtil.d("L-WL", "onAddLockSuccess BleVersionUploadBean");
                mView.onAddLockSuccess(mLockId, mLockUserId, mKinds, 1, null, null, null, null,false);
                mView.hideLoading();
            }
        }
    }
}
