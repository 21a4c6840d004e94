/*
 * Mutable holder of connection details: three int counters or flags plus firmware and hardware
 * revision strings, filled through setters and printed in full by toString.
 */
package com.obdator.bsd.bean.eventBean;

public class BleAppConnectStatusBean {
    private int connectStatus;
    private int groupType;
    private int userSum;
    private int setPWD;
    private String firmwareRevision;
    private String hardwareRevision;

    /**
     * With no constructor declared, every int starts at 0 and both revision strings at null, so a
     * field never set reads the same as a received 0 or absent string.
     */
    public int getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getUserSum() {
        return userSum;
    }

    public void setUserSum(int userSum) {
        this.userSum = userSum;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }

    public String getHardwareRevision() {
        return hardwareRevision;
    }

    public void setHardwareRevision(String hardwareRevision) {
        this.hardwareRevision = hardwareRevision;
    }

    public int getSetPWD() {
        return setPWD;
    }

    public void setSetPWD(int setPWD) {
        this.setPWD = setPWD;
    }

    @Override
    public String toString() {
        // Lists all six fields, with the two revision strings quoted, so a null revision prints as
        // 'null' in quotes.
        return "BleAppConnectStatusBean{" +
                "connectStatus=" + connectStatus +
                ", groupType=" + groupType +
                ", userSum=" + userSum +
                ", setPWD=" + setPWD +
                ", firmwareRevision='" + firmwareRevision + '\'' +
                ", hardwareRevision='" + hardwareRevision + '\'' +
                '}';
    }
}
