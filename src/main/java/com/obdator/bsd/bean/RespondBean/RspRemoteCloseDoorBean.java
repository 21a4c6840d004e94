/*
 * Response carrying one msgId, held as a string rather than a number, null until set; toString
 * prints it between single quotes.
 */
package com.obdator.bsd.bean.RespondBean;

public class RspRemoteCloseDoorBean {
    private String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public String toString() {
        return "RspRemoteCloseDoorBean{" +
                "msgId='" + msgId + '\'' +
                '}';
    }
}
