package cn.sylato.util;

import com.ralnolor.common.utils.DateUtils;

import java.util.Date;

/**
 * Date formats of the event and cloud lists. The *Ms parsers return epoch seconds.
 */
public class DateUtil {

    /**
     * "yyyy-MM-dd" of epoch milliseconds.
     */
    public static String formatToEventDateStyle(long timeMs) {
        return DateUtils.date2Str(new Date(timeMs), "yyyy-MM-dd");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" of epoch milliseconds.
     */
    public static String formatToNormalStyle(long timeMs) {
        return DateUtils.date2Str(new Date(timeMs), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Local midnight of "yyyyMMdd" in epoch seconds (0 when unreadable).
     */
    public static long formatToEventDateStyleMs(String date) {
        return DateUtils.stringToLong(date, "yyyyMMdd") / 1000;
    }

    /**
     * Local midnight of "yyyy-MM-dd" in epoch seconds (0 when unreadable).
     */
    public static long formatToCloudSaveDateStyleMs(String date) {
        return DateUtils.stringToLong(date, "yyyy-MM-dd") / 1000;
    }
}
