/*
 * A request for a home's messages. The boxed fields (homeId, lockId, time, type) stay null until
 * set. The primitive size starts at 0.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqHomeReMessageBean extends BaseReqBean {
    private Long homeId;
    private Long lockId;
    /**
     * Stays 0 unless setSize is called.
     */
    private int size;
    /**
     * Boxed, so null and 0 remain distinct values.
     */
    private Long time;
    private Integer type;

    public Long getHomeId() {
        return homeId;
    }

    public void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    public Long getLockId() {
        return lockId;
    }

    public void setLockId(Long lockId) {
        this.lockId = lockId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ReqHomeReMessageBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", homeId=" + homeId +
                ", lockId=" + lockId +
                ", size=" + size +
                ", time=" + time +
                ", type=" + type +
                '}';
    }
}
