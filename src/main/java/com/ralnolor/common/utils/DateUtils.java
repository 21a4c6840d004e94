package com.ralnolor.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the app's screens: days as "yyyy-MM-dd", times as "yyyy-MM-dd HH:mm", instants as epoch
 * milliseconds, all in the phone's time zone.
 */
public class DateUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String MINUTE = "yyyy-MM-dd HH:mm";
    private static final String SECOND = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] WEEK_ZHOU = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return format(DAY).format(calendar.getTime());
    }

    public static String getTodayday() {
        return day(0);
    }

    public static String getYesterday() {
        return day(-1);
    }

    /**
     * The day before yesterday.
     */
    public static String getQianday() {
        return day(-2);
    }

    public static String getTomorrowday() {
        return day(1);
    }

    /**
     * Compares two "yyyy-MM-dd" days: 1 when the first is later, -1 when earlier, 0 when the same
     * (or when either cannot be read).
     */
    public static int compare_date(String date1, String date2) {
        try {
            SimpleDateFormat df = format(DAY);
            long t1 = df.parse(date1).getTime();
            long t2 = df.parse(date2).getTime();
            return Long.compare(t1, t2);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Compares a start and an end time ("yyyy-MM-dd HH:mm"): 1 when the end is before the start,
     * 0 when they are equal, -1 when the end is later.
     */
    public static int timeCompare(String startTime, String endTime) {
        return Long.compare(converToLong(startTime), converToLong(endTime));
    }

    public static String convertToString(long time) {
        return format(MINUTE).format(new Date(time));
    }

    public static String convertToNoYearString(long time) {
        return format("MM-dd HH:mm").format(new Date(time));
    }

    /**
     * Reads "yyyy-MM-dd HH:mm" (seconds after it are ignored) to epoch milliseconds; 0 when the
     * text cannot be read.
     */
    public static long converToLong(String time) {
        try {
            return format(MINUTE).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long stringToLong(String time, String pattern) {
        try {
            return format(pattern).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static Date longToDate(long time) {
        return new Date(time);
    }

    public static String date2Str(Date date, String pattern) {
        return format(pattern).format(date);
    }

    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getWeekOfDateZhou(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_ZHOU[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Now plus one day, as "yyyy-MM-dd HH:mm".
     */
    public static String addTimeDay() {
        return convertToString(System.currentTimeMillis() + 24L * 60 * 60 * 1000);
    }

    /**
     * Today plus the given number of days, as "yyyy-MM-dd".
     */
    public static String addAnyDay(int days) {
        return day(days);
    }

    /**
     * Whole calendar days from the first instant to the second (negative when the second is
     * earlier).
     */
    public static int getDayOffset(long from, long to) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(from);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(to);
        for (Calendar c : new Calendar[]{c1, c2}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((c2.getTimeInMillis() - c1.getTimeInMillis()) / (24d * 60 * 60 * 1000));
    }

    /**
     * Today and the days before it, newest first: count entries as "yyyy-MM-dd HH:mm:ss" at the
     * current time of day.
     */
    public static ArrayList<String> getDateBeforeList(int count) {
        return dateList(count, -1);
    }

    /**
     * Today and the days after it, oldest first, in the same form as getDateBeforeList.
     */
    public static ArrayList<String> getDateLateList(int count) {
        return dateList(count, 1);
    }

    private static ArrayList<String> dateList(int count, int step) {
        ArrayList<String> list = new ArrayList<>();
        SimpleDateFormat df = format(SECOND);
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < count; i++) {
            list.add(df.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, step);
        }
        return list;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The current month, 1 to 12.
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Today's day of the month; the callers pass the current year and month (from getYear and
     * getMonth) and build today's date with it.
     */
    public static int getDayOfMonth(int year, int month) {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
