/*
 * Pairs two groups of runtime permissions with request codes, and offers checks for whether the
 * platform uses runtime permissions, whether a whole group is already granted, and whether every
 * result of a request was granted.
 */
package com.torlevio.student_client.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * 录音的动态权限
     */
    public static final int REQUEST_PERMISSION_RECORD_AUDIO = 10;
    /**
     * The audio group also lists both storage permissions, so checking it needs all three granted.
     */
    public static final String[] PERMISSION_RECORD_AUDIO = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 存储的动态权限
     */
    public static final int REQUEST_PERMISSION_STORAGE = 20;
    public static final String[] PERMISSION_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 是否是安卓6.0及以上
     * @return true 是 ，false 不是
     */
    public static boolean canMakeSmores()
    {
        // LOLLIPOP_MR1 is API 22, so this is true from API 23 upward, the first level that asks
        // for permissions at run time.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * 判断其实否有这些权限
     *
     * @param context     上下文
     * @param permissions 权限
     * @return true 拥有全部的权限，false 还缺少某些权限
     */
    public static boolean checkPermissions(Context context, String[] permissions){
        // Returns false at the first permission not granted; an empty array skips the loop and
        // yields true.
        boolean result = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * 判断用户是否允许该权限
     * @param grantResult 状态码
     * @return true 同意该权限， false 不同意该权限
     */
    public static boolean checkPermission(int grantResult){
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断用户是否允许该组权限
     * @param grantResults
     * @return true 同意全部的权限， false 至少有一个权限用户不同意
     */
    public static boolean checkPermission(int[] grantResults){
        // Unlike checkPermissions, a null or empty array gives false here; {GRANTED, DENIED} stops
        // at the second entry and returns false, while {GRANTED, GRANTED} returns true.
        boolean result = false;
        if(grantResults != null && grantResults.length>0){
            for(int grantResult : grantResults){
                if(!checkPermission(grantResult)){
                    return result;
                }
            }
            result = true;
        }
        return result;
    }
}
