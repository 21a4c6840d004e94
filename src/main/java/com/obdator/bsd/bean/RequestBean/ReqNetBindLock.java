/*
 * Request carrying a gateway id, a home id, a device-info string and a Bluetooth MAC string on top
 * of the BaseReqBean fields. Each value is set through a plain setter with no validation. toString
 * prints all four, then the inherited token and clientTs.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqNetBindLock extends BaseReqBean {
    /**
     * Boxed Long, unlike homeId, so it can stay null; while unset it prints as null in toString
     * and cannot be unboxed, whereas an unset homeId reads as 0.
     */
    private Long gatewayId;
    private long homeId;
    private String deviceInfo;

    public String getLockBluetoothMac() {
        return lockBluetoothMac;
    }

    public void setLockBluetoothMac(String lockBluetoothMac) {
        this.lockBluetoothMac = lockBluetoothMac;
    }

    /**
     * Stored exactly as passed to setLockBluetoothMac; the code applies no MAC format check.
     */
    private String lockBluetoothMac;

    public Long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(Long gatewayId) {
        this.gatewayId = gatewayId;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public String toString() {
        return "ReqNetBindLock{" +
                "gatewayId=" + gatewayId +
                ", homeId=" + homeId +
                ", deviceInfo='" + deviceInfo + '\'' +
                ", lockBluetoothMac='" + lockBluetoothMac + '\'' +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
