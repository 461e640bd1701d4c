/*
 * Stores in preferences the time of the last word refresh and decides whether 30 days have passed
 * since it.
 */
package com.torlevio.student_client.word.utils;

import android.content.Context;

import com.easemob.easeui.utils.PrefUtils;

/**
 * 类功能描述：单词公共工具类
 */
public class WordCommonUtils {
    public static final int WORDS_UPDATE_CYCLE_DAYS = 30; //30天；

    /**
     *  是否需要更新
     */
    public static boolean needUpdateWords(Context context) {
        long wordsLastUpdateTime = PrefUtils.getLong(context, "words_update_date", -1);
        long currentTime = System.currentTimeMillis(); //毫秒
        // A missing value (-1), zero, or a time later than now all count as due. For example, a
        // value stored 31 days ago gives 31 days after integer division, which is 30 or more, so
        // the method returns true; 29.9 days truncates to 29, so it returns false.
        if (wordsLastUpdateTime > 0 && wordsLastUpdateTime < currentTime) { // 保护
            long timeInterval = (currentTime - wordsLastUpdateTime) / (24 * 3600 * 1000);
            return timeInterval >= WORDS_UPDATE_CYCLE_DAYS;
        }
        return true; // 容错
    }

    /**
     * Restarts the cycle by storing the current time in milliseconds.
     */
    public static void setUpdateTime(Context context) {
        PrefUtils.putLong(context, "words_update_date", System.currentTimeMillis()); // 记下当前日期
    }
}
