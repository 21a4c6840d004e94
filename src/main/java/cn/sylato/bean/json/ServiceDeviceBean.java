/*
 * Sends the local device list and reads back the server's list. The outer object takes a uuid and
 * a List of its inner ListBean through setters, and Resp exposes data.list through getters. There
 * are two different ListBean classes. The request one is an inner class with setters and a status
 * field. Resp.DataBean.ListBean is static, read-only and has no status. Entries of one kind
 * therefore cannot be put into a list of the other kind.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Devices bound on the server compared with the local list (device/local_list).
 */
public class ServiceDeviceBean {
    private String uuid;
    /**
     * Inside ServiceDeviceBean the simple name ListBean resolves to the inner request class, so
     * this list takes only request entries.
     */
    private List<ListBean> list;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Non-static, so entries are built with bean.new ListBean(), which ties each one to its
     * enclosing ServiceDeviceBean.
     */
    public class ListBean {
        private String uid;
        private String dev_name;
        private String icc_id;
        private int owner;
        private String share_tag;
        private int zone_id;
        /**
         * status stays 0 when setStatus is not called.
         */
        private int status;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getDev_name() {
            return dev_name;
        }

        public void setDev_name(String dev_name) {
            this.dev_name = dev_name;
        }

        public String getIcc_id() {
            return icc_id;
        }

        public void setIcc_id(String icc_id) {
            this.icc_id = icc_id;
        }

        public int getOwner() {
            return owner;
        }

        public void setOwner(int owner) {
            this.owner = owner;
        }

        public String getShare_tag() {
            return share_tag;
        }

        public void setShare_tag(String share_tag) {
            this.share_tag = share_tag;
        }

        public int getZone_id() {
            return zone_id;
        }

        public void setZone_id(int zone_id) {
            this.zone_id = zone_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public static class Resp {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * Here ListBean resolves to the nearer nested DataBean.ListBean, so the response list
             * has its own element type, separate from the request list's.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String uid;
                private String dev_name;
                private String icc_id;
                private int owner;
                private String share_tag;
                private int zone_id;

                public String getUid() {
                    return uid;
                }

                public String getDev_name() {
                    return dev_name;
                }

                public String getIcc_id() {
                    return icc_id;
                }

                public int getOwner() {
                    return owner;
                }

                public String getShare_tag() {
                    return share_tag;
                }

                public int getZone_id() {
                    return zone_id;
                }
            }
        }
    }
}
