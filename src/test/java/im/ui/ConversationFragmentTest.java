package im.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.easeui.db.dao.ContactDao;
import com.easemob.easeui.db.entity.ContactTable;
import com.easemob.easeui.utils.PrefUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMTextElem;
import com.torlevio.student_client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import im.ImSupport;
import im.chat.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {

    private static String name(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.name)).getText().toString();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsTheFixedRowsThenPinnedAndNewestWithUnreadCounts() throws InterruptedException {
        TIMTextElem text = new TIMTextElem();
        text.setText("作业已批改");
        ImSupport.send("t2001", TIMConversationType.C2C, "t2002", text, "t2002");
        Thread.sleep(1100); // a newer second
        ImSupport.send("t2003", TIMConversationType.C2C, "t2002", text, "t2002");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactDao.getInstance(host).update(new ContactTable("t2003", "赵老师", "", "teacher", "", 0));
        PrefUtils.putStringOfChatConfig(host, "msg_tops", "t2001", "msgTops");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationFragment()).commitNow();
        ListView list = (ListView) host.findViewById(R.id.conversation_list);

        assertEquals(5, list.getAdapter().getCount());
        assertEquals("晨光客服", name(list, 0));
        assertEquals("公告通知", name(list, 1));
        assertEquals("问答通知", name(list, 2));
        assertEquals("t2001", name(list, 3)); // pinned, though older
        assertEquals("赵老师", name(list, 4));
        assertEquals("1", ((TextView) row(list, 4).findViewById(R.id.unread_msg_number)).getText().toString());
        assertEquals("作业已批改", ((TextView) row(list, 4).findViewById(R.id.message)).getText().toString());
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.unread_msg_number).getVisibility());

        list.performItemClick(row(list, 4), 4, 4);
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("t2003", chat.getStringExtra("identify"));
        list.performItemClick(row(list, 2), 2, 2);
        assertEquals("com.torlevio.student_client.qa.QuestionNoticeActivity", shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
