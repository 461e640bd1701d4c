// Stand-in for the EaseUI library: the default input bar (emoji toggle, text box, "+" toggle, send button), built in code.
package com.easemob.easeui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EaseChatPrimaryMenu extends EaseChatPrimaryMenuBase {
    private final EditText editText;

    public EaseChatPrimaryMenu(Context context) {
        super(context);
        // The bar has no voice-record toggle or press-to-speak button, unlike EaseUI's primary
        // menu, which also inflates its layout from XML.
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button emoji = new Button(context);
        emoji.setText("\u263A");
        editText = new EditText(context);
        editText.setHint("输入消息");
        Button more = new Button(context);
        more.setText("+");
        Button send = new Button(context);
        send.setText("发送");
        bar.addView(emoji, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(more, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(send, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emoji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onToggleEmojiconClicked();
                }
            }
        });
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onToggleExtendClicked();
                }
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (listener != null && content.trim().length() > 0) {
                    editText.setText("");
                    listener.onSendBtnClicked(content);
                }
            }
        });
    }

    @Override
    public EditText getEditText() {
        return editText;
    }
}
