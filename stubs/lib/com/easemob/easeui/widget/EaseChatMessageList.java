// Stand-in for the EaseUI library: the list of one conversation's messages from the in-process store, with custom rows from a provider.
package com.easemob.easeui.widget;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends FrameLayout {
    private final ListView listView;
    private final MessageAdapter adapter = new MessageAdapter();
    private EMConversation conversation;
    private EaseCustomChatRowProvider customChatRowProvider;
    private MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider) {
        this.conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        this.customChatRowProvider = customChatRowProvider;
        listView.setAdapter(adapter);
        refreshSelectLast();
    }

    public void setItemClickListener(MessageListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ListView getListView() {
        return listView;
    }

    /** Reloads the messages from the store; may be called from any thread. */
    public void refresh() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            adapter.reload();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    adapter.reload();
                }
            });
        }
    }

    public void refreshSelectLast() {
        refresh();
        post(new Runnable() {
            @Override
            public void run() {
                if (adapter.getCount() > 0) {
                    listView.setSelection(adapter.getCount() - 1);
                }
            }
        });
    }

    public interface MessageListItemClickListener {
        /** Returns true when the click is handled. */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username, String nickname);
    }

    private final class MessageAdapter extends BaseAdapter {
        private List<EMMessage> messages = new ArrayList<>();

        void reload() {
            messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private int customType(EMMessage message) {
            return customChatRowProvider == null ? 0 : customChatRowProvider.getCustomChatRowType(message);
        }

        @Override
        public int getViewTypeCount() {
            // The two default types cover every built-in message kind, split only by direction,
            // unlike EaseUI, which gives text, image, voice, file, video and location messages
            // their own sent and received row types.
            return 2 + (customChatRowProvider == null ? 0 : customChatRowProvider.getCustomChatRowTypeCount());
        }

        /** 0 and 1 are the default sent and received rows; custom type n is 1 + n. */
        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            int custom = customType(message);
            if (custom > 0) {
                return 1 + custom;
            }
            return message.direct == EMMessage.Direct.SEND ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRow row = convertView instanceof EaseChatRow ? (EaseChatRow) convertView : null;
            if (row == null) {
                if (customType(message) > 0) {
                    row = customChatRowProvider.getCustomChatRow(message, position, this);
                }
                if (row == null) {
                    // Every default row is a plain EaseChatRow whatever the message kind, unlike
                    // EaseUI, where EaseChatRow is abstract and each kind has its own row
                    // subclass.
                    row = new EaseChatRow(parent.getContext(), message, position, this);
                }
            }
            row.setUpView(message, position, itemClickListener);
            return row;
        }
    }
}
