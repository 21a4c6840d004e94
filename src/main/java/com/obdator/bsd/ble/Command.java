/*
 * Command ids that BleSendDataUtil.dataJoint writes as the second byte of each frame, right after
 * the head. BleSendManager's own senders use six of them: verification, user count, user sync,
 * area request, area result and disconnect.
 */
package com.obdator.bsd.ble;

public class Command {
    /**
     * Sent by sendLockUserVerification with the key as payload; keys over 15 bytes take the
     * header-and-chunks path.
     */
    public static final byte BLE_LOCK_USER_VERIFICATION = 0x00;   // 用户验证
    /**
     * Java bytes are signed, so ids of 0x80 and above need the cast; this one is stored as -127
     * and still goes on the wire as 0x81.
     */
    public static final byte BLE_NO_SYNC = (byte) 0x81;   // 锁端回复未同步的门锁发送数据
    public static final byte BLE_OPEN_DOOR = (byte) 0x80;   // 锁端开门
    public static final byte BLE_CLOSE_DOOR = 0x12;   // 关门
    public static final byte BLE_CLOSE_LOCK = (byte) 0x84;   // 关锁
    public static final byte BLE_SYNC_SUM = (byte) 0x83;   // 同步总数
    public static final byte BINDING = 0x01;   // 绑定成功
    public static final byte BINDING_USER_MSG = 0x02;   // 绑定添加成功
    public static final byte BLE_UPDATE_OPEN_CONFINE = 0x07;   // 秘钥
    public static final byte BLE_UPDATE_GROUP = 0x20;   // 同步秘钥给阳台门
    public static final byte BLE_USER_INFO = 0x17;   // 用户信息 第二字节 0x01 ：确定进行管理员转换  0x02：否
    public static final byte BLE_ELECTRONIC_LOCKED = 0x15;   // 电子门锁的锁定
    /**
     * Written in decimal; 56 is 0x38.
     */
    public static final byte BLE_WIFI_INTERNET_STATUS_AND_SERVICE_STATUS = 56;  // 单片机返回WiFi网络状态和服务器状态
    public static final byte BLE_BACK_LOCK_VERSION = 0x2A;  // 返回锁 MCU 和 APP 版本号.
    public static final byte BLE_CHECK_DISTANCE = 0x2D;  //  检测距离
    public static final byte BLE_NEW_USE_TIME = 0x22;  //  启用时间
    /**
     * sendUserNum sends it with payload 01 and arms the 3-second timeout.
     */
    public static final byte BLE_USER_NUM = 0x30; // 同步用户列表的数量
    /**
     * sendSyncUser sends the caller's hex text under this id, also with the timeout.
     */
    public static final byte BLE_SYNC_USER = 0x31; // 同步用户
    public static final byte BLE_VOICE_VOLUME = 0x10; // 电子门锁的音量
    public static final byte BLE_NETWORKING = 0x08; // 手机连接wifi
    public static final byte BLE_BLE_VERSION = 0x26;  // 返回蓝牙版本
    public static final byte BLE_GET_WIFI_SIGNAL = 0x2B; // 获取WiFi信号指令
    public static final byte BLE_WIFI_DISCONNECT = 0x32; // 断开wifi
    public static final byte BLE_OLD_USE_TIME = 0x0F; // 旧门禁获取使用时长的回复
    /**
     * sendArea sends it with payload FF and no timeout.
     */
    public static final byte BLE_AREA = 0x62;
    /**
     * sendAreaResult carries the caller's hex text under this id.
     */
    public static final byte BLE_AREA_RESULT = 0x63;
    /**
     * sendBleDisconnect sends payload ff as the frame AF 88 01 FF 37 BB; the checksum
     * 0xAF+0x88+0x01+0xFF = 567 wraps to 55 (0x37).
     */
    public static final byte BLE_DISCONNECT = (byte) 0x88; // 断开连接
    public static final byte BLE_RESET = 0x4C;
    public static final byte BLE_DOORBELL_VOLUME = 0x11;//门铃音量
    public static final byte BLE_GET_FINGER = 0x16;//获取指纹信息
    public static final byte BLE_FACE_ID_ADD = 0x1E;//添加人脸识别信息
    public static final byte BLE_FACE_ID_DEL = 0x1F;//删除人脸识别信息
    public static final byte BLE_FACE_ID_SW = 0x1B;//开关人脸识别信息
    public static final byte BLE_BODY_HOLD_SW = 0x1C;//开关人体检测信息
    public static final byte BLE_BODY_CHECK = 0x1D;//检测
    public static final byte BLE_WANDER_ID = 0x55;//徘徊
    public static final byte BLE_WANDER_DISTANCE = 0x56;//检测距离
    public static final byte BLE_DETECTION_DELAY = 0x57;//延时
    public static final byte BLE_PWD_DOOR = 0x13;//密码门
    public static final byte BLE_ID_CARD_DOOR = 0x14;//机械门卡
    public static final byte BLE_OPEN_DOOR_MODE = 0x18;//开门方式 左、右、长期、不开启
    public static final byte BLE_UP_LOCK = 0x19;//上反锁
    public static final byte BLE_ADD_FINGER = 0x05;//添加指纹
    public static final byte BLE_SUPER_PWD = 0x0A;//超级密码
    public static final byte BLE_DEL_FINGER = 0x06;//删除指纹
    public static final byte BLE_ADD_USER = 0x03;//添加用户
    public static final byte BLE_DEL_USER = 0x04;//删除用户
    public static final byte BLE_DEL_USER_SELF = 0x09;//删除用户
    public static final byte BLE_ADD_LOCK_USER_PWD = 0x0B;//添加密码用户
    public static final byte BLE_DEL_LOCK_USER_PWD = 0x0C;//删除密码用户
    public static final byte BLE_ADD_CARD = 0x0D;//添加 机械 卡
    public static final byte BLE_DEL_CARD = 0x0E;//删除机械卡
    public static final byte BLE_ADD_FINGER_STEP = 0x25;//新添指纹步骤
    public static final byte BLE_KEY_CHECK = 0x23;//钥匙管理
    public static final byte BLE_CANCEL_ADDFINGER = 0x35;//取消当前指纹录入信息
    public static final byte BLE_SEND_SYNC_SETTING = 0x28;//同步设备的设置
    public static final byte BLE_SYNC_NEW_USER = 0x29;//新用户同步
    public static final byte BLE_GET_LOCK_INFO = 0x2F;//获取锁信息内容
    public static final byte BLE_SEND_WIFI_PWD_TO_CAM = 0x24;//向摄像机发送wifi密码
    public static final byte BLE_SEND_WIFI_PWD = 0x27;//发送wifi密码
    public static final byte BLE_SEND_WIFI_PWD_TO_SERVICE = 0x37;//给服务器发wifi密码
    public static final byte BLE_GET_WIFI_STATUS = 0x34;//询问wifi连接状态
    public static final byte BLE_RECONNECTION = 0x2C;//与单片机重连
    public static final byte BLE_LOCK_RESET = 0x40;//门禁恢复出厂设置
    public static final byte BLE_INSURANCE_DETECTN = 0x41;//保险检测
    public static final byte BLE_GET_CHECK_DISTANCE_GRADE = 0x3C;//获取距离等级
    public static final byte BLE_SET_CHECK_DISTANCE_GRADE = 0x3B;//设置距离等级
    public static final byte BLE_GET_NORMALLY_OPEN = 0x3A;//获取常开设置
    public static final byte BLE_SET_NORMALLY_OPEN = 0x39;//设置常开等级
    public static final byte BLE_CHECK_SENSITIVITY = 0x2E;//获取灵敏度
    public static final byte BLE_REMOTE_BIND = 0x39;//遥控器绑定
    public static final byte BLE_REMOTE_DISCONNECT = 0x47;//机械门直连时，拉动把手
    public static final byte BLE_INSTALL_OPTION = 0x48;//获取是左开还是右开
    public static final byte BLE_SET_INSTALL_OPTION = 0x49;//设置左开还是右开
    public static final byte BLE_POSITION_CORRECTION = 0x4A;//位置校正
    public static final byte BLE_VIDEO = 0x4B;//视频开关
    public static final byte BLE_DEFAULT_SETTING = 0x4D; //恢复默认设置
    public static final byte BLE_LOCK_TURNS_CHECK = 0x4F; //测试门锁转动次数
    public static final byte BLE_DEL_MAGNET = 0x52;//删除磁铁
    public static final byte BLE_DEL_CONTROLLER = 0x43;//清除绑定的控制器

}
