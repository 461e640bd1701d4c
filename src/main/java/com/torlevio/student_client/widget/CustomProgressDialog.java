/*
 * Shows a centered, theme-styled modal dialog that holds a progress spinner and a message line,
 * both looked up from the custom_progressdialog layout. The two-argument constructors pass the
 * CustomProgressDialog style to the three-argument ones, then block dismissal by back press and by
 * outside touch. The three-argument constructors leave cancellation at the Dialog default. The
 * setMessage methods change the text later and can also remove the spinner.
 */
package com.torlevio.student_client.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlevio.student_client.R;

public class CustomProgressDialog extends Dialog {

    private TextView tvMsg;
    private ProgressBar loadingProgressBar;

    public CustomProgressDialog(Context context, String strMessage) {
        this(context, R.style.CustomProgressDialog, strMessage);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }

    public CustomProgressDialog(Context context, int theme, String strMessage) {
        super(context, theme);
        this.setContentView(R.layout.custom_progressdialog);
        // Gravity is set on the window's attributes after setContentView, so the dialog sits in
        // the middle of the screen.
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        loadingProgressBar = (ProgressBar) findViewById(R.id.loadingImageView);
        tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        // findViewById returns null if the layout lacks the id, so every later access to these
        // views is guarded.
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
    }

    public CustomProgressDialog(Context context, int strMessage) {
        this(context, R.style.CustomProgressDialog, strMessage);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }

    public CustomProgressDialog(Context context, int theme, int strMessage) {
        super(context, theme);
        this.setContentView(R.layout.custom_progressdialog);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        loadingProgressBar = (ProgressBar) findViewById(R.id.loadingImageView);
        tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        if (tvMsg != null) {
            // The int is taken as a string resource id, not as text to display.
            tvMsg.setText(strMessage);
        }
    }

    public void setMessage(String message) {
        if (tvMsg != null) {
            tvMsg.setText(message);
        }
    }

    public void setMessage(String message, boolean hideProgressBar) {
        if (tvMsg != null) {
            tvMsg.setText(message);
        }
        if (loadingProgressBar != null) {
            // GONE, unlike INVISIBLE, also takes the spinner out of the layout.
            loadingProgressBar.setVisibility(hideProgressBar ? View.GONE : View.VISIBLE);
        }

    }
}
