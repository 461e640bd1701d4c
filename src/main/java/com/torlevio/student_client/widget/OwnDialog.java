/*
 * Builder collects a message, two button labels and two listeners. create() then inflates
 * dialog_normal into a new dialog and binds both buttons through one helper. The positive button
 * is the left view and the negative button the right, and each passes its DialogInterface button
 * constant to its listener. A button with no listener simply dismisses the dialog.
 */
package com.torlevio.student_client.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.torlevio.student_client.R;

/**
 * A message with two buttons: positive on the left, negative on the right. Each button calls its
 * listener, which dismisses the dialog itself.
 */
public class OwnDialog extends Dialog {

    public OwnDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private final Context mContext;
        private String mMessage;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public OwnDialog create() {
            final OwnDialog dialog = new OwnDialog(mContext);
            dialog.setContentView(R.layout.dialog_normal);
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(mMessage);
            bind(dialog, R.id.dialog_left, mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, R.id.dialog_right, mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void bind(final OwnDialog dialog, int id, String text, final DialogInterface.OnClickListener listener, final int which) {
            TextView button = (TextView) dialog.findViewById(id);
            // A null label leaves the layout's default text in place.
            if (text != null) {
                button.setText(text);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is set, the dialog stays open until that listener dismisses
                    // it.
                    if (listener != null) {
                        // which tells a shared listener which button was tapped: BUTTON_POSITIVE
                        // for left, BUTTON_NEGATIVE for right.
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
