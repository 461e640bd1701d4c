/*
 * Tests the contacts screen backed by the IM SDK. The first open fetches five contacts and caches
 * groups and users in local DAOs. A second open shows them from that cache before the server
 * answers, and a tap opens a one-to-one chat. In forward mode the same screen is opened with a
 * message, and a tap on a group sends the message there. The message is then read back as the
 * group conversation's latest one. setUp stores the seeded user's token and logs the IM layer in
 * for every test.
 */
package com.torlevio.student_client.quanzi;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.easemob.easeui.db.dao.ContactDao;
import com.easemob.easeui.utils.PrefUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import im.ImSupport;
import im.chat.ChatActivity;
import im.db.dao.UserDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    @Before
    public void setUp() {
        PrefUtils.putString(RuntimeEnvironment.application, "access_token", TestSupport.server().newToken("13800000000"));
        ImSupport.login("13800000000");
    }

    private static RecyclerView list(ContactsActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // A RecyclerView lays out no children without measure and layout; a 1000 by 5000 area
        // leaves room for every contact row, so tap can see all of them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    /**
     * Clicks each row whose name matches exactly; a name that matches nothing clicks nothing, so a
     * missed tap shows up only as no started activity.
     */
    public static void tap(ContactsActivity activity, String name) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void contactsAreCachedThenFetchedAndATapOpensTheChat() {
        ContactsActivity first = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        TestSupport.waitFor(() -> list(first).getAdapter() != null);
        assertEquals(5, list(first).getAdapter().getItemCount());
        // The fetch must also have stored the group and the user in the local DAOs that the second
        // screen reads.
        assertEquals("考研英语学习群", ContactDao.getInstance(first).query("@TGS#2KYSTUDY01").name);
        assertEquals("李老师", UserDao.getInstance(first).query("t1001").nickname);

        // shown from the cache before the server answers
        ContactsActivity again = Robolectric.buildActivity(ContactsActivity.class).create().get();
        assertEquals(5, list(again).getAdapter().getItemCount());
        tap(again, "李老师");
        Intent chat = shadowOf(again).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("t1001", chat.getStringExtra("identify"));
        assertEquals(TIMConversationType.C2C, chat.getSerializableExtra("type"));
        // The screen finishes after opening the chat.
        assertTrue(again.isFinishing());
    }

    @Test
    public void aMessageIsForwardedToTheTappedGroup() {
        // Puts a text message into the one-to-one conversation with the teacher, to be forwarded.
        TIMMessage message = ImSupport.send("t1001", TIMConversationType.C2C, "13800000000", text("第三章笔记"), "13800000000");
        ContactsActivity.startActivityForForward(Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("identify", "t1001").putExtra("type", TIMConversationType.C2C)).setup().get(), message);
        // The start is recorded on the application's shadow, so the picker intent is read from
        // there.
        Intent intent = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
        ContactsActivity picker = Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
        // The header title shows that the screen opened in forward mode.
        assertEquals("转发", ((TextView) picker.findViewById(R.id.header_title)).getText().toString());
        TestSupport.waitFor(() -> list(picker).getAdapter() != null);
        tap(picker, "考研数学答疑群");

        // Building the group chat from the recorded intent completes the forward before the
        // conversation is read.
        Robolectric.buildActivity(ChatActivity.class, shadowOf(picker).getNextStartedActivity()).setup();
        final TIMMessage[] last = new TIMMessage[1];
        // Asks for the single latest message; last[0] is read right after with no wait, so the
        // callback is expected to run before getMessage returns.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "@TGS#2KYSTUDY02").getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> value) {
                last[0] = value.get(0);
            }
        });
        // The forwarded text and sender must match the original message.
        assertEquals("第三章笔记", ((TIMTextElem) last[0].getElement(0)).getText());
        assertEquals("13800000000", last[0].getSender());
    }

    private static TIMTextElem text(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return elem;
    }
}
