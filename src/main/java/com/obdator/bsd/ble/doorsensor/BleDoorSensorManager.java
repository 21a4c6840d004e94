/*
 * Manages one Bluetooth LE link to a door sensor through a BluetoothClient: scanning for devices
 * by name prefix, connecting, enabling notifications, and sending framed commands in order.
 * Callers add commands to a QueueHelper through addSendQueue; a 100 ms poller started in connect
 * takes one at a time once the status is connected and passes it to sendCMD, which writes either
 * one frame or a header frame whose echo releases the split sub-packets. Each notification goes
 * through checkHead, which routes it by the current split flags or by an "FA" or "BA" prefix,
 * reassembles split data and posts results on EventBus. Most state is static and shared between
 * the listener, the poller and the send thread, and initBle must run first because it creates
 * mClient and mQueueHelper.
 */
package com.obdator.bsd.ble.doorsensor;

import android.os.CountDownTimer;

import com.obdator.bsd.base.BaseApplication;
import com.obdator.bsd.bean.ble.doorsensor.BleDoorSensorBindBean;
import com.obdator.bsd.bean.ble.doorsensor.BleDoorSensorBindEndBean;
import com.obdator.bsd.bean.ble.doorsensor.BleDoorSensorConnectStatus;
import com.obdator.bsd.ble.BleSendDataUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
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
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Used as a singleton through getManager; the connection status, split flags, queue and client are
 * static, so every caller sees the same link state.
 */
public class BleDoorSensorManager {

    public static final String BLE_MAC_ADDRESS = "BLE_MAC_ADDRESS";
    /**
     * scan passes on only devices whose advertised name starts with this prefix.
     */
    public static final String BLE_DEFAULT_ADD_LOCK_NAME = "MC12";

    /**
     * Pending commands: filled by addSendQueue and drained by the poller; emptied two minutes
     * after a disconnect if no connection has come back by then.
     */
    private static QueueHelper mQueueHelper;
    /**
     * Set by connect and used by every write, notify, disconnect and listener registration, so all
     * of them act on the most recently requested device.
     */
    private static String mDeviceMac;
    /**
     * Holds the latest 100 ms timer that resets oldMsg.
     */
    private Disposable mDisposable;
    private static BluetoothClient mClient;
    private static BleDoorSensorManager sManager;
    private static BluetoothStateListener mBleStateListener;
    /**
     * Subscription of the queue poller; replaced on each connect and disposed on a disconnect that
     * did not happen while connecting.
     */
    private static Disposable mMessageDisp;
    private Long mLockId;


    /****************** 发送分包用的变量参数 ****************/
    private byte[] mSendHead; //发送的指令头
    /**
     * Sub-packets from BleSendDataUtil.subPackage; startSendSubpackage sends and removes them
     * front to back after the device echoes mSendHead.
     */
    private List<byte[]> mSendMsgList = new ArrayList<>();//发送分包列表

    /*************** 接收分包用的变量参数 *****************/
    private static boolean isReceiveSubpackage = false;
    /**
     * Third byte of the latest BA header, as hex; connectStatusSend splits oversized data only
     * while this is "01", which is also the value before any header arrives.
     */
    private String mBleVersion = "01";
    private Byte mReHeadByte;   // 接收时的分包头
    private Byte mReCMD;  //接收的命令 CMD
    private Byte mRePackLen;   // 接收时的分包数据长度
    /**
     * Unsigned count of data bytes still expected in a split reception, taken from the fourth
     * header byte; e.g. a header byte 0x05 gives 5.
     */
    private int mRePackLenInt;
    private byte[] mReEndPack;// 分包校验后的包结尾
    private List<Byte> mReMsgList = new ArrayList<>();
    /**
     * Used only to build the closing frame that acknowledges a completed split reception.
     */
    private List<Byte> mReEndList = new ArrayList<>();

    /**
     * Values of mDoorSensorConnectStatus as returned by isConnected.
     */
    public static final int BLE_STATUS_DISCONNECT = 0;
    public static final int BLE_STATUS_CONNECTED = 1;
    public static final int BLE_STATUS_CONNECTING = 2;
    public static final int BLE_STATUS_CONNECT_FAILURE = 3;

