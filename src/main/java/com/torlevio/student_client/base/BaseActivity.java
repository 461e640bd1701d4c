package com.torlevio.student_client.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.torlevio.student_client.manager.ActivityCollector;
import com.torlevio.student_client.manager.PermissionUtils;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the view from loadFrameView, binds it and keeps the activity in
 * ActivityCollector while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract View loadFrameView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(loadFrameView());
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        ButterKnife.unbind(this);
    }

    public boolean canMakeSmores() {
        return PermissionUtils.canMakeSmores();
    }
}
