/*
 * Shows the service agreement. onCreate sets the header, then renders the protocol string resource
 * as HTML into a TextView, so markup in that resource appears as styled text.
 */
package com.torlevio.student_client.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;

/**
 * 服务协议: the service agreement that registering accepts, shown as HTML text.
 */
public class ProtocolActivity extends BaseActivity {

    /**
     * No flags are added, so closing this screen returns to the one that opened it.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_protocol, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeader("服务协议");
        ((TextView) findViewById(R.id.protocol_text)).setText(Html.fromHtml(getString(R.string.protocol)));
    }
}
