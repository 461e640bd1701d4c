/*
 * Robolectric tests for the live lesson detail screen, opened with the same extras the live list
 * sends. openAndTap logs in the seeded user, waits for the time label to appear and taps it; the
 * tests then check the label and title and whether the tap starts the live room or shows a
 * not-started dialog.
 */
package com.torlevio.student_client.course.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseLiveDetailActivityTest {

    /**
     * Kept so each test can look up views and started intents after openAndTap returns.
     */
    private CourseLiveDetailActivity activity;

    /** Opens the lesson as the live list does and taps its time label once it shows. */
    private TextView openAndTap(String lessonId, long startTime) {
        // A fresh token for the seeded phone number, stored where the app reads it, makes the
        // requests signed in.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken("13800000000"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseLiveDetailActivity.class)
                .putExtra("courseId", "100").putExtra("startTime", startTime).putExtra("lessonId", lessonId);
        activity = Robolectric.buildActivity(CourseLiveDetailActivity.class, intent).setup().get();
        final TextView time = (TextView) activity.findViewById(R.id.live_detail_time);
        // The label is shown only later, so tapping right after setup could miss it; waitFor fails
        // after ten seconds.
        TestSupport.waitFor(() -> time.getVisibility() == View.VISIBLE);
        time.performClick();
        // Runs work the click posted, such as showing a dialog, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return time;
    }

    @Test
    public void showsTheLessonAndEntersTheLiveRoom() {
        // startTime 0 lies long in the past, so lesson 1004 is offered as live and the label reads
        // "enter live room".
        assertEquals("进入直播室", openAndTap("1004", 0L).getText().toString());
        assertEquals("第四讲 写作", ((TextView) activity.findViewById(R.id.live_detail_title)).getText().toString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        // The live room receives the lesson id under the "courseId" extra.
        assertEquals("1004", next.getStringExtra("courseId"));
    }

    @Test
    public void aLessonOfTomorrowShowsItsTimeAndHasNotStarted() {
        // One day ahead: 24 × 3,600,000 ms = 86,400,000 ms.
        long tomorrow = System.currentTimeMillis() + 24 * 3600000L;
        TextView time = openAndTap("1006", tomorrow);
        // The label shows the start as month-day hour:minute followed by "直播", formatted the same
        // way here to match.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(tomorrow)) + "直播", time.getText().toString());
        assertEquals("直播未开始", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Nothing is started, so the tap ends at the dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
