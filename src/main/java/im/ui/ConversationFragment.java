package im.ui;

import android.content.Intent;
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
import com.torlevio.student_client.base.BaseFragment;
import com.torlevio.student_client.quanzi.ContactsActivity;

import im.chat.ChatActivity;
import im.chat.adapter.ConversationAdapter;
import im.chat.model.Conversation;
import im.chat.model.NomalConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 会话列表：客服、公告通知、问答通知固定在前，其后置顶的会话，再按最后消息时间排列
 */
public class ConversationFragment extends BaseFragment implements Observer {

    /**
     * 固定的系统账号：客服、公告通知、问答通知
     */
    private static final String[] SYSTEM_IDS = {"xf19", "sysmessage", "xf0002"};

    private List<Conversation> conversationList = new ArrayList<>();
    private ConversationAdapter adapter;

    @Override
    protected View initFragmentView() {
        View view = View.inflate(context, R.layout.fragment_conversation, null);
        view.findViewById(R.id.conversation_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactsActivity.startActivity(context);
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.conversation_list);
        adapter = new ConversationAdapter(context, R.layout.item_conversation, conversationList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = conversationList.get(position);
                if ("xf0002".equals(conversation.getIdentify())) {
                    ((NomalConversation) conversation).readAllMessage();
                    // QuestionNoticeActivity (the Q&A area's screen), by name while that area is not yet in the build
                    startActivity(new Intent().setClassName(context, "com.torlevio.student_client.qa.QuestionNoticeActivity"));
                } else {
                    ChatActivity.navToChat(context, conversation.getIdentify(), conversation.getType());
                }
            }
        });
        MessageEvent.getInstance().addObserver(this);
        return view;
    }

    @Override
    protected void loadData() {
        refresh();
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

    private void refresh() {
        if (adapter == null) {
            return;
        }
        conversationList.clear();
        List<Conversation> others = new ArrayList<>();
        for (String id : SYSTEM_IDS) {
            conversationList.add(new NomalConversation(TIMManager.getInstance().getConversation(TIMConversationType.C2C, id)));
        }
        for (TIMConversation conversation : TIMManagerExt.getInstance().getConversationList()) {
            if (conversation.getType() == TIMConversationType.Group || !isSystem(conversation.getPeer())) {
                others.add(new NomalConversation(conversation));
            }
        }
        final String msgTops = PrefUtils.getStringOfChatConfig(context, "msg_tops", "", "msgTops");
        Collections.sort(others, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                boolean topA = !TextUtils.isEmpty(msgTops) && msgTops.contains(a.getIdentify());
                boolean topB = !TextUtils.isEmpty(msgTops) && msgTops.contains(b.getIdentify());
                if (topA != topB) {
                    return topA ? -1 : 1;
                }
                return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
            }
        });
        conversationList.addAll(others);
        adapter.notifyDataSetChanged();
    }

    private boolean isSystem(String id) {
        for (String systemId : SYSTEM_IDS) {
            if (systemId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroyView();
    }
}
