/*
 * Drives one Bluetooth LE remote through a lazily created singleton whose connection state, queue
 * and reception flags are static, so the connect-status listener and the instance methods share
 * them. Callers scan for devices whose names carry the lock prefix, connect, and then queue
 * commands. A 100 ms poller started by connect sends one queued command at a time once
 * notification is enabled. Short payloads go out as one frame; longer ones go out as a header that
 * the device must echo before the chunks follow. Incoming notifications are deduplicated, then
 * routed by checkHead to single-frame handling, chunk reassembly with an acknowledgement frame, or
 * EventBus events.
 */
package com.obdator.bsd.ble.remotecontrol;

import android.os.CountDownTimer;

import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.bean.ble.BleRemoteBindBean;
import com.obdator.bsd.bean.ble.BleRemoteBindEndBean;
import com.obdator.bsd.bean.ble.remote.BleRemoteConnectStatus;
import com.obdator.bsd.ble.BleSendDataUtil;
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
import com.ralnolor.common.bean.BleQueueBean;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.QueueHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class BleRemoteManager {

    public static final String BLE_MAC_ADDRESS = "BLE_MAC_ADDRESS";
    /**
     * 添加锁默认的蓝牙名字
     */
    public static final String BLE_DEFAULT_ADD_LOCK_NAME = "SmartKey_S";
    /**
     * These values are stored in mRemoteConnectStatus and returned by isConnected;
     * BLE_STATUS_CONNECTED is set only after notify registration succeeds.
     */
    public static final int BLE_STATUS_DISCONNECT = 0x00;
    public static final int BLE_STATUS_CONNECTED = 0x01;
    public static final int BLE_STATUS_CONNECTING = 0x02;
    public static final int BLE_STATUS_CONNECT_FAILURE = 0x03;
    public static final int BLE_CONNECT_MODE_NORMAL = 0x01;
    public static final int BLE_CONNECT_MODE_SCAN = 0x02;

    /**
     * Created in initBle, and every Bluetooth call below dereferences it, so initBle must run
     * first.
     */
    private static BluetoothClient mClient;
    private static BluetoothStateListener mBleStateListener;
    private static Disposable mMessageDisp;
    private Disposable mDisposable;
    private Long mLockId; //锁ID
    private static String mDeviceMac;
    private static BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            if (status == 16) {  //连接成功
                LogUtil.d("L-WL", "========== 遥控蓝牙 连接成功 ==============");
                // A link-level connect is not yet usable: CONNECTED is set only in registerNotify
                // once notify succeeds, so here the status is held at CONNECTING.
                if (mRemoteConnectStatus != BLE_STATUS_CONNECTED) {
                    mRemoteConnectStatus = BLE_STATUS_CONNECTING;
                }
            } else if (status == 1) { //连接中
                LogUtil.d("L-WL", "========== 遥控蓝牙 连接中 ==============");
                mRemoteConnectStatus = BLE_STATUS_CONNECTING;
            } else if (status == 32) { //断开连接
                LogUtil.d("L-WL", "========== 遥控蓝牙 断开 ==============");
                mRemoteConnectStatus = BLE_STATUS_DISCONNECT;
                // Resetting both flags keeps checkHead from treating the first frames of a later
                // connection as chunks or header echoes.
                isReceiveSubpackage = false;
                isSendSubpackage = false;
                //断开连接两分钟后如果还没有重新建立连接就清空队列
                Observable.timer(2, TimeUnit.MINUTES).subscribe(aLong -> {
                    if (mRemoteConnectStatus == BLE_STATUS_DISCONNECT) {
                        mQueueHelper.clear();
                    }
                });
                // Stops the queue poller; the next connect starts a new one.
                if (mMessageDisp != null) {
                    mMessageDisp.dispose();
                }
            }
        }
    };
    private BleGattCharacter mSendChar;
    private BleGattService mGattService;
    private Disposable mConnectOutTime;
    private Disposable mConnectOutTime2;
    private int mConnectOutTimeCount;
    private static int mRemoteConnectStatus = BLE_STATUS_DISCONNECT;
    private static QueueHelper mQueueHelper;
    /**
     * Command the poller last took from the queue; mSendOT clears it after 3 s.
     */
    private static BleQueueBean mSendBean;
    private static boolean isScan = false;
    private static boolean isSendSubpackage = false;
    private static boolean isReceiveSubpackage = false;
    /**
     * Hex of the last accepted notification, reset to null 100 ms after it arrives so that
     * identical repeats inside that window are dropped.
     */
    private static String oldMsg;

    /**
     * 发送超时
     */
    private CountDownTimer mSendOT = new CountDownTimer(3000, 1) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            if (mSendBean == null) {
                return;
            }
            mSendBean = null;
        }
    };
    /**
     * Header frame of the current outgoing split send; the device echoing it back releases the
     * chunks in mSendMsgList.
     */
    private byte[] mSendHead;
    private List<byte[]> mSendMsgList = new ArrayList<>();
    /**
     * Protocol version as two hex digits, overwritten by byte 2 of each BA header;
     * connectStatusSend splits long payloads only while it is "01".
     */
    private String mBleVersion = "01";
    private Byte mReCMD;
    private Byte mReHeadByte;
    private Byte mRePackLen;
    private int mRePackLenInt;
    /**
     * 超时关闭，在超时指定时间未完成
     */
    private CountDownTimer mReceiveOT = new CountDownTimer(3000, 1) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            clearSub();
        }
    };
    /**
     * mReMsgList collects chunk payload bytes, and mReEndList builds the acknowledgement frame
     * that mReEndPack holds as an array.
     */
    private List<Byte> mReMsgList = new ArrayList<>();
    private List<Byte> mReEndList = new ArrayList<>();
    private byte[] mReEndPack;
    private int mBleConnectMode;

    private BleRemoteManager() {
        mBleConnectMode = -1;
    }

    private static BleRemoteManager sManager;

    public static BleRemoteManager getManager() {
        if (sManager == null) {
            sManager = new BleRemoteManager();
        }
        return sManager;
    }

    /**
     * Must run before any other call, because it creates mClient and the queue used by the poller
     * and addSendQueue; calling it again replaces both and drops any queued commands.
     */
    public void initBle() {
        mClient = new BluetoothClient(BaseApplication.getContext());
        mBleStateListener = new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean openOrClosed) {
                LogUtil.d("L-WL", "蓝牙打开状态：" + openOrClosed);
            }
        };
        // 注册蓝牙打开状态监听
        registerBleStateListener();
        mQueueHelper = new QueueHelper();
    }


    public boolean isBleOpen() {
        return mClient.isBluetoothOpened();
    }

    public void openBle() {
        mClient.openBluetooth();
    }

    private static void registerBleStateListener() {
        LogUtil.d("L-WL", "注册蓝牙打开状态监听");
        mClient.registerBluetoothStateListener(mBleStateListener);
    }

    /**
     * When Bluetooth is off this only asks for it to be turned on and scans nothing, and the
     * listener gets no callback, so the caller must call scan again.
     */
    public void scan(final onScanResultListener listener) {
        if (isBleOpen()) {
            startScan(listener);
        } else {
            openBle();
        }
    }

    private void startScan(final onScanResultListener listener) {
        LogUtil.d("L-WL", "蓝牙遥控 扫描开始");
        // Drops the current link before searching; mDeviceMac is kept.
        if (isConnected() == BLE_STATUS_CONNECTED) {
            mClient.disconnect(mDeviceMac);
        }
        // The builder requests 16 BLE passes of 6 s and 13 classic passes of 2 s, which add up to
        // 122 s of scanning unless stopScan ends it early.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(6000, 1) //搜索BLE设备,指定：扫描时间6s，扫描次数1。
                .searchBluetoothClassicDevice(2000) //搜索经典蓝牙，指定：扫描时间2s。
                .searchBluetoothLeDevice(6000, 1) //搜索BLE设备,指定：扫描时间6s，扫描次数1。
                .searchBluetoothClassicDevice(2000) //搜索经典蓝牙，指定：扫描时间2s。
                .searchBluetoothLeDevice(6000, 1) //搜索BLE设备,指定：扫描时间6s，扫描次数1。
                .searchBluetoothClassicDevice(2000) //搜索经典蓝牙，指定：扫描时间2s。
                .searchBluetoothLeDevice(6000, 1) //搜索BLE设备,指定：扫描时间6s，扫描次数1。
                .searchBluetoothClassicDevice(2000) //搜索经典蓝牙，指定：扫描时间2s。
                .searchBluetoothLeDevice(6000, 1) //搜索BLE设备,指定：扫描时间6s，扫描次数1。
                .searchBluetoothLeDevice(6000, 1) //搜索BLE设备,指定：扫描时间6s，扫描次数1。
                .searchBluetoothClassicDevice(2000) //搜索经典蓝牙，指定：扫描时间2s。
                .searchBluetoothLeDevice(6000, 1) //搜索BLE设备,指定：扫描时间6s，扫描次数1。
                .searchBluetoothClassicDevice(2000) //搜索经典蓝牙，指定：扫描时间2s。
                .searchBluetoothLeDevice(6000, 1) //搜索BLE设备,指定：扫描时间6s，扫描次数1。
                .searchBluetoothClassicDevice(2000) //搜索经典蓝牙，指定：扫描时间2s。
                .searchBluetoothLeDevice(6000, 1) //搜索BLE设备,指定：扫描时间6s，扫描次数1。
                .searchBluetoothClassicDevice(2000) //搜索经典蓝牙，指定：扫描时间2s。
                .searchBluetoothLeDevice(6000, 1) //搜索BLE设备,指定：扫描时间6s，扫描次数1。
                .searchBluetoothLeDevice(6000, 1) //搜索BLE设备,指定：扫描时间6s，扫描次数1。
                .searchBluetoothClassicDevice(2000) //搜索经典蓝牙，指定：扫描时间2s。
                .searchBluetoothLeDevice(6000, 1) //搜索BLE设备,指定：扫描时间6s，扫描次数1。
                .searchBluetoothClassicDevice(2000) //搜索经典蓝牙，指定：扫描时间2s。
                .searchBluetoothLeDevice(6000, 1) //搜索BLE设备,指定：扫描时间6s，扫描次数1。
                .searchBluetoothClassicDevice(2000) //搜索经典蓝牙，指定：扫描时间2s。
                .searchBluetoothLeDevice(6000, 1) //搜索BLE设备,指定：扫描时间6s，扫描次数1。
                .searchBluetoothClassicDevice(2000) //搜索经典蓝牙，指定：扫描时间2s。
                .searchBluetoothLeDevice(6000, 1) //搜索BLE设备,指定：扫描时间6s，扫描次数1。
                .searchBluetoothClassicDevice(2000) //搜索经典蓝牙，指定：扫描时间2s。
                .searchBluetoothLeDevice(6000, 1) //搜索BLE设备,指定：扫描时间6s，扫描次数1。
                .build();

        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                LogUtil.d("L-WL", "蓝牙遥控 onSearchStarted");
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                LogUtil.d("L-WL", "蓝牙遥控 扫描到：" + device.toString());
                // Only devices whose name starts with the lock prefix reach the listener; every
                // other device is just logged.
                if (device.getName().startsWith(BLE_DEFAULT_ADD_LOCK_NAME)) {
                    listener.onScanResult(device);
                }
            }

            @Override
            public void onSearchStopped() {
                LogUtil.d("L-WL", "蓝牙遥控 onSearchStopped");
                // This is the listener's only end signal; onSearchCanceled does not forward to it.
                listener.onScanStopped();
            }

            @Override
            public void onSearchCanceled() {
                LogUtil.d("L-WL", "蓝牙遥控 onSearchCanceled");
            }
        });
    }

    public void stopScan() {
        mClient.stopSearch();
    }

    private static void clearAllData() {

        mClient.clearRequest(mDeviceMac, 0);
    }

    /**
     * Reads the current mDeviceMac, so it has to run after that field is set, as connect does.
     */
    private static void registerConnectStatus() {
        mClient.registerConnectStatusListener(mDeviceMac, mBleConnectStatusListener);
    }

    /**
     * Each call starts another 100 ms poller; mMessageDisp keeps only the newest one, and the
     * earlier one is disposed.
     */
    public void connect(String deviceMac) {
        // 每100ms检查一次发送队列，连接状态下依次发送
        Observable.interval(0, 100, TimeUnit.MILLISECONDS).
                subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mMessageDisp != null) {
                            mMessageDisp.dispose();
                        }
                        mMessageDisp = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Sends only while Bluetooth is on and the link is fully connected;
                        // otherwise commands wait in the queue. Each tick handles at most one
                        // command.
                        if (mQueueHelper != null && mQueueHelper.notEmpty() && isBleOpen() && isConnected() == BLE_STATUS_CONNECTED) {
                            // The 200 ms sleep runs inside the tick while holding the queue lock,
                            // so queued commands go out at least 200 ms apart.
                            synchronized (mQueueHelper) {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // The timer is armed before the write, so a cancel triggered by a
                                // quick reply finds it running.
                                mSendOT.start();
                                mSendBean = mQueueHelper.getBleQueueBean();
                                LogUtil.d("L-WL", "蓝牙队列发送：" + mSendBean.toString());
                                sendCMD(mSendBean.getCmd(), mSendBean.getHexStr());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // When switching devices, the old listener is removed before the old link is dropped, so
        // this disconnect is never reported to it; that is why the flags are reset here by hand.
        // mDeviceMac changes only afterwards, so disconnect still targets the old address.
        if (isConnected() == BLE_STATUS_CONNECTED) {
            mClient.unregisterConnectStatusListener(mDeviceMac, mBleConnectStatusListener);
            isReceiveSubpackage = false;
            isSendSubpackage = false;
            disconnect();
        }
        mDeviceMac = deviceMac;
        registerConnectStatus();
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)   // 连接如果失败重试3次
                .setConnectTimeout(30000)   // 连接超时30s
                .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
                .setServiceDiscoverTimeout(20000)  // 发现服务超时20s
                .build();
        // Setting CONNECTING before the request keeps sendCheckConnectStatus from starting another
        // connect while this one runs.
        mRemoteConnectStatus = BLE_STATUS_CONNECTING;
        mClient.connect(mDeviceMac, options, (code, data) -> {
            LogUtil.d("L-WL", "蓝牙遥控 connect 状态 ==== " + code);
            // Code 0 is success. Each characteristic matching RECEIVE_CHAR_UUID gets notify opened
            // and becomes the write target used by send; if several match, the last one found is
            // kept.
            if (code == 0) {
                for (BleGattService service : data.getServices()) {
                    for (BleGattCharacter character : service.getCharacters()) {
                        if (BLERemoteParameters.RECEIVE_CHAR_UUID.equals(character.getUuid().toString())) {  //当有接收通知的时候打开
                            mSendChar = character;
                            mGattService = service;
                            openNotify(service, character);
                        }
                    }
                }
            } else if (code == -2 || code == -1) {
                mRemoteConnectStatus = BLE_STATUS_CONNECT_FAILURE;
                disconnect();
            }
        });
    }

    /**
     * The result arrives in registerNotify's onResponse, which finishes the connection.
     */
    private void openNotify(BleGattService service, BleGattCharacter character) {
        LogUtil.d("L-WL", "蓝牙遥控 通知打开");
        mClient.notify(mDeviceMac, service.getUUID(), character.getUuid(), registerNotify());
    }

    /**
     * This method does not reset any state; the connect-status listener does that when the library
     * reports the disconnect.
     */
    public void disconnect() {
        LogUtil.d("L-WL", "蓝牙遥控 APP主动断开");
        mClient.disconnect(mDeviceMac);
    }

    /**
     * 返回连接的和连接中的状态
     */
    public int isConnected() {
        // Returns one of the BLE_STATUS_* codes, not a boolean, so callers compare it with
        // BLE_STATUS_CONNECTED.
        return mRemoteConnectStatus;
    }

    /**
     * Returns null while connecting as well as when disconnected.
     */
    public String getConnectedMac() {
        if (isConnected() == BLE_STATUS_CONNECTED) {
            return mDeviceMac;
        }
        return null;
    }

    /**
     * Disposes only the two timeout subscriptions; the link and the poller are left alone.
     */
    public void onCloseConnectActivity() {
        if (mConnectOutTime != null) {
            mConnectOutTime.dispose();
        }
        if (mConnectOutTime2 != null) {
            mConnectOutTime2.dispose();
        }
    }

    private BleNotifyResponse registerNotify() {
        return new BleNotifyResponse() {
            @Override
            public void onResponse(int code) {
                LogUtil.d("L-WL", "蓝牙遥控 通知打开" + code);
                // At this point the link counts as connected: pending reception state is cleared,
                // the status event is posted, and the bind request is queued for the poller.
                if (code == 0) {
                    //注册成功连接
                    clearSub();
                    mRemoteConnectStatus = BLE_STATUS_CONNECTED;
                    LogUtil.d("L-WL", "蓝牙遥控 通知打开 REQUEST_SUCCESS");
                    EventBus.getDefault().post(new BleRemoteConnectStatus(mRemoteConnectStatus));
                    sendBindRemote();
                } else {
                    mRemoteConnectStatus = BLE_STATUS_DISCONNECT;
                    isSendSubpackage = false;
                    isReceiveSubpackage = false;
                    clearSub();
                    disconnect();
                }
                EventBus.getDefault().post(new BleRemoteConnectStatus(mRemoteConnectStatus));
            }

            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                String hexStr = HexUtil.bytes2HexStr(value).toUpperCase();
                LogUtil.d("L-WL", "蓝牙遥控 接收原始数据: " + hexStr);
                // Example: a frame AA arriving 50 ms after another AA is dropped, while AA
                // arriving 150 ms later is handled, because the timer has already reset oldMsg.
                if (hexStr.equals(oldMsg)) {
                    LogUtil.d("L-WL", "蓝牙遥控 接受到同样的");
                    return;
                }
                oldMsg = hexStr;
                // mDisposable keeps only the latest timer, but earlier timers still run and reset
                // oldMsg when they fire.
                mDisposable = Observable.timer(100, TimeUnit.MILLISECONDS).subscribe(aLong -> oldMsg = null);
                checkHead(hexStr);
            }
        };
    }

    /**
     * Routes one frame by priority. An open reception takes every frame as a chunk; next, an
     * outgoing split send waits for its header echo; only otherwise are the FA (single result) and
     * BA (sub-package header) prefixes read. Any other frame is ignored.
     */
    private void checkHead(String hexStr) {
        LogUtil.d("L-WL", "蓝牙遥控 接收 checkHead: " + hexStr);
        LogUtil.d("L-WL", "蓝牙遥控 接收 isReceiveSubpackage ========" + isReceiveSubpackage);
        if (isReceiveSubpackage) { //分包接收
            // The receive timeout is restarted only if this chunk did not complete the message.
            mReceiveOT.cancel();
            receiveSubpackage(hexStr);
            if (isReceiveSubpackage) {
                mReceiveOT.start();
            }
        } else if (isSendSubpackage) {
            LogUtil.d("L-WL", "蓝牙遥控 checkHead: isSendSubpackage");
            // Any frame during an outgoing split send cancels the send timeout, but only an exact
            // echo of mSendHead, compared without case, starts the chunks; every other frame is
            // discarded.
            mSendOT.cancel();
            if (hexStr.equalsIgnoreCase(HexUtil.bytes2HexStr(mSendHead))) {
                LogUtil.d("L-WL", "蓝牙遥控 checkHead: ");
                startSendSubpackage(mSendMsgList);
            }
        } else if (hexStr.startsWith("FA")) {
            mSendOT.cancel();
            // A new FA or BA frame discards any half-received message.
            clearSub();
            faHandleResult(hexStr);
        } else if (hexStr.startsWith("BA")) {
            mSendOT.cancel();
            clearSub();
            receiveSubHead(hexStr);
        }
    }

    private void faHandleResult(String hexStr) {
        // Only command 0x45 is acted on: the app drops the link and posts a bind-end event with
        // value 1.
        if (getMsgCmd((byte) 0x45, hexStr)) {
            LogUtil.d("L-WL", "蓝牙遥控 接收到断开");
            disconnect();
            BleRemoteBindEndBean bleRemoteBindEndBean = new BleRemoteBindEndBean(1);
            EventBus.getDefault().post(bleRemoteBindEndBean);
        }
    }

    /**
     * 解析蓝牙字符串的内容是什么
     */
    private String analyzeBleStr(String hexStr) {
        // Byte 2 holds the payload length. Example: "FA4502ABCDEE" gives length 2, so characters 6
        // to 9, "ABCD", are returned.
        int parseInt = Integer.valueOf(hexStr.substring(4, 6), 16);   //内容长度
        return hexStr.substring(6, 6 + parseInt * 2);
    }

    private boolean getMsgCmd(byte cmd, String hexStr) {
        // Checks the prefix "FA" plus the command's hex, for example "FA45" for 0x45; this relies
        // on onNotify upper-casing the incoming hex.
        return hexStr.startsWith(("FA" + HexUtil.byteToHexStr(cmd)).toUpperCase());
    }

    /**
     * 接受分包
     */
    private void receiveSubpackage(String hexStr) {
        LogUtil.d("L-WL", "蓝牙遥控 receiveSubpackage:" + hexStr);
        // The message completes only when the collected count equals the declared length exactly.
        byte[] bytes = HexUtil.hexStr2Bytes(hexStr);
        for (byte aByte : bytes) {
            mReMsgList.add(aByte);
        }
        // The acknowledgement frame is head, command, 0x01, the payload sum, a check byte summing
        // the four bytes before it, then 0xBB, with all sums wrapping at 8 bits. Example: head
        // 0xBA, command 0x44 and payload 01 02 give sum 0x03 and check 0x02, so the frame is BA 44
        // 01 03 02 BB.
        if (mReMsgList.size() == mRePackLenInt) {
            LogUtil.d("L-WL", "蓝牙遥控 分包接受成功！");
            mReEndList.clear();
            mReEndList.add(mReHeadByte);

            mReEndList.add(mReCMD);
            mReEndList.add((byte) 0x01);
            byte sum = 0;
            for (Byte byte2 : mReMsgList) {
                sum += byte2;
            }
            mReEndList.add(sum);
            byte check = 0;
            for (Byte longs : mReEndList) {
                check += longs;
            }

            mReEndList.add(check);
            mReEndList.add((byte) 0xBB);
            mReEndPack = new byte[mReEndList.size()];
            for (int i = 0; i < mReEndList.size(); i++) {
                mReEndPack[i] = mReEndList.get(i);
            }
            // Cleared before the acknowledgement is written, so the next notification is routed as
            // a new frame.
            isReceiveSubpackage = false;
            send(mReEndPack);
            LogUtil.d("L-WL", "蓝牙遥控 receiveSubpackage: mReEndPack:" + HexUtil.bytes2HexStr(mReEndPack));


            // Only the payload bytes, without the header, are passed to the handler.
            byte[] msgBytes = new byte[mReMsgList.size()];
            for (int i = 0; i < mReMsgList.size(); i++) {
                msgBytes[i] = mReMsgList.get(i);
            }
            LogUtil.d("L-WL", "蓝牙遥控 接收分包 CMD: " + mReCMD);
            receiveSubpackageResultHandle(msgBytes);

        }
    }

    private void receiveSubpackageResultHandle(byte[] msgBytes) {
        BleRemoteBindBean bleGetRemoteBindBean;
        // Only BLE_BIND_REMOTE has a handler; reassembled messages for any other command are
        // acknowledged but produce no event.
        switch (mReCMD) {
            case RemoteCommand.BLE_BIND_REMOTE:
                bleGetRemoteBindBean = new BleRemoteBindBean();
                bleGetRemoteBindBean.setData(HexUtil.bytes2HexStr(msgBytes));
                EventBus.getDefault().post(bleGetRemoteBindBean);
                break;
        }
    }

    private void clearSub() {
        isReceiveSubpackage = false;
        mReMsgList.clear();
        mReCMD = null;
        mRePackLen = null;
        mRePackLenInt = 0;
        mReEndPack = null;
        mReHeadByte = null;
        mReEndList.clear();
    }

    private void receiveSubHead(String hexStr) {
        // Parses the BA header as head, command, version byte and payload length, opens reception
        // with a 3 s timeout, and echoes the whole header back. Example: BA 44 01 05 expects 5
        // payload bytes and sets the version to "01".
        byte[] bytes = HexUtil.hexStr2Bytes(hexStr);
        mReHeadByte = bytes[0];
        mReCMD = bytes[1];
        byte blehead = bytes[2];
        mBleVersion = HexUtil.bytes2HexStr(new byte[]{blehead});
        mRePackLen = bytes[3];
        LogUtil.d("L-WL", "蓝牙遥控 分包长度:" + Integer.valueOf(HexUtil.byteToHexStr(mRePackLen), 16));
        mRePackLenInt = Integer.valueOf(HexUtil.byteToHexStr(mRePackLen), 16);
        isReceiveSubpackage = true;
        mReceiveOT.start();
        send(bytes);
    }

    /**
     * 发送蓝牙消息
     *
     * @param value 发送指令的内容
     */
    private void send(byte[] value) {
        LogUtil.d("L-WL", "蓝牙遥控 发送 send: " + HexUtil.bytes2HexStr(value));
        // Writes to the characteristic chosen in connect, so it needs a completed connect; the
        // write result is only logged and never retried.
        mClient.write(mDeviceMac, mGattService.getUUID(), mSendChar.getUuid(), value, code -> {
            if (code == 0) {
                LogUtil.d("L-WL", "蓝牙遥控 发送成功");
            } else {
                LogUtil.d("L-WL", "蓝牙遥控 发送失败");
            }
        });
    }

    /**
     * 发送消息
     *
     * @param cmd    功能码
     * @param hexStr 数据内容
     */
    private void sendCMD(byte cmd, String hexStr) {
        LogUtil.d("L-WL", "蓝牙遥控 sendCMD: " + hexStr);
        switch (cmd) {
            case 0:
            case 1:
            case 2:
            case 10:
            case 48:
            case 49:
                connectStatusSend(cmd, hexStr);
                break;
            default:
                connectStatusSend(cmd, hexStr);
                break;
        }

    }

    /**
     * 蓝牙连接状态下的发送命令
     *
     * @param cmd    功能码
     * @param hexStr 数据内容
     */
    private void connectStatusSend(byte cmd, String hexStr) {
        byte[] data = HexUtil.hexStr2Bytes(hexStr);
        // BleSendDataUtil.isSingle chooses between one framed packet and a split send; a split
        // send happens only for version "01", and any other version sends nothing.
        if (BleSendDataUtil.isSingle(data)) {
            byte[] bytes = BleSendDataUtil.dataJoint(true, cmd, (byte) data.length, data);
            send(bytes);
        } else {
            switch (mBleVersion) {
                case "01":
                    sendSubpackage(cmd, data);
                    break;
            }
        }

    }

    /**
     * 开始分包发送
     *
     * @param ress 发送数据内容
     */
    private void startSendSubpackage(List<byte[]> ress) {
        // Runs on its own thread, writing the shared mSendMsgList front to back with 500 ms gaps
        // and removing each chunk once sent. A disconnect stops it with the rest left in the list;
        // either way the flag is cleared.
        new Thread(() -> {
            while (ress.size() != 0) {
                if (mRemoteConnectStatus == BLE_STATUS_DISCONNECT) {
                    break;
                }
                byte[] res = ress.get(0);
                send(res);
                ress.remove(res);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            isSendSubpackage = false;
        }).start();
    }

    private void sendSubpackage(byte cmd, byte[] data) {
        // Only the header frame, carrying the payload length and its 8-bit sum, is written here;
        // the chunks wait until checkHead sees the device echo it. Example: payload 01 02 03 gives
        // length 0x03 and sum 0x06.
        isSendSubpackage = true;
        mSendMsgList.clear();
        mSendMsgList = BleSendDataUtil.subPackage(data);
        // The length is cast to a byte, so payloads over 255 bytes wrap; 300 bytes gives 0x2C.
        byte blehead = (byte) data.length;
        byte sum = 0;
        for (byte indata : data) {
            sum += indata;
        }
        LogUtil.d("L-WL", "蓝牙遥控 sendSubpackage: ");
        byte[] bytes = BleSendDataUtil.dataJoint(false, cmd, blehead, new byte[]{sum});
        mSendHead = bytes;
        send(bytes);
    }

    /**
     * 检测连接状态，发送消息
     */
    private void sendCheckConnectStatus() {
        // With Bluetooth off it only requests it on, and the queued item waits for a later
        // connect. When disconnected and no timeout subscription is set, it reconnects to the
        // address loaded by SaveUtil.
        if (mClient.isBluetoothOpened()) {
            if (isConnected() == BLE_STATUS_DISCONNECT) {
                if (mConnectOutTime == null) {
                    connect(SaveUtil.loadBleConnectAddr());
                }
            }
        } else {
            mClient.openBluetooth();
        }
    }

    /**
     * 向队列添加发送信息
     */
    private void addSendQueue(byte cmd, String hexStr) {
        BleQueueBean bleQueueBean = new BleQueueBean(cmd, hexStr);
        // The command is enqueued first, so the poller sends it once any connect triggered here
        // completes; nothing is written directly.
        mQueueHelper.setBleQueueBean(bleQueueBean);
        sendCheckConnectStatus();
    }

    public void sendBindRemote() {
        // "ff" is the payload; this command is also queued after every successful notify
        // registration.
        addSendQueue(RemoteCommand.BLE_BIND_REMOTE, "ff");
    }

    public void sendBindLockToRemote(String addLockKey) {
        // addLockKey is the payload hex string, and its length decides between single and split
        // sending.
        addSendQueue(RemoteCommand.BLE_BIND_LOCK_TO_REMOTE, addLockKey);
    }

    /**
     * onScanResult runs for each device that matches the name prefix; onScanStopped runs when the
     * whole search ends.
     */
    public interface onScanResultListener {
        void onScanResult(SearchResult result);

        void onScanStopped();
    }
}
