/*
 * Device update request filled through setters, and Result, whose DataBean reads the SIM state.
 * The reply key import is a Java keyword, so the field is named importX and the Gson
 * SerializedName annotation maps it back.
 */
package cn.sylato.bean.json;

import com.google.gson.annotations.SerializedName;

/**
 * Device update request (name, ICCID, time zone) and its reply (SIM import state).
 */
public class DeviceEditBean {
    private String uid;
    /**
     * Here uuid is a String, unlike the long uuid of the other request beans.
     */
    private String uuid;
    private String dev_name;
    private String icc_id;
    /**
     * Sent as an int, not a boolean, and it stays 0 unless set.
     */
    private int enable_dst;
    private int time_diff;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public void setIcc_id(String icc_id) {
        this.icc_id = icc_id;
    }

    public void setEnable_dst(int enable_dst) {
        this.enable_dst = enable_dst;
    }

    public void setTime_diff(int time_diff) {
        this.time_diff = time_diff;
    }

    public static class Result {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private int our_sim;
            @SerializedName("import")
            private boolean importX;

            public int getOur_sim() {
                return our_sim;
            }

            public boolean isImportX() {
                return importX;
            }
        }
    }
}
