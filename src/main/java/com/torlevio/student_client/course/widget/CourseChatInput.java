/*
 * Builds a horizontal input bar from a layout with a text box and a send button, and reports
 * trimmed, non-blank text to a single OnSendListener. It tracks an input mode alongside focus:
 * gaining focus switches the mode to TEXT, and only setInputMode(NONE) switches it back, clearing
 * focus and hiding the keyboard. The bar never clears its own text; the listener decides that
 * through getEditText().
 */
package com.torlevio.student_client.course.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torlevio.student_client.R;

/**
 * Input bar of the course chat: a text box and a send button. The mode is TEXT while the box has
 * the focus; NONE takes the focus away and hides the keyboard.
 */
public class CourseChatInput extends LinearLayout {

    private final EditText mEditText;
    private InputMode inputMode = InputMode.NONE;
    private OnSendListener mOnSendListener;

    public CourseChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.course_chat_input, this);
        mEditText = (EditText) findViewById(R.id.course_chat_edit);
        // Losing focus does not reset the mode, so it stays TEXT after the user taps elsewhere,
        // until setInputMode(NONE) is called.
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) inputMode = InputMode.TEXT;
            }
        });
        findViewById(R.id.course_chat_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty and is ignored, as is any click before a
                // listener is set. For example, "  hi " is sent as "hi".
                String text = mEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(text) && mOnSendListener != null) {
                    mOnSendListener.send(text);
                }
            }
        });
    }

    public InputMode getInputMode() {
        return inputMode;
    }

    public void setInputMode(InputMode inputMode) {
        this.inputMode = inputMode;
        // Setting TEXT only records the mode; it neither focuses the box nor opens the keyboard.
        if (inputMode == InputMode.NONE) {
            mEditText.clearFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        mOnSendListener = onSendListener;
    }

    public enum InputMode {
        TEXT, NONE
    }

    public interface OnSendListener {
        void send(String text);
    }
}
