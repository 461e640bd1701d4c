// Stand-in for the Tencent IM SDK (old TIM API): a conversation handle; sending stores the message in the in-process store and calls back, history is read from it.
package com.tencent.imsdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TIMConversation implements Serializable {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Sending (or sending again) fails while no user is logged in; the message then has the status SendFail. */
    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callback) {
        TIMManager manager = TIMManager.getInstance();
        String user = manager.getLoginUser();
        if (user.isEmpty()) {
            message.status = TIMMessageStatus.SendFail;
            callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        message.sender = user;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.conversationType = type;
        message.conversationPeer = peer;
        message.status = TIMMessageStatus.SendSucc;
        manager.deliver(this, message);
        callback.onSuccess(message);
    }

    /** Up to count messages older than lastMessage (or the newest when it is null), newest first. */
    public void getMessage(int count, TIMMessage lastMessage, TIMValueCallBack<List<TIMMessage>> callback) {
        List<TIMMessage> all = TIMManager.getInstance().store(this);
        List<TIMMessage> result = new ArrayList<>();
        synchronized (all) {
            int end = all.size();
            if (lastMessage != null) {
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).getMsgId().equals(lastMessage.getMsgId())) {
                        end = i;
                        break;
                    }
                }
            }
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(all.get(i));
            }
        }
        callback.onSuccess(result);
    }

    /** For TIMConversationExt: the logged-in user's unread messages here. */
    public long unreadNum() {
        return TIMManager.getInstance().unread(this);
    }

    /** For TIMConversationExt: marks all read for the logged-in user. */
    public void markRead() {
        TIMManager.getInstance().markRead(this);
    }
}
