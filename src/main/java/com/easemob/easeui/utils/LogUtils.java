package com.easemob.easeui.utils;

import android.util.Log;

/**
 * Log output under the app's tags.
 */
public class LogUtils {
    private static final String TAG = "student_client";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
