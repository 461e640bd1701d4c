/*
 * Base class for chat rows: it holds the TIMMessage, the holder last bound in showMessage and
 * whether a time label precedes the row. Subclasses call super.showMessage first, fill their own
 * views, then call showStatus. Their summaries start from getRevokeSummary, so a revoked message
 * reads the same whatever its type.
 */
package im.chat.model;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.torlevio.student_client.R;

import im.chat.adapter.ChatAdapter;

/**
 * 聊天消息基类：一条TIMMessage及其在ChatAdapter中的行（类型1-7由MessageFactory设置）
 */
public abstract class Message extends MultiItemEntity {

    protected TIMMessage message;
    protected BaseViewHolder mHolder;
    private boolean hasTime;

    /**
     * 显示消息，子类在此之后填充各自的视图
     */
    public void showMessage(Context context, BaseViewHolder holder, boolean isLastMsg, ChatAdapter adapter) {
        mHolder = holder;
    }

    /**
     * 发送失败时显示重发按钮
     */
    public void showStatus(BaseViewHolder holder) {
        if (isSelf()) {
            // Received messages are left untouched; only own messages toggle the failure mark.
            holder.setVisible(R.id.msg_status, message.status() == TIMMessageStatus.SendFail);
        }
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * 与上一条消息相隔超过5分钟时显示时间
     */
    public void setHasTime(TIMMessage previous) {
        // For example, a previous message at 1000 and this one at 1301 gives a gap of 301, so the
        // time shows; at 1300 it does not, because the gap must exceed 300.
        hasTime = previous == null || message.timestamp() - previous.timestamp() > 300;
    }

    public boolean getHasTime() {
        return hasTime;
    }

    public TIMMessage getMessage() {
        return message;
    }

    public String getSender() {
        return message.getSender();
    }

    /**
     * 撤回消息的描述，未撤回时为null
     */
    public String getRevokeSummary() {
        if (message.status() == TIMMessageStatus.HasRevoked) {
            // For example, an own revoke gives 你撤回了一条消息, while another sender's id is quoted
            // before the same phrase.
            return (isSelf() ? "你" : "\"" + getSender() + "\"") + "撤回了一条消息";
        }
        return null;
    }

    public abstract String getSummary();

    public abstract void save();
}
