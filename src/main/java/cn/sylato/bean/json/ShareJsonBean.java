/*
 * Asks for a device's shares by uid and a long uuid, both set through setters, and reads the reply
 * through Resp, whose data list gives each share's uuid and friend name. The reply classes have
 * getters only, so missing values read as null.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Users a device is shared with (device/shares).
 */
public class ShareJsonBean {
    private String uid;
    private long uuid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public static class Resp {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String uuid;
            private String friend_name;

            public String getUuid() {
                return uuid;
            }

            public String getFriend_name() {
                return friend_name;
            }
        }
    }
}
