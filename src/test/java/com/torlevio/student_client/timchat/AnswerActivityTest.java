/*
 * Checks a question sent through chat. A custom message with a JSON payload is placed in a
 * one-to-one conversation, and the chat list must label it as single choice. Tapping its bubble
 * must open the answer screen with the title and send time. Submitting option B must close the
 * screen and mark the message complete. A second screen built from the same intent must show B
 * still checked and submit disabled.
 */
package com.torlevio.student_client.timchat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.easemob.easeui.utils.PrefUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.ImSupport;
import im.chat.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {

    @Test
    public void aQuestionFromTheChatIsAnsweredAndStaysAnswered() throws Exception {
        // Logs in the seeded number by storing a token the test server issues for it.
        PrefUtils.putString(RuntimeEnvironment.application, "access_token", TestSupport.server().newToken("13800000000"));
        TIMCustomElem elem = new TIMCustomElem();
        // Payload with the title, four options and the fields the chat reads to draw the row; the
        // row below must show the single-choice label for it.
        elem.setData(("{\"title\":\"1+1=?\",\"optionA\":\"1\",\"optionB\":\"2\",\"optionC\":\"3\",\"optionD\":\"4\","
                + "\"type\":\"question\",\"msgType\":\"1\",\"duration\":\"30\",\"voteId\":7}").getBytes("UTF-8"));
        // Puts the message into conversation t3001. The returned message is kept to check its time
        // and, later, its custom string.
        TIMMessage message = ImSupport.send("t3001", TIMConversationType.C2C, "13800000000", elem, "13800000000");

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("identify", "t3001").putExtra("type", TIMConversationType.C2C)).setup().get();
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_list);
        // Measured and laid out by hand at 1000 by 5000 so the first row exists as a child before
        // it is read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        assertEquals("单选", ((TextView) list.getChildAt(0).findViewById(R.id.tv_answer_type)).getText().toString());
        list.getChildAt(0).findViewById(R.id.bubble).performClick();

        Intent intent = shadowOf(chat).getNextStartedActivity();
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        assertEquals("1+1=?", ((TextView) answer.findViewById(R.id.tv_title)).getText().toString());
        // The shown time is the message timestamp in seconds times 1000, formatted by DateUtils.
        assertEquals(DateUtils.getTime(message.timestamp() * 1000), ((TextView) answer.findViewById(R.id.tv_time)).getText().toString());
        ((CheckBox) answer.findViewById(R.id.cb_option_b)).setChecked(true);
        answer.findViewById(R.id.tv_submit).performClick();
        TestSupport.waitFor(answer::isFinishing);
        // The answered state is kept in the message's custom string, found here by the word
        // complete.
        assertTrue(new TIMMessageExt(message).getCustomStr().contains("complete"));

        // Same intent again, after the first screen closed; the checked option and the disabled
        // button can only come from the stored message.
        AnswerActivity again = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_option_b)).isChecked());
        assertFalse(again.findViewById(R.id.tv_submit).isEnabled());
    }
}
