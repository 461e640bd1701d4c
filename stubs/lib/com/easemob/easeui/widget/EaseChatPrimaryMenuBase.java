// Stand-in for the EaseUI library: the base of the input bar of EaseChatInputMenu; emoji input goes into getEditText().
package com.easemob.easeui.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;

public abstract class EaseChatPrimaryMenuBase extends RelativeLayout {
    protected EaseChatPrimaryMenuListener listener;

    public EaseChatPrimaryMenuBase(Context context) {
        super(context);
    }

    public EaseChatPrimaryMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseChatPrimaryMenuBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        this.listener = listener;
    }

    /** The text box of the bar, or null when it has none. */
    public EditText getEditText() {
        return null;
    }

    public void onEmojiconInputEvent(CharSequence emojiContent) {
        EditText editText = getEditText();
        if (editText != null) {
            Editable text = editText.getText();
            text.insert(Math.max(editText.getSelectionStart(), 0), emojiContent);
        }
    }

    public void onEmojiconDeleteEvent() {
        EditText editText = getEditText();
        if (editText != null && editText.length() > 0) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
    }

    /** Called when the emoji/extend panel below the bar closes. */
    public void onExtendMenuContainerHide() {
    }

    public interface EaseChatPrimaryMenuListener {
        void onSendBtnClicked(String content);

        void onToggleExtendClicked();

        void onToggleEmojiconClicked();
    }
}
