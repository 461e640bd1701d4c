/*
 * Hands BaseActivity a MainTitleView through its loadFrameView hook and keeps it in a protected
 * field, so subclasses can change the title bar directly.
 */
package com.torlevio.student_client.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torlevio.student_client.widget.MainTitleView;

/**
 * 基去带title页面的activity
 */
public class BaseTitleActivity extends BaseActivity {

    protected MainTitleView mMainTitile;

    @Override
    protected View loadFrameView() {
        // A new title view is made on each call, and the field holds the latest one.
        mMainTitile = new MainTitleView(this);
        return mMainTitile;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
