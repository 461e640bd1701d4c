/*
 * Opens a screen that shows the document library by placing a WenkuFragment inside its own layout.
 */
package com.torlevio.student_client.wenku;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;

public class ZiliaoActivity extends BaseActivity {

    /**
     * The caller must be an Activity, because startActivity is invoked on it without a new-task
     * flag.
     */
    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, ZiliaoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        View view = View.inflate(this, R.layout.ziliao, null);

        // Adds a new WenkuFragment under the tag "wenku" into R.id.content unless one is already present.
        if (getSupportFragmentManager().findFragmentByTag("wenku") == null) {
            // The tag check stops a restored activity, whose fragment manager already holds the
            // fragment, from stacking a second copy on top.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, new WenkuFragment(), "wenku").commit();
        }

        return view;
    }
}
