/*
 * Turns a command id and a hex payload string into writes to one BLE characteristic. Payloads of
 * at most 15 bytes go out as one AF frame. Longer ones first send an AB header frame holding the
 * total length and the payload checksum; only when reciceHead gets that same header back does a
 * background thread write the raw payload in 20-byte chunks. setClient must run before any send.
 * Each write result posts BleSendCmdStatusBean 1 or 0, and three senders also arm a 3-second
 * timeout.
 */
package com.obdator.bsd.ble;

import android.os.CountDownTimer;

import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleSendCmdStatusBean;
import com.inuker.bluetooth.library.BluetoothClient;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 蓝牙指令的封装
 */
public class BleSendManager {
    /**
     * Static, like isSendSubpackage, so the client and MAC from the latest setClient on any
     * instance are used by all instances.
     */
    private static BluetoothClient mClient;
    private static String mDeviceMac;
    private static boolean mWifiBaCount;
    private UUID mSendCharUUID;  // 发送特征
    private UUID mSendServiceUUID;  // 发送服务
    /**
     * Toggles between 0 and 1 on successful writes while a split send is active; from 1 it returns
     * to 0 on the next success either way.
     */
    private int sendAbSum = 0;  // 发送成功计数
    private static boolean isSendSubpackage = false;  // 是否正在分包
    private byte[] mSendHead;  // 保存发送的头指令码
    private List<byte[]> mSendMsgList = new ArrayList<>();  // 用于保存分包的数据

    public void setClient(BluetoothClient client, String deviceMac, UUID sendServiceUUID, UUID sendCharUUID){
        mClient = client;
        mDeviceMac = deviceMac;
        mSendServiceUUID = sendServiceUUID;
        mSendCharUUID = sendCharUUID;
    }

    /**
     * 处理蓝牙发送的消息
     */
    public void send(byte[] code){
        LogUtil.d("L-WL", "基础蓝牙 发送 send: " + HexUtil.bytes2HexStr(code));
        mClient.write(mDeviceMac,mSendServiceUUID, mSendCharUUID, code ,status -> {
            // Status 0 is a successful write; any other value counts as a failure.
            if(status == 0){
                LogUtil.d("L-WL","基础蓝牙 发送成功");
                if(isSendSubpackage || sendAbSum == 1) {
                    sendAbSum++;
                    if(sendAbSum == 2) sendAbSum = 0;
                }
                EventBus.getDefault().post(new BleSendCmdStatusBean(1));
            }else {
                LogUtil.d("L-WL","基础蓝牙 发送失败");
                EventBus.getDefault().post(new BleSendCmdStatusBean(0));
            }
        });
    }

    /**
     * 处理蓝牙发送消息前的基础指令，如需分包在此封装
     */
    public void sendCMD(byte cmd, String msg){
        LogUtil.d("L-WL", "基础蓝牙 sendCMD: " + msg);
        connectStatusSend(cmd, msg);
    }

    /**
     * 处理是否分包
     */
    public void connectStatusSend(byte cmdId, String msg){
        byte[] b = HexUtil.hexStr2Bytes(msg);
        if(BleSendDataUtil.isSingle(b)){  // 不需要分包
            byte[] c = BleSendDataUtil.dataJoint(true, cmdId, (byte)b.length, b);
            send(c);
        } else {  // 需要分包
            sendSubpackage(cmdId, b);
        }

    }

    /**
     * 开始发送分包
     */
    public void startSendSubpackage(List<byte[]> list){
        // Runs off the caller's thread and empties the list in place, writing one chunk every 100
        // ms without waiting for each write result.
        new Thread(() -> {
            while(list.size() != 0){
                byte[] c = list.get(0);  // list用于传递数据（每个元素最大为20字节）
                send(c);
                list.remove(c);  // 发送完后移除一个元素
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
            }
            // 当所有数据发送完成之后标识符重置
            if (list == mSendMsgList) isSendSubpackage = false;
        }).start();
    }

    /**
     * 处理分包
     * @param cmdId  需要发送的指令id
     * @param msg  需要发送的数据
     */
    public void sendSubpackage(byte cmdId, byte[] msg){
        isSendSubpackage = true;
        mSendMsgList = BleSendDataUtil.subPackage(msg);  // 对数据进行分包
        // The length is cast to one byte, so a 300-byte payload is sent as 44; check is the
        // wrapped sum of the payload alone.
        byte msgLength = (byte)msg.length;  // 需要发送数据的长度
        byte check = 0;
        for (byte aMsg : msg) {
            check += aMsg;
        }
        LogUtil.d("L-WL", "基础蓝牙 sendSubpackage: ");
        // 封装数据——在分包之前向单片机发送指令，包含分包的指令id和校验码
        byte[] head = BleSendDataUtil.dataJoint(false, cmdId, msgLength, new byte[]{check});
        // Kept so reciceHead can match the lock's echo; a 30-byte payload yields AB, id, 1E,
        // check, checksum, BB, and later chunks of 20 and 10 bytes.
        mSendHead = head;
        send(head);
    }

    /**
     * One shared 3-second timer; if reciceHead does not cancel it first, it posts BleBean(2, null,
     * null). Its ticks only log.
     */
    private CountDownTimer mSendOT1 = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("L-WL", "mSendOT1");
        }

        @Override
        public void onFinish() {
            BleBean bean = new BleBean(2, null, null);
            EventBus.getDefault().post(bean);
        }
    };

    private CountDownTimer mSendOT;  // 计时器，用于记录指令发送成功后的响应时间

    /**
     * 接收到单片机发送的头指令码
     */
    public void reciceHead(String messageStr) {
        // Any received head cancels the pending timeout, even one that does not match mSendHead.
        if (mSendOT != null) mSendOT.cancel();

        LogUtil.d("L-WL", "基础蓝牙 reciceHead messageStr: " + messageStr);
        LogUtil.d("L-WL", "基础蓝牙 reciceHead mSendHead: " + mSendHead);
        // Hex is compared case-insensitively; only a match releases the queued chunks.
        if (messageStr.equalsIgnoreCase(HexUtil.bytes2HexStr(mSendHead))){
            LogUtil.d("L-WL", "基础蓝牙 checkHead: ");
            startSendSubpackage(mSendMsgList); // 开始发送分包数据
        }
    }

    public void resetWifiBaCount() {
        mWifiBaCount = false;
    }


    /**
     * 断开蓝牙通信
     */
    public void sendBleDisconnect() {
        sendCMD(Command.BLE_DISCONNECT, "ff");
    }

    /**
     * 发送用户身份验证指令
     *
     * @param msg 身份验证的密钥
     */
    public void sendLockUserVerification(String msg){
        // The timeout starts before the write, so it also fires after a write that fails.
        mSendOT = mSendOT1;
        mSendOT.start();
        sendCMD(Command.BLE_LOCK_USER_VERIFICATION, msg);
    }


    /**
     * 获取用户数量
     */
    public void sendUserNum() {
        mSendOT = mSendOT1;
        mSendOT.start();
        sendCMD(Command.BLE_USER_NUM, "01");
    }


    /**
     * 开始同步用户信息
     */
    public void sendSyncUser(String cstext){
        mSendOT = mSendOT1;
        mSendOT.start();
        sendCMD(Command.BLE_SYNC_USER, cstext);
    }

    /**
     * 请求区域数据
     */
    public void sendArea(){
        // No timeout is armed for area requests or area results.
        sendCMD(Command.BLE_AREA, "FF");
    }

    /**
     * 发送区域结果
     */
    public void sendAreaResult(String cstext){
        sendCMD(Command.BLE_AREA_RESULT, cstext);
    }
}
