/*
 * Converts between epoch-millisecond times and strings in the default time zone, and returns null
 * instead of throwing when formatting or parsing fails.
 */
package com.pelrevan.utils.date;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具
 *
 */
public class DateUtils {
    /**
     * 日期格式化
     *
     * @param date   日期
     * @param format 格式
     * @return 格式化后的日期
     */
    public static String formatDate(long date, String format) {
        // Stays null when SimpleDateFormat rejects the pattern; the exception is only printed.
        String sDate = null;
        try {
            SimpleDateFormat sf = new SimpleDateFormat(format);
            sf.setTimeZone(TimeZone.getDefault());
            sDate = sf.format(new Date(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sDate;
    }

    public static String formatDate(long date, DateFormat dateFormat) {
        String sDate = null;
        try {
            // Switches the caller's own DateFormat object to the default time zone, and that
            // change outlasts this call.
            dateFormat.setTimeZone(TimeZone.getDefault());
            sDate = dateFormat.format(new Date(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sDate;
    }

    public static Date parseDate(String date, DateFormat format) {
        Date myDate = null;
        try {
            // Only ParseException is caught and turned into a null result; any other exception
            // reaches the caller.
            myDate = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return myDate;
    }
}
