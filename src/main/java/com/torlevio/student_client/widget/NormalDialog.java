/*
 * Inflates dialog_normal with the Dialog style and wires its two buttons. The left button only
 * dismisses; the right one dismisses and then calls onConfirm. setTitle fills the message text,
 * and setMessage fills the two button labels.
 */
package com.torlevio.student_client.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlevio.student_client.R;

/**
 * A question with a cancel (left) and a confirm (right) button; confirm calls the listener.
 */
public class NormalDialog extends Dialog {

    public interface OnClickListener {
        void onConfirm();
    }

    private final TextView mTvMessage;
    private final TextView mTvLeft;
    private final TextView mTvRight;
    private OnClickListener mOnClickListener;

    public NormalDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_normal);
        mTvMessage = (TextView) findViewById(R.id.dialog_message);
        mTvLeft = (TextView) findViewById(R.id.dialog_left);
        mTvRight = (TextView) findViewById(R.id.dialog_right);
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens first, so onConfirm runs with this dialog already closing.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onConfirm();
                }
            }
        });
    }

    /** The question shown. */
    public void setTitle(String message) {
        // This overloads Dialog.setTitle(CharSequence) rather than overriding it, so only a call
        // whose argument has the static type String reaches here. The window title is left
        // untouched.
        mTvMessage.setText(message);
    }

    /** The button labels. */
    public void setMessage(String leftText, String rightText) {
        // Left label first, then right; passing null leaves that button blank.
        mTvLeft.setText(leftText);
        mTvRight.setText(rightText);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
