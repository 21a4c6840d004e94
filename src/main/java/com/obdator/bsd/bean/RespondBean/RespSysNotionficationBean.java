/*
 * Holds one system notification from a response: its id, display flags for a confirm button and a
 * hide checkbox, a title, a contentType code, the content text and a clientOpt code. All fields
 * are boxed types, so a value the data leaves out stays null rather than 0. Each setter returns
 * the object for chaining, and toString prints all seven fields.
 */
package com.obdator.bsd.bean.RespondBean;

import java.io.Serializable;

public class RespSysNotionficationBean implements Serializable {
    /**
     * Being Long and Integer, these fields need a null check before unboxing. An expression such
     * as getShowConfirmBtn() == 1 unboxes the value and throws NullPointerException when it is
     * null.
     */
    private Long sysNotificationId;
    private Integer showConfirmBtn;
    private Integer showHideCheckbox;
    private String title;
    private Integer contentType;
    /**
     * The content is kept as a plain String. Nothing in this class reads contentType to interpret
     * it.
     */
    private String content;
    private Integer clientOpt;

    public Long getSysNotificationId() {
        return sysNotificationId;
    }

    public RespSysNotionficationBean setSysNotificationId(Long sysNotificationId) {
        this.sysNotificationId = sysNotificationId;
        return this;
    }

    public Integer getShowConfirmBtn() {
        return showConfirmBtn;
    }

    public RespSysNotionficationBean setShowConfirmBtn(Integer showConfirmBtn) {
        this.showConfirmBtn = showConfirmBtn;
        return this;
    }

    public Integer getShowHideCheckbox() {
        return showHideCheckbox;
    }

    public RespSysNotionficationBean setShowHideCheckbox(Integer showHideCheckbox) {
        this.showHideCheckbox = showHideCheckbox;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public RespSysNotionficationBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public Integer getContentType() {
        return contentType;
    }

    public RespSysNotionficationBean setContentType(Integer contentType) {
        this.contentType = contentType;
        return this;
    }

    public String getContent() {
        return content;
    }

    public RespSysNotionficationBean setContent(String content) {
        this.content = content;
        return this;
    }

    public Integer getClientOpt() {
        return clientOpt;
    }

    public RespSysNotionficationBean setClientOpt(Integer clientOpt) {
        this.clientOpt = clientOpt;
        return this;
    }

    @Override
    public String toString() {
        return "RespSysNotionficationBean{" +
                "sysNotificationId=" + sysNotificationId +
                ", showConfirmBtn=" + showConfirmBtn +
                ", showHideCheckbox=" + showHideCheckbox +
                ", title='" + title + '\'' +
                ", contentType=" + contentType +
                ", content='" + content + '\'' +
                ", clientOpt=" + clientOpt +
                '}';
    }
}
