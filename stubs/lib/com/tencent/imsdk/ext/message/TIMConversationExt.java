// Stand-in for the Tencent IM SDK (old TIM API): the unread count, read mark and latest messages of a conversation in the in-process IM store.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public long getUnreadMessageNum() {
        return conversation.unreadNum();
    }

    /** Marks every message of the conversation read for the logged-in user. */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack callback) {
        conversation.markRead();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Up to count latest messages, newest first. */
    public List<TIMMessage> getLastMsgs(long count) {
        final List<TIMMessage> result = new ArrayList<>();
        conversation.getMessage((int) count, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> value) {
                result.addAll(value);
            }
        });
        return result;
    }
}
