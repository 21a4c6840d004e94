/*
 * Holds the same lock values as RspGetUserLockInfoBean plus a homeName string. It is a standalone
 * class, not a subclass, so the two types cannot be passed in place of each other, and changes to
 * one's fields never carry over to the other. Every field is private and goes through a getter and
 * setter that apply no checks, and toString renders the values on one line.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspGetUserLockInfoForPopBean {

    /**
     * The same four battery levels, 0 to 3, as in RspGetUserLockInfoBean, declared again here.
     * Editing one set of constants leaves the other unchanged.
     */
    public static final int BATTERY_LEVEL_EMPTY = 0;
    public static final int BATTERY_LEVEL_LOW = 1;
    public static final int BATTERY_LEVEL_MIDDLE = 2;
    public static final int BATTERY_LEVEL_FULL = 3;

    /**
     * The ids are long and read 0 until set, so this class alone cannot tell an unset id from a
     * real 0.
     */
    private long lockId;
    private long lockUserId;
    private long homeId;
    private String name;
    private int type;
    /**
     * electricity is kept as any int. The level constants above are not applied to it here, so 5
     * is stored as 5.
     */
    private int electricity;
    private int shutDoor;
    private int locked;
    private int insurance;
    private int onlineProtection;
    private int haveGateway;
    private int online;
    private String picture;
    private int groupType;
    private String lockBluetoothMac;
    private String firmwareRevision;
    private int openConfine;
    private int electronicLocked;
    private int shutDoorDetect;
    private String kinds;
    /**
     * lockDto starts null and, once set, is the very object passed to setLockDto. Changes made to
     * that object afterwards show through getLockDto.
     */
    private LockDtoBean lockDto;
    /**
     * homeName is the one field this class adds beyond RspGetUserLockInfoBean, and it starts null.
     */
    private String homeName;

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public long getLockUserId() {
        return lockUserId;
    }

    public void setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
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

    public int getShutDoorDetect() {
        return shutDoorDetect;
    }

    public void setShutDoorDetect(int shutDoorDetect) {
        this.shutDoorDetect = shutDoorDetect;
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

    public String getHomeName() {
        return homeName;
    }

    /**
     * Returns this so the call can sit inside an expression, e.g. passing new
     * RspGetUserLockInfoForPopBean().setHomeName(name) straight on. Every other setter in the
     * class returns void.
     */
    public RspGetUserLockInfoForPopBean setHomeName(String homeName) {
        this.homeName = homeName;
        return this;
    }

    @Override
    public String toString() {
        return "RspGetUserLockInfoBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", homeId=" + homeId +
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
                '}';
    }

}
