// Stand-in for the EaseUI library: the screen size in pixels.
package com.easemob.easeui.utils;

import android.content.Context;

public class EaseCommonUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
