// Stand-in for Umeng share (no share service here): the image attached to a share, from a bitmap or a URL.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private Bitmap mBitmap;
    private String mUrl;

    public UMImage(Context context, Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public UMImage(Context context, String url) {
        mUrl = url;
    }
}
