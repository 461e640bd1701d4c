package com.torlevio.student_client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.easemob.easeui.db.dao.NetCacheDao;
import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.CommonApplication;

/**
 * App-wide helpers: screen and status-bar sizes, typefaces, the current user's name and avatar,
 * and small navigation shortcuts.
 */
public class AppUtils {

    /** [0] = width, [1] = height in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setTypeface(Typeface typeface, TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setTypeface(typeface);
        }
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }

    /** Spaces that widen a voice bubble with its length, as the question editor does. */
    public static String getBubbleLength(int seconds) {
        int addNum = 0;
        if (seconds > 2 && seconds <= 10) {
            addNum = seconds - 2;
        } else if (seconds > 10 && seconds <= 60) {
            addNum = 8 + (seconds - 10) / 10;
        } else if (seconds > 60) {
            addNum = 13;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < addNum; i++) {
            builder.append("  ");
        }
        return builder.toString() + "   ";
    }

    public static String getAvatar() {
        return PrefUtils.getString(CommonApplication.getContext(), "avatar", "");
    }

    /** The response cached for that request, or null. */
    public static String getNetCache(Context context, String url) {
        return NetCacheDao.getInstance(context).query(url);
    }

    public static String getNickname() {
        return PrefUtils.getString(CommonApplication.getContext(), "nickname", "");
    }

    public static void jump2Activity(Activity activity, Class<?> target, boolean finish) {
        activity.startActivity(new Intent(activity, target));
        if (finish) {
            activity.finish();
        }
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        fragmentManager.beginTransaction().add(containerId, fragment).commit();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** A random number in [min, max). */
    public static double getRandom(int min, int max) {
        return min + Math.random() * (max - min);
    }
}
