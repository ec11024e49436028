/*
 * Formats and parses dates in the default time zone and locale. It builds midnight boundaries for
 * today, tomorrow and the first of the month from one helper that zeroes the clock fields. The two
 * shared formatters produce the date and month text, and the remaining methods read fields of the
 * current Calendar.
 */
package com.ralbedor.cheyoutianxia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：日期字符串为 yyyy-MM-dd，月份为 yyyy-MM
 */
public class TimeUtils {

    public static final SimpleDateFormat dateFormater3 = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat dateFormater4 = new SimpleDateFormat("yyyy-MM");

    //今天，如 "2019-03-15"
    public static String getTodayDate() {
        return dateFormater3.format(new Date());
    }

    //按给定格式解析，失败返回null
    public static Date toDate(String date, SimpleDateFormat format) {
        try {
            // Parsing is lenient by default, so "2019-02-30" gives March 2, and text after a valid
            // date is ignored.
            return format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    //今天0点：按天向后翻不能超过它
    public static Date getNewTodayDate() {
        return startOfToday().getTime();
    }

    //明天0点：今天任意时刻都不超过它，明天起的日期都超过它
    public static Date geTomorrowDate() {
        Calendar calendar = startOfToday();
        // Adding a day moves across month and year ends, so December 31 gives January 1 at 00:00.
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime();
    }

    //本月1日0点：按月向后翻不能超过它
    public static Date getMontyDate() {
        Calendar calendar = startOfToday();
        // The hours are already zeroed, so the result is the first of the month at 00:00.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    //上个月，如 "2019-02"
    public static String getLastMonth() {
        Calendar calendar = Calendar.getInstance();
        // add rolls the year back and clamps the day. In January this gives the previous December,
        // and March 31 becomes the last day of February.
        calendar.add(Calendar.MONTH, -1);
        return dateFormater4.format(calendar.getTime());
    }

    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    //从1开始的月份
    public static int getNowMonth() {
        // Calendar.MONTH is 0 for January.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getNowDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    //如 (2019, 3, 5) -> "2019-03-05"
    public static String formatMonth(int year, int month, int day) {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, "%d-%02d-%02d", year, month, day);
    }

    //当前时间，如 "2019-03-15 08:30:00"
    public static String getCurrentTimeStamp() {
        // Uses a fresh 24-hour formatter on each call.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Returns a new Calendar set to today at 00:00:00.000, which callers are free to move.
     */
    private static Calendar startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
