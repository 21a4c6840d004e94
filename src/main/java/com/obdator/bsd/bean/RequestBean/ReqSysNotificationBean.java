/*
 * Standalone request, not extending BaseReqBean, holding two ints (onConfirm and onHide), an appId
 * string and a boxed sysNotificationId. Every setter returns this, so all four can be set in one
 * chain.
 */
package com.obdator.bsd.bean.RequestBean;

public class ReqSysNotificationBean {
    private  int onConfirm;
    private int onHide;
    private String appId;
    /**
     * Boxed Long, so it stays null until set; unboxing the getter's result while it is null throws
     * NullPointerException.
     */
    private Long sysNotificationId;

    public int getOnConfirm() {
        return onConfirm;
    }

    public ReqSysNotificationBean setOnConfirm(int onConfirm) {
        this.onConfirm = onConfirm;
        return this;
    }

    public int getOnHide() {
        return onHide;
    }

    public ReqSysNotificationBean setOnHide(int onHide) {
        this.onHide = onHide;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public ReqSysNotificationBean setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public Long getSysNotificationId() {
        return sysNotificationId;
    }

    public ReqSysNotificationBean setSysNotificationId(Long sysNotificationId) {
        this.sysNotificationId = sysNotificationId;
        return this;
    }


}
