/*
 * Tests the cloud-classroom screen. Before each test the user is logged in, the IM profile flag is
 * awaited, and the screen is opened for one course and one chat group until its lesson list has
 * rows. The tests click lessons and compare the private player object by identity to see whether
 * playback restarted. They also cycle the speed button, feed raw touch events to the video view,
 * switch to full screen and back, and send chat messages, one of them from a second IM user
 * through the IM SDK directly. Private fields are read and set through Robolectric's
 * ReflectionHelpers.
 */
package com.torlevio.student_client.course.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.easeui.utils.PrefUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.course.widget.CourseChatInput;

import im.manager.TimLoginHelper;
import lanririo.ui.ChatActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The h900dp qualifier lays the screen out 900dp tall; the gesture test derives its touch points
 * from the video view's measured size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class YunKeTangActivityTest {

    /**
     * Both fields are set afresh by open before each test.
     */
    private YunKeTangActivity activity;
    private RecyclerView lessons;

    @Before
    public void open() {
        ChatActivityTest.logIn(); // the main screen logs in to the IM and sets the profile
        // Waits for the profile-set flag so that the IM login has finished before the classroom
        // joins its group.
        TestSupport.waitFor(() -> PrefUtils.getBoolean(RuntimeEnvironment.getApplication(), "set_tim_profile", false));
        // The chatRoomId extra is the IM group that the chat test later sends to directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YunKeTangActivity.class)
                .putExtra("courseId", "5001").putExtra("chatRoomId", "yunketang-100");
        activity = Robolectric.buildActivity(YunKeTangActivity.class, intent).setup().get();
        lessons = (RecyclerView) activity.findViewById(R.id.yunketang_course_list);
        // The null check covers polls made before the lesson list was found.
        TestSupport.waitFor(() -> lessons != null && lessons.getChildCount() > 0);
    }

    /**
     * Returns the current player instance; comparing references with assertSame or assertNotSame
     * tells whether a click built a new player.
     */
    private Object player() {
        return ReflectionHelpers.getField(activity, "aliyunVodPlayer");
    }

    @Test
    public void playsTheFirstLessonAndRefusesExpiredAndEndedOnes() {
        TestSupport.waitFor(() -> activity.findViewById(R.id.yunketang_control).getVisibility() == View.VISIBLE);
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.yunketang_pagers)).setCurrentItem(1);
        // Switching the pager to its second page must show at least three lesson rows; the clicks
        // below rely on rows 0 to 2.
        TestSupport.waitFor(() -> lessons.getChildCount() >= 3);
        assertEquals("过期时间:永久有效", ((TextView) lessons.getChildAt(0).findViewById(R.id.course_detail_item_time)).getText().toString());
        Object first = player();

        lessons.getChildAt(1).performClick();
        assertEquals("课程已过期", ShadowToast.getTextOfLatestToast());
        lessons.getChildAt(2).performClick();
        assertEquals("直播已经结束，请等待直播回放视频", ShadowToast.getTextOfLatestToast());
        // Neither refused lesson replaced the player.
        assertSame(first, player());

        // the Aliyun video id of lesson 2 would play, once the server gives STS credentials; lesson 1 plays by URL
        lessons.getChildAt(0).performClick();
        // Clicking the first lesson again while no error is recorded keeps the same player.
        assertSame(first, player());
        // With the private error flag set, the same click must build a new player, which the next
        // assertion checks by reference.
        ReflectionHelpers.setField(activity, "hasError", true);
        lessons.getChildAt(0).performClick();
        assertNotSame(first, player());
    }

    @Test
    public void theSpeedButtonCyclesThroughTheSpeeds() {
        TextView speed = (TextView) activity.findViewById(R.id.yunketang_play_speed);
        assertEquals("1.0X", speed.getText().toString());
        StringBuilder shown = new StringBuilder();
        // Six clicks go once around the whole cycle: 1.3, 1.5, 1.7, 2.0, 0.75 and back to 1.0,
        // where the button started.
        for (int i = 0; i < 6; i++) {
            speed.performClick();
            shown.append(speed.getText()).append(' ');
        }
        assertEquals("1.3X 1.5X 1.7X 2.0X 0.75X 1.0X ", shown.toString());
    }

    @Test
    public void videoGesturesAndFullScreen() {
        View video = activity.findViewById(R.id.yunketang_video_view);
        long t = SystemClock.uptimeMillis();
        // The touch point is a quarter of the width in and halfway down the video view.
        float x = video.getWidth() / 4f, y = video.getHeight() / 2f;
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A move upward by half the view's height is a vertical drag; it must bring up the slide
        // panel with a percentage.
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - video.getHeight() / 2f, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.media_controller_slide_up_down).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.media_controller_slide_up_down_text)).getText().toString().endsWith("%"));
        // Lifting the finger at the end of the drag hides the panel again.
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - video.getHeight() / 2f, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.media_controller_slide_up_down).getVisibility());

        // A down and up at one spot with no move between is a tap, which must flip whether the
        // title and control bars show.
        boolean barsShown = activity.getMTitleAndControlVisibility();
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, x, y, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(!barsShown, activity.getMTitleAndControlVisibility());

        activity.findViewById(R.id.yunketang_fullScreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Back while in landscape returns to portrait rather than closing the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    /** Logs in to the IM the way the program does, with a user sig that the server signs. */
    private static void timLogIn(String user) {
        // Takes a fresh token for the user from the test server, so the login helper's request to
        // the server is made as that user.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken(user));
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "hxUsername", user);
        // The stored sig is blanked, so the previous user's sig is not reused.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "userSig", "");
        // A one-element array serves as a flag the callback can set. onError leaves it false, so a
        // failed login ends in the wait's failure.
        final boolean[] done = {false};
        TimLoginHelper.login(RuntimeEnvironment.getApplication(), new TimLoginHelper.TimLoginCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError() {
            }
        });
        TestSupport.waitFor(() -> done[0]);
    }

    @Test
    public void chatPageSendsToTheCourseGroupShowsOthersAndClosesItsInputOnPageChange() {
        RecyclerView chat = (RecyclerView) activity.findViewById(R.id.yunketang_chat_list);
        CourseChatInput input = activity.getMChatFragment().mInput;
        ((EditText) activity.findViewById(R.id.course_chat_edit)).setText("老师，第二讲听不清");
        activity.findViewById(R.id.course_chat_send).performClick();
        // Own messages are shown with the profile's nickname over the text.
        TestSupport.waitFor(() -> TestSupport.texts(chat).contains("小明\n老师，第二讲听不清"));

        // a classmate writes in the same group
        timLogIn("13900000000");
        TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("我也是");
        message.addElement(text);
        // Sends straight through the SDK to the same group id as the chatRoomId extra. The
        // callbacks do nothing; the wait below checks that the message arrived on the classroom's
        // chat page.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "yunketang-100").sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage value) {
            }
        });
        TestSupport.waitFor(() -> TestSupport.texts(chat).contains("13900000000\n我也是"));

        // Focusing the edit box puts the chat input into text mode.
        input.getEditText().requestFocus();
        assertEquals(CourseChatInput.InputMode.TEXT, input.getInputMode());
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.yunketang_pagers)).setCurrentItem(1);
        // Leaving the chat page must drop the input back to no mode.
        assertEquals(CourseChatInput.InputMode.NONE, input.getInputMode());
    }
}
