/*
 * Tests vote questions sent as group chat messages. A normal question opens AnswerActivity and a
 * quick question opens a dialog in the chat. Both record the answer state and result as attributes
 * on the stored message. Each test builds a received text message carrying the answer attributes,
 * taps its bubble in the group chat and reads the state back through the chat manager. The id
 * counter starts from the clock and is raised before each use, so each question gets a new id
 * unless a test reuses one on purpose.
 */
package com.torlevio.student_client.quanzi;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.EaseConstant;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lanririo.ui.ChatActivity;
import lanririo.ui.ChatActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {
    /**
     * The current time modulo 100000, so a clock reading ending in 12345 gives 12345; each test
     * pre-increments it to get its own id.
     */
    private static int voteId = (int) (System.currentTimeMillis() % 100000);

    @Before
    public void setUp() {
        ChatActivityTest.logIn();
    }

    /** A vote question that the teacher sent into the circle. */
    private EMMessage question(String type, int id, String duration) {
        // The message body is only a marker; the question's title, options and timing travel in
        // the attributes set below.
        EMMessage message = ChatActivityTest.received(EMMessage.Type.TXT, "[题目]");
        message.setAttribute(EaseConstant.ANSWER_ATTRIBUTE_TYPE, type);
        message.setAttribute(EaseConstant.ANSWER_ATTRIBUTE_MSGTYPE, "1");
        message.setAttribute(EaseConstant.ANSWER_ATTRIBUTE_ID, id);
        message.setAttribute(EaseConstant.ANSWER_ATTRIBUTE_TITLE, "lim(sinx/x), x→0 等于？");
        message.setAttribute(EaseConstant.ANSWER_ATTRIBUTE_OPTIONA, "0");
        message.setAttribute(EaseConstant.ANSWER_ATTRIBUTE_OPTIONB, "1");
        // The duration is passed as text; "0" makes the question expire at once, which the
        // overtime tests use.
        message.setAttribute(EaseConstant.ANSWER_ATTRIBUTE_DURATION, duration);
        return message;
    }

    /** Taps the question in the group chat. */
    private AnswerActivity openQuestion(EMMessage message) {
        // A group chat is opened for each tap, and the intent recorded by the bubble tap builds
        // the question screen.
        ChatActivity chat = ChatActivityTest.open(ChatActivity.class, ChatActivityTest.GROUP, 2);
        ChatActivityTest.bubble(chat, message).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        return Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
    }

    /** Answers B on the question screen. */
    private AnswerActivity answerB(EMMessage message) {
        AnswerActivity answer = openQuestion(message);
        ((CheckBox) answer.findViewById(R.id.cb_option_b)).setChecked(true);
        answer.findViewById(R.id.tv_submit).performClick();
        return answer;
    }

    private String state(EMMessage message) {
        // The attribute is read from the chat manager's stored copy of the message, so it shows
        // what the screens saved.
        return EMChatManager.getInstance().getMessage(message.getMsgId()).getStringAttribute(EaseConstant.ANSWER_ATTRIBUTE_STATE, "");
    }

    @Test
    public void answeredQuestionIsKeptOnTheMessageAndReadBack() {
        EMMessage message = question(EaseConstant.MSG_TYPE_QUESTION, ++voteId, "5");
        AnswerActivity answer = answerB(message);
        TestSupport.waitFor(answer::isFinishing);
        assertEquals("答案已提交成功：B", ShadowToast.getTextOfLatestToast());
        assertEquals(EaseConstant.ANSWER_STATE_COMPLETE, state(message));
        assertEquals("B", EMChatManager.getInstance().getMessage(message.getMsgId()).getStringAttribute(EaseConstant.ANSWER_ATTRIBUTE_RESULT, ""));

        // Reopening shows the saved answer checked and the controls disabled, so the screen cannot
        // submit a second answer.
        AnswerActivity again = openQuestion(message);
        assertTrue(((CheckBox) again.findViewById(R.id.cb_option_b)).isChecked());
        assertFalse(again.findViewById(R.id.tv_submit).isEnabled());
        assertFalse(again.findViewById(R.id.cb_option_a).isEnabled());
    }

    @Test
    public void aSecondVoteOnTheSameQuestionIsADuplicateButStillCompletes() {
        // A second message with the same id sends a duplicate vote, and that second message must
        // still end up complete.
        int id = ++voteId;
        TestSupport.waitFor(answerB(question(EaseConstant.MSG_TYPE_QUESTION, id, "5"))::isFinishing);
        EMMessage copy = question(EaseConstant.MSG_TYPE_QUESTION, id, "5");
        TestSupport.waitFor(answerB(copy)::isFinishing);
        assertEquals(EaseConstant.ANSWER_STATE_COMPLETE, state(copy));
    }

    @Test
    public void quickQuestionIsAnsweredInTheDialog() {
        EMMessage message = question(EaseConstant.MSG_TYPE_QUICK_QUESTION, ++voteId, "5");
        ChatActivity chat = ChatActivityTest.open(ChatActivity.class, ChatActivityTest.GROUP, 2);
        ChatActivityTest.bubble(chat, message).performClick();
        // Running the looper commits the dialog fragment before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        QuickAnswerDialogFragment dialog = (QuickAnswerDialogFragment) chat.getFragmentManager().findFragmentByTag("QuickAnswerDialogFragment");
        RecyclerView options = (RecyclerView) dialog.getView().findViewById(R.id.recyclerView);
        // The options list is measured and laid out by hand so that its rows exist as children;
        // tapping child 2 leads to the toast naming C.
        options.measure(0, 0);
        options.layout(0, 0, 480, 400);
        options.getChildAt(2).performClick();
        dialog.getView().findViewById(R.id.tv_confim).performClick();
        TestSupport.waitFor(() -> EaseConstant.ANSWER_STATE_COMPLETE.equals(state(message)));
        assertEquals("答案已提交成功：C", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickQuestionPastItsTimeIsMarkedOvertimeAndNotOpened() throws Exception {
        // A zero duration plus the short sleep puts the tap after the deadline.
        EMMessage message = question(EaseConstant.MSG_TYPE_QUICK_QUESTION, ++voteId, "0");
        Thread.sleep(5);
        ChatActivity chat = ChatActivityTest.open(ChatActivity.class, ChatActivityTest.GROUP, 2);
        ChatActivityTest.bubble(chat, message).performClick();
        // The tap shows the expiry toast and records the overtime state instead of opening the
        // dialog.
        assertEquals("快捷答题已失效", ShadowToast.getTextOfLatestToast());
        assertEquals(EaseConstant.ANSWER_STATE_OVERTIME, state(message));
        assertNull(chat.getFragmentManager().findFragmentByTag("QuickAnswerDialogFragment"));
    }

    @Test
    public void questionPastItsTimeStillOpensTheQuestionScreen() throws Exception {
        EMMessage message = question(EaseConstant.MSG_TYPE_QUESTION, ++voteId, "0");
        Thread.sleep(5);
        ChatActivity chat = ChatActivityTest.open(ChatActivity.class, ChatActivityTest.GROUP, 2);
        ChatActivityTest.bubble(chat, message).performClick();
        // Unlike a quick question, an expired normal question still opens its screen while being
        // marked overtime.
        assertEquals(AnswerActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertEquals(EaseConstant.ANSWER_STATE_OVERTIME, state(message));
    }
}
