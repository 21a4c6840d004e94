/*
 * A request to act on one notification. Both fields are primitive and are 0 until set.
 */
package com.obdator.bsd.bean.RequestBean;

import com.obdator.bsd.bean.BaseReqBean;

public class ReqHandleNotificationBean extends BaseReqBean {
    private long notificationId;
    /**
     * A plain int; this class gives it no range.
     */
    private int action;

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "ReqHandleNotificationBean{" +
                "token='" + token + '\'' +
                ", clientTs=" + clientTs +
                ", notificationId=" + notificationId +
                ", action=" + action +
                '}';
    }
}
