/*
 * Drives a lock's Wi-Fi setup screen over Bluetooth LE and the app's HTTP API: calls from the view
 * become single-byte BLE commands, and the lock's replies arrive through EventBus in onEventMsg,
 * where they are decoded into view updates or server requests. Sending Wi-Fi credentials is a
 * chain: sendWifiPwd packs the name, the password and either an IP and port or a filler MAC string
 * into a hex payload, encryptForLock has the server encrypt it, and the cipher text goes to the
 * lock. The lock's reply to that payload can then lead to wifiSetting, which records the result on
 * the server. Every BLE command passes through sendBleCmd, which keeps at most one pending command
 * in mBleSendCmdBean and sends it again once Bluetooth is on or a connection is accepted.
 */
package com.obdator.bsd.mvp.activity.presenter.device.highSetting;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.obdator.bsd.Common;
import com.obdator.bsd.annotation.BindEventBus;
import com.obdator.bsd.base.BasePresenter;
import com.obdator.bsd.bean.RequestBean.ReqEncryptForLockBean;
import com.obdator.bsd.bean.RequestBean.ReqUploadFirmwareRevisionBean;
import com.obdator.bsd.bean.RequestBean.ReqWifiSettingBean;
import com.obdator.bsd.bean.RespondBean.EmptyResponse;
import com.obdator.bsd.bean.RespondBean.RspBean;
import com.obdator.bsd.bean.RespondBean.RspEncryptForLockBean;
import com.obdator.bsd.bean.ble.BleBackLockVersionBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleGetWifiStatusBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.ble.BleReconnectionBean;
import com.obdator.bsd.bean.ble.BleSendWifiPwdBean;
import com.obdator.bsd.bean.ble.BleSendWifiPwdToServiceBean;
import com.obdator.bsd.bean.ble.BleWifiDisconnectBean;
import com.obdator.bsd.bean.ble.BleWifiInternetAndServiceStatusBean;
import com.obdator.bsd.bean.ble.BleWifiSignalBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.ble.BleManager;
import com.obdator.bsd.ble.BleSendCmdBean;
import com.obdator.bsd.mvp.activity.contract.device.highSetting.WirelessNetWorkContract;
import com.obdator.bsd.mvp.activity.model.device.highSetting.WirelessNetWorkModel;
import com.obdator.bsd.net.NetCallBack;
import com.obdator.bsd.net.NetManager;
import com.obdator.bsd.net.Network;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.StaticUtils;
import com.ralnolor.common.utils.ToastUtil;
import com.ralnolor.common.utils.VersionComparedUtil;
import com.ralnolor.common.utils.WifiUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class WirelessNetWorkPresenter extends BasePresenter<WirelessNetWorkContract.View>
        implements WirelessNetWorkContract.Presenter {

    /**
     * Supplies the request observables for wifiSetting and encryptForLock; uploadFirmwareRevision
     * goes to Network.api() directly instead.
     */
    private WirelessNetWorkContract.Model mModel = new WirelessNetWorkModel();
    private BleManager mBleManager;
    private Disposable wifiSignalDisp;

    /**
     * The single pending BLE command: a new sendBleCmd(cmd, data) replaces whatever was queued,
     * and the value is cleared once sent, on blocked status, on the 61-second timeout and in
     * stopView.
     */
    private BleSendCmdBean mBleSendCmdBean;
    private Context mContext;
    /**
     * Timeout for the latest connect attempt; it is disposed and replaced on each new attempt, so
     * only one timeout runs at a time.
     */
    private Disposable mBleConnectOutTime;

    private List<ScanResult> mWifiList;
    private long mLockId;
    private String mKinds;

    /**
     * Filled from the BLE_SEND_WIFI_PWD reply and passed on to wifiSetting when the
     * BLE_SEND_WIFI_PWD_TO_SERVICE reply arrives, so that reply must come after the first one.
     */
    private String mCameraUid;
    private String mUidPwd;
    private String mHardwareRevision;
    /**
     * initWifi and reconnection compare their type only with RECONNECTION_WIFI, so any other
     * value, not just RECONNECTION_VIDEO, takes the video branch.
     */
    public static final int RECONNECTION_WIFI = 0;//重连wifi
    public static final int RECONNECTION_VIDEO = 1;//重连视频

    public WirelessNetWorkPresenter(Context context, long lockId, String kinds, String hardwareRevision) {
        mContext = context;
        mLockId = lockId;
        mKinds = kinds;
        mBleManager = BleManager.getManager();
        mHardwareRevision = hardwareRevision;
    }

    @Override
    public void stopView() {
        super.stopView();
        // Drops any queued command so that a later Bluetooth-on or connection-accepted event does
        // not send it after the view is gone.
        mBleSendCmdBean = null;
    }

    @Override
    public void initWifi(int type) {
        if (mView != null) mView.showLoading();
        if (type == RECONNECTION_WIFI) {
            if (mView != null) {
                // The SSID and the 5 GHz flag are shown only when getConnectStatus returns 1; any
                // other status shows the no-connection hint.
                if (WifiUtil.getConnectStatus(mContext) == 1) {
                    mView.onSetSSID(WifiUtil.getPhoneConnectedSSID(mContext), WifiUtil.check5GWifi(mContext));
                } else {
                    mView.onNoConnectHint();
                }
            }
            // The 2.4 GHz list is requested two seconds later on the timer's thread, not right
            // away.
            Observable.timer(2, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    WifiUtil.get24GWifiList(mContext, wifiList -> {
                    });
                }
            });

        } else {
            // These kinds ask with command 0x2A; every other kind sends 0x34, which the
            // BLE_BACK_LOCK_VERSION branch also sends after its reply.
            if ("010D".equals(mKinds) || "010C".equals(mKinds) || "011A".equals(mKinds)) {
                sendBleCmd((byte)0x2A, "00");
            } else {
                sendBleCmd((byte)0x34, "00");
            }
        }
    }

    @Override
    public void sendWifiPwd(long lockId, String wifiName, String wifiPwd) {
        // Without IP and port the payload ends with the filler MAC string instead.
        sendWifiPwd(lockId, wifiName, wifiPwd, null, null);
    }

    //发送wifi 账号密码
    @Override
    public void sendWifiPwd(long lockId, String wifiName, String wifiPwd, Integer ip, Short port) {
        // Used only when ip or port is null; its 17 ASCII characters are appended as 17 raw bytes.
        String mac = "ff:ff:ff:ff:ff:ff".toLowerCase();
        // The name length is stored in one byte, so only names up to 255 bytes in the default
        // charset fit; the cast keeps just the low 8 bits.
        byte len = (byte) wifiName.getBytes().length;
        LogUtil.d("L-WL", "sendWifiPwd:wifiname:" + HexUtil.bytes2HexStr(wifiName.getBytes()));
        // A null password is encoded as length 0 with no password bytes, so null and empty produce
        // the same payload.
        int pwdLen = wifiPwd == null ? 0 : wifiPwd.getBytes().length;
        List<Byte> list = new ArrayList<>();
        list.add((byte) len);
        list.add((byte) pwdLen);
        for (byte b : wifiName.getBytes()) {
            list.add(b);
        }
        if (pwdLen != 0) {
            for (byte b : wifiPwd.getBytes()) {
                list.add(b);
            }
        }
        // Both ip and port are needed; if either is null, the MAC filler is used. The IP octets
        // come from intToIp and the port bytes from shortToBytes, in that order.
        if (ip != null && port != null) {
            byte[] ips;
            byte[] ports;
            int[] temp = VersionComparedUtil.intToIp(ip);
            ips = new byte[temp.length];
            for (int i = 0; i < temp.length; i++) {
                ips[i] = (byte) temp[i];
            }
            LogUtil.d("L-WL", "sendWifiPwd:ip:" + HexUtil.bytes2HexStr(ips));
            for (int value : temp) {
                list.add((byte) value);
            }
            ports = HexUtil.shortToBytes(port);
            LogUtil.d("L-WL", "sendWifiPwd:ports:" + HexUtil.bytes2HexStr(ports));
            for (byte b : ports) {
                list.add(b);
            }
        } else {
            for (byte b : mac.getBytes()) {
                list.add(b);
            }
        }
        // Example: name "Home" and password "12345678" with no IP give 04 08, 4 name bytes, 8
        // password bytes and 17 MAC bytes, 31 bytes in all, which become a 62-character hex
        // string.
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            bytes[i] = list.get(i);
        }
        //命令内容
        String hexStr = HexUtil.bytes2HexStr(bytes);
        LogUtil.d("L-WL", "总 sendWifiPwd length:" + hexStr.length());
        // The plain payload never goes to the lock directly; only the cipher text returned by the
        // server is sent over BLE.
        encryptForLock(lockId, hexStr);
    }

    @Override
    public void disconnect() {
        if (mView != null) mView.showLoading();
        // Loading stays on until a reply handled in onEventMsg hides it.
        sendBleCmd((byte)0x32, "00");
    }

    @Override
    public void uploadFirmwareRevision(String firmwareRevision, String hardwareRevision, int forWhat) {
        // Without a network connection nothing is sent and nothing is retried later; the caller
        // only sees the toast.
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showToast("网络异常,请检查网络");
            return;
        }
        ReqUploadFirmwareRevisionBean bean = new ReqUploadFirmwareRevisionBean();
        bean.setFirmwareRevision(firmwareRevision);
        bean.setHardwareRevision(hardwareRevision);
        bean.setLockId(mLockId);
        bean.setForWhat(forWhat);
        // The callback only logs success; backFail and fail do nothing, so callers get no result
        // either way.
        NetManager.doHttpPostRequest(Network.api().uploadFirmwareRevision(bean),
                new NetCallBack<EmptyResponse>() {
                    @Override
                    public void success(EmptyResponse response) {
                        LogUtil.i("L-WL", "数据ok");
                    }

                    @Override
                    public void backFail(RspBean rspBean, String errStr) throws Exception {
                    }

                    @Override
                    public void fail(Throwable exception) {
                    }
                });
    }

    //重连
    @Override
    public void reconnection(int type) {
        if (mView != null) mView.showLoading();
        if (type == RECONNECTION_WIFI) {
            // Both types use command 0x2C and differ only in the data byte: "02" for the Wi-Fi
            // type and "01" otherwise; the BLE_RECONNECTION reply hides the loading.
            sendBleCmd((byte)0x2C, "02");
        } else {
            sendBleCmd((byte)0x2C, "01");
        }
    }

    @Override
    public void getWifiSignal() {
        // A second call while polling is already running returns early, so two polls never run at
        // once.
        if (wifiSignalDisp != null && !wifiSignalDisp.isDisposed()) {
            return;
        }
        // interval(0, 2s) sends the first 0x2B query at once and then one every 2 seconds until
        // stopGetWifiSignal disposes it; each tick replaces any queued command.
        wifiSignalDisp = Observable.interval(0, 2, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                sendBleCmd((byte)0x2B, "00");
            }
        });
    }

    @Override
    public void stopGetWifiSignal() {
        if (wifiSignalDisp != null && !wifiSignalDisp.isDisposed()) {
            wifiSignalDisp.dispose();
        }
    }

    //wifi 设置：result 1 为添加，0 为删除
    public void wifiSetting(long lockId, final int result, String cameraUid, String uidPwd) {
        // Returns silently when no view is attached, so the server never gets the record in that
        // case.
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        ReqWifiSettingBean bean = new ReqWifiSettingBean();
        bean.setLockId(lockId);
        bean.setValue(result);
        bean.setCameraUid(cameraUid);
        bean.setUidPwd(uidPwd);
        LogUtil.d("L-WL", "网络摄像头 Uid：" + mCameraUid);
        NetManager.doHttpPostRequest(mModel.wifiSetting(bean), new NetCallBack<EmptyResponse>() {
            @Override
            public void success(EmptyResponse rsp) throws Exception {
                if (mView != null) {
                    mView.hideLoading();
                    LogUtil.d("L-WL", "网络 result:" + result);
                    // Success for 1 shows the connected screen, 5 shows nothing, and any other
                    // value (0 from the disconnect path) is treated as a deletion.
                    if (result == 1) {
                        mView.onShowWifiConnectedSuccess();
                    } else if (result == 5) {
                        // 5 不做提示
                    } else {
                        mView.showMsg("删除成功");
                        mView.onDelPWDSuccess();
                    }
                }
            }

            @Override
            public void backFail(RspBean rspBean, String errStr) throws Exception {
                if (mView != null) {
                    // For result 1 the view still gets onShowWifiConnectedSuccess on a server
                    // error, so a failed server record does not turn a finished Wi-Fi setup on the
                    // lock into a failure on screen.
                    if (result == 1) {
                        mView.onShowWifiConnectedSuccess();
                    } else {
                        mView.hideLoading();
                        mView.showMsg("errStr");
                    }
                }
            }

            @Override
            public void fail(Throwable exception) {
                if (mView != null) {
                    // Same handling as backFail: an add still counts as connected, while other
                    // results hide the loading and show a message.
                    if (result == 1) {
                        mView.onShowWifiConnectedSuccess();
                    } else {
                        mView.hideLoading();
                        mView.showMsg("errStr");
                    }
                }
            }
        });
    }

    public void encryptForLock(long lockId, String hexStr) {
        // Returns silently when the view is detached or offline; in that case no encrypted payload
        // is ever sent to the lock.
        if (!isViewAttached()) return;
        if (!StaticUtils.hasNetwork(mContext)) {
            ToastUtil.showLayoutToast(mContext, "网络异常,请检查网络");
            return;
        }
        ReqEncryptForLockBean bean = new ReqEncryptForLockBean();
        bean.setLockId(lockId);
        bean.setHexStr(hexStr);
        NetManager.doHttpPostRequest(mModel.encryptForLock(bean), new NetCallBack<RspEncryptForLockBean>() {
            @Override
            public void success(RspEncryptForLockBean rsp) throws Exception {
                // Kinds for which onHaveCam returns 1 get the cipher text with command 0x24, all
                // others with 0x27; backFail and fail below leave the view unchanged.
                if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1) {
                    sendBleCmd((byte)0x24, rsp.getCtext());
                } else {
                    sendBleCmd((byte)0x27, rsp.getCtext());
                }
            }

            @Override
            public void backFail(RspBean rspBean, String errStr) throws Exception {

            }

            @Override
            public void fail(Throwable exception) {

            }
        });
    }

    private void checkServiceConnectionStatus() {
        // Reached only when the BLE_SEND_WIFI_PWD reply has result 1, so the view can start
        // checking the connection.
        if (mView != null) mView.onChangeConnectionStatus();
    }

    /**
     * CMD: sendCmd
     */
    private void sendBleCmd(byte cmd, String data) {
        // Overwrites any command still queued, so only the latest request survives a pending
        // connect.
        mBleSendCmdBean = new BleSendCmdBean(cmd, data);
        sendBleCmd();
    }

    /**
     * CMD: sendCmd
     */
    private void sendBleCmd() {
        // 1.蓝牙是否打开
        if (!BleManager.getManager().isBleOpen()) {
            // Returns with the command still queued; the BleStateBean branch of onEventMsg calls
            // sendBleCmd() again once Bluetooth reports on.
            BleManager.getManager().openBle();
            return;
        }
        // Retries from events can arrive with nothing queued; they stop here.
        if (mBleSendCmdBean == null) return;
        // 2.蓝牙是否连接
        if (BleManager.getManager().isConnected() == 1) {
            // The field is cleared before sending, so a later retry event cannot send the same
            // command twice.
            BleSendCmdBean bleSendCmdBean = mBleSendCmdBean;
            mBleSendCmdBean = null;
            BleManager.getManager().getSendManager().sendCMD(bleSendCmdBean.getCmd(), bleSendCmdBean.getData());
        } else {
            // 3. 断开
            BleManager.getManager().connect(1);
            if (mBleConnectOutTime != null) mBleConnectOutTime.dispose();
            // If the lock is still not connected after 61 seconds, the queued command is dropped;
            // if it connected, the command was already taken by a connection-accepted retry.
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
    public void onEventMsg(Object msg) {
        if (msg instanceof BleBean) {
            BleBean bleBean = (BleBean) msg;
            if (bleBean.getT() instanceof BleStateBean) {
                // Only the "on" state triggers a retry; an "off" event keeps the command queued.
                if (((BleStateBean) bleBean.getT()).isOpenOrClosed()) {
                    sendBleCmd();
                }
            } else {
                if ("BLE_CMD_ONCE_APP_CONNECT_STATUS".equals(bleBean.getCmd())) {
                    BleOnceAppConnectBean once = (BleOnceAppConnectBean) bleBean.getT();
                    LogUtil.d("L-WL", "LockOptionPresenter BLE_CMD_ONCE_APP_CONNECT_STATUS:" + once.toString());
                    switch (once.getConnectStatus()) {
                        // Status 0 falls through to 3, so both drop the queued command; 1 sends
                        // it, 2 keeps waiting.
                        case 0:

                        case 3: //阻塞
                            mBleSendCmdBean = null;
                            break;
                        case 1: //接收
                            sendBleCmd();
                            break;
                        case 2: //等待中
                            break;
                    }
                } else if ("BLE_SEND_WIFI_PWD".equals(bleBean.getCmd())
                        || "BLE_SEND_WIFI_PWD_TO_CAM".equals(bleBean.getCmd())) {
                    BleSendWifiPwdBean bleCode = (BleSendWifiPwdBean) bleBean.getT();
                    LogUtil.d("L-WL", "摄像头ctext：" + bleCode.getCtext());
                    LogUtil.d("L-WL", "摄像头getResult：" + bleCode.getResult());
                    mCameraUid = bleCode.getUid();
                    mUidPwd = bleCode.getUidPwd();
                    // The camera UID password is saved even when the result below is a failure.
                    SaveUtil.saveVideoLockPwd(mUidPwd);
                    if (Common.DeviceInfo.Kind.onHaveCam(mKinds) == 1) {
                        if (!TextUtils.isEmpty(mCameraUid)) {
                            LogUtil.d("L-WL", "蓝牙摄像头 Uid hex：" + mCameraUid);
                            LogUtil.d("L-WL", "蓝牙摄像头 Uid ：" + new String(HexUtil.hexStr2Bytes(mCameraUid)));
                            // The UID arrives hex-encoded and is decoded to text before it is
                            // compared with twenty 'F' characters; on a match the UID error is
                            // shown, and the result switch below still runs.
                            if (new String(HexUtil.hexStr2Bytes(mCameraUid)).equals("FFFFFFFFFFFFFFFFFFFF")) {
                                if (mView != null) mView.onShowConnectFail("UID 异常！");
                            }
                        }
                    }
                    // Only result 1 moves the flow on, by asking the view to check the connection;
                    // 0 and 2–5 show a failure text and any other value is ignored.
                    switch (bleCode.getResult()) {
                        case 0: //设置失败
                            if (mView != null) mView.onShowConnectFail("设置失败！");
                            break;
                        case 1: //connecting
                            checkServiceConnectionStatus();
                            break;
                        case 2: //timeout
                            if (mView != null) mView.onShowConnectFail("连接超时！");
                            break;
                        case 3: //密码错误
                            if (mView != null) mView.onShowConnectFail("密码错误！");
                            break;
                        case 4:  //wifi not found
                            if (mView != null) mView.onShowConnectFail("找不到无线网络！");
                            break;
                        case 5: //其他错误
                            if (mView != null) mView.onShowConnectFail("连接失败！");
                            break;
                    }
                } else if ("BLE_SEND_WIFI_PWD_TO_SERVICE".equals(bleBean.getCmd())) {
                    BleSendWifiPwdToServiceBean bleCode = (BleSendWifiPwdToServiceBean) bleBean.getT();
                    LogUtil.d("L-WL", "蓝牙摄像头 BLE_SEND_WIFI_PWD_TO_SERVICE：" + bleCode.getResult());
                    if (bleCode.getResult() == 1) {
                        // Both branches record the add on the server with the stored camera UID
                        // and password; on failure the view gets a warning first.
                        wifiSetting(mLockId, 1, mCameraUid, mUidPwd);
                    } else {
                        if (mView != null) mView.onShowConnectFail("无线网络连接成功，服务器连接失败，请检测网络！");
                        wifiSetting(mLockId, 1, mCameraUid, mUidPwd);
                    }
                } else if ("BLE_GET_WIFI_STATUS".equals(bleBean.getCmd())) {
                    BleGetWifiStatusBean wifiStatusBean = (BleGetWifiStatusBean) bleBean.getT();
                    byte[] wifiStatus = HexUtil.hexStr2Bytes(wifiStatusBean.getCtext());
                    // The first two decoded bytes are skipped and the rest is read as the UTF-8
                    // name; a ctext shorter than two bytes gives a negative array size and throws.
                    byte[] wifiStatusBytes = new byte[wifiStatus.length - 2];
                    System.arraycopy(wifiStatus, 2, wifiStatusBytes, 0, wifiStatus.length - 2);
                    //锁已连接的 APP wifi 名字
                    String wifiNameStr = new String(wifiStatusBytes, StandardCharsets.UTF_8);
                    LogUtil.d("L-WL", "锁已连接的 APP wifi 名字：" + wifiNameStr);
                    if (mView != null) mView.onShowWifiName(wifiNameStr);
                } else if ("BLE_WIFI_DISCONNECT".equals(bleBean.getCmd())) {
                    BleWifiDisconnectBean wifiDisconnect = (BleWifiDisconnectBean) bleBean.getT();
                    if (wifiDisconnect.getResult() == 1) {
                        // A confirmed disconnect is recorded on the server as value 0, and
                        // wifiSetting then hides the loading and shows the deletion message.
                        wifiSetting(mLockId, 0, null, null);
                    } else if (mView != null) {
                        mView.hideLoading();
                        mView.showMsg("断开失败");
                    }
                } else if ("BLE_WIFI_INTERNET_STATUS_AND_SERVICE_STATUS".equals(bleBean.getCmd())) {
                    BleWifiInternetAndServiceStatusBean internetAndServiceStatusBean = (BleWifiInternetAndServiceStatusBean) bleBean.getT();
                    String info = internetAndServiceStatusBean.getResult();
                    // The result is a hex string read in two-character fields; for example "0102"
                    // gives Wi-Fi status 1 and server status 2. It needs at least 4 characters,
                    // and 6 when the local status field is read.
                    int wifiInternetStatus = Integer.valueOf(info.substring(0, 2), 16);
                    int serviceInternetStatus = Integer.valueOf(info.substring(2, 4), 16);
                    // Stays 0 unless the kind and hardware revision checks below allow reading the
                    // third field.
                    int localNetworkStatus = 0;
                    if (mKinds.equals("010D")) {
                        if (mHardwareRevision != null &&
                                VersionComparedUtil.comparison(mHardwareRevision, "4.0")) {
                            //Local Network Status
                            localNetworkStatus = Integer.valueOf(info.substring(4, 6), 16);
                        }
                    } else if (mKinds.equals("011A")) {
                        //大于4 小于7 ，有用Local Network Status
                        if (VersionComparedUtil.comparison(mHardwareRevision, "4.0") &&
                                VersionComparedUtil.isSmall(mHardwareRevision, "7.0")) {
                            // For 011A the third field is read only when comparison with "4.0" and
                            // isSmall with "7.0" both hold.
                            localNetworkStatus = Integer.valueOf(info.substring(4, 6), 16);
                        }
                    }
                    if (mView != null) {
                        mView.onRefreshInternetAndServiceStatus(wifiInternetStatus, serviceInternetStatus, localNetworkStatus);
                    }
                } else if ("BLE_BACK_LOCK_VERSION".equals(bleBean.getCmd())) {
                    // The 0x34 command is queued before the version is parsed, so it is sent even
                    // if the parsing below throws.
                    sendBleCmd((byte)0x34, "00");
                    BleBackLockVersionBean versionBean = (BleBackLockVersionBean) bleBean.getT();
                    String originStr = versionBean.getResult();
                    // Characters 2 to 7 become the firmwareRevision argument and everything from
                    // index 8 the hardwareRevision argument, uploaded with forWhat 2; the result
                    // needs at least 8 characters.
                    String dateStr = originStr.substring(2, 8);
                    String versionStr = originStr.substring(8);
                    uploadFirmwareRevision(dateStr, versionStr, 2);
                } else if ("BLE_RECONNECTION".equals(bleBean.getCmd())) {
                    BleReconnectionBean bleReconnection = (BleReconnectionBean) bleBean.getT();
                    int result = bleReconnection.getResult();
                    if (mView != null) {
                        mView.hideLoading();
                        // The reconnection result code is passed to the view as is, without being
                        // checked here.
                        mView.onReconnection(result);
                    }
                } else if ("BLE_GET_WIFI_SIGNAL".equals(bleBean.getCmd())) {
                    BleWifiSignalBean wifiSignal = (BleWifiSignalBean) bleBean.getT();
                    String result = wifiSignal.getResult();
                    if (mView != null) {
                        mView.hideLoading();
                        // Each poll reply also hides the loading, so the first signal reading ends
                        // the loading state.
                        mView.getWifiSignalSucc(result);
                    }
                }
            }
        }
    }
}
