// Stand-in for Umeng share (no share service here): the share entry point, one per process.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) sInstance = new UMShareAPI();
        return sInstance;
    }
}
