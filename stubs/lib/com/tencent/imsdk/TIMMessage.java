// Stand-in for the Tencent IM SDK (old TIM API): one message (its parts, sender, send status, time in seconds, conversation) of the in-process IM store.
package com.tencent.imsdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TIMMessage implements Serializable {
    private final List<TIMElem> elements = new ArrayList<>();
    private final String msgId = UUID.randomUUID().toString();
    String sender = "";
    TIMMessageStatus status = TIMMessageStatus.Sending;
    long timestamp = System.currentTimeMillis() / 1000;
    TIMConversationType conversationType;
    String conversationPeer;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public long getElementCount() {
        return elements.size();
    }

    public String getMsgId() {
        return msgId;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    /** Sent by the logged-in user, or not sent yet. */
    public boolean isSelf() {
        return sender.isEmpty() || sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public TIMMessageStatus status() {
        return status;
    }

    public String getSender() {
        return sender;
    }

    /** The conversation the message was sent in, as the logged-in user sees it (a C2C message received names its sender), or null before it is sent. */
    public TIMConversation getConversation() {
        if (conversationType == null) {
            return null;
        }
        boolean received = conversationType == TIMConversationType.C2C && !isSelf();
        return new TIMConversation(conversationType, received ? sender : conversationPeer);
    }

    /** The sender's profile when the store knows it, else null. */
    public TIMUserProfile getSenderProfile() {
        return TIMFriendshipManager.getInstance().profile(sender);
    }
}
