package com.torlevio.student_client.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.torlevio.student_client.R;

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
    }

    /** Shows the title in the header and lets its back arrow close the screen. */
    protected void setHeader(CharSequence title) {
        ((TextView) findViewById(R.id.header_title)).setText(title);
        findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public boolean canMakeSmores() {
        return PermissionUtils.canMakeSmores();
    }
}
