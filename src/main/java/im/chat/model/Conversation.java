/*
 * Abstract view of one conversation-list entry: the peer id and type, which subclasses fill in,
 * plus the name, last-message summary, time and unread count.
 */
package im.chat.model;

import com.tencent.imsdk.TIMConversationType;

/**
 * 会话列表中的一个会话
 */
public abstract class Conversation {

    protected String identify;
    protected TIMConversationType type;

    public String getIdentify() {
        return identify;
    }

    public TIMConversationType getType() {
        return type;
    }

    public abstract String getName();

    public abstract String getLastMessageSummary();

    /**
     * 最后一条消息的时间（秒），没有消息时为0
     */
    public abstract long getLastMessageTime();

    public abstract long getUnreadNum();
}
