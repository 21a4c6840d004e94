/*
 * Response holding a list of notifications, each a nested NotificationsBean with a notificationId
 * and a content string; toString prints the list by way of each element's toString.
 */
package com.obdator.bsd.bean.RespondBean;

import java.util.List;

public class RspGetNotificationsBean {
    /**
     * Null until set; the setter keeps the given list reference rather than a copy.
     */
    private List<NotificationsBean> notifications;

    public List<NotificationsBean> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<NotificationsBean> notifications) {
        this.notifications = notifications;
    }

    /**
     * Nested static element type; notificationId is a primitive long, so it reads 0 when unset,
     * while content stays null.
     */
    public static class NotificationsBean {
        private long notificationId;
        private String content;

        public long getNotificationId() {
            return notificationId;
        }

        public void setNotificationId(long notificationId) {
            this.notificationId = notificationId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return "NotificationsBean{" +
                    "notificationId=" + notificationId +
                    ", content='" + content + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "RspGetNotificationsBean{" +
                "notifications=" + notifications +
                '}';
    }
}
