// Stand-in for Umeng share (no share service here): collects what to share; open() shares nothing and tells the callback the share was cancelled.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Shares nothing, unlike Umeng: the with* setters ignore their arguments, and open only reports a
 * cancel for the first listed platform.
 */
public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public void open() {
        if (mCallback == null || mDisplayList.length == 0) return;
        final UMShareListener callback = mCallback;
        final SHARE_MEDIA platform = mDisplayList[0];
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onCancel(platform);
            }
        });
    }
}
