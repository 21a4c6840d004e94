/*
 * Holds nine response fields about a lock: kinds, a gatewayExist code, picture, lockId, barCode, a
 * nested LockDtoBean, the Bluetooth MAC text, homeId and lockUserId. Each field has a getter and a
 * void setter, so setters cannot be chained. toString prints all nine fields in declaration order.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspBindLockResultBean {
    private String kinds;
    /**
     * An int code with no constants here; when unset it reads 0.
     */
    private int gatewayExist;
    private String picture;
    private long lockId;
    private String barCode;
    /**
     * Held as a reference, and getLockDto returns that same object, so changes made to it change
     * this bean's nested data. It stays null if never set.
     */
    private LockDtoBean lockDto;
    /**
     * Kept as a String with no format check.
     */
    private String lockBluetoothMac;
    private long homeId;
    private long lockUserId;

    public String getKinds() {
        return kinds;
    }

    public void setKinds(String kinds) {
        this.kinds = kinds;
    }

    public int getGatewayExist() {
        return gatewayExist;
    }

    public void setGatewayExist(int gatewayExist) {
        this.gatewayExist = gatewayExist;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public LockDtoBean getLockDto() {
        return lockDto;
    }

    public void setLockDto(LockDtoBean lockDto) {
        this.lockDto = lockDto;
    }

    public String getLockBluetoothMac() {
        return lockBluetoothMac;
    }

    public void setLockBluetoothMac(String lockBluetoothMac) {
        this.lockBluetoothMac = lockBluetoothMac;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public long getLockUserId() {
        return lockUserId;
    }

    public void setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
    }

    /**
     * String concatenation calls lockDto.toString() for a non-null lockDto and prints "null" when
     * it is null, so this method does not throw on a missing lockDto.
     */
    @Override
    public String toString() {
        return "RspBindLockResultBean{" +
                "kinds='" + kinds + '\'' +
                ", gatewayExist=" + gatewayExist +
                ", picture='" + picture + '\'' +
                ", lockId=" + lockId +
                ", barCode='" + barCode + '\'' +
                ", lockDto=" + lockDto +
                ", lockBluetoothMac='" + lockBluetoothMac + '\'' +
                ", homeId=" + homeId +
                ", lockUserId=" + lockUserId +
                '}';
    }
}
