/*
 * Keeps a single BLE link to a lock. It scans for devices whose names match the add-lock patterns,
 * then connects to a saved MAC 3 s later. Once connected, it finds the receive characteristic and
 * turns on notifications for it. When notifications open, the client, MAC and UUIDs go to the send
 * and receive managers, and each notification is turned into upper-case hex and passed to the
 * receive manager. Two static statuses are kept: the base link status, set by the library
 * callbacks, and the app status, reported back through receiveConnectStatus. Changes are posted on
 * EventBus as BleBean events, and initBle must run before any call that uses mClient or mBleModel.
 */
package com.obdator.bsd.ble;

import android.text.TextUtils;

import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.bean.ble.BleBaseConnectBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.eventBean.BleStateBean;
import com.obdator.bsd.utils.SaveUtil;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有的蓝牙接收返回处理在BleReceiveManager,蓝牙返回网络请求处理在BleModel
 */
public class BleManager implements BleModelCallback, BleReceiveManagerListener {

    /**
     * NORMAL mode passes the saved lock id and starts user verification once notifications open;
     * SCAN mode passes a null lock id and skips verification.
     */
    public static final int BLE_CONNECT_MODE_NORMAL = 1;
    public static final int BLE_CONNECT_MODE_SCAN = 2;

    /**
     * Values used by both mBaseConnectStatus and mAppConnectStatus and carried in the posted
     * status beans.
     */
    public static final int BLE_STATUS_DISCONNECT = 0;
    public static final int BLE_STATUS_CONNECTED = 1;
    public static final int BLE_STATUS_CONNECTING = 2;
    public static final int BLE_STATUS_CONNECT_FAILURE = 3;

    /**
     * Callback for scan(): onScanResult gets only devices that pass the name filters in startScan,
     * and onScanStopped fires when the whole search request ends.
     */
    public interface onScanResultListener {
        void onScanResult(SearchResult result);
        void onScanStopped();
    }

    private int mDisconnectCount = 0;

    private String mOldMsg;

    /**
     * Lock id handed to the receive manager and the model; null after a SCAN-mode connect until
     * setBindLockId or lockUserVerification sets it.
     */
    private Long mLockId;

    private String  mHardwareRevision;

    private String  mFirmwareRevision;

    private Disposable mConnectOutTime;

    /**
     * Pending 3 s timer that opens the link; connect, disconnect and onCloseConnectActivity
     * dispose it, so the delayed mClient.connect does not fire after the attempt was cancelled or
     * restarted.
     */
    private Disposable mConnectOutTime2;

    private int mSetpwd = -1;

    public static final String BLE_DEFAULT_ADD_LOCK_NAME = "Boray-Join";
    public static final String BLE_MAC_ADDRESS = "BLE_MAC_ADDRESS";

    /**
     * Service and characteristic found during discovery whose UUID equals RECEIVE_CHAR_UUID; they
     * are used for notify and are also given to the send manager as its target, and stay null
     * until a discovery has matched.
     */
    private BleGattService  mGattService;
    private BleGattCharacter mSendChar;

    /**
     * Static MAC of the current target, set by connect and read by disconnect, the notify path and
     * the send and receive managers.
     */
    private static String mDeviceMac;

    private static BluetoothClient mClient;

    private static BluetoothStateListener mBleStateListener;

    private static BleManager sManager;

    public static BleSendManager mBleSendManager;

    private static BleReceiveManager mBleReceiveManager;

    private static BleModel mBleModel;

    /**
     * Disconnect callbacks ignored while connecting: reset to 0 by each connect and set to 3 on
     * link success, so drops after a success are never ignored.
     */
    private static int mConnectOutTimeCount;