    /**
     * 此值 1：普通连接，2：扫码连接
     */
    private int mBleConnectMode = -1;
    public static final int BLE_CONNECT_MODE_NORMAL = 1;
    public static final int BLE_CONNECT_MODE_SCAN = 2;

    /**
     * Becomes CONNECTED only in registerNotify after notifications open, so a link without
     * notifications never lets the poller send.
     */
    private static int mDoorSensorConnectStatus = BLE_STATUS_DISCONNECT; //0：断开 1：已连接 2：连接中  3：连接失败；
    private BleGattService mGattService; //服务
    /**
     * Both are taken from the characteristic matching RECEIVE_CHAR_UUID; send needs them, so
     * writes only work after a successful connect.
     */
    private BleGattCharacter mSendChar;   //发送特征值


    /**
     * Shared by every registration, so one listener updates the static status for whichever device
     * was connected last.
     */
    private static BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // The link being up only moves the status to CONNECTING, unless it is already
            // CONNECTED, so sending waits for notifications to open.
            if (status == 16) { // 已连接
                LogUtil.d("L-WL", "========== 门磁蓝牙 连接成功 ==============");
                if (mDoorSensorConnectStatus != BLE_STATUS_CONNECTED) {
                    mDoorSensorConnectStatus = BLE_STATUS_CONNECTING;
                }
            } else if (status == 1) { // 连接中
                LogUtil.d("L-WL", "========== 门磁蓝牙 连接中 ==============");
                mDoorSensorConnectStatus = BLE_STATUS_CONNECTING;
            } else if (status == 32) { // 已断开
                LogUtil.d("L-WL", "========== 门磁蓝牙 断开 ==============");
                // Captured before the status is overwritten: a drop that happens while connecting
                // keeps the poller alive for the next attempt.
                boolean reconnecting = mDoorSensorConnectStatus == BLE_STATUS_CONNECTING;
                mDoorSensorConnectStatus = BLE_STATUS_DISCONNECT;
                isReceiveSubpackage = false;
                isSendSubpackage = false;
                // The queue is emptied only if the status is still DISCONNECT after two minutes;
                // e.g. a reconnect after one minute keeps the queued commands.
                Observable.timer(2, TimeUnit.MINUTES).subscribe(aLong -> {
                    if (mDoorSensorConnectStatus == BLE_STATUS_DISCONNECT) {
                        mQueueHelper.clear();
                    }
                });
                if (mMessageDisp != null && !reconnecting) {
                    mMessageDisp.dispose();
                }
            }
        }
    };


    private BleDoorSensorManager() {
    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static BleDoorSensorManager getManager() {
        if (sManager == null) {
            sManager = new BleDoorSensorManager();
        }
        return sManager;
    }


    /************************************* 初始化 以及扫描连接 发送**************************************/

    /**
     * 初始化蓝牙相关简单的判断和监听
     */
    public void initBle() {
        // Calling initBle again replaces the client and creates an empty queue, so commands queued
        // before are gone.
        mClient = new BluetoothClient(BaseApplication.getContext());
        mBleStateListener = new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean openOrClosed) {
                // 蓝牙开关监听
                LogUtil.d("L-WL", "蓝牙打开状态：" + openOrClosed);
            }
        };
        // The registered listener only logs changes of the adapter state.
        registerBleStateListener();
        mQueueHelper = new QueueHelper();
    }

    public boolean isBleOpen() {
        return mClient.isBluetoothOpened();
    }


    public void openBle() {
        mClient.openBluetooth();
    }


    /**
     * 只是注册，不需要解绑
     */
    private static void registerBleStateListener() {
        LogUtil.d("L-WL", "注册蓝牙打开状态监听");
        mClient.registerBluetoothStateListener(mBleStateListener);
    }



    //-----------------------------------------扫描--------------------//
    private static boolean isScan = false;

    /**
     * When Bluetooth is off this only asks to turn it on and does not scan; the caller has to call
     * scan again.
     */
    public void scan(onScanResultListener listener) {
        if (isBleOpen()) {
            startScan(listener);
        } else {
            openBle();
        }
    }


    private void startScan(onScanResultListener listener) {
        LogUtil.d("L-WL", "蓝牙门磁 扫描开始");

        // An existing link is dropped first, so scanning and a live connection never run together.
        if (isConnected() == BLE_STATUS_CONNECTED) {
            mClient.disconnect(mDeviceMac);
        }
        // Alternates sixteen 6-second LE phases with thirteen 2-second classic phases, about 96 s
        // plus 26 s, so a scan runs near 122 s unless stopScan ends it.
        SearchRequest request = new SearchRequest.Builder().searchBluetoothLeDevice(6000, 1).searchBluetoothClassicDevice(2000).
                searchBluetoothLeDevice(6000, 1).searchBluetoothClassicDevice(2000).
                searchBluetoothLeDevice(6000, 1).searchBluetoothClassicDevice(2000).
                searchBluetoothLeDevice(6000, 1).searchBluetoothClassicDevice(2000).
                searchBluetoothLeDevice(6000, 1).
                searchBluetoothLeDevice(6000, 1).searchBluetoothClassicDevice(2000)
                .searchBluetoothLeDevice(6000, 1).searchBluetoothClassicDevice(2000).
                        searchBluetoothLeDevice(6000, 1).searchBluetoothClassicDevice(2000).
                        searchBluetoothLeDevice(6000, 1).searchBluetoothClassicDevice(2000).
                        searchBluetoothLeDevice(6000, 1).
                        searchBluetoothLeDevice(6000, 1).searchBluetoothClassicDevice(2000).
                        searchBluetoothLeDevice(6000, 1).searchBluetoothClassicDevice(2000).
                        searchBluetoothLeDevice(6000, 1).searchBluetoothClassicDevice(2000).
                        searchBluetoothLeDevice(6000, 1).searchBluetoothClassicDevice(2000).
                        searchBluetoothLeDevice(6000, 1).searchBluetoothClassicDevice(2000).
                        searchBluetoothLeDevice(6000, 1).build();
        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                LogUtil.d("L-WL", "蓝牙门磁 onSearchStarted");
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                LogUtil.d("L-WL", "蓝牙门磁 扫描到：" + device.toString());
                // 无名称的设备直接跳过
                if (device.getName() != null && device.getName().startsWith(BLE_DEFAULT_ADD_LOCK_NAME)) {
                    listener.onScanResult(device);
                }
            }

            @Override
            public void onSearchStopped() {
                LogUtil.d("L-WL", "蓝牙门磁 onSearchStopped");
                // Only the normal end of a search reaches the listener; a cancel is just logged.
                listener.onScanStopped();
            }

            @Override
            public void onSearchCanceled() {
                LogUtil.d("L-WL", "蓝牙门磁 onSearchCanceled");
            }
        });
    }

    public interface onScanResultListener {
        void onScanResult(SearchResult result);

        void onScanStopped();
    }

    public void stopScan() {
        mClient.stopSearch();
    }

    private static void clearAllData() {
        mClient.clearRequest(mDeviceMac, 0);
    }


    //------------------------------------------门磁蓝牙与手机连接 BEGIN-----------------------------//

    private Disposable mConnectOutTime;
    private Disposable mConnectOutTime2;
    private int mConnectOutTimeCount;

    // 队列 发送指令
    public void connect(String mac) {
        // Starts a fresh queue poller, drops any current link, registers the status listener for
        // the new address and connects with three retries, a 30 s connect timeout and a 20 s
        // service discovery timeout.
        LogUtil.d("L-WL", "蓝牙门磁 连接开始 ===== " + mac);


        // Queue poller: every 100 ms, when connected, it takes one command, waits 200 ms, starts
        // the 3-second send timeout and writes it. Only the latest poller is kept in mMessageDisp;
        // an earlier one is disposed here, and the latest on disconnect.
        Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposing the previous poller keeps a single subscriber draining the
                        // queue, so each command is taken once.
                        if (mMessageDisp != null) {
                            mMessageDisp.dispose();
                        }
                        mMessageDisp = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (mQueueHelper != null) {
                            // The queue, adapter and status are checked on each tick; while any
                            // check fails, commands stay queued.
                            if (mQueueHelper.notEmpty() && isBleOpen() && isConnected() == BLE_STATUS_CONNECTED) {
                                synchronized (mQueueHelper) {

                                    try {
                                        // Blocks this tick for 200 ms, and because ticks run one
                                        // after another, commands leave at least that far apart.
                                        Thread.sleep(200);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    // The reply timeout starts before the write, so it also covers
                                    // a write that gets no answer.
                                    mSendOT.start();
                                    mSendBean = mQueueHelper.getBleQueueBean();
                                    LogUtil.d("L-WL", "蓝牙队列发送：" + mSendBean.toString());
                                    sendCMD(mSendBean.getCmd(),  mSendBean.getHexStr());
                                }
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


        // A live link is dropped before the new address is saved, so disconnect still targets the
        // old device.
        if (isConnected() == BLE_STATUS_CONNECTED) {
            disconnect();
        }

        // 普通情况下使用连接
        this.mDeviceMac = mac;
        registerConnectStatus();
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(30 * 1000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(20 * 1000)
                .build();
        // Set before the connect call, so a drop during connecting counts as reconnecting in the
        // status listener and keeps the poller.
        mDoorSensorConnectStatus = BLE_STATUS_CONNECTING;
        mClient.connect(this.mDeviceMac, options, (code, data) -> {
            LogUtil.d("L-WL", "蓝牙门磁 connect 状态 ==== " + code);

            if (code == 0) {
                // Every service and characteristic is checked; if more than one matches, notify is
                // opened for each and the last match is kept for writes.
                for (BleGattService service : data.getServices()) {
                    for (BleGattCharacter cha : service.getCharacters()) {
                        if (BLEDoorSensorParameters.RECEIVE_CHAR_UUID.equals(cha.getUuid().toString())) {

                            mSendChar = cha;
                            mGattService = service;
                            openNotify(service, cha); //打开通知 发送指令
                        }
                    }
                }
            } else if (code == -2 || code == -1) {
                mDoorSensorConnectStatus = BLE_STATUS_CONNECT_FAILURE;
                disconnect();
            }
        });

    }

    private void openNotify(BleGattService service, BleGattCharacter cha) {
        LogUtil.d("L-WL", "蓝牙门磁 通知打开");
        // The response from registerNotify decides whether the link counts as connected.
        mClient.notify(mDeviceMac, service.getUUID(), cha.getUuid(), registerNotify());
    }

    public void disconnect() {
        LogUtil.d("L-WL", "蓝牙门磁 APP主动断开");
        // The status is not changed here; it changes when the status listener reports the drop.
        mClient.disconnect(mDeviceMac);
    }


    /**
     * Returns one of the BLE_STATUS_* codes, not a boolean, so callers compare it with those
     * constants.
     */
    public int isConnected() {
        return mDoorSensorConnectStatus;
    }

    /**
     * Returns null unless the status is CONNECTED, even while a link is still being set up.
     */
    public String getConnectedMac() {
        String mac = null;
        if (isConnected() == BLE_STATUS_CONNECTED) {
            mac = mDeviceMac;
        }
        return mac;
    }

    private static void registerConnectStatus() {
        // Registered on each connect for the address just saved in mDeviceMac.
        mClient.registerConnectStatusListener(mDeviceMac, mBleConnectStatusListener);
    }

    /**
     * 关闭 界面时处理
     */
    public void onCloseConnectActivity() {
        // Each timeout subscription is disposed only if it was ever set.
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
                LogUtil.d("L-WL", "蓝牙门磁 通知打开" + code);
                // On success any half-received split data is cleared, connection is reported on
                // EventBus and the bind command 0x50 is queued two seconds later.
                if (code == 0) {
                    clearSub();
                    mDoorSensorConnectStatus = BLE_STATUS_CONNECTED;
                    LogUtil.d("L-WL", "蓝牙门磁 通知打开 REQUEST_SUCCESS");
                    EventBus.getDefault().post(new BleDoorSensorConnectStatus(mDoorSensorConnectStatus));

                    // 发送绑定
                    Observable.timer(2, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            sendBindDoorSensor();
                        }
                    });

                } else {
                    // On failure both split flags are reset and the link is dropped, so the next
                    // connection starts with no split in progress.
                    mDoorSensorConnectStatus = BLE_STATUS_DISCONNECT;
                    isSendSubpackage = false;
                    isReceiveSubpackage = false;

                    clearSub();
                    disconnect();
                }
                EventBus.getDefault().post(new BleDoorSensorConnectStatus(mDoorSensorConnectStatus));
            }

            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {

                // 设备主动回传数据，或请求数据的返回数据都会在这里显示
                String valueString = HexUtil.bytes2HexStr(value).toUpperCase();
                LogUtil.d("L-WL", "蓝牙门磁 接收原始数据: " + valueString);
                // A payload equal to the last accepted one is dropped until a 100 ms timer clears
                // oldMsg; e.g. the same frame 50 ms later is ignored, 150 ms later it is handled.
                if (valueString.equals(oldMsg)) {
                    LogUtil.d("L-WL", "蓝牙门磁 接受到同样的");
                    return;
                }

                oldMsg = valueString;

                mDisposable = Observable.timer(100, TimeUnit.MILLISECONDS).subscribe(aLong -> {
                    oldMsg = null;
                });

                checkHead(valueString);
            }

        };
    }

    /**
     * Static, so the duplicate check compares against the last payload across connections.
     */
    private static String oldMsg;


    /******************************************
     * 功能描述：检测是否BA 或者FA 开头
     ******************************************/
    private void checkHead(String bleStr) {
        // Routing order: an open split reception takes every frame, then a pending split send,
        // then an FA acknowledgement, then a BA header; frames that match none are ignored.
        LogUtil.d("L-WL", "蓝牙门磁 接收 checkHead: " + bleStr);
        LogUtil.d("L-WL", "蓝牙门磁 接收 isReceiveSubpackage ========" + isReceiveSubpackage);
        if (isReceiveSubpackage) { //接收分包
            receiveSubpackage(bleStr);
            // receiveSubpackage clears the flag once all bytes are in, and only then is the 3 s
            // receive timeout cancelled.
            if (!isReceiveSubpackage) {
                mReceiveOT.cancel();
            }
        } else if (isSendSubpackage) { //发送分包
            LogUtil.d("L-WL", "蓝牙门磁 checkHead: isSendSubpackage");
            // During a split send only an exact echo of the header releases the sub-packets; any
            // other frame is ignored and the send timeout keeps running.
            if (bleStr.equalsIgnoreCase(HexUtil.bytes2HexStr(mSendHead))) {
                mSendOT.cancel();
                LogUtil.d("L-WL", "蓝牙门磁 checkHead: ");
                startSendSubpackage(mSendMsgList);
            }
        } else if (bleStr.startsWith("FA")) {// 收到的确认包

            // An acknowledgement ends the wait for a reply and drops any partial reception before
            // it is handled.
            mSendOT.cancel();
            clearSub();
            faHandleResult(bleStr);

        } else if (bleStr.startsWith(BLE_REC_HEAD)) {// 接收的数据是以 BA 头开始
            // A BA header also ends the reply wait, and any earlier reception state is cleared
            // before the new header is read.
            mSendOT.cancel();
            clearSub();
            receiveSubHead(bleStr);//返回的为头的 CMD
        }
    }

    /**
     * 主要是回调 给门磁蓝牙用的
     *
     * @param bleStr
     */
    private void faHandleResult(String bleStr) {
         // Only an acknowledgement starting "FA51" is acted on: the link is dropped and a bind-end
         // event with value 1 is posted.
         if (getMsgCmd((byte) 0x51, bleStr)) {
            // 断开门磁蓝牙
             LogUtil.d("L-WL", "蓝牙门磁 接收到断开");
             disconnect();
             BleDoorSensorBindEndBean bindEndBean = new BleDoorSensorBindEndBean(1);
             EventBus.getDefault().post(bindEndBean);
         }


    }


    /**
     * 解析返回的指令，第 3 个字节为数据长度
     *
     * @param bleStr
     * @return 从第 4 个字节起、按长度截取的数据部分
     */
    private String analyzeBleStr(String bleStr) {
        // Hex digits 4 to 6 are the length byte; e.g. "BA0103AABBCC" gives length 3, 6 hex digits,
        // and returns "AABBCC".
        String state = bleStr.substring(4, 6);
        int len = Integer.valueOf(state, 16) * 2;
        return bleStr.substring(6, 6 + len);
    }

    private boolean getMsgCmd(byte cmd, String msgCmd) {
        // e.g. cmd 0x51 gives "FA51"; notifications are already upper case, so the prefix is
        // compared in upper case too.
        String cmdHex = HexUtil.byteToHexStr(cmd);
        String cmd2 = "FA" + cmdHex;
        return msgCmd.startsWith(cmd2.toUpperCase());
    }


    /************************************************************************
     * 功能描述: 开始处理接收到的分包指令
     ************************************************************************/
    private void receiveSubpackage(String bleStr) {
        LogUtil.d("L-WL", "蓝牙门磁 receiveSubpackage:" + bleStr);

        // 先将接收到分包的数据转为bytes ，然后转为 list
        byte[] bytes = HexUtil.hexStr2Bytes(bleStr);
        for (byte b : bytes) {
            mReMsgList.add(b);
        }

        // The reply is built only when the byte count equals the header's count exactly.
        if (mReMsgList.size() == mRePackLenInt) {
            LogUtil.d("L-WL", "蓝牙门磁 分包接受成功！");

            // 组装结尾数据
            mReEndList.clear();
            // Closing frame: head, command, 0x01, data sum, sum of those four bytes, 0xBB. E.g.
            // head 0xBA, command 0x50, data 0x10 and 0x20: data sum 0x30, and -70 + 80 + 1 + 48 =
            // 59, giving BA 50 01 30 3B BB.
            mReEndList.add(mReHeadByte);//头
            mReEndList.add(mReCMD);//指令
            mReEndList.add((byte) 0x01);//子数据包的长度
            int data = 0x00;
            // Signed byte values are added, but the cast keeps only the low 8 bits, so the result
            // equals the unsigned sum modulo 256.
            for (Byte b : mReMsgList) {// 获取list中数据的总和
                data = data + b.byteValue();
            }
            mReEndList.add((byte) data); // 数据字段的校验值  data
            int reSum = 0x00;   //  头+ 命令+ 子分包+ 数据字段校验值
            for (Byte b : mReEndList) {// 获取list中数据的总和
                reSum += b.byteValue();
            }
            //累加和
            mReEndList.add((byte) reSum);
            mReEndList.add((byte) 0xBB);
            mReEndPack = new byte[mReEndList.size()];
            for (int i = 0; i < mReEndList.size(); i++) {
                mReEndPack[i] = mReEndList.get(i).byteValue();
            }

            // Cleared before returning so checkHead sees the reception as complete and cancels the
            // receive timeout.
            isReceiveSubpackage = false;
            // The device gets the closing frame before the data is handled locally.
            send(mReEndPack);
            String str = HexUtil.bytes2HexStr(mReEndPack);
            LogUtil.d("L-WL", "蓝牙门磁 receiveSubpackage: mReEndPack:" + str);

            // 将所有分包数据进行分包数据处理
            byte[] bytes2 = new byte[mReMsgList.size()];
            for (int i = 0; i < mReMsgList.size(); i++) {
                bytes2[i] = mReMsgList.get(i).byteValue();
            }
            // 数据处理
            LogUtil.d("L-WL", "蓝牙门磁 接收分包 CMD: " + mReCMD);
            receiveSubpackageResultHandle(bytes2);
        }
    }


    /******************************************
     * 功能描述：本地接受到分包数据时类型处理
     ******************************************/
    private void receiveSubpackageResultHandle(byte[] msgBytes) {
        // Only command 0x50 is handled; its data is posted as a hex string inside
        // BleDoorSensorBindBean.
        if (mReCMD == 0x50) { // 门磁绑定
            BleDoorSensorBindBean bleDoorSensorBindBean = new BleDoorSensorBindBean();
            String data = HexUtil.bytes2HexStr(msgBytes);
            bleDoorSensorBindBean.setData(data);
            EventBus.getDefault().post(bleDoorSensorBindBean);
        }



    }


    /******************************************
     * 功能描述：清除接收分包 对象数据
     ******************************************/
    private void clearSub() {
        // Resets only the receive side; the split send flag and mSendMsgList are left alone.
        isReceiveSubpackage = false;
        mReMsgList.clear();
        mReCMD = null;
        mRePackLen = null;
        mRePackLenInt = 0;
        mReEndPack = null;
        mReHeadByte = null;
        mReEndList.clear();
    }

    // 蓝牙接收头
    private static final String BLE_REC_HEAD = "BA";

    /*****************************************************************
     * 功能描述: 初始化/重置 蓝牙接收分包相关数据
     ********************************************************************/
    private void receiveSubHead(String bleStr) {
        // Header layout: byte 0 head, byte 1 command, byte 2 version, byte 3 data byte count; e.g.
        // "BA500105" opens a reception of 5 bytes for command 0x50 and needs at least four bytes.
        byte[] bytes = HexUtil.hexStr2Bytes(bleStr);
        mReHeadByte = bytes[0];
        mReCMD = bytes[1];

        byte[] b = {bytes[2]}; //获取到的蓝牙版本
        mBleVersion = HexUtil.bytes2HexStr(b);

        mRePackLen = bytes[3];
        LogUtil.d("L-WL", "蓝牙门磁 分包长度:" + Integer.valueOf(HexUtil.byteToHexStr(mRePackLen), 16));
        // Parsing the hex form yields 0 to 255; e.g. byte 0xC8 gives 200, not the signed -56.
        mRePackLenInt = Integer.valueOf(HexUtil.byteToHexStr(mRePackLen), 16);

        isReceiveSubpackage = true;
        mReceiveOT.start();
        // The header is echoed back, the same handshake the device uses to release a split send
        // from this side.
        send(bytes);

    }

    // 接收分包 3秒之内未接收完成则清除接收数据
    private CountDownTimer mReceiveOT = new CountDownTimer(3000, 1) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            // Clearing the state also clears isReceiveSubpackage, so the next frame is routed by
            // its prefix again.
            clearSub();
        }
    };

    /*********************************************************************************
     * 功能描述 : 发送指令
     ***********************************************************************************/
    private void send(byte[] sendCmds) {
        LogUtil.d("L-WL", "蓝牙门磁 发送 send: " + HexUtil.bytes2HexStr(sendCmds));
        // The write result is only logged; a failed write is not retried and does not cancel the
        // send timeout.
        mClient.write(mDeviceMac, mGattService.getUUID(), mSendChar.getUuid(), sendCmds, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                if (code == 0) {
                    LogUtil.d("L-WL", "蓝牙门磁 发送成功");
                } else {
                    LogUtil.d("L-WL", "蓝牙门磁 发送失败：" + code);
                }
            }
        });
    }

    private void sendCMD(byte cmd1, String data) {
        LogUtil.d("L-WL", "蓝牙门磁 sendCMD: " + data);

        // Every command value ends up in connectStatusSend, whichever branch is taken.
        if (cmd1 != 1 && cmd1 != 2 && cmd1 != 10 && cmd1 != 0 && cmd1 != 48 && cmd1 != 49) {
            connectStatusSend(cmd1, data);
        } else {
            connectStatusSend(cmd1, data);
        }

    }


    private void connectStatusSend(byte cmd1, String data) {
        // The "ff" payload of the bind command becomes the single byte 0xFF, so it is sent with
        // length 1.
        byte[] bytes = HexUtil.hexStr2Bytes(data);
        // 判断数据是否需要分包
        if (BleSendDataUtil.isSingle(bytes)) {
            // Data that fits one frame is sent at once with its length, and no split state is set.
            byte[] sendCmd = BleSendDataUtil.dataJoint(true, cmd1, (byte) bytes.length, bytes);
            send(sendCmd);
        } else {
            // For any version other than "01" oversized data is not sent and isSendSubpackage
            // stays false.
            switch (mBleVersion) {// 判断版本号 用来决定数据分包方式
                case "01":
                    sendSubpackage(cmd1, bytes);
                    break;
                default:
                    break;
            }

        }
    }

    /************************* 开始处理发送分包指令 *************************/
    private static boolean isSendSubpackage = false;

    private void startSendSubpackage(List<byte[]> msgList) {

        // Sub-packets leave from a separate thread, 500 ms apart; e.g. three sub-packets take
        // about 1.5 s. A drop of the link stops the loop early.
        new Thread(() -> {
            while (msgList.size() != 0) {
                if (mDoorSensorConnectStatus == BLE_STATUS_DISCONNECT) {
                    break;
                }
                byte[] bytes = msgList.get(0);
                send(bytes);
                msgList.remove(bytes);

                try {
                    Thread.sleep(500);// 增加间隔时间，让设备做出反应

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Cleared only after the loop, so until then checkHead keeps treating replies as
            // possible header echoes.
            isSendSubpackage = false;

        }).start();

    }


    private void sendSubpackage(byte cmd, byte[] bytes) {
        isSendSubpackage = true;
        mSendMsgList.clear();
        // The list is replaced by the result of subPackage, so packets left from an earlier split
        // are dropped.
        mSendMsgList = BleSendDataUtil.subPackage(bytes);

        // 获取数据长度  组包
        int length = bytes.length;

        // 获取数据总和
        int data = 0;
        // e.g. data bytes 0x01, 0x02, 0x03 give length 3 and sum 0x06, so the header carries 3 and
        // 0x06.
        for (byte b : bytes) {
            data = data + b;
        }

        //发送分包指令
        LogUtil.d("L-WL", "蓝牙门磁 sendSubpackage: ");
        mSendHead = BleSendDataUtil.dataJoint(false, cmd, (byte) length, new byte[]{
                (byte) data //数据总和
        });
        // The sub-packets wait for this header's echo; if none comes within the 3 s send timeout,
        // the flag is cleared and they are never sent.
        send(mSendHead);
    }

    /**
     * The command taken by the poller; the send timeout sets it back to null.
     */
    private static BleQueueBean mSendBean;

    // 发送后 3秒之内没有回复则清除当前发送的指令
    private CountDownTimer mSendOT = new CountDownTimer(3000, 1) {
        // Any reply cancels this timer, except a non-echo reply during a split send; on timeout it
        // ends a pending split send, forgets mSendBean and does not resend.
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            isSendSubpackage = false;
            if (mSendBean == null) {
                return;
            }
            mSendBean = null;
        }
    };


    //若连接状态下为已断开，重新连接门磁
    private void sendCheckConnectStatus() {
        // Runs after each enqueue: with Bluetooth off it asks to turn it on; when disconnected it
        // reconnects to the saved address so the queued command can leave.
        if (mClient.isBluetoothOpened()) {
            if (isConnected() == BLE_STATUS_DISCONNECT) {
                if (mConnectOutTime == null) {

                    this.connect(SaveUtil.loadBleConnectAddr());
                }
            }
        } else {
            mClient.openBluetooth();
        }
    }


    /**
     * 发送行为 队列
     */
    // 如果是 ff代表不需要数据
    private void addSendQueue(byte cmdByte, String hexStr) {
        BleQueueBean bean = new BleQueueBean(cmdByte, hexStr);
        // Queued first, so the command waits in the queue while the reconnect runs.
        mQueueHelper.setBleQueueBean(bean);
        sendCheckConnectStatus();
    }


    /*********************************
     *
     * 前端与门磁蓝牙交互 数据
     *
     * ********************************************************/

    // CMD 0x50 门磁绑定
    public void sendBindDoorSensor() {
        // "ff" stands for no data, as noted above addSendQueue.
        addSendQueue((byte) 0x50, "ff");
    }


    // CMD 0x51 上传门磁与绑定锁状态
    public void sendBindLockToDoorSensor(String lockData) {
        // lockData must be a hex string; if it does not fit one frame it goes out by the split
        // handshake.
        addSendQueue((byte) 0x51, lockData);
    }


}
