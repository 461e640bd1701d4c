/*
 * Time helpers for chat messages. One checks whether an answer window, counted from the message's
 * send time, has run out. The other picks a Chinese time-stamp label that shows less detail the
 * closer the message is to now.
 */
package com.easemob.easeui.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 答题时间判断
 */
public class DateUtils {

    /**
     * 消息发出（毫秒）后超过答题时长（分钟）即为过期
     */
    public static boolean isAnswerOvertime(long msgTime, int duration) {
        // duration * 60 is worked out as int, then multiplied by 1000L as a long. For example,
        // msgTime 1000000 and duration 2 give a deadline of 1120000. The check is strictly
        // greater, so exactly at the deadline the answer is not yet overtime.
        return System.currentTimeMillis() > msgTime + duration * 60 * 1000L;
    }

    /**
     * Message time stamps: the time alone today, "昨天" yesterday, month and day this year, else the full date.
     */
    public static String getTimestampString(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy年M月d日 HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1) {
            pattern = "昨天 HH:mm";
        } else {
            pattern = "M月d日 HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
