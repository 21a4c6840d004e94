/*
 * Request and reply types for a day's cloud event list, plus a delete request. CloudList takes
 * arrays of device uids and timestamps, so one call can cover several devices, and a page number
 * for paging. Its Result gives a total count and the items of that page, each with its own end
 * point and bucket. DeleteCloud names the events to remove by an array of numeric ids and an array
 * of guids. CloudList and DeleteCloud are inner classes, so they are created from a
 * CloudSaveListJsonBean instance.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Cloud event list of a day (device/cloud) with each item's storage end point and bucket, and the
 * delete request (device/delete-cloud).
 */
public class CloudSaveListJsonBean {

    public class CloudList {
        private long uuid;
        private String[] device_uid;
        private int[] timestamp;
        /**
         * Page index for paging through the list; the total in Result.Data.Count lets a caller
         * work out how many pages remain.
         */
        private int page;
        /**
         * Sent alongside the timestamps; this class applies no offset itself.
         */
        private int time_diff;

        public void setUuid(long uuid) {
            this.uuid = uuid;
        }

        public void setDevice_uid(String[] device_uid) {
            this.device_uid = device_uid;
        }

        public void setTimestamp(int[] timestamp) {
            this.timestamp = timestamp;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setTime_diff(int time_diff) {
            this.time_diff = time_diff;
        }

        public static class Result {
            private String msg;
            private Data data;

            public String getMsg() {
                return msg;
            }

            public Data getData() {
                return data;
            }

            public static class Data {
                private Count count;
                /**
                 * Left null if the reply omits it, so check before iterating.
                 */
                private List<DataList> dataList;

                public Count getCount() {
                    return count;
                }

                public List<DataList> getDataList() {
                    return dataList;
                }

                public static class Count {
                    private int total;

                    public int getTotal() {
                        return total;
                    }
                }

                public static class DataList {
                    private int id;
                    private String guid;
                    private String device_uid;
                    private int type;
                    private int status;
                    private int cloud;
                    private String img;
                    /**
                     * The event time arrives as text, not as a number, and no parsing happens
                     * here.
                     */
                    private String event_time;
                    private int zoneId;
                    /**
                     * Each item names its own storage end point and bucket, so items on one page
                     * may point to different storage.
                     */
                    private String end_point;
                    private String bucket_name;

                    public int getId() {
                        return id;
                    }

                    public String getGuid() {
                        return guid;
                    }

                    public String getDevice_uid() {
                        return device_uid;
                    }

                    public int getType() {
                        return type;
                    }

                    public int getStatus() {
                        return status;
                    }

                    public int getCloud() {
                        return cloud;
                    }

                    public String getImg() {
                        return img;
                    }

                    public String getEvent_time() {
                        return event_time;
                    }

                    public int getZoneId() {
                        return zoneId;
                    }

                    public String getEnd_point() {
                        return end_point;
                    }

                    public String getBucket_name() {
                        return bucket_name;
                    }
                }
            }
        }
    }

    public class DeleteCloud {
        private String token;
        private long uuid;
        private int type;
        /**
         * id and guid are separate arrays, and nothing here checks that they have the same length
         * or refer to the same events.
         */
        private int[] id;
        private String[] guid;

        public void setToken(String token) {
            this.token = token;
        }

        public void setUuid(long uuid) {
            this.uuid = uuid;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setId(int[] id) {
            this.id = id;
        }

        public void setGuid(String[] guid) {
            this.guid = guid;
        }
    }
}
