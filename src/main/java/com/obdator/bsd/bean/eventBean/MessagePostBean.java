/*
 * Carries optional lock and home ids plus a type that starts at 1 unless changed.
 */
package com.obdator.bsd.bean.eventBean;

public class MessagePostBean {

    /**
     * 锁id
     */
    private Long lockId;
    /**
     * 家id
     */
    private Long homeId;

    //推送消息的类型
    private int type = 1;

    //推送消息的类型
    public int getType() {
        return type;
    }

    /**
     * Returns this for chaining, but setLockId and setHomeId return void, so a chain must end with
     * setType, e.g. bean.setType(2) after the void setters.
     */
    public MessagePostBean setType(int type) {
        this.type = type;
        return this;
    }

    public Long getLockId() {
        return lockId;
    }

    public void setLockId(Long lockId) {
        this.lockId = lockId;
    }

    public Long getHomeId() {
        return homeId;
    }

    public void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    @Override
    public String toString() {
        return "MessagePostBean{" +
                "lockId=" + lockId +
                ", homeId=" + homeId +
                ", type=" + type +
                '}';
    }
}
