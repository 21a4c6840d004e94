/*
 * Keeps the fields of one push in a single lazily created instance. getInstance hands out the same
 * object each time, setters overwrite its fields, and the object can be serialised to pass it
 * along. A field that the next push does not set keeps the previous push's value.
 */
package cn.sylato.push;

import java.io.Serializable;

/**
 * The last doorbell or alarm push, handed to PhoneCallActivity as the "message" extra. One shared
 * instance is refilled for each push.
 */
public class Message implements Serializable {
    /**
     * Static, so Java serialisation skips it, and a deserialised copy is a separate object from
     * the shared instance.
     */
    private static Message instance;

    private String uid;
    private String event;
    private String state;
    private String zoneid;
    private String value;
    private String aiResult;
    private String deviceName;

    public static synchronized Message getInstance() {
        if (instance == null) {
            instance = new Message();
        }
        return instance;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * aiResult and deviceName have setters but no getters, so they can be seen only through
     * toString.
     */
    public void setAiResult(String aiResult) {
        this.aiResult = aiResult;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        return "Message{uid=" + uid + ", event=" + event + ", state=" + state + ", zoneid=" + zoneid
                + ", value=" + value + ", aiResult=" + aiResult + ", deviceName=" + deviceName + "}";
    }
}
