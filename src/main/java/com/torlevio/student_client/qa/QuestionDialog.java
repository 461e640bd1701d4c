/*
 * A dialog with a single delete entry; its owner sets a listener that runs when the entry is
 * tapped.
 */
package com.torlevio.student_client.qa;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.torlevio.student_client.R;

/**
 * The menu of a question or comment of one's own: "delete" calls the listener.
 */
public class QuestionDialog extends Dialog {

    public interface OnClickListener {
        void onDelete();
    }

    private OnClickListener mOnClickListener;

    public QuestionDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_question);
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs. With no listener set, a tap only
                // dismisses it.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onDelete();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null leaves only the dismiss.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
