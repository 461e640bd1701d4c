/*
 * Hosts one MyQuanziFragment in the layout's content container and forwards refresh requests to
 * it; startActivity opens the screen without extras.
 */
package com.torlevio.student_client.quanzi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;

/**
 * 互动列表
 */

public class HudongActivity extends BaseActivity {

    /**
     * Set in onCreate, either found by tag or newly added; null only before onCreate runs.
     */
    private MyQuanziFragment myQuanziFragment;

    /**
     * 启动页面
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, HudongActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        View view = View.inflate(this, R.layout.ziliao, null);
        return view;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looking up by tag first reuses the fragment the manager restores after recreation, so a
        // second copy is not added on top.
        myQuanziFragment = (MyQuanziFragment) getSupportFragmentManager().findFragmentByTag("HudongActivity");
        if (myQuanziFragment == null) {
            myQuanziFragment = new MyQuanziFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, myQuanziFragment, "HudongActivity").commit();
        }
    }

    /**
     * Does nothing if called before onCreate has set the fragment.
     */
    public void refresh() {
        if (myQuanziFragment != null) {
            myQuanziFragment.refresh();
        }
    }
}
