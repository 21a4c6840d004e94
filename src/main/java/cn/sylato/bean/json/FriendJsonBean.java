/*
 * Holds one friend of the account as read-only data. Friend carries the friend's identifiers and
 * flags, and its share_devices list holds one ShareDevicesBean per device shared with that friend.
 * Only getters are declared, so nothing here assigns the fields, and they stay 0 or null until
 * they are filled by field access.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * A friend of the account and the devices shared with them.
 */
public class FriendJsonBean {

    public static class Friend {
        private int id;
        private String friend_uid;
        private String friend_account;
        private int is_orig;
        private int status;
        /**
         * Can be null as well as empty, since no code here gives it a value, so check it before
         * iterating.
         */
        private List<ShareDevicesBean> share_devices;

        public int getId() {
            return id;
        }

        public String getFriend_uid() {
            return friend_uid;
        }

        public String getFriend_account() {
            return friend_account;
        }

        public int getIs_orig() {
            return is_orig;
        }

        public int getStatus() {
            return status;
        }

        public List<ShareDevicesBean> getShare_devices() {
            return share_devices;
        }

        /**
         * Static, so an entry can be built or read without a Friend instance.
         */
        public static class ShareDevicesBean {
            private int id;
            private String uuid;
            private String device_uid;
            private String name;
            private int is_orig;
            private int status;

            public int getId() {
                return id;
            }

            public String getUuid() {
                return uuid;
            }

            public String getDevice_uid() {
                return device_uid;
            }

            public String getName() {
                return name;
            }

            public int getIs_orig() {
                return is_orig;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
