/*
 * Takes hex-string BLE notifications from a lock, rebuilds chunked payloads, and turns each
 * command into an EventBus post, a model upload or a reply sent through the send manager.
 * checkHead is the entry point. FA frames carry a whole command, BA frames announce a payload that
 * arrives in later messages, and AB frames go straight to the send manager. FA frames and finished
 * BA payloads both end in handleReceiveData, which switches on the signed command byte. Chunk
 * state sits in fields kept between calls and is reset by clearSub or a 3 s timer. setClient must
 * run before the first message.
 */
package com.obdator.bsd.ble;

import android.os.CountDownTimer;

import com.obdator.bsd.Common;
import com.obdator.bsd.bean.RequestBean.ReqUpdateLockStatusBean;
import com.obdator.bsd.bean.RequestBean.ReqUploadFirmwareRevisionBean;
import com.obdator.bsd.bean.ble.BleSyncSettingBean;
import com.obdator.bsd.bean.ble.BleAddCardBean;
import com.obdator.bsd.bean.ble.BleAddFingerBean;
import com.obdator.bsd.bean.ble.BleAddUserBean;
import com.obdator.bsd.bean.ble.BleBackLockVersionBean;
import com.obdator.bsd.bean.ble.BleBean;
import com.obdator.bsd.bean.ble.BleBindingUserMsgBean;
import com.obdator.bsd.bean.ble.BleBodyCheckBean;
import com.obdator.bsd.bean.ble.BleBodyHoldSWBean;
import com.obdator.bsd.bean.ble.BleCheckDistanceBean;
import com.obdator.bsd.bean.ble.BleCheckSensitivityBean;
import com.obdator.bsd.bean.ble.BleCloseDoorCheckBean;
import com.obdator.bsd.bean.ble.BleCloseLockBean;
import com.obdator.bsd.bean.ble.BleDefaultInstallOptionBean;
import com.obdator.bsd.bean.ble.BleDelCardBean;
import com.obdator.bsd.bean.ble.BleDelControllerBean;
import com.obdator.bsd.bean.ble.BleDelFingerBean;
import com.obdator.bsd.bean.ble.BleDelLockUserPwdBean;
import com.obdator.bsd.bean.ble.BleDelUserBean;
import com.obdator.bsd.bean.ble.BleDetectTheDistanceBean;
import com.obdator.bsd.bean.ble.BleDetectionDelayBean;
import com.obdator.bsd.bean.ble.BleDoorBellVolumeBean;
import com.obdator.bsd.bean.ble.BleElectronicLockedBean;
import com.obdator.bsd.bean.ble.BleFaceIdAddBean;
import com.obdator.bsd.bean.ble.BleFaceIdDelBean;
import com.obdator.bsd.bean.ble.BleFaceIdSWBean;
import com.obdator.bsd.bean.ble.BleGatewayNetBean;
import com.obdator.bsd.bean.ble.BleGetCheckDistanceGradeBean;
import com.obdator.bsd.bean.ble.BleGetWifiStatusBean;
import com.obdator.bsd.bean.ble.BleIdCardDoorBean;
import com.obdator.bsd.bean.ble.BleInstallOptionBean;
import com.obdator.bsd.bean.ble.BleInsuranceDetectBean;
import com.obdator.bsd.bean.ble.BleKeyCheckBean;
import com.obdator.bsd.bean.ble.BleLockTurnsCheckBean;
import com.obdator.bsd.bean.ble.BleNewUserTimeBean;
import com.obdator.bsd.bean.ble.BleNoSyncBean;
import com.obdator.bsd.bean.ble.BleNormallyOpenBean;
import com.obdator.bsd.bean.ble.BleOnceAppConnectBean;
import com.obdator.bsd.bean.ble.BleOpenDoorModeBean;
import com.obdator.bsd.bean.ble.BlePositionCorrectionBean;
import com.obdator.bsd.bean.ble.BlePwdDoorBean;
import com.obdator.bsd.bean.ble.BleReconnectionBean;
import com.obdator.bsd.bean.ble.BleResetBean;
import com.obdator.bsd.bean.ble.BleSendWifiPwdBean;
import com.obdator.bsd.bean.ble.BleSendWifiPwdToServiceBean;
import com.obdator.bsd.bean.ble.BleSetCheckDistanceGradeBean;
import com.obdator.bsd.bean.ble.BleSetInstallOptionBean;
import com.obdator.bsd.bean.ble.BleStartAddFingerBean;
import com.obdator.bsd.bean.ble.BleSuperPwdBean;
import com.obdator.bsd.bean.ble.BleSyncNewUserBean;
import com.obdator.bsd.bean.ble.BleSyncSumBean;
import com.obdator.bsd.bean.ble.BleUpLockBean;
import com.obdator.bsd.bean.ble.BleUpdateGroupBean;
import com.obdator.bsd.bean.ble.BleUpdateOpenConfineBean;
import com.obdator.bsd.bean.ble.BleVideoBean;
import com.obdator.bsd.bean.ble.BleVoiceVolumeBean;
import com.obdator.bsd.bean.ble.BleWanderIdSWBean;
import com.obdator.bsd.bean.ble.BleWifiDisconnectBean;
import com.obdator.bsd.bean.ble.BleWifiInternetAndServiceStatusBean;
import com.obdator.bsd.bean.ble.BleWifiSignalBean;
import com.obdator.bsd.bean.ble.doorsensor.BleDelMagnetBean;
import com.obdator.bsd.bean.eventBean.BleAddFingerStepBean;
import com.obdator.bsd.bean.eventBean.BleAddLockUserPwdBean;
import com.obdator.bsd.bean.eventBean.BleAppConnectStatusBean;
import com.obdator.bsd.bean.eventBean.BleFingerNumsBean;
import com.obdator.bsd.bean.eventBean.BleOpenDoorBean;
import com.obdator.bsd.bean.eventBean.BleStartBindBean;
import com.obdator.bsd.bean.eventBean.BleUserInfoBean;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.HexUtil;
import com.ralnolor.common.utils.LogUtil;
import com.ralnolor.common.utils.VersionComparedUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * BLE接收
 */
public class BleReceiveManager {

