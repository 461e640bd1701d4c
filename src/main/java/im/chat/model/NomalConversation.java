/*
 * Adapts a Tencent IM conversation for the conversation list and asks the SDK for the latest
 * message on each call instead of caching it. Name and avatar come from that message's sender
 * profile only in one-to-one chats whose latest message was received; otherwise the peer id and an
 * empty avatar are used.
 */
package im.chat.model;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.List;

/**
 * 好友或群的会话
 */
public class NomalConversation extends Conversation {

    private TIMConversation conversation;

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        identify = conversation.getPeer();
        type = conversation.getType();
    }

    /**
     * 单聊时为最后一条收到的消息的发送者头像
     */
    public String getAvatarUrl() {
        TIMUserProfile profile = getLastReceivedProfile();
        // Group chats, and chats whose latest message is the user's own, give an empty string.
        return profile == null ? "" : profile.getFaceUrl();
    }

    @Override
    public String getName() {
        TIMUserProfile profile = getLastReceivedProfile();
        // A blank nickname falls back to the peer id.
        return profile == null || profile.getNickName().isEmpty() ? identify : profile.getNickName();
    }

    private TIMUserProfile getLastReceivedProfile() {
        TIMMessage last = getLastMessage();
        return type == TIMConversationType.C2C && last != null && !last.isSelf() ? last.getSenderProfile() : null;
    }

    private TIMMessage getLastMessage() {
        // Asks for a single message; an empty result means the conversation has no messages.
        List<TIMMessage> last = new TIMConversationExt(conversation).getLastMsgs(1);
        return last.isEmpty() ? null : last.get(0);
    }

    @Override
    public String getLastMessageSummary() {
        TIMMessage last = getLastMessage();
        Message message = last == null ? null : MessageFactory.getMessage(last);
        // Messages that MessageFactory cannot show, such as ext_attributes custom ones, summarise
        // as an empty string.
        return message == null ? "" : message.getSummary();
    }

    @Override
    public long getLastMessageTime() {
        TIMMessage last = getLastMessage();
        return last == null ? 0 : last.timestamp();
    }

    @Override
    public long getUnreadNum() {
        return new TIMConversationExt(conversation).getUnreadMessageNum();
    }

    /**
     * 将所有消息标记为已读
     */
    public void readAllMessage() {
        new TIMConversationExt(conversation).setReadMessage(null, null);
    }
}
