/*
 * Puts an EaseEmojiconMenu inside this layout and sends its clicks to a single EditText. The panel
 * is empty until init is called. Each call to init removes the earlier menu, so calling it again
 * binds the panel to the new EditText.
 */
package com.easemob.easeui.emoji;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.easemob.easeui.domain.EaseEmojicon;
import com.easemob.easeui.widget.emojicon.EaseEmojiconMenu;
import com.easemob.easeui.widget.emojicon.EaseEmojiconMenuBase;

/**
 * 表情面板 for a plain EditText: a picked emoji goes in at the cursor, the delete key removes one character.
 */
public class EmojiconMenu extends LinearLayout {

    public EmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Activity activity, final EditText editText) {
        EaseEmojiconMenu menu = new EaseEmojiconMenu(activity);
        menu.init(null);
        menu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                // getSelectionStart gives -1 when the field has no cursor. Clamping that to 0 puts
                // the emoji at the front of the text instead of passing a negative index to
                // insert.
                int start = Math.max(editText.getSelectionStart(), 0);
                editText.getText().insert(start, emojicon.getEmojiText());
            }

            @Override
            public void onDeleteImageClicked() {
                // The delete goes through dispatchKeyEvent, so the EditText's own key handling
                // decides what to remove rather than this code cutting the text itself.
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });
        removeAllViews();
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
