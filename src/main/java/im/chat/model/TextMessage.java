/*
 * Represents a text chat message, either received or built from typed text, and shows that text in
 * the chat row.
 */
package im.chat.model;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.torlevio.student_client.R;

import im.chat.adapter.ChatAdapter;

/**
 * 文本消息
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Builds an outgoing message with a single text element holding the text exactly as typed.
     */
    public TextMessage(String text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    @Override
    public void showMessage(Context context, BaseViewHolder holder, boolean isLastMsg, ChatAdapter adapter) {
        super.showMessage(context, holder, isLastMsg, adapter);
        holder.setText(R.id.tv_chatcontent, ((TIMTextElem) message.getElement(0)).getText());
        showStatus(holder);
    }

    @Override
    public String getSummary() {
        String str = getRevokeSummary();
        // A revoked message shows the revoke notice instead of its text.
        return str != null ? str : ((TIMTextElem) message.getElement(0)).getText();
    }

    @Override
    public void save() {

    }
}
