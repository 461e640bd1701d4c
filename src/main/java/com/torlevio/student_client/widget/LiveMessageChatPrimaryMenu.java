/*
 * Inflates the chat input bar and wires its two buttons. The emoji button asks the base class's
 * listener to toggle the emoji panel. The send button passes the activity's edit box and its
 * current text to an OnSendClickListener. The EditText is found in the host activity, not in this
 * view's own layout.
 */
package com.torlevio.student_client.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.easemob.easeui.widget.EaseChatPrimaryMenuBase;
import com.torlevio.student_client.R;

/**
 * Input bar of the live chat room: an emoji button that opens the emoji panel and a send button
 * for the text in the screen's box (live_msg_edit).
 */
public class LiveMessageChatPrimaryMenu extends EaseChatPrimaryMenuBase {

    private final EditText mEditText;
    private OnSendClickListener mOnSendClickListener;

    public LiveMessageChatPrimaryMenu(Context context) {
        super(context);
        inflate(context, R.layout.live_message_primary_menu, this);
        // Requires the context to be an Activity whose layout already contains live_msg_edit; any
        // other context fails the cast.
        mEditText = (EditText) ((Activity) context).findViewById(R.id.live_msg_edit);
        findViewById(R.id.live_msg_emoji).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is a field of the base class; if it is not set, the tap does nothing.
                if (listener != null) listener.onToggleEmojiconClicked();
            }
        });
        findViewById(R.id.live_msg_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSendClickListener != null) {
                    // The text is read when the button is tapped and passed together with the box
                    // itself.
                    mOnSendClickListener.sendMessage(mEditText, mEditText.getText().toString());
                }
            }
        });
    }

    @Override
    public EditText getEditText() {
        return mEditText;
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        mOnSendClickListener = onSendClickListener;
    }

    public interface OnSendClickListener {
        void sendMessage(EditText editText, String content);
    }
}
