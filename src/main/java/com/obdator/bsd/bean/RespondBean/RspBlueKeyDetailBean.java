package com.obdator.bsd.bean.RespondBean;

/**
 * Holds the details of one Bluetooth key. Its public fields can be read and written directly or
 * through the chaining setters, and both routes reach the same storage. useScope and remark have
 * no accessors, so only direct field access reaches them.
 */
public class RspBlueKeyDetailBean {

    private int limited;
    private String lockUserName;
    private int groupType;
    private long lockUserId;
    private long ctime;
    /**
     * Public, so a direct assignment skips the setter. No value is validated by either route.
     */
    public String blueKeyId;
    public String keyName;
    public int times;
    public int usedTimes;
    /**
     * Longs kept as received, with no check that eTime comes after sTime.
     */
    public long sTime;
    public long eTime;
    public String path;
    public String remark;

    public String getBlueKeyId() {
        return blueKeyId;
    }

    public RspBlueKeyDetailBean setBlueKeyId(String blueKeyId) {
        this.blueKeyId = blueKeyId;
        return this;
    }
    /**
     * An ordinary public int field, even though it is declared among the methods. toString leaves
     * it out, as it does remark.
     */
    public int useScope;
    public String getKeyName() {
        return keyName;
    }

    public RspBlueKeyDetailBean setKeyName(String keyName) {
        this.keyName = keyName;
        return this;
    }

    public int getTimes() {
        return times;
    }

    public RspBlueKeyDetailBean setTimes(int times) {
        this.times = times;
        return this;
    }

    public int getUsedTimes() {
        return usedTimes;
    }

    public RspBlueKeyDetailBean setUsedTimes(int usedTimes) {
        this.usedTimes = usedTimes;
        return this;
    }

    public long getsTime() {
        return sTime;
    }

    public RspBlueKeyDetailBean setsTime(long sTime) {
        this.sTime = sTime;
        return this;
    }

    public long geteTime() {
        return eTime;
    }

    public RspBlueKeyDetailBean seteTime(long eTime) {
        this.eTime = eTime;
        return this;
    }

    public String getPath() {
        return path;
    }

    public RspBlueKeyDetailBean setPath(String path) {
        this.path = path;
        return this;
    }


    /**
     * Prints the seven fields from blueKeyId to path in declaration order.
     */
    @Override
    public String toString() {
        return "RspBlueKeyDetailBean{" +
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
