/*
 * One payload serves both adding and updating a blue key on a lock; whether blueKeyId is set tells
 * the two apart. Besides the IDs it holds the key's name, remark, open count, start and end times,
 * a preset window code in limited and a door scope. Every setter returns this so callers can chain
 * them. toString prints only the IDs, the name, the count and the two times.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqBlueKeyAddOrUpdateBean extends BaseReqBean {

    private long lockId;

    /**
     * 可空
     * 新增时传入-1，更新时传入用户ID
     */
    private long lockUserId;

    /**
     * 可空
     * 新增时传入null，更新时传入有值的blueKeyId
     */
    private Long blueKeyId;

    /**
     * 备注
     */
    private String remark;

    /**
     *  钥匙名字
     */
    private String keyName;

    /**
     * 开门次数 【永久 -1】
     */
    private int times;

    /**
     * 开始时间
     */
    private long sTime;

    /**
     * 结束时间
     */
    private long eTime;

    /**
     * sTime与eTime时间设置范围:0表示当前时间的一小时内。1表示当前时间的12小时内。2表示当前时间的1天内。3表示当前时间的1周内。 4表示当前时间的1个月内。 5表示当前时间的半年内。 6表示当前时间的1年内。 7表示自定义时间范围。
     */
    private int limited;

    /**
     * 适用范围:0-车库门，1-普通门
     */
    private int useScope;

    public int getUseScope() {
        return useScope;
    }

    public ReqBlueKeyAddOrUpdateBean setUseScope(int useScope) {
        this.useScope = useScope;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public ReqBlueKeyAddOrUpdateBean setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public long getLockId() {
        return lockId;
    }

    public ReqBlueKeyAddOrUpdateBean setLockId(long lockId) {
        this.lockId = lockId;
        return this;
    }

    public long getLockUserId() {
        return lockUserId;
    }

    public ReqBlueKeyAddOrUpdateBean setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
        return this;
    }

    /**
     * This overload takes a boxed Long and unboxes it into the primitive field, so a null argument
     * throws NullPointerException. The field itself can never hold null, unlike blueKeyId.
     */
    public ReqBlueKeyAddOrUpdateBean setLockUserId(Long lockUserId) {
        this.lockUserId = lockUserId;
        return this;
    }

    public Long getBlueKeyId() {
        return blueKeyId;
    }

    /**
     * Takes a boxed Long so that null can be stored. getBlueKeyId may then return null, so any
     * caller that unboxes the result must check it first.
     */
    public ReqBlueKeyAddOrUpdateBean setBlueKeyId(Long blueKeyId) {
        this.blueKeyId = blueKeyId;
        return this;
    }

    public String getKeyName() {
        return keyName;
    }

    public ReqBlueKeyAddOrUpdateBean setKeyName(String keyName) {
        this.keyName = keyName;
        return this;
    }

    public int getTimes() {
        return times;
    }

    /**
     * times is a plain int count, and a bean that was never set sends 0. The only special value
     * named in the field note is the unlimited marker.
     */
    public ReqBlueKeyAddOrUpdateBean setTimes(int times) {
        this.times = times;
        return this;
    }

    public long getsTime() {
        return sTime;
    }

    /**
     * sTime and eTime are raw longs. There is no check that sTime comes before eTime, and the bean
     * only carries the values.
     */
    public ReqBlueKeyAddOrUpdateBean setsTime(long sTime) {
        this.sTime = sTime;
        return this;
    }

    public long geteTime() {
        return eTime;
    }

    public ReqBlueKeyAddOrUpdateBean seteTime(long eTime) {
        this.eTime = eTime;
        return this;
    }

    public int getLimited() {
        return limited;
    }

    /**
     * Any int is stored here. Only 0 to 7 carry a meaning per the field note. With a preset such
     * as 2, sTime and eTime are still sent exactly as they were set.
     */
    public ReqBlueKeyAddOrUpdateBean setLimited(int limited) {
        this.limited = limited;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out remark, limited, useScope and the inherited token and clientTs, so none of
        // these appear in logged output.
        return "ReqBlueKeyAddOrUpdateBean{" +
                "lockId=" + lockId +
                ", lockUserId=" + lockUserId +
                ", blueKeyId=" + blueKeyId +
                ", keyName='" + keyName + '\'' +
                ", times=" + times +
                ", sTime=" + sTime +
                ", eTime=" + eTime +
                '}';
    }
}