    private static BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // Status 16 is logged as connected; only the base status changes here, and the app
            // status waits for the receive side.
            if (status == 16) {
                LogUtil.d("L-WL", "========== 基础蓝牙 连接成功 ==============");
                mBaseConnectStatus = BLE_STATUS_CONNECTED;
                mConnectOutTimeCount = 3;
            } else if (status == 1) {
                LogUtil.d("L-WL", "========== 基础蓝牙 连接中 ==============");
                // Status 1 is logged as connecting and moves both statuses to connecting.
                mBaseConnectStatus = BLE_STATUS_CONNECTING;
                mAppConnectStatus = BLE_STATUS_CONNECTING;
                mDisconnectDudge = true;
            } else if (status == 32) {
                LogUtil.d("L-WL", "========== 基础蓝牙 断开 ==============");
                // Example: connect sets the count to 0; the first status-32 event while connecting
                // makes it 1 and is ignored, the second makes it 2 and is ignored, and the third
                // is handled as a real drop.
                if (mBaseConnectStatus == BLE_STATUS_CONNECTING && mConnectOutTimeCount < 2) {
                    //连接中的断开，前两次忽略
                    mConnectOutTimeCount++;
                    return;
                }

                // On a real drop, the model's verification count and the receive-side counter are
                // reset, both statuses go to disconnected, and a base-status event is posted.
                mBleModel.clearVerCount();
                mBaseConnectStatus = BLE_STATUS_DISCONNECT;
                mAppConnectStatus = BLE_STATUS_DISCONNECT;
                mBleReceiveManager.resetWifiBaCount();
                BleBaseConnectBean bleDisconnectBean = new BleBaseConnectBean();
                bleDisconnectBean.setConnectStatus(mBaseConnectStatus);
                BleBean bleBaseConnectBean = new BleBean<>(0, "BLE_CMD_BASE_CONNECT_STATUS", bleDisconnectBean);
                EventBus.getDefault().post(bleBaseConnectBean);
            }

