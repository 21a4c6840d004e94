/*
 * Request carrying a boxed lock id and a msgId string on top of the BaseReqBean fields.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqRemoteCloseDoorBean extends BaseReqBean {
    /**
     * Boxed Long, so an unset id stays null; getLockId then returns null, and unboxing that into a
     * long throws NullPointerException.
     */
    private Long lockId;
    private String msgId;

    public Long getLockId() {
        return lockId;
    }

    public void setLockId(Long lockId) {
        this.lockId = lockId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public String toString() {
        return "ReqRemoteCloseDoorBean{" +
                "lockId=" + lockId +
                ", msgId='" + msgId + '\'' +
                ", token='" + token + '\'' +
                ", clientTs=" + clientTs +
                '}';
    }
}
