/*
 * Three shapes share this file. The outer class is the status request with device uids and the
 * user uuid, and Resp is its reply with one DataBean per device. The inner DeviceList is the paged
 * list request with its own Result. DeviceList is an inner class, so it is built from a
 * DeviceListJsonBean instance, while the static Resp and Result types need no instance. Every
 * reply field has only a getter, so replies are read-only once filled.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Device status request (uids) and reply (online, signal, battery, 4G traffic, rights); DeviceList is the
 * user/device_list request of the base station screens.
 */
public class DeviceListJsonBean {
    /**
     * An array, so one request can ask about several devices. Match replies by the uid in
     * Resp.DataBean, since nothing here fixes the order of the replies.
     */
    private String[] uid;
    private long uuid;

    public void setUid(String[] uid) {
        this.uid = uid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public class DeviceList {
        private String token;
        private int page;
        private int type;

        public void setToken(String token) {
            this.token = token;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setType(int type) {
            this.type = type;
        }

        public static class Result {
            private DData data;

            public DData getData() {
                return data;
            }

            public static class DData {
                private List<DList> list;

                public List<DList> getList() {
                    return list;
                }

                public static class DList {
                    private String device_uid;
                    private String name;
                    private String cam_user;
                    /**
                     * The camera login name and password arrive as plain strings in the list reply
                     * and are kept that way.
                     */
                    private String cam_pwd;
                    private String belong;
                    private int family;
                    private String location;
                    /**
                     * The model number is an int here, while the firmware check request sends
                     * model_num as a String, so the two need converting.
                     */
                    private int model_num;
                    private int zone_id;

                    public String getDevice_uid() {
                        return device_uid;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getCam_user() {
                        return cam_user;
                    }

                    public String getCam_pwd() {
                        return cam_pwd;
                    }

                    public String getBelong() {
                        return belong;
                    }

                    public int getFamily() {
                        return family;
                    }

                    public String getLocation() {
                        return location;
                    }

                    public int getModel_num() {
                        return model_num;
                    }

                    public int getZone_id() {
                        return zone_id;
                    }
                }
            }
        }
    }

    public static class Resp {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String uid;
            private int status;
            private int signal;
            private int battery;
            /**
             * A separate flag beside the battery level; the level is an int, and this class sets a
             * range for neither.
             */
            private boolean battery_flag;
            private int traffic_remain;
            private int traffic_end;
            /**
             * The rights arrive as one string, and no parsing into flags happens here.
             */
            private String permission;

            public String getUid() {
                return uid;
            }

            public int getStatus() {
                return status;
            }

            public int getSignal() {
                return signal;
            }

            public int getBattery() {
                return battery;
            }

            public boolean isBattery_flag() {
                return battery_flag;
            }

            public int getTraffic_remain() {
                return traffic_remain;
            }

            public int getTraffic_end() {
                return traffic_end;
            }

            public String getPermission() {
                return permission;
            }
        }
    }
}
