package com.easemob.easeui.utils;

/**
 * 答题时间判断
 */
public class DateUtils {

    /**
     * 消息发出（毫秒）后超过答题时长（分钟）即为过期
     */
    public static boolean isAnswerOvertime(long msgTime, int duration) {
        return System.currentTimeMillis() > msgTime + duration * 60 * 1000L;
    }
}