            // Reached for every status except ignored drops, so subscribers get the app status
            // after each handled change; after status 16 it is unchanged.
            bleOnceAppConnectStatus();
        }
    };

    private static boolean mDisconnectDudge = false;

    private static int mBaseConnectStatus = BLE_STATUS_DISCONNECT;
    private static int mAppConnectStatus = BLE_STATUS_DISCONNECT;

    private static boolean mWifiBaCount = false;

    private static int mBleConnectMode = -1;

    /**
     * Runs once, through getManager, and fills the static send and receive managers that the rest
     * of the class uses.
     */
    private BleManager() {
        mBleSendManager = new BleSendManager();
        mBleReceiveManager = new BleReceiveManager();
    }

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static BleManager getManager() {
        if (sManager == null) {
            sManager = new BleManager();
        }
        return sManager;
    }

    /**
     * Returns the static send manager, creating one only if the field is null.
     */
    public BleSendManager getSendManager() {
        if (mBleSendManager == null) {
            mBleSendManager = new BleSendManager();
        }
        return mBleSendManager;
    }

    public BleReceiveManager getReceiveManager() {
        if (mBleReceiveManager == null) {
            mBleReceiveManager = new BleReceiveManager();
        }
        return mBleReceiveManager;
    }

    /**
     * 初始化Ble相关
     */
    public void initBle() {
        // The model gets this manager as its callback, and the client is bound to the application
        // context, not to an activity.
        mBleModel = new BleModel(this);
        mClient = new BluetoothClient(BaseApplication.getContext());
        mBleStateListener = new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean openOrClosed) {
                LogUtil.d("L-WL", "蓝牙打开状态：" + openOrClosed);
                // Posts BLE_OPEN_STATUS with code 0 when Bluetooth turns on and 1 when it turns
                // off.
                BleBean bleBean = new BleBean(openOrClosed ? 0 : 1,
                        "BLE_OPEN_STATUS", new BleStateBean(openOrClosed));
                EventBus.getDefault().post(bleBean);
            }
        };

        registerBleStateListener();
    }

    /**
     * 蓝牙总状态判断
     */
    public boolean isBleOpen() {
        return mClient.isBluetoothOpened();
    }

    /**
     * 打开蓝牙
     */
    public void openBle() {
        mClient.openBluetooth();
    }

    //注册蓝牙打开状态的监听
    private static void registerBleStateListener() {
        LogUtil.d("L-WL", "注册蓝牙打开状态监听");
        mClient.registerBluetoothStateListener(mBleStateListener);
    }

    /**
     * 开始扫描
     */
    public void scan(onScanResultListener listener) {
        // When Bluetooth is off, only an open request is made: no scan starts and the listener is
        // never called, so the caller has to scan again after the BLE_OPEN_STATUS event.
        if (isBleOpen()) {
            startScan(listener);
        } else {
            openBle();
        }
    }

    private void startScan(onScanResultListener listener) {
        LogUtil.d("L-WL", "基础蓝牙 扫描开始");
        // Checks the app status, not the base status, before dropping the current link.
        if (isConnected() == BLE_STATUS_CONNECTED) {
            mClient.disconnect(mDeviceMac);
        }

        SearchRequest request;
        // Builds 14 LE phases of 6 s and 12 classic phases of 2 s, alternating and ending with two
        // LE phases, for about 108 s of searching unless stopScan cancels it.
        request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(6000, 1)
                .searchBluetoothClassicDevice(2000)
                .searchBluetoothLeDevice(6000, 1)
                .searchBluetoothClassicDevice(2000)
                .searchBluetoothLeDevice(6000, 1)
                .searchBluetoothClassicDevice(2000)
                .searchBluetoothLeDevice(6000, 1)
                .searchBluetoothClassicDevice(2000)
                .searchBluetoothLeDevice(6000, 1)
                .searchBluetoothClassicDevice(2000)
                .searchBluetoothLeDevice(6000, 1)
                .searchBluetoothClassicDevice(2000)
                .searchBluetoothLeDevice(6000, 1)
                .searchBluetoothClassicDevice(2000)
                .searchBluetoothLeDevice(6000, 1)
                .searchBluetoothClassicDevice(2000)
                .searchBluetoothLeDevice(6000, 1)
                .searchBluetoothClassicDevice(2000)
                .searchBluetoothLeDevice(6000, 1)
                .searchBluetoothClassicDevice(2000)
                .searchBluetoothLeDevice(6000, 1)
                .searchBluetoothClassicDevice(2000)
                .searchBluetoothLeDevice(6000, 1)
                .searchBluetoothClassicDevice(2000)
                .searchBluetoothLeDevice(6000, 1)
                .searchBluetoothLeDevice(6000, 1).build();
        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                LogUtil.d("L-WL", "基础蓝牙 onSearchStarted");
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                LogUtil.d("L-WL", "基础蓝牙 扫描到：" + device.getName() + " mac:" + device.toString());
                // Two filters: names starting with "Boray-Join", or names starting with "BSD-"
                // whose sixth character is J; for example, "BSD-7J01" gives the prefix "BSD-7J"
                // and is reported.
                if (device.getName().startsWith(BLE_DEFAULT_ADD_LOCK_NAME)) {
                    listener.onScanResult(device);
                }
                if (device.getName().startsWith("BSD-")) {
                    String name = device.getName().substring(0, 6);
                    LogUtil.d("L-WL", "基础蓝牙 扫描到 name：" + name);
                    if (name.endsWith("J")) {
                        listener.onScanResult(device);
                    }
                }
            }

            @Override
            public void onSearchStopped() {
                LogUtil.d("L-WL", "基础蓝牙 onSearchStopped");
                // Runs after all phases finish; a cancel goes to onSearchCanceled instead, and the
                // listener is not told.
                listener.onScanStopped();
            }

            @Override
            public void onSearchCanceled() {
                LogUtil.d("L-WL", "基础蓝牙 onSearchCanceled");
            }
        });
    }

    public void stopScan() {
        LogUtil.d("L-WL", "基础蓝牙 stopScan");
        mClient.stopSearch();
    }

    @Override
    public void receiveConnectStatus(int connectStatus) {
        // Called by the receive side to set the app-level status; nothing is posted here.
        mAppConnectStatus = connectStatus;
    }

    @Override
    public void clearReceiveOldMsg() {
        // Clears the last notification so the next one is processed even if it repeats it.
        mOldMsg = null;
    }

    @Override
    public void bleUploadBackLockVersion(String hexStr) {
        uploadBackLockVersion(hexStr);
    }

    /**
     * 清空所有缓存请求
     */
    private static void clearAllData() {
        mClient.clearRequest(mDeviceMac, 0);
    }

    /**
     * 1、注册蓝牙连接状态
     */
    private static void registerConnectStatus() {
        // Registers for whatever mDeviceMac holds now, so connect sets the MAC before calling
        // this.
        mClient.registerConnectStatusListener(mDeviceMac, mBleConnectStatusListener);
    }

    /**
     * 按连接模式连接已保存的地址
     */
    public void connect(int bleMode) {
        // Both modes connect to the saved address; only NORMAL passes the saved lock id.
        if (bleMode == BLE_CONNECT_MODE_SCAN) {
            connect(SaveUtil.loadBleConnectAddr(), bleMode, null);
        } else {
            connect(SaveUtil.loadBleConnectAddr(), bleMode, SaveUtil.getBleLockId());
        }
    }

    /**
     * 主动 链接
     */
    private void connect(String mac, int bleMode, Long lockId) {
        // Runs before mDeviceMac is replaced, so the previous device is dropped and its pending
        // timer is cancelled.
        disconnect();

        if (mConnectOutTime2 != null) {
            mConnectOutTime2.dispose();
        }

    /*
     * 1、注册蓝牙连接状态
     * 2、延时3秒开始链接
     * 3、开启通知
     *
     * */
        mDeviceMac = mac;
        mBleConnectMode = bleMode;
        mLockId = lockId;
        LogUtil.d("L-WL", "========= 基础蓝牙 连接开始 =========== " + mDeviceMac);
        LogUtil.d("L-WL", "========= 基础蓝牙 连接开始 =========== lockId: " + lockId);
        LogUtil.d("L-WL", "========= 基础蓝牙 连接开始 =========== mBleConnectMode: " + mBleConnectMode);
        registerConnectStatus();

        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(2)   // 连接如果失败重试2次
                .setConnectTimeout(30000)   // 连接超时30s
                .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
                .setServiceDiscoverTimeout(2000)  // 发现服务超时2s
                .build();

        // Both statuses become connecting, and both events are posted before the timer starts.
        mBaseConnectStatus = BLE_STATUS_CONNECTING;
        mAppConnectStatus = BLE_STATUS_CONNECTING;
        BleBaseConnectBean connectBaseBean = new BleBaseConnectBean();
        connectBaseBean.setConnectStatus(mBaseConnectStatus);
        BleBean bleBaseConnectBean = new BleBean<>(0, "BLE_CMD_BASE_CONNECT_STATUS", connectBaseBean);
        EventBus.getDefault().post(bleBaseConnectBean);
        bleOnceAppConnectStatus();

        mConnectOutTimeCount = 0;

        // The link is opened 3 s after the state is set to connecting. The timer is kept in
        // mConnectOutTime2, so disconnect() or a later connect() cancels it.
        mConnectOutTime2 = Observable.timer(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Reads mDeviceMac when the timer fires; on code 0 every service and
                        // characteristic is checked, and each match calls openNotify, so with
                        // several matches the last one stays in the fields.
                        mClient.connect(mDeviceMac, options, (code, data) -> {
                            LogUtil.d("L-WL", "基础蓝牙 connect 状态 ==== " + code);
                            if (code == 0) {
                                for (com.inuker.bluetooth.library.model.BleGattService bleGattService : data.getServices()) {
                                    for (BleGattCharacter character : bleGattService.getCharacters()) {
                                        if (BLEParameters.RECEIVE_CHAR_UUID.equals(character.getUuid().toString())) {
                                            mSendChar = character;
                                            mGattService = bleGattService;
                                            openNotify(mGattService, mSendChar);
                                        }
                                    }
                                }
                            }
                        });
                    }
                });

    }

    //打开通知
    private void openNotify(BleGattService service, BleGattCharacter character) {
        LogUtil.d("L-WL", "基础蓝牙 通知打开");
        // The result of enabling notifications arrives in onResponse of the response built by
        // registerNotify.
        mClient.notify(mDeviceMac, service.getUUID(), character.getUuid(), registerNotify());
    }

    /**
     * 主动 断开
     */
    public void disconnect() {
        LogUtil.d("L-WL", "基础蓝牙 APP主动断开");
        if (mConnectOutTime2 != null) {
            mConnectOutTime2.dispose();
        }

        // When the base link is up, a disconnect command is sent first and the library disconnect
        // follows 1 s later on the captured MAC, so a connect() that changes mDeviceMac in between
        // does not change which device is dropped.
        if (mBaseConnectStatus == BLE_STATUS_CONNECTED) {
            mBleSendManager.sendBleDisconnect();

            String mac = mDeviceMac;
            Observable.timer(1, TimeUnit.SECONDS)
                    .subscribe(aLong -> mClient.disconnect(mac));
        } else {
            mClient.disconnect(mDeviceMac);
        }
    }

    //判断当前连接
    public int isConnected() {
        // Returns the app status, not the base status; startScan and getConnectedMac both depend
        // on this.
        return mAppConnectStatus;
    }

    public int isBaseConnected() {
        return mBaseConnectStatus;
    }

    public String getConnectedMac() {
        return isConnected() == BLE_STATUS_CONNECTED ? mDeviceMac : null;
    }

    /**
     * Cancels only the timers; a link that is already open stays open.
     */
    public void onCloseConnectActivity() {
        if (mConnectOutTime != null) {
            mConnectOutTime.dispose();
        }

        if (mConnectOutTime2 != null) {
            mConnectOutTime2.dispose();
        }
    }

    //返回结果
    @Override
    public void verificationResult(String token) {
        // The token from the model goes to the lock only while the base link is up; otherwise it
        // is dropped.
        if (mBaseConnectStatus == BLE_STATUS_CONNECTED) {
            mBleSendManager.sendLockUserVerification(token);
        }
    }

    @Override
    public void netError(String msg) {
        // Shows a toast only for a non-empty message.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void syncUser(String hexStr) {
        mBleSendManager.sendSyncUser(hexStr);
    }

    @Override
    public void areaResult(String hexStr) {
        mBleSendManager.sendAreaResult(hexStr);
    }

    /**
     * 监听蓝牙返回的数据
     */
    private BleNotifyResponse registerNotify() {
        return new BleNotifyResponse() {
            @Override
            public void onResponse(int code) {
                LogUtil.d("L-WL", "基础蓝牙 通知打开" + code);
                // On success, the base status becomes connected, both managers are wired to this
                // link, code 0 is posted, and NORMAL mode starts verification; on failure, code 1
                // is posted and the link is dropped, while the app status keeps its previous
                // value.
                if (code == 0) {
                    mBaseConnectStatus = BLE_STATUS_CONNECTED;
                    mBleSendManager.setClient(mClient, mDeviceMac, mGattService.getUUID(), mSendChar.getUuid());
                    mBleReceiveManager.setClient(mBleSendManager, mBleModel, mLockId, BleManager.this);

                    BleBaseConnectBean connectBaseBean = new BleBaseConnectBean(mBaseConnectStatus);
                    BleBean bleBaseConnectBean = new BleBean<>(0, "BLE_CMD_BASE_CONNECT_STATUS", connectBaseBean);
                    EventBus.getDefault().post(bleBaseConnectBean);

                    LogUtil.d("L-WL", "基础蓝牙 通知打开成功：" + mBleConnectMode);
                    if (mBleConnectMode == BLE_CONNECT_MODE_NORMAL) {
                        mBleModel.lockUserVerification(mLockId);
                    }
                } else {
                    mBaseConnectStatus = BLE_STATUS_DISCONNECT;
                    BleBaseConnectBean connectBaseBean = new BleBaseConnectBean(mBaseConnectStatus);
                    BleBean bleBaseConnectBean = new BleBean<>(1, "BLE_CMD_BASE_CONNECT_STATUS", connectBaseBean);
                    EventBus.getDefault().post(bleBaseConnectBean);

                    disconnect();
                }
            }

            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                // A notification equal to the previous one is skipped: two identical packets in a
                // row reach checkHead once, until clearReceiveOldMsg clears the stored value.
                String msg = HexUtil.bytes2HexStr(value).toUpperCase();
                LogUtil.d("L-WL", "基础蓝牙 接收 onCharacteristicChanged: " + msg);
                if (msg.equals(mOldMsg)) {
                    LogUtil.d("L-WL", "基础蓝牙 接受到同样的");
                    return;
                }

                mOldMsg = msg;
                mBleReceiveManager.checkHead(mDeviceMac, msg);
            }
        };
    }

    void uploadBackLockVersion(String hexStr) {
        // Characters 2 to 7 are the hardware revision and the rest is the firmware revision; for
        // example, "AABBCCDDEEFF11" gives "BBCCDD" and "EEFF11". The string needs at least 8
        // characters.
        String hardwareRevision = hexStr.substring(2, 8);
        String firmwareRevision = hexStr.substring(8);
        mBleModel.uploadFirmwareRevision(mLockId, hardwareRevision, firmwareRevision, 2);
    }

    /** 【基础蓝牙】把蓝牙连接状态发布出去
     */
    private static void bleOnceAppConnectStatus() {
        LogUtil.d("L-WL", "蓝牙连接状态 lockbind 2");
        // Posts the current app status as a BLE_CMD_ONCE_APP_CONNECT_STATUS event with code 0.
        BleOnceAppConnectBean onceAppConnectBean = new BleOnceAppConnectBean(mAppConnectStatus);
        BleBean bleBaseConnectBean = new BleBean<>(0, "BLE_CMD_ONCE_APP_CONNECT_STATUS", onceAppConnectBean);
        EventBus.getDefault().post(bleBaseConnectBean);
    }

    /**
     * 绑定进入 手动验证
     */
    public void lockUserVerification(long lockId) {
        // Needs a discovery that already filled mGattService and mSendChar; it rewires both
        // managers with the new lock id and starts verification whatever the connect mode.
        mLockId = lockId;
        mBleSendManager.setClient(mClient, mDeviceMac, mGattService.getUUID(), mSendChar.getUuid());
        mBleReceiveManager.setClient(mBleSendManager, mBleModel, mLockId, this);
        mBleModel.lockUserVerification(lockId);
    }

    /** The lock bound over a scan-mode link (add flow): its version answers (FA26, FA2A) are uploaded for it. */
    public void setBindLockId(long lockId) {
        // Only the receive manager is rewired; the send manager keeps the client it already has.
        mLockId = lockId;
        mBleReceiveManager.setClient(mBleSendManager, mBleModel, mLockId, this);
    }

    /**
     * Overrides the app status without posting any event.
     */
    public void setAppConnectStatus(int appConnectStatus) {
        mAppConnectStatus = appConnectStatus;
    }

    /**
     * Changes whether the next successful notify starts verification; there is no check that the
     * value is a defined mode.
     */
    public void setBleConnectMode(int bleConnectMode) {
        mBleConnectMode = bleConnectMode;
    }

    /**
     * Passes the reset on to the model, the same reset done on a real disconnect.
     */
    public void clearVerCount() {
        mBleModel.clearVerCount();
    }

    public void resetWifiBaCount() {

    }
}
