/*
 * Asks for a device's share tags by uid and uuid, both Strings here, and reads each tag's name and
 * permission from Resp.data.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Share tags of a device (device_tag/list: name and granted rights: "1" cloud, "2" messages).
 */
public class ShareTagJsonBean {
    private String uid;
    private String uuid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public static class Resp {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String name;
            private String permission;

            public String getName() {
                return name;
            }

            public String getPermission() {
                return permission;
            }

            /**
             * The only setter on the response side, so a received entry's permission can be
             * replaced in place while its name stays as it was received.
             */
            public void setPermission(String permission) {
                this.permission = permission;
            }
        }
    }
}
