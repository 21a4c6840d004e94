/*
 * Request body for the days of a month that have events, filled through setters, plus Result.
 * Because Result types its data as Object, the caller must inspect or cast the reply's shape
 * itself.
 */
package cn.sylato.bean.json;

/**
 * Days with cloud events in a month (request) and the reply.
 */
public class CalendarJsonBean {
    private String token;
    private String device_uid;
    private String date;
    private int time_diff;

    public void setToken(String token) {
        this.token = token;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime_diff(int time_diff) {
        this.time_diff = time_diff;
    }

    public static class Result {
        private int code;
        private Object data;

        public int getCode() {
            return code;
        }

        public Object getData() {
            return data;
        }
    }
}
