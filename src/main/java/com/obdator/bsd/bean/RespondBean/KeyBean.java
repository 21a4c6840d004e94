/*
 * Holds the session values that come back in a reply: secKey, sessionId and secToken, plus
 * sysConfig, which is kept as a raw String. The nested SysConfig type models two long intervals
 * and three domain strings as typed fields, but nothing in this class turns the sysConfig string
 * into a SysConfig object. toString leaves sysConfig out.
 */
package com.obdator.bsd.bean.RespondBean;

/**
 * key信息
 */
public class KeyBean {
    private String secKey;
    private String sessionId;
    private String secToken;
    /**
     * This is kept as text rather than as a SysConfig object. Unlike the other three setters, its
     * setter returns this so the call can be chained.
     */
    private String sysConfig;

    public String getSecKey() {
        return secKey;
    }

    public void setSecKey(String secKey) {
        this.secKey = secKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSecToken() {
        return secToken;
    }

    public void setSecToken(String secToken) {
        this.secToken = secToken;
    }

    public String getSysConfig() {
        return sysConfig;
    }

    public KeyBean setSysConfig(String sysConfig) {
        this.sysConfig = sysConfig;
        return this;
    }

    /**
     * This is a non-static inner class, so creating one from outside needs an enclosing KeyBean,
     * as in keyBean.new SysConfig(). All of its setters return this, so the values can be set in a
     * single chain.
     */
    public class SysConfig {
        /**
         * 消息通知间隔
         */
        private long msgInterval;
        /**
         * 通知间隔
         */
        private long notificationInterval;

        /**
         * 图片，视频的域名
         */
        private String pictureDomain;

        /**
         * 门锁用户默认头像
         */
        private String lockUserHeadDomain;

        /**
         * app用户默认头像
         */
        private String appUserHeadDomain;

        /**
         * Both intervals are longs, and this code fixes no unit for them. If they are never set,
         * they read as 0.
         */
        public long getNotificationInterval() {
            return notificationInterval;
        }

        public SysConfig setNotificationInterval(long notificationInterval) {
            this.notificationInterval = notificationInterval;
            return this;
        }

        public long getMsgInterval() {
            return msgInterval;
        }

        public SysConfig setMsgInterval(long msgInterval) {
            this.msgInterval = msgInterval;
            return this;
        }

        /**
         * The domain strings are returned exactly as they were set, and nothing here joins them to
         * a path.
         */
        public String getPictureDomain() {
            return pictureDomain;
        }

        public SysConfig setPictureDomain(String pictureDomain) {
            this.pictureDomain = pictureDomain;
            return this;
        }

        public String getLockUserHeadDomain() {
            return lockUserHeadDomain;
        }

        public SysConfig setLockUserHeadDomain(String lockUserHeadDomain) {
            this.lockUserHeadDomain = lockUserHeadDomain;
            return this;
        }

        public String getAppUserHeadDomain() {
            return appUserHeadDomain;
        }

        public SysConfig setAppUserHeadDomain(String appUserHeadDomain) {
            this.appUserHeadDomain = appUserHeadDomain;
            return this;
        }

        /**
         * This prints notificationInterval before msgInterval, which is the reverse of the order
         * in which they are declared.
         */
        @Override
        public String toString() {
            return "SysConfig{" +
                    "notificationInterval=" + notificationInterval +
                    ", msgInterval=" + msgInterval +
                    ", pictureDomain='" + pictureDomain + '\'' +
                    ", lockUserHeadDomain='" + lockUserHeadDomain + '\'' +
                    ", appUserHeadDomain='" + appUserHeadDomain + '\'' +
                    '}';
        }
    }

    /**
     * Only the three key fields are printed here, and sysConfig is left out.
     */
    @Override
    public String toString() {
        return "KeyBean{" +
                "secKey='" + secKey + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", secToken='" + secToken + '\'' +
                '}';
    }
}
