/*
 * Holds one Bluetooth key entry from a response. blueKeyId, keyName, times, usedTimes, sTime,
 * eTime and path each have a getter and a setter that returns this, so an entry can be filled in
 * one chain. toString prints those seven fields.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspBlueKeyAddOrUpdateBean {

    /**
     * A String here, while RspBlueKeyListBean.ListBean holds blueKeyId as a long. Moving an id
     * between the two needs Long.parseLong, which throws NumberFormatException on non-numeric
     * text, or String.valueOf in the other direction.
     */
    private String blueKeyId;
    private String keyName;
    /**
     * times and usedTimes are stored independently and never checked against each other, so a
     * usedTimes above times is kept as given.
     */
    private int times;
    private int usedTimes;
    /**
     * sTime and eTime are longs kept as received. Their order is not checked, so an eTime before
     * sTime is stored as is.
     */
    private long sTime;
    private long eTime;
    private String path;
    private int limited;
    private String lockUserName;
    private int groupType;
    private long lockUserId;
    private long ctime;

    public String getBlueKeyId() {
        return blueKeyId;
    }

    public RspBlueKeyAddOrUpdateBean setBlueKeyId(String blueKeyId) {
        this.blueKeyId = blueKeyId;
        return this;
    }

    public String getKeyName() {
        return keyName;
    }

    public RspBlueKeyAddOrUpdateBean setKeyName(String keyName) {
        this.keyName = keyName;
        return this;
    }

    public int getTimes() {
        return times;
    }

    public RspBlueKeyAddOrUpdateBean setTimes(int times) {
        this.times = times;
        return this;
    }

    public int getUsedTimes() {
        return usedTimes;
    }

    public RspBlueKeyAddOrUpdateBean setUsedTimes(int usedTimes) {
        this.usedTimes = usedTimes;
        return this;
    }

    public long getsTime() {
        return sTime;
    }

    public RspBlueKeyAddOrUpdateBean setsTime(long sTime) {
        this.sTime = sTime;
        return this;
    }

    public long geteTime() {
        return eTime;
    }

    public RspBlueKeyAddOrUpdateBean seteTime(long eTime) {
        this.eTime = eTime;
        return this;
    }

    public String getPath() {
        return path;
    }

    public RspBlueKeyAddOrUpdateBean setPath(String path) {
        this.path = path;
        return this;
    }


    @Override
    public String toString() {
        return "RspBlueKeyAddOrUpdateBean{" +
                "blueKeyId='" + blueKeyId + '\'' +
                ", keyName='" + keyName + '\'' +
                ", times=" + times +
                ", usedTimes=" + usedTimes +
                ", sTime=" + sTime +
                ", eTime=" + eTime +
                ", path='" + path + '\'' +
                '}';
    }
}
