/*
 * Tests the screen that lists replies to the user's questions, reached either from a notification
 * or opened directly. The first test follows the notification's pending intent into the activity
 * and checks that opening the screen clears the notification. The second test opens the screen
 * with no login so that the first load fails. It then logs in and refreshes by calling onRefresh
 * directly.
 */
package com.torlevio.student_client.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.qa.utils.QuestionNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionNoticeActivityTest {

    @Test
    public void notificationOpensTheRepliesToMyQuestions() {
        Context app = RuntimeEnvironment.getApplication();
        QAFragmentTest.logIn();
        // The size check of 1 shows that this call posts exactly one notification.
        QuestionNotifier.getInstance().sendNotification("问答通知", "老师回答了你的问题");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        // The saved intent inside the notification's content PendingIntent is what a tap would
        // launch.
        Intent intent = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();

        QuestionNoticeActivity activity = Robolectric.buildActivity(QuestionNoticeActivity.class, intent).setup().get();
        // Opening the screen cancels the notification, leaving none.
        assertEquals(0, shadowOf(manager).size());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertTrue(TestSupport.texts(list).contains("先找主干。"));
    }

    @Test
    public void pullingToRefreshAfterAFailedFirstLoadListsTheReplies() {
        // The server is obtained but no token is stored, so the first load is made without a
        // login.
        TestSupport.server();
        QuestionNoticeActivity activity = Robolectric.buildActivity(QuestionNoticeActivity.class).setup().get();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        // The spinner stopping marks the end of the first load, and the missing adapter shows it
        // listed nothing.
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertNull(list.getAdapter());

        QAFragmentTest.logIn();
        // The refresh handler is called directly instead of through a swipe gesture.
        activity.onRefresh();
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertTrue(TestSupport.texts(list).contains("先找主干。"));
    }
}
