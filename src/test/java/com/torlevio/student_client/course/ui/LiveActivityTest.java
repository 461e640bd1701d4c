/*
 * Robolectric tests for the live lesson room. Before each test a seeded user's token and nickname
 * are stored; open starts the room for a lesson. The chat tests wait for the connection notice,
 * then send a message or feed a received one into the room conversation and check the list text;
 * the error test fires the player's error listener and checks the tip the server's answer leads
 * to.
 */
package com.torlevio.student_client.course.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * Runs before each test; the nickname 小明 is the name the room attaches to messages sent here.
     */
    @Before
    public void logIn() {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken("13800000000"));
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "nickname", "小明");
    }

    private LiveActivity open(String lessonId) {
        // The lesson id travels under the "courseId" extra, as the detail screen sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("courseId", lessonId);
        return Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
    }

    @Test
    public void chatRoomSendsAndShowsMessagesWithTheSendersName() {
        LiveActivity activity = open("1004");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.course_live_msg_list);
        // Sending is done only after the connection notice shows in the list.
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("聊天服务器连接成功"));

        ((EditText) activity.findViewById(R.id.live_msg_edit)).setText("老师好");
        activity.findViewById(R.id.live_msg_send).performClick();
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("老师好"));
        // The input box is emptied after sending.
        assertEquals("", ((EditText) activity.findViewById(R.id.live_msg_edit)).getText().toString());

        // another member of the room writes
        EMMessage received = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        received.addBody(new TextMessageBody("大家好"));
        received.setChatType(EMMessage.ChatType.ChatRoom);
        received.setAttribute("nickName", "小红");
        // The room conversation for lesson 1004 is "yunketang-100"; adding a message to it stands
        // in for one arriving, and the room list picks it up.
        EMChatManager.getInstance().getConversation("yunketang-100").addMessage(received);
        // The sender's nickName shows on the line above the text.
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("小红\n大家好"));
    }

    @Test
    public void aRoomMessageWithoutASendersNameIsShownWithoutOne() {
        LiveActivity activity = open("1004");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.course_live_msg_list);
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("聊天服务器连接成功"));

        EMMessage received = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        received.addBody(new TextMessageBody("有人在吗"));
        received.setChatType(EMMessage.ChatType.ChatRoom);
        EMChatManager.getInstance().getConversation("yunketang-100").addMessage(received);
        // Without a nickName attribute the message text still appears.
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("有人在吗"));
    }

    @Test
    public void aPlayerErrorAsksTheServerWhetherTheLessonIsStillLive() {
        // Each pair is a lesson id and the tip expected after an error: 1003 has ended, 1004 is
        // still live so the video failed.
        String[][] cases = {{"1003", "直播已结束"}, {"1004", "视频获取失败"}};
        for (String[] c : cases) {
            LiveActivity activity = open(c[0]);
            Object player = ReflectionHelpers.getField(activity, "aliyunVodPlayer");
            // The listener is read from the player's private field so the test can fire an error
            // without a real stream.
            IAliyunVodPlayer.OnErrorListener onError = ReflectionHelpers.getField(player, "mErrorListener");
            // The code and message are only passed to the listener; the tip's final text comes
            // from the server's answer.
            onError.onError(4008, 0, "stream lost");
            TextView tip = (TextView) activity.findViewById(R.id.course_live_tip);
            // The tip shows at once; its text changes only after the server replies, hence the
            // wait.
            assertEquals(View.VISIBLE, tip.getVisibility());
            TestSupport.waitFor(() -> tip.getText().toString().equals(c[1]));
        }
    }
}
