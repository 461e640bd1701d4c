package com.torlevio.student_client.utils;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** Milliseconds as mm:ss (hh:mm:ss from an hour on). */
    public static String stringForTime(int ms) {
        return Formatter.formatTime(ms);
    }
}
