// Stand-in for the Tencent IM demo library (qcloud utils): formats a message time given in seconds for the chat and the conversation list.
package com.tencent.qcloud.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** Time above a chat message: "HH:mm" today, "昨天 HH:mm", "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm". */
    public static String getChatTimeStr(long timeStamp) {
        Date date = new Date(timeStamp * 1000);
        switch (dayDistance(date)) {
            case 0:
                return format("HH:mm", date);
            case 1:
                return "昨天 " + format("HH:mm", date);
            default:
                return sameYear(date) ? format("MM-dd HH:mm", date) : format("yyyy-MM-dd HH:mm", date);
        }
    }

    /** Time in the conversation list: "HH:mm" today, "昨天", "MM-dd" this year, else "yy-MM-dd"; empty for no time. */
    public static String getTimeStr(long timeStamp) {
        if (timeStamp <= 0) {
            return "";
        }
        Date date = new Date(timeStamp * 1000);
        switch (dayDistance(date)) {
            case 0:
                return format("HH:mm", date);
            case 1:
                return "昨天";
            default:
                return sameYear(date) ? format("MM-dd", date) : format("yy-MM-dd", date);
        }
    }

    /** Whole days from the date's day to today (0 = today, 1 = yesterday, -1 = a later day). */
    private static int dayDistance(Date date) {
        Calendar today = startOfDay(new Date());
        Calendar day = startOfDay(date);
        long diff = today.getTimeInMillis() - day.getTimeInMillis();
        return diff < 0 ? -1 : (int) Math.round(diff / 86400000.0);
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static boolean sameYear(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
