/*
 * Builds the conversation list from the IM SDK's TIMManager and keeps it current. refresh()
 * refills conversationList in place, notifies the shared ConversationAdapter, and then passes the
 * non-fixed conversations to MyQuanziPresenter, which calls back showNoQuanziUI, showNoMsg or
 * showAllQuanziUI. refresh runs on resume, when the fragment is shown again, and on each
 * MessageEvent received between initFragmentView and onDestroyView. Until loadData has created the
 * presenter, refresh does nothing.
 */
package com.torlevio.student_client.quanzi;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.easeui.utils.PrefUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.torlevio.student_client.R;
import com.torlevio.student_client.login.ClassListActivity;
import com.torlevio.student_client.base.BaseFragment;
import com.torlevio.student_client.qa.QuestionNoticeActivity;
import com.torlevio.student_client.quanzi.mvp.MyQuanziContract;
import com.torlevio.student_client.quanzi.mvp.MyQuanziPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import im.chat.ChatActivity;
import im.chat.adapter.ConversationAdapter;
import im.chat.model.Conversation;
import im.chat.model.NomalConversation;

/**
 * 我的圈子: the IM conversations. Customer service, system notices and Q&A notices stay first, then the
 * pinned conversations, then the newest; a tap opens the chat. The presenter decides between the
 * no-circle, no-message and list states.
 */
public class MyQuanziFragment extends BaseFragment implements MyQuanziContract.View, Observer {

    /**
     * 固定的系统账号：客服、公告通知、问答通知
     */
    private static final String[] SYSTEM_IDS = {"xf19", "sysmessage", "xf0002"};

    private MyQuanziPresenter mPresenter;
    private View mNoQuanzi;
    private View mNoMsg;
    private ListView mListView;
    /**
     * Backing list of the adapter. It is cleared and refilled but never replaced, so the adapter
     * keeps seeing the current contents.
     */
    private final List<Conversation> conversationList = new ArrayList<>();
    private ConversationAdapter adapter;

    @Override
    protected View initFragmentView() {
        View view = View.inflate(context, R.layout.fragment_my_quanzi, null);
        mNoQuanzi = view.findViewById(R.id.ll_no_quanzi);
        view.findViewById(R.id.no_quanzi_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassListActivity.startActivity(getActivity());
            }
        });
        mNoMsg = view.findViewById(R.id.tv_no_msg);
        view.findViewById(R.id.conversation_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactsActivity.startActivity(context);
            }
        });
        mListView = (ListView) view.findViewById(R.id.listView);
        adapter = new ConversationAdapter(context, R.layout.item_conversation, conversationList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes conversationList directly, which matches the adapter because
                // both use the same list.
                Conversation conversation = conversationList.get(position);
                // The Q&A notice row marks all its messages read and opens the notice screen
                // instead of a chat.
                if ("xf0002".equals(conversation.getIdentify())) {
                    ((NomalConversation) conversation).readAllMessage();
                    QuestionNoticeActivity.startActivity(context);
                } else {
                    ChatActivity.navToChat(context, conversation.getIdentify(), conversation.getType());
                }
            }
        });
        // Registered here and removed in onDestroyView, so message events stop reaching a
        // destroyed view.
        MessageEvent.getInstance().addObserver(this);
        return view;
    }

    @Override
    protected void loadData() {
        mPresenter = new MyQuanziPresenter(this, context);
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

    @Override
    public void update(Observable observable, Object data) {
        refresh();
    }

    /**
     * Reloads the conversations and lets the presenter pick the state from the ones besides the fixed rows.
     */
    public void refresh() {
        // The presenter is created in loadData; before then, a resume or a message event has
        // nothing to report to.
        if (mPresenter == null) {
            return;
        }
        conversationList.clear();
        List<Conversation> others = new ArrayList<>();
        // The three fixed rows always come first, in SYSTEM_IDS order, whether or not they hold
        // any messages.
        for (String id : SYSTEM_IDS) {
            conversationList.add(new NomalConversation(TIMManager.getInstance().getConversation(TIMConversationType.C2C, id)));
        }
        for (TIMConversation conversation : TIMManagerExt.getInstance().getConversationList()) {
            // Group conversations are always kept. A one-to-one conversation is dropped when its
            // peer is a fixed id, so those rows are not listed twice.
            if (conversation.getType() == TIMConversationType.Group || !isSystem(conversation.getPeer())) {
                others.add(new NomalConversation(conversation));
            }
        }
        // msgTops is read once per refresh and captured by the comparator.
        final String msgTops = PrefUtils.getStringOfChatConfig(context, "msg_tops", "", "msgTops");
        Collections.sort(others, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                // A conversation counts as pinned when its identify occurs anywhere inside the
                // msgTops string.
                boolean topA = !TextUtils.isEmpty(msgTops) && msgTops.contains(a.getIdentify());
                boolean topB = !TextUtils.isEmpty(msgTops) && msgTops.contains(b.getIdentify());
                // Pinned conversations come before unpinned ones, and within each group the newest
                // last message comes first. For example, unpinned A at time 200 and B at 100 give
                // Long.compare(100, 200) = -1, so A is placed first.
                if (topA != topB) {
                    return topA ? -1 : 1;
                }
                return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
            }
        });
        conversationList.addAll(others);
        adapter.notifyDataSetChanged();
        // The presenter sees only the non-fixed conversations; the three fixed rows never take
        // part in the state decision.
        mPresenter.checkNoQuanzi(others);
    }

    private boolean isSystem(String id) {
        for (String systemId : SYSTEM_IDS) {
            if (systemId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    private void show(View visible) {
        // Each call sets all three views, so exactly one is VISIBLE and the other two are GONE.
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

    @Override
    public void onDestroyView() {
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroyView();
    }
}