    /**
     * Static, so the send manager from the latest setClient call is shared by every instance. It
     * echoes BA headers, sends the payload acknowledgment, takes AB replies and issues follow-up
     * commands.
     */
    private static BleSendManager mBleSendManager;
    /**
     * Static model that receives the uploads from verification and from commands 38, 47, 48 and
     * 98. It is set by setClient.
     */
    private static BleModel mBleModel;
    /**
     * Static and overwritten on every checkHead call, so command 1 reports the MAC of whichever
     * device sent the latest message.
     */
    private static String mDeviceMac;
    /**
     * Lock id attached to every model upload. It stays null until setClient runs.
     */
    private Long mLockId;
    /**
     * Static flag, true from a BA header until the announced payload is complete or the timer runs
     * out. While it is true, checkHead appends every message to the payload.
     */
    private static boolean isReceiveSubpackage;
    /**
     * Byte 2 of the latest BA header, kept as a two-digit hex string.
     */
    private String mBleVersion;
    /**
     * Payload bytes from the messages after a BA header, in arrival order. It is emptied after
     * dispatch or by clearSub.
     */
    private List<Byte> mReMsgList = new ArrayList<>();// 分包接受msg
    /**
     * Payload length from the BA header read as unsigned, 0 to 255. Completion is tested against
     * this count.
     */
    private int mRePackLenInt;
    /**
     * Raw LEN byte of the current BA header.
     */
    private Byte mRePackLen;
    /**
     * Command byte from the BA header. The assembled payload is dispatched under it, so it must
     * still be set when the payload completes.
     */
    private Byte mReCMD;
    /**
     * Acknowledgment frame built for the last completed payload.
     */
    private byte[] mReEndPack;
    /**
     * First byte of the BA header, reused as the first byte of the acknowledgment.
     */
    private Byte mReHeadByte;
    /**
     * Scratch list for building the acknowledgment before it is copied into mReEndPack.
     */
    private List<Byte> mReEndList = new ArrayList<>();
    /**
     * Firmware revision from a verification reply, decoded from hex into text. userVerResult
     * compares it with "1.0.23".
     */
    private String mFirmwareRevision;
    /**
     * Hardware revision as the two hex characters taken from a verification reply. It is uploaded
     * together with the firmware revision.
     */
    private String mHardwareRevision;
    /**
     * Callback set by setClient. It is called after every dispatched command, on commands 42 and
     * 49, and when verification reports the connection.
     */
    private BleReceiveManagerListener mBleReceiveManagerListener;
    /**
     * Static flag. Command 52 sets it after posting its event, and command 56 and resetWifiBaCount
     * clear it.
     */
    private static boolean mWifiBaCount;

