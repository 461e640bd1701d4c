/*
 * Robolectric tests for the chat screen over a live IM session. setUp stores an access token for
 * the test user and logs that user in. open() builds ChatActivity for a peer and conversation
 * type, and rows() lays out the message list and collects its texts. Incoming messages come from
 * ImSupport.send, which switches to the sender and back, and outgoing ones are checked in the
 * conversation history. The tests cover text both ways, resending after a failed send, sending two
 * picked pictures and viewing one, and answering a quick question in the chat reached after
 * forwarding a message.
 */
package im.chat;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.easemob.easeui.utils.PrefUtils;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.quanzi.ContactsActivity;
import com.torlevio.student_client.quanzi.ContactsActivityTest;
import com.torlevio.student_client.setting.FeedBackActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import im.ImSupport;
import im.ui.ShowChatImageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * One identifier for the test user, used both as the IM login and as the owner of the stored
     * access token.
     */
    private static final String ME = "13800000000";

    @Before
    public void setUp() {
        // The token goes into "access_token" before any screen is built, and the IM login follows.
        PrefUtils.putString(RuntimeEnvironment.application, "access_token", TestSupport.server().newToken(ME));
        ImSupport.login(ME);
    }

    public static ChatActivity open(String peer, TIMConversationType type) {
        Intent intent = new Intent(RuntimeEnvironment.application, ChatActivity.class)
                .putExtra("identify", peer).putExtra("type", type);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    static String rows(ChatActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.chat_list);
        // measure(0, 0) is an unspecified spec, so the list sizes to its content. The 1000 by 5000
        // layout then leaves room for the rows to bind before their texts are read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return TestSupport.texts(list);
    }

    private static List<TIMMessage> history(String peer) {
        // Reads at most the 50 latest messages of the C2C conversation. The tests rely on index 0
        // being the message just sent.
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
        // The teacher's message is sent before the chat opens, so it must appear from history on
        // open.
        ImSupport.send("t4001", TIMConversationType.C2C, ME, text("明天讲第三章"), ME);
        ChatActivity activity = open("t4001", TIMConversationType.C2C);
        assertTrue(rows(activity).contains("明天讲第三章"));

        type(activity, "收到，谢谢老师");
        TestSupport.waitFor(() -> rows(activity).contains("收到，谢谢老师"));
        assertEquals(ME, history("t4001").get(0).getSender());

        // a message that arrives while the chat is open
        ImSupport.send("t4001", TIMConversationType.C2C, ME, text("记得预习"), ME);
        TestSupport.waitFor(() -> rows(activity).contains("记得预习"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.chat_list);
        // Row 2, received while the chat was open, and row 1, the reply sent before it, are
        // expected to have different item view types.
        assertEquals(2, list.getAdapter().getItemViewType(2));
        assertEquals(1, list.getAdapter().getItemViewType(1));
    }

    @Test
    public void aFailedSendIsSentAgainFromItsStatus() {
        ChatActivity activity = open("t4002", TIMConversationType.C2C);
        // After the logout the send fails. Its status view then shows on the first row, and
        // nothing reaches the history.
        TIMManager.getInstance().logout(null);
        type(activity, "在吗");
        rows(activity);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.chat_list);
        android.view.View status = list.getChildAt(0).findViewById(R.id.msg_status);
        assertTrue(status.isShown());
        assertTrue(history("t4002").isEmpty());

        ImSupport.login(ME);
        // After logging in again, tapping the status resends the same message. The status hides
        // and the text becomes the first element of the newest history entry.
        status.performClick();
        rows(activity);
        assertFalse(list.getChildAt(0).findViewById(R.id.msg_status).isShown());
        assertEquals("在吗", ((TIMTextElem) history("t4002").get(0).getElement(0)).getText());
    }

    @Test
    public void twoPicturesFromThePickerAreSentAndOneOpensInTheViewer() throws Exception {
        File wide = new File(RuntimeEnvironment.application.getCacheDir(), "wide.png");
        File tall = new File(RuntimeEnvironment.application.getCacheDir(), "tall.png");
        // Two blank PNGs, 40 by 30 and 30 by 40, go to the cache so the picked images can be told
        // apart by width.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", wide);
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", tall);
        FeedBackActivityTest.Media.paths = new String[]{wide.getPath(), tall.getPath()};
        // Registers FeedBackActivityTest.Media as the MediaStore provider, listing the two paths,
        // so the picker's grid offers these images.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(FeedBackActivityTest.Media.class));
        ChatActivity activity = open("@TGS#2KYSTUDY02", TIMConversationType.Group);
        activity.findViewById(R.id.chat_picture).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        // The picker is reached by child index: child 1 of its root is the image grid, and
        // clicking child 0 confirms the two selections.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) root.getChildAt(1)).performItemClick(null, 0, 0);
        ((GridView) root.getChildAt(1)).performItemClick(null, 1, 1);
        root.getChildAt(0).performClick();
        // The picker's result is handed to the chat by hand, as Robolectric does not deliver it.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        rows(activity);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.chat_list);
        int last = list.getAdapter().getItemCount() - 1;
        assertEquals(3, list.getAdapter().getItemViewType(last - 1)); // two sent pictures
        assertEquals(3, list.getAdapter().getItemViewType(last));
        // The last row is the tall image, picked and sent second. Its viewer drawable must be 30
        // wide, while the wide image would be 40.
        list.findViewHolderForAdapterPosition(last).itemView.findViewById(com.tencent.qcloud.R.id.image).performClick();
        ShowChatImageActivity viewer = Robolectric.buildActivity(ShowChatImageActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ImageView shown = (ImageView) viewer.findViewById(R.id.photoView);
        TestSupport.waitFor(() -> shown.getDrawable() != null);
        assertEquals(30, shown.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void aQuickQuestionAfterAForwardIsAnsweredOnTheChatInFront() throws Exception {
        ImSupport.send("t4003", TIMConversationType.C2C, ME, text("第三章笔记"), ME);
        ChatActivity first = open("t4003", TIMConversationType.C2C);
        // Long-pressing the first row's bubble opens an item dialog, and item 0 starts the
        // contacts screen for forwarding.
        rows(first);
        ((RecyclerView) first.findViewById(R.id.chat_list)).getChildAt(0).findViewById(R.id.bubble).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> ((RecyclerView) contacts.findViewById(R.id.recyclerView)).getAdapter() != null);
        // Choosing the contact opens a new chat with that teacher, and that chat is the one in
        // front when the question arrives.
        ContactsActivityTest.tap(contacts, "王老师");
        ChatActivity teacher = Robolectric.buildActivity(ChatActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();

        TIMCustomElem question = new TIMCustomElem();
        // The quick question is a custom element with a UTF-8 JSON payload. It is sent to ME from
        // another account while the teacher chat is open.
        question.setData("{\"type\":\"quick_question\",\"msgType\":\"0\",\"voteId\":8}".getBytes("UTF-8"));
        ImSupport.send("t1002", TIMConversationType.C2C, ME, question, ME);
        rows(teacher);
        RecyclerView list = (RecyclerView) teacher.findViewById(R.id.chat_list);
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.bubble).performClick();
        // DialogFragment.show commits its transaction asynchronously. Idling the looper lets
        // findFragmentByTag see the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) teacher.getFragmentManager().findFragmentByTag("QuickAnswerDialogFragment");
        dialog.getView().findViewById(R.id.rb_true).performClick();
        dialog.getView().findViewById(R.id.tv_confim).performClick();
        // Choosing an answer and confirming must end with the completion text showing in this
        // chat.
        TestSupport.waitFor(() -> rows(teacher).contains("答题任务已完成"));
    }
}
