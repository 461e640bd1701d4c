/*
 * Robolectric tests of the group chat screen: sending text, the long-press message menu, and
 * forwarding a message into a circle. setUp logs in before every test, waiting until the group and
 * the nickname are loaded, so tests can open the group chat at once. Messages from the teacher are
 * written straight into the local conversation before the screen opens. Rows are then found by
 * laying out the message list. The menu is a separate activity whose result code picks the action,
 * and the test feeds that code back to the chat activity.
 */
package lanririo.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.quanzi.QuanziMsgForwardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Serves both as the group id and as the conversation key; received makes a group-chat message
     * only for this exact id.
     */
    public static final String GROUP = "1002";

    /** Logs in as the seeded user; the main screen starts the chat. */
    public static MainActivity logIn() {
        Context context = RuntimeEnvironment.getApplication();
        PrefUtils.putString(context, "access_token", TestSupport.server().newToken("13800000000"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both are awaited: open needs the group to exist, and the send test checks that the
        // nickname travels with the message as an attribute.
        TestSupport.waitFor(() -> EMGroupManager.getInstance().getGroup(GROUP) != null
                && "小明".equals(PrefUtils.getString(context, "nickname", "")));
        return main;
    }

    /** A message that the teacher sent into the circle. */
    public static EMMessage received(EMMessage.Type type, String text) {
        return received(type, text, GROUP);
    }

    /**
     * Any chat id other than GROUP gives a one-to-one message; the message is added to that id's
     * local conversation, so an activity opened afterwards lists it.
     */
    public static EMMessage received(EMMessage.Type type, String text, String chat) {
        EMMessage message = EMMessage.createReceiveMessage(type);
        // For image messages the text argument is ignored and imageBody supplies the body.
        message.addBody(type == EMMessage.Type.IMAGE ? imageBody() : new TextMessageBody(text));
        message.setFrom("t1002");
        message.setTo(chat);
        message.setChatType(chat.equals(GROUP) ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        EMChatManager.getInstance().getConversation(chat).addMessage(message);
        return message;
    }

    private static ImageMessageBody imageBody() {
        ImageMessageBody body = new ImageMessageBody(new File("none.jpg"));
        // nanoTime makes each image's remote URL different, so two image messages never share one.
        body.setRemoteUrl("http://app.example/img/" + System.nanoTime() + ".jpg");
        return body;
    }

    /**
     * userId and chatType are passed as intent extras unchanged; the tests here use chatType 2
     * with the group id.
     */
    public static ChatActivity open(Class<? extends ChatActivity> type, String userId, int chatType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("userId", userId).putExtra("chatType", chatType);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The bubble of the row that shows the message. */
    public static View bubble(ChatActivity activity, EMMessage message) {
        ListView list = find(activity.findViewById(R.id.container), ListView.class);
        // Runs pending main-thread work first, so the list holds the latest messages before it is
        // laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // A 480 by 20000 pixel layout makes the list build rows for all messages these tests add,
        // not just the first screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child index i is turned into an adapter position by adding the first visible
            // position, and the item is compared by identity. The bubble is the row's second
            // child, index 1. No matching row throws an AssertionError.
            if (list.getItemAtPosition(list.getFirstVisiblePosition() + i) == message) {
                return ((ViewGroup) list.getChildAt(i)).getChildAt(1);
            }
        }
        throw new AssertionError("no row for the message");
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Long-presses the bubble in a new group chat and answers the message menu with the item's result code. */
    private ChatActivity menu(EMMessage message, int item) {
        ChatActivity activity = open(ChatActivity.class, GROUP, 2);
        bubble(activity, message).performLongClick();
        // A long press starts ContextMenuActivity instead of showing a popup. The tests use result
        // code 1 for copy, 2 for delete, 3 for forward and 4 for collect.
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContextMenuActivity.class.getName(), menu.getComponent().getClassName());
        shadowOf(activity).receiveResult(menu, item, null);
        return activity;
    }

    @Before
    public void setUp() {
        logIn();
    }

    @Test
    public void groupChatFromTheTimetableSendsText() {
        ChatActivity activity = open(ChatActivity.class, GROUP, 2);
        assertTrue(((TextView) activity.findViewById(R.id.myToolbarTitle)).getText().toString().startsWith("考研数学答疑群"));
        find(activity.findViewById(R.id.container), EditText.class).setText("老师好");
        Button send = null;
        // Looks for the send button by its label among the touchable views; if several match, the
        // last one found is used.
        for (View v : activity.findViewById(R.id.container).getTouchables()) {
            if (v instanceof Button && "发送".contentEquals(((Button) v).getText())) send = (Button) v;
        }
        send.performClick();
        EMMessage sent = EMChatManager.getInstance().getConversation(GROUP).getLastMessage();
        assertEquals("老师好", ((TextMessageBody) sent.getBody()).getMessage());
        assertEquals("小明", sent.getStringAttribute("nickname", ""));
        // Called only for its AssertionError, which proves that the sent message is shown in the
        // list.
        bubble(activity, sent);
    }

    @Test
    public void messageMenuCopiesDeletesAndCollects() {
        EMMessage text = received(EMMessage.Type.TXT, "下课后交作业");
        EMMessage image = received(EMMessage.Type.IMAGE, null);
        // Each menu call opens a new chat activity; copy puts the message text on the clipboard,
        // which is read back here.
        ClipboardManager clipboard = (ClipboardManager) menu(text, 1).getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("下课后交作业", clipboard.getText().toString());
        menu(text, 2);
        EMConversation conversation = EMChatManager.getInstance().getConversation(GROUP);
        // After delete the text message can no longer be looked up, and the image received after
        // it becomes the last message.
        assertNull(EMChatManager.getInstance().getMessage(text.getMsgId()));
        assertEquals(image, conversation.getLastMessage());
        menu(image, 4);
        // Collecting finishes asynchronously, so the test waits for the collected toast instead of
        // checking at once.
        TestSupport.waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forwardSendsTheMessageIntoTheChosenCircle() {
        EMMessage text = received(EMMessage.Type.TXT, "第三章重点");
        ChatActivity activity = menu(text, 3);
        // After result code 3, the next activity the chat screen starts is the circle picker.
        Intent forward = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuanziMsgForwardActivity.class.getName(), forward.getComponent().getClassName());
        QuanziMsgForwardActivity picker = Robolectric.buildActivity(QuanziMsgForwardActivity.class, forward).setup().get();
        ListView groups = (ListView) picker.findViewById(R.id.listView);
        for (int i = 0; i < groups.getCount(); i++) {
            // Clicks the row of the same group, so the forwarded copy lands in the conversation
            // the original came from. It is told apart by its SEND direction.
            if (GROUP.equals(((EMGroup) groups.getItemAtPosition(i)).getGroupId())) shadowOf(groups).performItemClick(i);
        }
        EMMessage sent = EMChatManager.getInstance().getConversation(GROUP).getLastMessage();
        assertEquals(EMMessage.Direct.SEND, sent.direct);
        assertEquals("第三章重点", ((TextMessageBody) sent.getBody()).getMessage());
        // After the forward, the picker opens the chat screen.
        assertEquals(ChatActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }
}
