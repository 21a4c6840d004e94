/*
 * Holds one push receipt in ListBean, a plain getter/setter record of the device, event time,
 * type, channel, uuid and account. The outer class has no state of its own.
 */
package cn.sylato.bean.json;

/**
 * Receipt of one push message, kept until it is reported.
 */
public class OamPushAckBean {

    /**
     * Non-static inner class, so a ListBean can only be created from an OamPushAckBean instance,
     * as ack.new ListBean().
     */
    public class ListBean {
        private String device_uid;
        /**
         * An int field, so values above 2147483647 cannot be stored in it.
         */
        private int event_time;
        private String type;
        private int channel;
        private String uuid;
        private String account;

        public String getDevice_uid() {
            return device_uid;
        }

        public void setDevice_uid(String device_uid) {
            this.device_uid = device_uid;
        }

        public int getEvent_time() {
            return event_time;
        }

        public void setEvent_time(int event_time) {
            this.event_time = event_time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
