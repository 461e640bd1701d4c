package com.torlevio.student_client.quanzi;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.db.dao.ContactDao;
import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lanririo.ui.ChatActivity;
import lanririo.ui.ChatActivityTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyQuanziFragmentTest {
    private MainActivity main;

    @Before
    public void setUp() {
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            for (EMMessage message : conversation.getAllMessages()) {
                conversation.removeMessage(message.getMsgId());
            }
        }
        main = ChatActivityTest.logIn();
    }

    @Test
    public void circleTabShowsNoCircleUntilSignedUp() {
        main.jump2Quanzi();
        TestSupport.waitFor(() -> main.findViewById(R.id.ll_no_quanzi) != null
                && main.findViewById(R.id.ll_no_quanzi).getVisibility() == View.VISIBLE);
        TestSupport.waitFor(() -> ContactDao.getInstance(main).query("1002") != null);
        assertEquals("考研数学答疑群", ContactDao.getInstance(main).query("1002").name);
    }

    @Test
    public void conversationsAreListedAndOpenTheirChat() {
        ChatActivityTest.received(EMMessage.Type.TXT, "您好，有什么可以帮您", "xf19");
        ChatActivityTest.received(EMMessage.Type.TXT, "今晚答疑");
        HudongActivity hudong = Robolectric.buildActivity(HudongActivity.class).setup().get();
        ListView list = (ListView) hudong.findViewById(R.id.listView);
        TestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getCount() == 2);
        list.layout(0, 0, 480, 2000);
        String shown = TestSupport.texts(list);
        assertEquals(true, shown.indexOf("今晚答疑") < shown.indexOf("您好"));
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("考研数学答疑群"));
        shadowOf(list).performItemClick(0);
        Intent chat = shadowOf(hudong).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("chatType", 0));
    }
}
