/*
 * Tests the circle tab of MainActivity over the IM SDK. The tab lists three fixed rows, then
 * pinned conversations, then the rest newest first, and opens a chat or the question notice screen
 * on tap. setUp logs in and waits until the IM login matches the stored IM username. It then
 * deletes every conversation with its local messages, so each test starts with only the fixed
 * rows. The second test opens the customer service chat from the id stored under kefu.
 */
package com.torlevio.student_client.quanzi;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.easeui.utils.PrefUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.login.ClassListActivity;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.qa.QuestionNoticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.ImSupport;
import im.chat.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyQuanziFragmentTest {
    private MainActivity main;
    private String me;

    @Before
    public void setUp() {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken("13800000000"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stored IM username being non-empty and equal to the logged-in IM user shows that
        // login finished for the right account.
        TestSupport.waitFor(() -> !PrefUtils.getString(main, "hxUsername", "").isEmpty()
                && PrefUtils.getString(main, "hxUsername", "").equals(TIMManager.getInstance().getLoginUser()));
        me = TIMManager.getInstance().getLoginUser();
        // Clearing every conversation leaves only the fixed rows, which the count of 3 below
        // depends on.
        for (TIMConversation conversation : TIMManagerExt.getInstance().getConversationList()) {
            TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(conversation.getType(), conversation.getPeer());
        }
    }

    private static String name(ListView list, int position) {
        // A null convertView makes getView build a new row, so the name can be read without laying
        // out the list.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void circleTabListsTheFixedRowsThenPinnedAndNewestAndOpensThem() throws InterruptedException {
        main.jump2Quanzi();
        TestSupport.waitFor(() -> main.findViewById(R.id.ll_no_quanzi) != null
                && main.findViewById(R.id.ll_no_quanzi).getVisibility() == View.VISIBLE);
        // The list is found through the empty-state view's parent, inside the circle tab's layout.
        ListView list = (ListView) ((View) main.findViewById(R.id.ll_no_quanzi).getParent()).findViewById(R.id.listView);
        assertEquals(3, list.getCount());
        // The empty state's sign-up button opens the class list.
        main.findViewById(R.id.no_quanzi_sign_up).performClick();
        assertEquals(ClassListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Marks t2001 as pinned in the chat config before its message arrives.
        PrefUtils.putStringOfChatConfig(main, "msg_tops", "t2001", "msgTops");
        TIMTextElem text = new TIMTextElem();
        text.setText("作业已批改");
        ImSupport.send("t2001", TIMConversationType.C2C, me, text, me);
        Thread.sleep(1100); // a newer second
        ImSupport.send("t2003", TIMConversationType.C2C, me, text, me);
        // Five rows means the three fixed ones plus the two new conversations.
        TestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getCount() == 5);
        assertEquals("晨光客服", name(list, 0));
        assertEquals("公告通知", name(list, 1));
        assertEquals("问答通知", name(list, 2));
        assertEquals("t2001", name(list, 3)); // pinned, though older
        assertEquals("t2003", name(list, 4));

        // Position 4 is t2003, which opens a one-to-one chat with that id.
        shadowOf(list).performItemClick(4);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("t2003", chat.getStringExtra("identify"));
        // Position 2, the third fixed row, opens the question notice screen.
        shadowOf(list).performItemClick(2);
        assertEquals(QuestionNoticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a teacher's post in a circle, the contacts screen never opened
        TIMTextElem post = new TIMTextElem();
        post.setText("今晚八点答疑");
        // The sleep gives the group post a later second than both earlier messages.
        Thread.sleep(1100);
        ImSupport.send("t1001", TIMConversationType.Group, "@TGS#2KYSTUDY01", post, me);
        // The group gets a row even though no contact list was fetched; at index 4 it sits after
        // the pinned t2001 and ahead of t2003, because its message is newest.
        TestSupport.waitFor(() -> list.getCount() == 6);
        View row = list.getAdapter().getView(4, null, list);
        assertEquals("考研英语学习群", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("今晚八点答疑", ((TextView) row.findViewById(R.id.message)).getText().toString());
        // The single post counts as one unread message.
        assertEquals("1", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());
    }

    @Test
    public void customerServiceShortcutOpensTheOneToOneChat() {
        KefuActivity.startActivity(main, PrefUtils.getString(main, "kefu", ""));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opened is a one-to-one chat with the stored customer service id.
        assertEquals("xf19", chat.getStringExtra("identify"));
        assertEquals(TIMConversationType.C2C, chat.getSerializableExtra("type"));
    }
}
