package im.chat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMConversationExt;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private static final String ME = "13800000000";

    @Before
    public void setUp() {
        TestSupport.server();
        ImSupport.login(ME);
    }

    static ChatActivity open(String peer) {
        Intent intent = new Intent(RuntimeEnvironment.application, ChatActivity.class)
                .putExtra("identify", peer).putExtra("type", TIMConversationType.C2C);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    static String rows(ChatActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.chat_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return TestSupport.texts(list);
    }

    private static List<TIMMessage> history(String peer) {
        return new TIMConversationExt(TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer)).getLastMsgs(50);
    }

    private static TIMTextElem text(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return elem;
    }

    private static void type(ChatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.chat_input)).setText(text);
        activity.findViewById(R.id.chat_send).performClick();
    }

    @Test
    public void sendsAndReceivesText() {
        ImSupport.send("t4001", TIMConversationType.C2C, ME, text("明天讲第三章"), ME);
        ChatActivity activity = open("t4001");
        assertTrue(rows(activity).contains("明天讲第三章"));

        type(activity, "收到，谢谢老师");
        TestSupport.waitFor(() -> rows(activity).contains("收到，谢谢老师"));
        assertEquals(ME, history("t4001").get(0).getSender());

        // a message that arrives while the chat is open
        ImSupport.send("t4001", TIMConversationType.C2C, ME, text("记得预习"), ME);
        TestSupport.waitFor(() -> rows(activity).contains("记得预习"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.chat_list);
        assertEquals(2, list.getAdapter().getItemViewType(2));
        assertEquals(1, list.getAdapter().getItemViewType(1));
    }

    @Test
    public void aFailedSendIsSentAgainFromItsStatus() {
        ChatActivity activity = open("t4002");
        TIMManager.getInstance().logout(null);
        type(activity, "在吗");
        rows(activity);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.chat_list);
        android.view.View status = list.getChildAt(0).findViewById(R.id.msg_status);
        assertTrue(status.isShown());
        assertTrue(history("t4002").isEmpty());

        ImSupport.login(ME);
        status.performClick();
        rows(activity);
        assertFalse(list.getChildAt(0).findViewById(R.id.msg_status).isShown());
        assertEquals("在吗", ((TIMTextElem) history("t4002").get(0).getElement(0)).getText());
    }
}