    /**
     * 接收超时，退出分包模式
     */
    private CountDownTimer mReceiveOT = new CountDownTimer(3000, 1) {
        // Nothing runs per tick; only the 3 s expiry matters.
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // On expiry, the partial payload and header fields are dropped, so the next message is
            // routed by its prefix again instead of being appended.
            clearSub();
        }
    };

    /**
     * Call this before the first checkHead, since the send manager, model and listener are used
     * without null checks. Two of the fields are static, so a later call on any instance replaces
     * them for all instances.
     */
    public void setClient(BleSendManager bleSendManager, BleModel bleModel, Long lockId, BleReceiveManagerListener bleReceiveManagerListener) {
        mBleSendManager = bleSendManager;
        mBleModel = bleModel;
        mLockId = lockId;
        mBleReceiveManagerListener = bleReceiveManagerListener;
    }

    /**
     * 蓝牙数据接收根据包头进行操作
     */
    public void checkHead(String deviceMac, String messageStr) {
        // Writes the static MAC field through this, so it always names the sender of the latest
        // message, even during a chunked payload.
        this.mDeviceMac = deviceMac;
        LogUtil.d("L-WL", "基础蓝牙 接收 checkHead: " + messageStr);
        LogUtil.d("L-WL", "基础蓝牙 接收 isReceiveSubpackage ========" + isReceiveSubpackage);
        // While a subpackage is open, every message is treated as payload whatever its prefix, so
        // FA, BA and AB frames are appended too. Each chunk restarts the timer while the subpackage
        // stays open, so the 3 s limit covers the wait for every chunk.
        if (isReceiveSubpackage) {
            LogUtil.d("L-WL", "基础蓝牙 接收 checkHead  isReceiveSubpackage: ");
            //数据继续接收，停止超时计时
            mReceiveOT.cancel();
            //分包接收，直接拼接msg
            receiveSubpackage(messageStr);
            // Restart the timer only if this chunk did not finish the payload. receiveSubpackage
            // clears the flag on completion, so a finished payload leaves the timer stopped.
            if (isReceiveSubpackage) {
                mReceiveOT.start();
            }

        } else if (messageStr.startsWith("FA")) {
            LogUtil.d("L-WL", "基础蓝牙 接收 checkHead  FA: ");
            //数据直接接收
            clearSub();
            faHandleResult(messageStr);
        } else if (messageStr.startsWith("BA")) {
            LogUtil.d("L-WL", "基础蓝牙 接收 checkHead  BA: ");
            //数据分包发送，进入超时计时
            clearSub();
            receiveSubHead(messageStr);
        } else if (messageStr.startsWith("AB")) {
            LogUtil.d("L-WL", "基础蓝牙 接收 checkHead  AB: ");
            //由 "AB" 开头认为这是 扩展协议回复数据
            mBleSendManager.reciceHead(messageStr);
            // An AB05 reply also posts BleStartAddFingerBean, on top of being passed to the send
            // manager.
            if (messageStr.startsWith("AB05")) {
                //添加手指的时候才有此返回，表示已经开始添加
                BleStartAddFingerBean bleStartAddFingerBean = new BleStartAddFingerBean();
                EventBus.getDefault().post(bleStartAddFingerBean);
            }
        }
    }

    /**
     * Characters 4 to 6 give the payload byte count in hex, and twice that many characters are
     * taken from character 6. Any trailing characters are ignored. For "FA2803A1B2C3D4" the count
     * is 3, the result is "A1B2C3" and "D4" is dropped. A string shorter than the count, or a
     * length that is not hex, throws from substring or Integer.valueOf.
     */
    private String analyzeBleStr(String messageStr) {
        String packLenStr = messageStr.substring(4, 6);
        int msgLen = Integer.valueOf(packLenStr, 16);
        String returnDataStr = messageStr.substring(6, 6 + msgLen * 2);
        return returnDataStr;
    }

    private void faHandleResult(String messageStr) {
        // The command is one byte from characters 2 to 4. Java bytes are signed, so commands from
        // 0x80 up arrive negative: 0x80 matches case -128. "FA2803A1B2C3D4" dispatches command
        // 0x28 = 40 with payload "A1B2C3".
        String cmtStr = messageStr.substring(2, 4);
        byte cmtByte = HexUtil.hexStr2Bytes(cmtStr)[0];
        String returnDataStr = analyzeBleStr(messageStr);
        handleReceiveData(cmtByte, returnDataStr);
    }

    /**
     * BA协议,监测是否有分包
     */
    private void receiveSubHead(String messageStr) {
        LogUtil.d("L-WL", "基础蓝牙 receiveSubHead:");
        // Only bytes 0 to 3 of the header are read. Any bytes after LEN in this message are not
        // added to the payload, which comes only from later messages.
        byte[] dataBytes = HexUtil.hexStr2Bytes(messageStr);
        mReHeadByte = dataBytes[0];// BA
        mReCMD = dataBytes[1];// CMD
        mBleVersion = HexUtil.bytes2HexStr(new byte[]{dataBytes[2]});// 0

        mRePackLen = dataBytes[3];// LEN
        LogUtil.d("L-WL", "基础蓝牙 分包长度:" + Integer.valueOf(HexUtil.byteToHexStr(mRePackLen), 16));

        // LEN goes through a hex string so it is read unsigned: a LEN of 0xC8 gives 200 rather
        // than the signed -56.
        mRePackLenInt = Integer.valueOf(HexUtil.byteToHexStr(mRePackLen), 16);
        // Once the flag is set, checkHead appends every following message to the payload. Starting
        // the timer limits the wait for the first chunk to 3 s.
        isReceiveSubpackage = true;
        mReceiveOT.start();
        //回复包头
        mBleSendManager.send(dataBytes);
    }

    /**
     * 分包接收
     */
    private void receiveSubpackage(String messageStr) {
        LogUtil.d("L-WL", "基础蓝牙 receiveSubpackage:" + messageStr);
        // Each chunk is parsed from hex and appended byte by byte, so chunk boundaries do not
        // matter, only the total count.
        byte[] msgByte = HexUtil.hexStr2Bytes(messageStr);
        for (byte b : msgByte) {
            mReMsgList.add(b);
        }

        // Completion needs the byte count to equal the length from the BA header exactly. If a
        // chunk carries the count past it, this never matches and the receive timeout clears the
        // state 3 s later.
        if (mReMsgList.size() == mRePackLenInt) {
            LogUtil.d("L-WL", "基础蓝牙 分包接受成功！");
            //分包数据接收完成
            mReEndList.clear();
            // This is always BA, since only a BA-prefixed message opens a payload.
            mReEndList.add(mReHeadByte);//BA
            mReEndList.add(mReCMD);//CMD
            mReEndList.add((byte) 1);//LEN
            //msg 字节和
            byte sum = 0;
            for (Byte b : mReMsgList) {
                // Byte addition wraps modulo 256; for example, payload FF 02 sums to 01.
                sum += b;
            }
            mReEndList.add(sum);
            //求和校验
            byte sumB = 0;
            // The checksum covers the four bytes already in the list, including the payload sum,
            // but not the payload bytes themselves.
            for (Byte b : mReEndList) {
                sumB += b;
            }
            mReEndList.add(sumB);
            mReEndList.add((byte) 0xBB);

            // send takes a byte array, so the boxed list is unboxed into one.
            mReEndPack = new byte[mReEndList.size()];
            for (int i = 0; i < mReEndList.size(); i++) {
                mReEndPack[i] = mReEndList.get(i);
            }

            //清空重置
            isReceiveSubpackage = false;
            // The acknowledgment goes out before the payload is dispatched, so it is sent even if
            // handling the payload throws.
            mBleSendManager.send(mReEndPack);
            LogUtil.d("L-WL", "基础蓝牙 receiveSubpackage: mReEndPack:" + HexUtil.bytes2HexStr(mReEndPack));
            // The payload is copied out first because mReMsgList is cleared only after handling
            // returns.
            byte[] msgBytes = new byte[mReMsgList.size()];
            for (int i = 0; i < mReMsgList.size(); i++) {
                msgBytes[i] = mReMsgList.get(i);
            }
            //解析msg
            LogUtil.d("L-WL", "基础蓝牙 接收分包 CMD: " + mReCMD);
            // Dispatch reads mReCMD, which is still set at this point. Calling clearSub before
            // this would leave it null for the unboxing in receiveSubpackageResultHandle.
            receiveSubpackageResultHandle(msgBytes);
            // Only the payload list and the flag are reset. The header fields stay until the next
            // FA or BA frame, or the timeout, calls clearSub.
            mReMsgList.clear();
            isReceiveSubpackage = false;

        }
    }

    private void receiveSubpackageResultHandle(byte[] data) {
        // The payload is turned back into a hex string so chunked commands reach handleReceiveData
        // in the same form as FA payloads.
        handleReceiveData(mReCMD, HexUtil.bytes2HexStr(data));
    }

    private void clearSub() {
        // Puts checkHead back on prefix routing. It runs before every FA and BA frame and when the
        // timer expires, and does not cancel the timer itself.
        isReceiveSubpackage = false;
        mReMsgList.clear();
        mReCMD = null;
        mRePackLen = null;
        mRePackLenInt = 0;
        mReEndPack = null;
        mReHeadByte = null;
        mReEndList.clear();
    }

    /**
     * 数据解析
     */
    private void handleReceiveData(byte cmtByte, String data) {
        // Most cases wrap the hex payload in a bean and post it on the default EventBus as a
        // BleBean with code 0 and a string tag. Some cases call the model, the send manager or the
        // listener instead of posting, or as well. Commands with no case are ignored.
        switch (cmtByte) {
            // Negative cases are commands from 0x80 up: -128 is 0x80, -127 is 0x81, -125 is 0x83
            // and -124 is 0x84.
            case -128: {
                //开门/关门
                BleOpenDoorBean openDoorBean = new BleOpenDoorBean();
                // The payload is parsed as decimal, so "01" gives 1, while a hex digit such as
                // "0A" throws NumberFormatException.
                openDoorBean.setOpenState(Integer.valueOf(data));
                BleBean<BleOpenDoorBean> bleOpenDoorBeanBleBean = new BleBean<>(0, "BLE_OPEN_DOOR", openDoorBean);
                EventBus.getDefault().post(bleOpenDoorBeanBleBean);
            }
            break;
            case -127: {
                //本地校验
                BleNoSyncBean bleNoSyncBean = new BleNoSyncBean(data);
                BleBean<BleNoSyncBean> bleNoSyncBeanBleBean = new BleBean<>(0, "BLE_NO_SYNC", bleNoSyncBean);
                EventBus.getDefault().post(bleNoSyncBeanBleBean);

            }
            break;
            case -125: {
                LogUtil.d("L-WL", "基础蓝牙 本地记录: ");
                //本地记录校验
                BleSyncSumBean bleSyncSumBean = new BleSyncSumBean(data);
                BleBean<BleSyncSumBean> bleSyncSumBeanBleBean = new BleBean<>(0, "BLE_SYNC_SUM", bleSyncSumBean);
                EventBus.getDefault().post(bleSyncSumBeanBleBean);
            }
            break;
            case -124: {
                //反锁校验
                BleCloseLockBean closeLockBean = new BleCloseLockBean(data);
                BleBean<BleCloseLockBean> closeLockBeanBleBean = new BleBean<>(0, "BLE_CLOSE_LOCK", closeLockBean);
                EventBus.getDefault().post(closeLockBeanBleBean);
            }
            break;
            // The verification reply goes to userVer, which may upload data, send more requests or
            // disconnect.
            case 0: {
                //用户验证
                userVer(data);
            }
            break;
            case 1: {
                //绑定
                BleStartBindBean startBindBean = new BleStartBindBean();
                startBindBean.setData(data);
                // The MAC is the static field set by the latest checkHead call.
                startBindBean.setMac(mDeviceMac);
                BleBean<BleStartBindBean> startBindBeanBleBean = new BleBean<>(0, "BLE_BINDING", startBindBean);
                EventBus.getDefault().post(startBindBeanBleBean);
            }
            break;
            case 2: {
                //绑定门锁结果
                LogUtil.d("L-WL", "蓝牙 绑定门锁结果123：" + data);
                BleBindingUserMsgBean bindingUserMsgBean = new BleBindingUserMsgBean(data);
                BleBean<BleBindingUserMsgBean> bindingUserMsgBeanBleBean = new BleBean<>(0, "BINDING_USER_MSG", bindingUserMsgBean);
                EventBus.getDefault().post(bindingUserMsgBeanBleBean);
            }
            break;
            case 3: {
                //添加用户 回复
                BleAddUserBean addUserBean = new BleAddUserBean(data);
                BleBean<BleAddUserBean> addUserBeanBleBean = new BleBean<>(0, "BLE_ADD_USER", addUserBean);
                EventBus.getDefault().post(addUserBeanBleBean);
            }
            break;
            case 4: {
                //删除用户 回复
                BleDelUserBean delUserBean = new BleDelUserBean(data);
                BleBean<BleDelUserBean> delUserBeanBleBean = new BleBean<>(0, "BLE_DEL_USER", delUserBean);
                EventBus.getDefault().post(delUserBeanBleBean);
            }
            break;
            case 13: {
                //添加卡 回复
                BleAddCardBean addCardBean = new BleAddCardBean(Integer.valueOf(data, 16));
                BleBean<BleAddCardBean> addCardBeanBleBean = new BleBean<>(0, "BLE_ADD_CARD", addCardBean);
                EventBus.getDefault().post(addCardBeanBleBean);
            }
            break;
            case 14: {
                //删除卡 回复
                BleDelCardBean delCardBean = new BleDelCardBean(data);
                BleBean<BleDelCardBean> delCardBeanBleBean = new BleBean<>(0, "BLE_DEL_CARD", delCardBean);
                EventBus.getDefault().post(delCardBeanBleBean);
            }
            break;
            case 5: {
                //添加指纹 回复
                BleAddFingerBean addFingerBean = new BleAddFingerBean(data);
                BleBean<BleAddFingerBean> addFingerBeanBleBean = new BleBean<>(0, "BLE_ADD_FINGER", addFingerBean);
                EventBus.getDefault().post(addFingerBeanBleBean);
            }
            break;
            case 6: {
                //删除指纹 回复
                BleDelFingerBean delFingerBean = new BleDelFingerBean(data);
                BleBean<BleDelFingerBean> delFingerBeanBleBean = new BleBean<>(0, "BLE_DEL_FINGER", delFingerBean);
                EventBus.getDefault().post(delFingerBeanBleBean);
            }
            break;
            case 85: {
                BleWanderIdSWBean bleWanderIdSWBean = new BleWanderIdSWBean(data);
                BleBean<BleWanderIdSWBean> wanderIdSWBeanBleBean = new BleBean<>(0, "BLE_WANDER_ID", bleWanderIdSWBean);
                EventBus.getDefault().post(wanderIdSWBeanBleBean);
            }
            break;
            case 86: {
                BleDetectTheDistanceBean bleDetectTheDistanceBean = new BleDetectTheDistanceBean(data);
                BleBean<BleDetectTheDistanceBean> wanderDiSTANCEBeanBleBean = new BleBean<>(0, "BLE_WANDER_DiSTANCE", bleDetectTheDistanceBean);
                EventBus.getDefault().post(wanderDiSTANCEBeanBleBean);

            }
            break;
            case 27: {
                BleFaceIdSWBean bleFaceIdSWBean = new BleFaceIdSWBean(data);
                BleBean<BleFaceIdSWBean> faceIdSWBeanBleBean = new BleBean<>(0, "BLE_FACE_ID_SW", bleFaceIdSWBean);
                EventBus.getDefault().post(faceIdSWBeanBleBean);
            }
            break;
            case 40: {
                // 同步设备的设置: the lock's reply goes to LockHighSettingPresenter as it came
                BleSyncSettingBean bleSyncSettingBean = new BleSyncSettingBean();
                bleSyncSettingBean.setResult(data);
                EventBus.getDefault().post(new BleBean<>(0, "BLE_SEND_SYNC_SETTING", bleSyncSettingBean));
            }
            break;
            case 28: {
                BleBodyHoldSWBean bleBodyHoldSWBean = new BleBodyHoldSWBean(data);
                BleBean<BleBodyHoldSWBean> bodyHoldSWBeanBleBean = new BleBean<>(0, "BLE_BODY_HOLD_SW", bleBodyHoldSWBean);
                EventBus.getDefault().post(bodyHoldSWBeanBleBean);
            }
            break;
            case 29: {
                BleBodyCheckBean bleBodyCheckBean = new BleBodyCheckBean(data);
                BleBean<BleBodyCheckBean> bodyCheckBeanBleBean = new BleBean<>(0, "BLE_BODY_CHECK", bleBodyCheckBean);
                EventBus.getDefault().post(bodyCheckBeanBleBean);
            }
            break;
            case 30: {
                BleFaceIdAddBean bleFaceIdAddBean = new BleFaceIdAddBean(data);
                BleBean<BleFaceIdAddBean> faceIdAddBeanBleBean = new BleBean<>(0, "BLE_FACE_ID_ADD", bleFaceIdAddBean);
                EventBus.getDefault().post(faceIdAddBeanBleBean);
            }
            break;
            case 31: {
                BleFaceIdDelBean bleFaceIdDelBean = new BleFaceIdDelBean(data);
                BleBean<BleFaceIdDelBean> faceIdDelBeanBleBean = new BleBean<>(0, "BLE_FACE_ID_DEL", bleFaceIdDelBean);
                EventBus.getDefault().post(faceIdDelBeanBleBean);
            }
            break;
            case 32: {
                BleUpdateGroupBean bleUpdateGroupBean = new BleUpdateGroupBean(data);
                BleBean<BleUpdateGroupBean> updateGroupBeanBleBean = new BleBean<>(0, "BLE_UPDATE_GROUP", bleUpdateGroupBean);
                EventBus.getDefault().post(updateGroupBeanBleBean);
            }
            break;
            case 34: {
                BleNewUserTimeBean newUserTimeBean = new BleNewUserTimeBean(data);
                BleBean<BleNewUserTimeBean> newUserTimeBeanBleBean = new BleBean<>(0, "BLE_NEW_USE_TIME", newUserTimeBean);
                EventBus.getDefault().post(newUserTimeBeanBleBean);
            }
            break;
            case 35: {
                BleKeyCheckBean keyCheckBean = new BleKeyCheckBean(data);
                BleBean<BleKeyCheckBean> keyCheckBeanBleBean = new BleBean<>(0, "BLE_KEY_CHECK", keyCheckBean);
                EventBus.getDefault().post(keyCheckBeanBleBean);
            }
            break;
            case 10: {
                //密码验证
                BleManager.getManager().setAppConnectStatus(1);
                BleManager.getManager().setBleConnectMode(1);
                BleSuperPwdBean superPwdBean = new BleSuperPwdBean(data);
                LogUtil.d("L-WL", "基础蓝牙 验证密码:" + superPwdBean.getData());
                BleBean<BleSuperPwdBean> superPwdBeanBleBean = new BleBean<>(0, "BLE_SUPER_PWD", superPwdBean);
                EventBus.getDefault().post(superPwdBeanBleBean);
            }
            break;
            case 11: {
                //添加密码
                BleAddLockUserPwdBean lockUserPwdBean = new BleAddLockUserPwdBean(Integer.valueOf(data, 16));
                BleBean<BleAddLockUserPwdBean> lockUserPwdBeanBleBean = new BleBean<>(0, "BLE_ADD_LOCK_USER_PWD", lockUserPwdBean);
                EventBus.getDefault().post(lockUserPwdBeanBleBean);
            }
            break;
            case 12: {
                //删除锁上的密码
                BleDelLockUserPwdBean delLockUserPwdBean = new BleDelLockUserPwdBean(data);
                BleBean<BleDelLockUserPwdBean> delLockUserPwdBeanBleBean = new BleBean<>(0, "BLE_DEL_LOCK_USER_PWD", delLockUserPwdBean);
                EventBus.getDefault().post(delLockUserPwdBeanBleBean);
            }
            break;
            case 22: {
                //上报指纹数量
                BleFingerNumsBean fingerNumsBean = new BleFingerNumsBean(data);
                BleBean<BleFingerNumsBean> bleFingerNumsBeanBleBean = new BleBean<>(0, "BLE_GET_FINGER", fingerNumsBean);
                EventBus.getDefault().post(bleFingerNumsBeanBleBean);
            }
            break;
            case 8: {
                BleGatewayNetBean bleGatewayNetBean = new BleGatewayNetBean(data);
                BleBean<BleGatewayNetBean> gatewayNetBeanBleBean = new BleBean<>(0, "BLE_NETWORKING", bleGatewayNetBean);
                EventBus.getDefault().post(gatewayNetBeanBleBean);
            }
            break;
            case 7: {
                BleUpdateOpenConfineBean updateOpenConfineBean = new BleUpdateOpenConfineBean(data);
                BleBean<BleUpdateOpenConfineBean> updateOpenConfineBeanBleBean = new BleBean<>(0, "BLE_UPDATE_OPEN_CONFINE", updateOpenConfineBean);
                EventBus.getDefault().post(updateOpenConfineBeanBleBean);
            }
            break;
            case 16: {
                BleVoiceVolumeBean voiceVolumeBean = new BleVoiceVolumeBean(data);
                BleBean<BleVoiceVolumeBean> voiceVolumeBeanBleBean = new BleBean<>(0, "BLE_VOICE_VOLUME", voiceVolumeBean);
                EventBus.getDefault().post(voiceVolumeBeanBleBean);
            }
            break;
            case 17: {
                BleDoorBellVolumeBean doorBellVolumeBean = new BleDoorBellVolumeBean(data);
                BleBean<BleDoorBellVolumeBean> bleDoorBellVolumeBeanBleBean = new BleBean<>(0, "BLE_DOORBELL_VOLUME", doorBellVolumeBean);
                EventBus.getDefault().post(bleDoorBellVolumeBeanBleBean);
            }
            break;
            case 18: {
                BleCloseDoorCheckBean closeDoorCheckBean = new BleCloseDoorCheckBean(data);
                BleBean<BleCloseDoorCheckBean> closeDoorCheckBeanBleBean = new BleBean<>(0, "BLE_CLOSE_DOOR", closeDoorCheckBean);
                EventBus.getDefault().post(closeDoorCheckBeanBleBean);
            }
            break;
            case 23: {
                BleUserInfoBean bleUserInfoBean = new BleUserInfoBean(data);
                BleBean<BleUserInfoBean> bleUserInfoBeanBleBean = new BleBean<>(0, "BLE_USER_INFO", bleUserInfoBean);
                EventBus.getDefault().post(bleUserInfoBeanBleBean);
            }
            break;
            case 25: {
                BleUpLockBean bleUpLockBean = new BleUpLockBean(data);
                BleBean<BleUpLockBean> upLockBeanBleBean = new BleBean<>(0, "BLE_UP_LOCK", bleUpLockBean);
                EventBus.getDefault().post(upLockBeanBleBean);
            }
            break;
            case 24: {
                BleOpenDoorModeBean openDoorModeBean = new BleOpenDoorModeBean(data);
                BleBean<BleOpenDoorModeBean> bleOpenDoorModeBeanBleBean = new BleBean<>(0, "BLE_OPEN_DOOR_MODE", openDoorModeBean);
                EventBus.getDefault().post(bleOpenDoorModeBeanBleBean);
            }
            break;
            case 20: {
                BleIdCardDoorBean idCardDoorBean = new BleIdCardDoorBean(data);
                BleBean<BleIdCardDoorBean> bleIdCardDoorBeanBleBean = new BleBean<>(0, "BLE_ID_CARD_DOOR", idCardDoorBean);
                EventBus.getDefault().post(bleIdCardDoorBeanBleBean);
            }
            break;
            case 19: {
                BlePwdDoorBean pwdDoorBean = new BlePwdDoorBean(data);
                BleBean<BlePwdDoorBean> bleIdCardDoorBeanBleBean = new BleBean<>(0, "BLE_PWD_DOOR", pwdDoorBean);
                EventBus.getDefault().post(bleIdCardDoorBeanBleBean);
            }
            break;
            case 21: {
                BleElectronicLockedBean electronicLockedBean = new BleElectronicLockedBean(data);
                BleBean<BleElectronicLockedBean> bleElectronicLockedBeanBleBean = new BleBean<>(0, "BLE_ELECTRONIC_LOCKED", electronicLockedBean);
                EventBus.getDefault().post(bleElectronicLockedBeanBleBean);
            }
            break;
            case 44: {
                BleReconnectionBean reconnectionBean = new BleReconnectionBean(data);
                BleBean<BleReconnectionBean> bleReconnectionBeanBleBean = new BleBean<>(0, "BLE_RECONNECTION", reconnectionBean);
                EventBus.getDefault().post(bleReconnectionBeanBleBean);

            }
            break;
            case 42: {
                //锁回复 版本号
                BleManager.getManager().getSendManager().sendCMD((byte) 47, "FF");
                BleBackLockVersionBean backLockVersionBean = new BleBackLockVersionBean(data);
                BleBean<BleBackLockVersionBean> backLockVersionBeanBleBean = new BleBean<>(0, "BLE_BACK_LOCK_VERSION", backLockVersionBean);
                EventBus.getDefault().post(backLockVersionBeanBleBean);

                mBleReceiveManagerListener.bleUploadBackLockVersion(data);
            }
            break;
            case 43: {
                //接收wifi信号强度
                LogUtil.d("L-WL", "获取wifi信号：" + data);
                BleWifiSignalBean bleWifiSignalBean = new BleWifiSignalBean(data);
                BleBean<BleWifiSignalBean> wifiSignalBeanBleBean = new BleBean<>(0, "BLE_GET_WIFI_SIGNAL", bleWifiSignalBean);
                EventBus.getDefault().post(wifiSignalBeanBleBean);
            }
            break;
            case 56: {
                //wifi 返回连接状态，和服务器状态
                mWifiBaCount = false;
                BleWifiInternetAndServiceStatusBean wifiInternetAndServiceStatusBean = new BleWifiInternetAndServiceStatusBean(data);
                BleBean<BleWifiInternetAndServiceStatusBean> wifiInternetAndServiceStatusBeanBleBean = new BleBean<>(0, "BLE_WIFI_INTERNET_STATUS_AND_SERVICE_STATUS", wifiInternetAndServiceStatusBean);
                EventBus.getDefault().post(wifiInternetAndServiceStatusBeanBleBean);

            }
            break;
            case 39: {
                //发送wifi密码 回复
                BleSendWifiPwdBean sendWifiPwdBean = new BleSendWifiPwdBean(data);
                BleBean<BleSendWifiPwdBean> sendWifiPwdBeanBleBean = new BleBean<>(0, "BLE_SEND_WIFI_PWD", sendWifiPwdBean);
                EventBus.getDefault().post(sendWifiPwdBeanBleBean);
            }
            break;
            case 55: {
                //接收wifi密码，返回给服务器 ba的监测
                BleSendWifiPwdToServiceBean sendWifiPwdToServiceBean = new BleSendWifiPwdToServiceBean(data);
                BleBean<BleSendWifiPwdToServiceBean> sendWifiPwdToServiceBeanBleBean = new BleBean<>(0, "BLE_SEND_WIFI_PWD_TO_SERVICE", sendWifiPwdToServiceBean);
                EventBus.getDefault().post(sendWifiPwdToServiceBeanBleBean);
            }
            break;
            case 50: {
                //wifi断开
                BleWifiDisconnectBean wifiDisconnectBean = new BleWifiDisconnectBean(data);
                BleBean<BleWifiDisconnectBean> wifiDisconnectBeanBleBean = new BleBean<>(0, "BLE_WIFI_DISCONNECT", wifiDisconnectBean);
                EventBus.getDefault().post(wifiDisconnectBeanBleBean);
                // The break inside the block ends this case the same way as the others.
                break;
            }
            case 36: {
                //wifi账号密码发送给摄像头
                BleSendWifiPwdBean sendWifiPwdBean = new BleSendWifiPwdBean(data);
                BleBean<BleSendWifiPwdBean> sendWifiPwdBeanBleBean = new BleBean<>(0, "BLE_SEND_WIFI_PWD_TO_CAM", sendWifiPwdBean);
                EventBus.getDefault().post(sendWifiPwdBeanBleBean);
            }
            break;
            case 52: {
                //wifi状态
                BleGetWifiStatusBean getWifiStatusBean = new BleGetWifiStatusBean(data);
                BleBean<BleGetWifiStatusBean> getWifiStatusBeanBleBean = new BleBean<>(0, "BLE_GET_WIFI_STATUS", getWifiStatusBean);
                EventBus.getDefault().post(getWifiStatusBeanBleBean);
                // The flag is set only after the status event has been posted.
                mWifiBaCount = true;
            }
            break;
            case 41: {
                //  新增用户上传过的验证
                BleSyncNewUserBean bleSyncNewUserBean = new BleSyncNewUserBean(data);
                BleBean<BleSyncNewUserBean> bleSyncNewUserBeanBleBean = new BleBean<>(0, "BLE_SYNC_NEW_USER", bleSyncNewUserBean);
                EventBus.getDefault().post(bleSyncNewUserBeanBleBean);

            }
            break;
            case 45: {

                LogUtil.d("L-WL", "蓝牙 BLE_CHECK_DISTANCE：检测距离");
                BleCheckDistanceBean checkDistanceBean = new BleCheckDistanceBean(data);
                BleBean<BleCheckDistanceBean> checkDistanceBeanBleBean = new BleBean<>(0, "BLE_CHECK_DISTANCE", checkDistanceBean);
                EventBus.getDefault().post(checkDistanceBeanBleBean);
            }
            break;
            case 46: {
                BleCheckSensitivityBean checkSensitivityBean = new BleCheckSensitivityBean(data);
                BleBean<BleCheckSensitivityBean> checkSensitivityBeanBleBean = new BleBean<>(0, "BLE_CHECK_SENSITIVITY", checkSensitivityBean);
                EventBus.getDefault().post(checkSensitivityBeanBleBean);
            }
            break;
            case 38: {
                //上传锁蓝牙MAC
                if (data.length() > 2) {
                    mBleModel.uploadLockBluetoothMacRevision(mLockId, data);
                }
                mBleSendManager.sendCMD((byte) 42, "00");
            }
            break;
            case 47: {
                //上传锁信息
                mBleModel.uploadLockInfo(mLockId, data);
            }
            break;
            case 48: {
                // Unlike the other model calls here, the payload comes before the lock id.
                mBleModel.diffLockUser(data, mLockId);
            }
            break;
            case 49: {
                //APP登入成功,界面显示蓝牙状态
                mBleReceiveManagerListener.receiveConnectStatus(1);
                BleOnceAppConnectBean onceAppConnectBean = new BleOnceAppConnectBean(1);
                BleBean<BleOnceAppConnectBean> bleOnceAppConnectBeanBleBean = new BleBean<>(0, "BLE_CMD_ONCE_APP_CONNECT_STATUS", onceAppConnectBean);
                EventBus.getDefault().post(bleOnceAppConnectBeanBleBean);
            }
            break;
            case 98: {
                //发送区域to服务器
                if (data.length() > 2) {
                    String location = SaveUtil.getLocation();
                    String mac = data.substring(2);
                    mBleModel.checkDistrict(mLockId, mac, location);


                }
                break;
            }
            case 99: {
                LogUtil.d("L-WL", "蓝牙 BLE_AREA_RESULT 最终结果:" + data);
                // The area is parsed as decimal and saved, then the listener and subscribers are
                // told the connection is up.
                SaveUtil.saveArea(Integer.valueOf(data));
                //APP状态回调
                notiveViewBleStatus();

                break;
            }
            case 65: {
                //锁回告 保险检测
                BleInsuranceDetectBean magnetBean = new BleInsuranceDetectBean(data);
                BleBean<BleInsuranceDetectBean> magnetBeanBleBean = new BleBean<>(0, "BLE_INSURANCE_DETECTN", magnetBean);
                EventBus.getDefault().post(magnetBeanBleBean);
                break;

            }
            case 87: {
                //保险检测延时
                BleDetectionDelayBean magnetBean = new BleDetectionDelayBean(data);
                BleBean<BleDetectionDelayBean> magnetBeanBleBean = new BleBean<>(0, "BLE_DETECTION_DELAY", magnetBean);
                EventBus.getDefault().post(magnetBeanBleBean);
                break;
            }
            case 67: {
                //BLE_DEL_CONTROLLER
                BleDelControllerBean delEventBean = new BleDelControllerBean(data);
                BleBean<BleDelControllerBean> booleanBleBean = new BleBean<>(0, "BLE_DEL_CONTROLLER", delEventBean);
                EventBus.getDefault().post(booleanBleBean);
                break;
            }
            case 79: {
                BleLockTurnsCheckBean checkBean = new BleLockTurnsCheckBean(data);
                BleBean<BleLockTurnsCheckBean> checkBeanBleBean = new BleBean<>(0, "BLE_LOCK_TURNS_CHECK", checkBean);
                EventBus.getDefault().post(checkBeanBleBean);
                break;
            }
            case 82: {
                //BLE_DEL_MAGNET
                BleDelMagnetBean magnetBean = new BleDelMagnetBean(data);
                BleBean<BleDelMagnetBean> booleanBleBean = new BleBean<>(0, "BLE_DEL_MAGNET", magnetBean);
                EventBus.getDefault().post(booleanBleBean);
                break;
            }
            // Commands 57 and 58 both use BleNormallyOpenBean; only the SET and GET tags differ.
            case 57: {
                BleNormallyOpenBean normallyOpenBean = new BleNormallyOpenBean(data);
                BleBean<BleNormallyOpenBean> booleanBleBean = new BleBean<>(0, "BLE_SET_NORMALLY_OPEN", normallyOpenBean);
                EventBus.getDefault().post(booleanBleBean);
                break;
            }
            case 58: {
                BleNormallyOpenBean normallyOpenBean = new BleNormallyOpenBean(data);
                BleBean<BleNormallyOpenBean> booleanBleBean = new BleBean<>(0, "BLE_GET_NORMALLY_OPEN", normallyOpenBean);
                EventBus.getDefault().post(booleanBleBean);
                break;
            }
            case 59: {
                BleSetCheckDistanceGradeBean setCheckDistanceGradeBean = new BleSetCheckDistanceGradeBean(data);
                BleBean<BleSetCheckDistanceGradeBean> booleanBleBean = new BleBean<>(0, "BLE_SET_CHECK_DISTANCE_GRADE", setCheckDistanceGradeBean);
                EventBus.getDefault().post(booleanBleBean);
                break;
            }
            case 60: {
                BleGetCheckDistanceGradeBean setCheckDistanceGradeBean = new BleGetCheckDistanceGradeBean(data);
                BleBean<BleGetCheckDistanceGradeBean> booleanBleBean = new BleBean<>(0, "BLE_GET_CHECK_DISTANCE_GRADE", setCheckDistanceGradeBean);
                EventBus.getDefault().post(booleanBleBean);
                break;
            }
            case 72: {
                BleInstallOptionBean setInstallOptionBean = new BleInstallOptionBean(data);
                BleBean<BleInstallOptionBean> booleanBleBean = new BleBean<>(0, "BLE_INSTALL_OPTION", setInstallOptionBean);
                EventBus.getDefault().post(booleanBleBean);
                break;
            }
            case 73: {
                BleSetInstallOptionBean setInstallOptionBean = new BleSetInstallOptionBean(data);
                BleBean<BleSetInstallOptionBean> booleanBleBean = new BleBean<>(0, "BLE_SET_INSTALL_OPTION", setInstallOptionBean);
                EventBus.getDefault().post(booleanBleBean);
                break;
            }
            case 74: {
                BlePositionCorrectionBean positionCorrectionBean = new BlePositionCorrectionBean(data);
                BleBean<BlePositionCorrectionBean> booleanBleBean = new BleBean<>(0, "BLE_POSITION_CORRECTION", positionCorrectionBean);
                EventBus.getDefault().post(booleanBleBean);
                break;
            }
            case 75: {
                BleVideoBean positionCorrectionBean = new BleVideoBean(data);
                BleBean<BleVideoBean> booleanBleBean = new BleBean<>(0, "BLE_VIDEO", positionCorrectionBean);
                EventBus.getDefault().post(booleanBleBean);
                break;
            }
            case 76: {
                BleResetBean positionCorrectionBean = new BleResetBean(data);
                BleBean<BleResetBean> booleanBleBean = new BleBean<>(0, "BLE_RESET", positionCorrectionBean);
                EventBus.getDefault().post(booleanBleBean);
                break;
            }
            case 77: {
                BleDefaultInstallOptionBean defaultInstallOptionBean = new BleDefaultInstallOptionBean(data);
                BleBean<BleDefaultInstallOptionBean> booleanBleBean = new BleBean<>(0, "BLE_DEFAULT_SETTING", defaultInstallOptionBean);
                EventBus.getDefault().post(booleanBleBean);
                break;
            }
            case 37: {
                // The step is read as hex; for example, "03" gives 3.
                int step = Integer.valueOf(data, 16);
                BleAddFingerStepBean stepBean = new BleAddFingerStepBean(step);
                BleBean<BleAddFingerStepBean> booleanBleBean = new BleBean<>(0, "BLE_ADD_FINGER_STEP", stepBean);
                EventBus.getDefault().post(booleanBleBean);
                break;
            }
            default:
                break;
        }

        // Runs after every command, including those with no case. An exception thrown inside a
        // case skips it.
        mBleReceiveManagerListener.clearReceiveOldMsg();


    }

    /**
     * Ba 计时
     */
    public void resetWifiBaCount() {
        // The flag is static, so this clears it for every instance.
        mWifiBaCount = false;
    }

    private void notiveViewBleStatus() {
        // Reports status 1 to the listener and posts the connect-status event. It runs after an
        // area result and when a verified single-user connection needs no area request.
        LogUtil.d("L-WL", "蓝牙 用户验证结果返回界面");
        mBleReceiveManagerListener.receiveConnectStatus(1);
        BleOnceAppConnectBean onceAppConnectBean = new BleOnceAppConnectBean(1);
        BleBean<BleOnceAppConnectBean> bleOnceAppConnectBeanBleBean = new BleBean<>(0, "BLE_CMD_ONCE_APP_CONNECT_STATUS", onceAppConnectBean);
        EventBus.getDefault().post(bleOnceAppConnectBeanBleBean);
    }

    /**
     * 用户验证
     */
    private void userVer(String data) {
        // Payload layout: characters 0 to 2 hold the group type (decimal), 2 to 4 the user count
        // (hex), 4 to 6 the password flag (hex), 6 to 8 the hardware revision (kept as hex), then
        // the firmware revision in hex. Power-capable devices add a trailing power section.
        LogUtil.d("L-WL", "基础蓝牙 checkHead: 用户验证:" + data);
        int groupType = Integer.valueOf(data.substring(0, 2));
        int userSum = Integer.valueOf(data.substring(2, 4), 16);
        int setPwd = Integer.valueOf(data.substring(4, 6), 16);
        String hardwareRevision = data.substring(6, 8);
        String power = null;
        String firmwareRevision;
        // Whether a power section is present is decided by the saved kind and firmware version of
        // the connected device, not by the payload.
        if (Common.DeviceInfo.Kind.onHaveBlePower(SaveUtil.getCurrentConnectDevcieKinds(), SaveUtil.getCurrentConnectDevcieFv())) {
            //最后一位为电量部分的长度
            int lastLength = Integer.valueOf(data.substring(data.length() - 1), 16);
            int i1 = data.length() - (lastLength + 1) * 2;
            // The slice stops 2 characters before the end, dropping the byte that holds the length
            // digit.
            power = data.substring(i1, data.length() - 2);
            LogUtil.d("L-WL", "用户验证 messageStr:" + data);
            LogUtil.d("L-WL", "用户验证 lastLength:" + lastLength);
            LogUtil.d("L-WL", "用户验证 changePart:" + power);
            firmwareRevision = data.substring(8, data.length() - (lastLength + 1) * 2);
        } else {
            // Without a power section, firmware is cut at character 20, so at most six bytes are
            // kept. The saved power is set to -1.
            if (data.length() > 20) {
                firmwareRevision = data.substring(8, 20);
            } else {
                firmwareRevision = data.substring(8);
            }

            SaveUtil.saveCurrentConnectDevciePower(-1);
        }

        if (power != null) {
            // The section's first byte counts the value bytes that follow. "0150" gives a count of
            // 1 and a value of 0x50 = 80, which the model receives as the lock's electricity.
            int powerLength = Integer.valueOf(power.substring(0, 2), 16);
            LogUtil.d("L-WL", "用户验证 powerLength:" + powerLength);
            int powerFinal = Integer.valueOf(power.substring(2, 2 + powerLength * 2), 16);
            LogUtil.d("L-WL", "用户验证 power:" + powerFinal);
            ReqUpdateLockStatusBean updateLockStatusBean = new ReqUpdateLockStatusBean();
            updateLockStatusBean.setLockId(mLockId);
            updateLockStatusBean.setElectricity(powerFinal);
            mBleModel.updateLockStatus(updateLockStatusBean);
        }


        // The firmware revision is still hex in this bean; only userVerResult decodes it.
        BleAppConnectStatusBean connectStatusBean = new BleAppConnectStatusBean();
        connectStatusBean.setGroupType(groupType);
        connectStatusBean.setUserSum(userSum);
        connectStatusBean.setSetPWD(setPwd);
        connectStatusBean.setFirmwareRevision(firmwareRevision);
        connectStatusBean.setHardwareRevision(hardwareRevision);

        userVerResult(connectStatusBean);
    }


    /**
     * 验证结果
     */
    private void userVerResult(BleAppConnectStatusBean bleAppConnectStatusBean) {
        int groupType = bleAppConnectStatusBean.getGroupType();
        // Only group types 1, 2 and 3 continue. Any other value, 0 for example, disconnects
        // through BleManager.
        if (groupType == 1 || groupType == 2 || groupType == 3) {
            int setPwd = bleAppConnectStatusBean.getSetPWD();

            // The firmware hex is decoded into text with the platform default charset for the
            // version comparison, while the upload below sends the undecoded hex.
            String firmwareRevision = new String(HexUtil.hexStr2Bytes(bleAppConnectStatusBean.getFirmwareRevision()));
            LogUtil.d("L-WL", "基础蓝牙 连接锁成功2 firmwareRevision: " + firmwareRevision);
            mFirmwareRevision = firmwareRevision;

            mHardwareRevision = bleAppConnectStatusBean.getHardwareRevision();
            ReqUploadFirmwareRevisionBean uploadFirmwareRevisionBean = new ReqUploadFirmwareRevisionBean();
            uploadFirmwareRevisionBean.setLockId(mLockId);
            uploadFirmwareRevisionBean.setFirmwareRevision(bleAppConnectStatusBean.getFirmwareRevision());
            uploadFirmwareRevisionBean.setHardwareRevision(mHardwareRevision);
            uploadFirmwareRevisionBean.setForWhat(1);
            LogUtil.d("L-WL", "基础蓝牙 连接锁成功2 bean2: " + bleAppConnectStatusBean.toString());

            // The password flag from the reply is passed to the model together with the revisions.
            mBleModel.uploadFirmwareRevision(uploadFirmwareRevisionBean, setPwd);
            LogUtil.d("L-WL", "蓝牙 用户验证结果返回界面：" + bleAppConnectStatusBean.getUserSum());
            LogUtil.d("L-WL", "蓝牙 发送区域验证：");
            // A user count other than 1 sends a user-number request, and the view is not notified
            // here.
            if (bleAppConnectStatusBean.getUserSum() != 1) {
                mBleSendManager.sendUserNum();
            } else {
                // With exactly one user, sendArea runs only when the version comparison and both
                // device-kind checks pass. In every other case, the view is told the connection is
                // up at once.
                if (VersionComparedUtil.isSame(mFirmwareRevision, "1.0.23") &&
                        SaveUtil.getCurrentConnectDevcieKinds().equals("0117") && SaveUtil.getCurrentConnectDevcieKinds()
                        .equals("0116")) {
                    LogUtil.d("L-WL", "蓝牙 发送区域验证：");
                    mBleSendManager.sendArea();
                } else {
                    notiveViewBleStatus();
                }
            }
        } else {
            LogUtil.d("L-WL", "基础蓝牙 用户验证失败");
            // A rejected verification ends the BLE connection.
            BleManager.getManager().disconnect();
        }
    }
}
