package com.easemob.easeui.utils;

/**
 * Time rules of the chat messages.
 */
public class DateUtils {

    /**
     * A question may be answered for duration minutes after the message time (ms).
     */
    public static boolean isAnswerOvertime(long msgTime, int duration) {
        return System.currentTimeMillis() > msgTime + duration * 60 * 1000L;
    }
}
