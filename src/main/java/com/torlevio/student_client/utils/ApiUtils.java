package com.torlevio.student_client.utils;

import android.content.Context;

import com.easemob.easeui.utils.PrefUtils;

/**
 * The Authorization header of the Retrofit calls: the token type and the access token stored at
 * log-in.
 */
public class ApiUtils {

    public static String getAuthorization(Context context) {
        return "Bearer " + PrefUtils.getString(context, "access_token", "");
    }
}
