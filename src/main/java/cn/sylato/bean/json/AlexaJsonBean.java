/*
 * Groups two request shapes, each with its reply type nested inside. Alexa carries a token, a
 * device uid and a service ident, while AlexaUst carries only the token and the device uid. Both
 * are inner, not static, classes, so they must be created from an AlexaJsonBean instance, for
 * example new AlexaJsonBean().new Alexa().
 */
package cn.sylato.bean.json;

/**
 * Alexa link state of a device (user/device-alexa) and its update (user/device-alexa-ust).
 */
public class AlexaJsonBean {

    public class Alexa {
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

        public static class Resp {
            private DataBean data;

            public DataBean getData() {
                return data;
            }

            public static class DataBean {
                private String alexa_id;
                /**
                 * Held as a long, so values beyond the int range fit.
                 */
                private long timestamp_end;

                public String getAlexa_id() {
                    return alexa_id;
                }

                public long getTimestamp_end() {
                    return timestamp_end;
                }
            }
        }
    }

    public class AlexaUst {
        private String token;
        private String device_uid;

        public void setToken(String token) {
            this.token = token;
        }

        public void setDevice_uid(String device_uid) {
            this.device_uid = device_uid;
        }

        public static class Resp {
            private DataBean data;

            public DataBean getData() {
                return data;
            }

            public static class DataBean {
                /**
                 * An int code read back after the update request; this class gives its values no
                 * meaning.
                 */
                private int alexa_status;

                public int getAlexa_status() {
                    return alexa_status;
                }
            }
        }
    }
}
