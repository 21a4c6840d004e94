/*
 * Request body for registering this phone, which has setters only, and the reply type Resp, which
 * has getters only. The caller fills the request, and the reply fields are filled when the
 * response is read.
 */
package cn.sylato.bean.json;

/**
 * This phone's push tokens and brand (client/info, client/update) and the uuid the server assigns.
 */
public class APPInfoBean {
    /**
     * A long, matching Resp.Data.uuid, so the value from a reply can be passed straight back
     * through setUuid.
     */
    private long uuid;
    private String client_id;
    private String brand;
    private int notice_type;
    private String token_hw;
    /**
     * Each push service has its own slot, and any slot not set stays null.
     */
    private String token_fcm;
    private String regid_oppo;
    private String regid_xm;
    private String regid_jg;

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setNotice_type(int notice_type) {
        this.notice_type = notice_type;
    }

    public void setToken_hw(String token_hw) {
        this.token_hw = token_hw;
    }

    public void setToken_fcm(String token_fcm) {
        this.token_fcm = token_fcm;
    }

    public void setRegid_oppo(String regid_oppo) {
        this.regid_oppo = regid_oppo;
    }

    public void setRegid_xm(String regid_xm) {
        this.regid_xm = regid_xm;
    }

    public void setRegid_jg(String regid_jg) {
        this.regid_jg = regid_jg;
    }

    public static class Resp {
        private int code;
        private Data data;

        public int getCode() {
            return code;
        }

        public Data getData() {
            return data;
        }

        public static class Data {
            private long uuid;
            /**
             * Kept as an int, unlike the long uuid above.
             */
            private int update_time;

            public long getUuid() {
                return uuid;
            }

            public int getUpdate_time() {
                return update_time;
            }
        }
    }
}
