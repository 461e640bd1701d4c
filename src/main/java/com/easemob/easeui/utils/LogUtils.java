/*
 * Thin wrappers over android.util.Log. The one-argument d logs under the fixed tag "LogUtils"; the
 * others take the caller's tag.
 */
package com.easemob.easeui.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
