// Stand-in for the Easemob 2.x SDK: the message history with one peer, group or room, held in process.
package com.easemob.chat;

import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String userName;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /** Stores a message; a received one counts as unread and is announced to the event listeners. */
    public void addMessage(EMMessage message) {
        synchronized (messages) {
            messages.add(message);
        }
        // In the SDK, addMessage only stores the message and raises no event for it.
        if (message.direct == EMMessage.Direct.RECEIVE) {
            EMChatManager.getInstance().notify(EMNotifierEvent.Event.EventNewMessage, message);
        }
    }

    public List<EMMessage> getAllMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    public EMMessage getLastMessage() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public void removeMessage(String msgId) {
        synchronized (messages) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).msgId.equals(msgId)) {
                    messages.remove(i);
                    return;
                }
            }
        }
    }

    boolean replaceMessage(EMMessage message) {
        synchronized (messages) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).msgId.equals(message.msgId)) {
                    messages.set(i, message);
                    return true;
                }
            }
        }
        return false;
    }

    public int getUnreadMsgCount() {
        int count = 0;
        synchronized (messages) {
            for (EMMessage message : messages) {
                if (message.unread) {
                    count++;
                }
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        synchronized (messages) {
            for (EMMessage message : messages) {
                message.unread = false;
            }
        }
    }
}
