/*
 * Holds one entry of a device list. It has identifiers for the lock, gateway, home and lock user,
 * integer status fields, display strings, and the nested detail objects lockDto and gatewayDto.
 * Most setters are void, but setI, setLayoutType and setShutDoorDetect return this for chaining.
 * toString prints every instance field, showing the nested objects through their own toString and
 * putting i first.
 */
package com.obdator.bsd.bean.RespondBean;

import java.io.Serializable;

//门锁和网关都是用这个类，根据TYPE来判断是锁还是网关
public class ResDeviceBean implements Serializable {

    /**
     * These are the values that type is compared against. The static getTypeGateway and
     * getTypeLock return the same numbers, but they use literals rather than these constants.
     */
    public static final int TYPE_GATEWAY = 1;
    public static final int TYPE_LOCK = 2;
    /**
     * Both lockId and gatewayId exist on every instance, whatever its type, and an id that is not
     * filled in reads 0.
     */
    private long lockId;                    //线上唯一编号
    private long gatewayId;                 //网关编号
    private long homeId;                    //家庭id
    private long lockUserId;                    //锁用户ID
    private String name;                    //门锁名称
    private int type;                       //类型 1 网关 2 门锁
    /**
     * electricity is an unbounded int, and nothing here clamps its range.
     */
    private int electricity;                //门锁电量
    private int shutDoor;                  //是否关门
    private int locked;                     //是否上锁(0=否 1=是)
    private int insurance;                  //是否反锁 0 反锁解除，1 反锁
    private int onlineProtection;           //是否开启在线保护--网关才有
    /**
     * This is separate from LockDtoBean.hasGateway, and setting one does not update the other.
     */
    private int haveGateway;                //是否需要网关 1 需要 0 不需要，蓝牙锁有，网关为0
    private int online;                      //是否在线 1 在线 0 离线
    private String picture;                 //图片路径
    private int groupType;                  //组类型 1=绿色（正常在线） 2=黄色 3=橙色 4=红色（告警，离线）
    private String lockBluetoothMac;        //锁唯一编号
    private String firmwareRevision;        //固件版本号
    private int openConfine;                //开门模式(0=移动端开门1=网关开门)
    private int electronicLocked;           //电子紧锁
    private int shutDoorDetect;           //门磁检测(0=没有门磁 1=有门磁)
    /**
     * kinds is a String both here and in LockDtoBean, and the two copies are held independently.
     */
    private String kinds;
    /**
     * Each of these stays null until it is set, so reading through getLockDto() or getGatewayDto()
     * without a check can throw a NullPointerException.
     */
    private LockDtoBean lockDto;
    private GatewayDtoBean gatewayDto;
    /**
     * The explicit 0 is the same value an int gets by default, so a bean left unset and one set to
     * 0 look the same.
     */
    private int layoutType = 0;//0是门锁，1是添加，2是网关列表
    /**
     * This field has no access modifier, so classes in com.obdator.bsd.bean.RespondBean can read
     * or write it directly as well as through getI and setI.
     */
    int i;

    /**
     * This prints i first, out of declaration order. lockDto and gatewayDto are printed through
     * their own toString, or as the text null when they are absent.
     */
    @Override
    public String toString() {
        return "ResDeviceBean{" +
                "i=" + i +
                ", lockId=" + lockId +
                ", gatewayId=" + gatewayId +
                ", homeId=" + homeId +
                ", lockUserId=" + lockUserId +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", electricity=" + electricity +
                ", shutDoor=" + shutDoor +
                ", locked=" + locked +
                ", insurance=" + insurance +
                ", onlineProtection=" + onlineProtection +
                ", haveGateway=" + haveGateway +
                ", online=" + online +
                ", picture='" + picture + '\'' +
                ", groupType=" + groupType +
                ", lockBluetoothMac='" + lockBluetoothMac + '\'' +
                ", firmwareRevision='" + firmwareRevision + '\'' +
                ", openConfine=" + openConfine +
                ", electronicLocked=" + electronicLocked +
                ", shutDoorDetect=" + shutDoorDetect +
                ", kinds='" + kinds + '\'' +
                ", lockDto=" + lockDto +
                ", gatewayDto=" + gatewayDto +
                ", layoutType=" + layoutType +
                '}';
    }

    public int getI() {
        return i;
    }

    /**
     * This returns this, as setLayoutType and setShutDoorDetect also do, so the calls can be
     * chained.
     */
    public ResDeviceBean setI(int i) {
        this.i = i;
        return this;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * Any int is accepted here. The field comment lists meanings for 0, 1 and 2, but nothing
     * enforces them.
     */
    public ResDeviceBean setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        return this;
    }

    public int getShutDoorDetect() {
        return shutDoorDetect;
    }

    public ResDeviceBean setShutDoorDetect(int shutDoorDetect) {
        this.shutDoorDetect = shutDoorDetect;
        return this;
    }

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(long gatewayId) {
        this.gatewayId = gatewayId;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    /**
     * Any int is stored. Only 1 and 2 have constants, so any other value, including an unset 0,
     * matches neither TYPE_GATEWAY nor TYPE_LOCK.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getElectricity() {
        return electricity;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public int getShutDoor() {
        return shutDoor;
    }

    public void setShutDoor(int shutDoor) {
        this.shutDoor = shutDoor;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public int getInsurance() {
        return insurance;
    }

    public void setInsurance(int insurance) {
        this.insurance = insurance;
    }

    public int getOnlineProtection() {
        return onlineProtection;
    }

    public void setOnlineProtection(int onlineProtection) {
        this.onlineProtection = onlineProtection;
    }

    public int getHaveGateway() {
        return haveGateway;
    }

    public void setHaveGateway(int haveGateway) {
        this.haveGateway = haveGateway;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getLockBluetoothMac() {
        return lockBluetoothMac;
    }

    public void setLockBluetoothMac(String lockBluetoothMac) {
        this.lockBluetoothMac = lockBluetoothMac;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }

    public int getOpenConfine() {
        return openConfine;
    }

    public void setOpenConfine(int openConfine) {
        this.openConfine = openConfine;
    }

    public int getElectronicLocked() {
        return electronicLocked;
    }

    public void setElectronicLocked(int electronicLocked) {
        this.electronicLocked = electronicLocked;
    }

    public String getKinds() {
        return kinds;
    }

    public void setKinds(String kinds) {
        this.kinds = kinds;
    }

    public LockDtoBean getLockDto() {
        return lockDto;
    }

    public void setLockDto(LockDtoBean lockDto) {
        this.lockDto = lockDto;
    }

    public long getLockUserId() {
        return lockUserId;
    }

    public void setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
    }

    public GatewayDtoBean getGatewayDto() {
        return gatewayDto;
    }

    public void setGatewayDto(GatewayDtoBean gatewayDto) {
        this.gatewayDto = gatewayDto;
    }

    /**
     * This static accessor returns the literal 1, the same value as TYPE_GATEWAY. Because it does
     * not refer to the constant, changing TYPE_GATEWAY would not change what it returns.
     */
    public static int getTypeGateway() {
        return 1;
    }

    /**
     * This returns the literal 2, which matches TYPE_LOCK without referring to it.
     */
    public static int getTypeLock() {
        return 2;
    }

}
