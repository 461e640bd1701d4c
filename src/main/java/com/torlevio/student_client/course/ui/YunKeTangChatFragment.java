/*
 * Runs one course chat room over the IM SDK's group messaging. onCreateView asks to join the group
 * named by the "chatRoomId" argument, and only once the join succeeds does it load the stored
 * history and register mMessageListener, which onDestroyView removes again. Every message, whether
 * from history, received live or sent from this page, goes through show(). show() keeps only text
 * messages in mMessages, the same list ChatAdapter draws, so that list is the single record of
 * what is on screen.
 */
package com.torlevio.student_client.course.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.torlevio.student_client.R;
import com.torlevio.student_client.course.widget.CourseChatInput;
import com.torlevio.student_client.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chat room page of YunKeTangActivity: joins the course's IM group (argument "chatRoomId"), shows
 * its text messages, those that others send while it is open, and sends what is typed. The
 * activity quits the group when it closes.
 */
public class YunKeTangChatFragment extends Fragment {

    public CourseChatInput mInput;
    private String mChatRoomId;
    /**
     * Receives every new message the SDK delivers, not just this room's, so it filters by
     * conversation type and peer before anything is shown.
     */
    private final TIMMessageListener mMessageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> messages) {
            // what this page sent is on the list already
            List<TIMMessage> others = new ArrayList<>();
            for (TIMMessage message : messages) {
                TIMConversation conversation = message.getConversation();
                // A message with no conversation, or one from another group or a one-to-one chat,
                // is dropped here.
                if (conversation != null && conversation.getType() == TIMConversationType.Group && conversation.getPeer().equals(mChatRoomId)
                        && !mMessages.contains(message)) {
                    others.add(message);
                }
            }
            // show() also runs for an empty batch, which just refreshes and scrolls the list.
            show(others);
            return false;
        }
    };
    private RecyclerView mList;
    private TIMConversation mConversation;
    /**
     * Shared by reference with ChatAdapter, so adding here and then calling notifyDataSetChanged
     * is how rows appear; only show() adds to it.
     */
    private final List<TIMMessage> mMessages = new ArrayList<>();
    private ChatAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yun_ke_tang_chat_layout, container, false);
        // The fragment must be created with arguments holding "chatRoomId", because getArguments()
        // is used with no fallback; this one id names both the conversation and the group that is
        // joined.
        mChatRoomId = getArguments().getString("chatRoomId");
        mList = (RecyclerView) view.findViewById(R.id.yunketang_chat_list);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ChatAdapter(mMessages);
        mList.setAdapter(mAdapter);
        mInput = (CourseChatInput) view.findViewById(R.id.yunketang_chat_input);
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, mChatRoomId);
        // The join reason is left empty. Nothing is loaded or listened to until this succeeds, so
        // a failed join leaves an empty list and shows only a toast.
        TIMGroupManager.getInstance().applyJoinGroup(mChatRoomId, "", new TIMCallBack() {
            @Override
            public void onSuccess() {
                // The callback can arrive after the user has left the page; without this check a
                // detached fragment would still register the listener and load messages.
                if (!isAdded()) {
                    return;
                }
                loadMessages();
                TIMManager.getInstance().addMessageListener(mMessageListener);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.showMessage("聊天室连接失败");
            }
        });
        mInput.setOnSendListener(new CourseChatInput.OnSendListener() {
            @Override
            public void send(String text) {
                TIMMessage message = new TIMMessage();
                TIMTextElem elem = new TIMTextElem();
                elem.setText(text);
                message.addElement(elem);
                // The text box is cleared only on success, so a failed send keeps the typed text
                // for another try. The sent message is shown from this reply rather than waiting
                // for it to come back through the listener.
                mConversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onSuccess(TIMMessage sent) {
                        mInput.getEditText().setText("");
                        show(Collections.singletonList(sent));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.showMessage("发送失败");
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the listener added on join, so a torn-down view receives no further messages.
        TIMManager.getInstance().removeMessageListener(mMessageListener);
    }

    /** The group's stored messages, oldest first. */
    private void loadMessages() {
        // Asks for up to 50 stored messages, with no starting message given.
        mConversation.getMessage(50, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onSuccess(List<TIMMessage> messages) {
                // The SDK's list is copied before it is reversed. For example, stored messages
                // that arrive as C, B, A are shown as A, B, C, which puts the newest at the
                // bottom.
                List<TIMMessage> oldestFirst = new ArrayList<>(messages);
                Collections.reverse(oldestFirst);
                show(oldestFirst);
            }

            // A failed load is ignored: the list stays as it is, and live messages still arrive
            // because the listener was registered right after this call.
            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void show(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            // Only messages whose first element is text are kept, so a message that starts with an
            // image is dropped; ChatAdapter relies on this when it casts element 0.
            if (message.getElementCount() > 0 && message.getElement(0) instanceof TIMTextElem) {
                mMessages.add(message);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Scrolls to the newest row after each batch.
        mList.scrollToPosition(mMessages.size() - 1);
    }

    /**
     * One row a message: the sender's nickname (or id) and the text.
     */
    private class ChatAdapter extends BaseQuickAdapter<TIMMessage> {
        ChatAdapter(List<TIMMessage> data) {
            super(R.layout.live_rec_msg_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TIMMessage message) {
            // Shows the profile's nickname when the profile exists and the nickname is non-empty;
            // otherwise it falls back to the sender's id.
            TIMUserProfile profile = message.getSenderProfile();
            String name = profile != null && !TextUtils.isEmpty(profile.getNickName()) ? profile.getNickName() : message.getSender();
            helper.setText(R.id.live_msg_recevice_name, name)
                    .setText(R.id.live_msg_recevice_msg, ((TIMTextElem) message.getElement(0)).getText());
        }
    }
}
