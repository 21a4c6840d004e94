/*
 * Request for a firmware check, filled through setters, and Result, whose Data describes the
 * offered file. The three version strings are separate, one per component, and any left unset
 * stays null.
 */
package cn.sylato.bean.json;

/**
 * Firmware check request (model, versions, zone) and the newest firmware offered.
 */
public class CheckVerJsonBean {
    private long uuid;
    private int zone_id;
    private String model_num;
    private String host_version;
    private String wifi_version;
    private String version_4g;

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public void setZone_id(int zone_id) {
        this.zone_id = zone_id;
    }

    public void setModel_num(String model_num) {
        this.model_num = model_num;
    }

    public void setHost_version(String host_version) {
        this.host_version = host_version;
    }

    public void setWifi_version(String wifi_version) {
        this.wifi_version = wifi_version;
    }

    public void setVersion_4g(String version_4g) {
        this.version_4g = version_4g;
    }

    public static class Result {
        private Data data;

        public Data getData() {
            return data;
        }

        public static class Data {
            private String version;
            private String dsc;
            /**
             * Checksum text as received; nothing here compares it with a downloaded file.
             */
            private String md5;
            private String filename;
            private int file_type;
            /**
             * An int, so the largest value it can hold is 2,147,483,647.
             */
            private int file_size;

            public String getVersion() {
                return version;
            }

            public String getDsc() {
                return dsc;
            }

            public String getMd5() {
                return md5;
            }

            /**
             * These getters put the lower-case field name straight after get (getfilename,
             * getfile_type, getfile_size), unlike getVersion, so callers must use them exactly as
             * spelled.
             */
            public String getfilename() {
                return filename;
            }

            public int getfile_type() {
                return file_type;
            }

            public int getfile_size() {
                return file_size;
            }
        }
    }
}
