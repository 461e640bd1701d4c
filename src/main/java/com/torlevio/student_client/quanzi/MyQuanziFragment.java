package com.torlevio.student_client.quanzi;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.db.dao.ContactDao;
import com.easemob.easeui.db.entity.ContactTable;
import com.easemob.easeui.utils.DateUtils2;
import com.easemob.easeui.utils.ImageUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseFragment;
import com.torlevio.student_client.base.MyBaseAdapter;
import com.torlevio.student_client.quanzi.mvp.MyQuanziContract;
import com.torlevio.student_client.quanzi.mvp.MyQuanziPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import lanririo.ui.ChatActivity;

/**
 * 我的圈子: the conversations of the user's circles and chats, newest first; a tap opens the chat.
 * The presenter decides between the no-circle, no-message and list states.
 */
public class MyQuanziFragment extends BaseFragment implements MyQuanziContract.View {
    private MyQuanziPresenter mPresenter;
    private View mNoQuanzi;
    private View mNoMsg;
    private ListView mListView;
    private final List<EMConversation> mConversations = new ArrayList<>();

    @Override
    protected View initFragmentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_my_quanzi, null);
        mNoQuanzi = view.findViewById(R.id.ll_no_quanzi);
        mNoMsg = view.findViewById(R.id.tv_no_msg);
        mListView = (ListView) view.findViewById(R.id.listView);
        mListView.setAdapter(new ConversationAdapter());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String identify = mConversations.get(position).getUserName();
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", identify);
                intent.putExtra("chatType", isGroup(identify) ? 2 : 1);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    protected void loadData() {
        mPresenter = new MyQuanziPresenter(this, getActivity());
        mPresenter.loadMyQuanzi();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Reloads the conversations that hold messages and lets the presenter pick the state.
     */
    public void refresh() {
        if (mPresenter == null) {
            return;
        }
        mConversations.clear();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                mConversations.add(conversation);
            }
        }
        Collections.sort(mConversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        ((ConversationAdapter) mListView.getAdapter()).notifyDataSetChanged();
        mPresenter.checkNoQuanzi(mConversations);
    }

    private boolean isGroup(String identify) {
        ContactTable contact = ContactDao.getInstance(getActivity()).query(identify);
        return EMGroupManager.getInstance().getGroup(identify) != null
                || (contact != null && "group".equalsIgnoreCase(contact.type));
    }

    private void show(View visible) {
        mNoQuanzi.setVisibility(visible == mNoQuanzi ? View.VISIBLE : View.GONE);
        mNoMsg.setVisibility(visible == mNoMsg ? View.VISIBLE : View.GONE);
        mListView.setVisibility(visible == mListView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoQuanziUI() {
        show(mNoQuanzi);
    }

    @Override
    public void showAllQuanziUI() {
        show(mListView);
    }

    @Override
    public void showNoMsg() {
        show(mNoMsg);
    }

    private class ConversationAdapter extends MyBaseAdapter {

        ConversationAdapter() {
            super(getActivity(), mConversations);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.fragment_my_quanzi_item, null);
            }
            EMConversation conversation = mConversations.get(position);
            String identify = conversation.getUserName();
            ContactTable contact = ContactDao.getInstance(context).query(identify);
            EMGroup group = EMGroupManager.getInstance().getGroup(identify);
            String name = contact != null && !TextUtils.isEmpty(contact.name) ? contact.name
                    : group != null ? group.getGroupName() : identify;
            EMMessage last = conversation.getLastMessage();
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(name);
            ((TextView) convertView.findViewById(R.id.tv_message)).setText(last.getType() == EMMessage.Type.TXT
                    ? ((TextMessageBody) last.getBody()).getMessage() : "[" + last.getType().name() + "]");
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateUtils2.getTimestampString(new Date(last.getMsgTime())));
            TextView unread = (TextView) convertView.findViewById(R.id.tv_unread);
            unread.setText(String.valueOf(conversation.getUnreadMsgCount()));
            unread.setVisibility(conversation.getUnreadMsgCount() > 0 ? View.VISIBLE : View.GONE);
            ImageUtils.loadImage(context, (ImageView) convertView.findViewById(R.id.iv_avatar),
                    contact != null ? contact.avatar : null, R.mipmap.kefu_avatar);
            return convertView;
        }
    }
}
