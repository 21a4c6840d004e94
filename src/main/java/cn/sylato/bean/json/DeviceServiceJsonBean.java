/*
 * The outer class is the request listing device uids, and Resp holds one DataBean per device with
 * its services. Request is a separate inner body that names one device and one service ident, so
 * it is made from a DeviceServiceJsonBean instance. The reply classes implement Serializable, so a
 * DataBean can be stored or passed whole. All their fields are Strings, ints or other Serializable
 * types, which keeps that working.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

/**
 * Cloud / Alexa / FaceID service state per device (device/service): request with the device uids, reply per device.
 */
public class DeviceServiceJsonBean {
    private String[] uid;
    private long uuid;

    public void setUid(String[] uid) {
        this.uid = uid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public class Request {
        private String token;
        private String device_uid;
        private String service_ident;

        public void setToken(String token) {
            this.token = token;
        }

        public void setDevice_uid(String device_uid) {
            this.device_uid = device_uid;
        }

        public void setService_ident(String service_ident) {
            this.service_ident = service_ident;
        }
    }

    public static class Resp {
        private String msg;
        /**
         * Left null if the reply has no data, so check before iterating.
         */
        private List<DataBean> data;

        public String getMsg() {
            return msg;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private String uid;
            private ServicesBean services;

            public String getUid() {
                return uid;
            }

            public ServicesBean getServices() {
                return services;
            }

            public static class ServicesBean implements Serializable {
                private AlexaBean alexa;
                private CloudBean cloud;
                /**
                 * The face service state reuses CloudBean, so it has the same note, start, end and
                 * status fields as cloud.
                 */
                private CloudBean faceid;

                public AlexaBean getAlexa() {
                    return alexa;
                }

                public CloudBean getCloud() {
                    return cloud;
                }

                public CloudBean getFaceid() {
                    return faceid;
                }

                /**
                 * Alexa has no start date or status, only a note and an end.
                 */
                public static class AlexaBean implements Serializable {
                    private String note;
                    /**
                     * Service dates arrive as strings, and no parsing or comparison happens in
                     * these classes.
                     */
                    private String service_end;

                    public String getNote() {
                        return note;
                    }

                    public String getService_end() {
                        return service_end;
                    }
                }

                public static class CloudBean implements Serializable {
                    private String note;
                    private String service_start;
                    private String service_end;
                    /**
                     * A plain int status; cloud and faceid both read it through this same getter.
                     */
                    private int status;

                    public String getNote() {
                        return note;
                    }

                    public String getService_start() {
                        return service_start;
                    }

                    public String getService_end() {
                        return service_end;
                    }

                    public int getStatus() {
                        return status;
                    }
                }
            }
        }
    }
}
