/*
 * Reads width and height from AppUtils.getScreenSize, which returns them at index 0 and index 1.
 */
package com.torlevio.student_client.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return AppUtils.getScreenSize(context)[0];
    }

    public static int getScreenHeight(Context context) {
        return AppUtils.getScreenSize(context)[1];
    }
}
