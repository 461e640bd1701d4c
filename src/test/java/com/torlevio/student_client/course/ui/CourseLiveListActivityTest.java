/*
 * Robolectric test for the live lesson list: once the signed-in user's lessons load, it checks
 * their count and order, the live mark on the first row only, and that a tap opens the detail
 * screen for that lesson.
 */
package com.torlevio.student_client.course.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseLiveListActivityTest {

    @Test
    public void livingLessonsComeFirstAndATapOpensTheDetail() {
        // Signs in as the seeded user with a fresh token stored where the app reads it.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken("13800000000"));
        CourseLiveListActivity activity = Robolectric.buildActivity(CourseLiveListActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.course_live_list);
        // The adapter is set and rows are laid out only after the server replies.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // the lesson that is live now, then the coming ones; the offline lesson is not a live
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("第四讲 写作", ((TextView) list.getChildAt(0).findViewById(R.id.course_live_title)).getText().toString());
        // 0 is View.VISIBLE: the live-now lesson carries the mark; 8 is View.GONE for a coming
        // one.
        assertEquals(0, list.getChildAt(0).findViewById(R.id.course_live_sign).getVisibility());
        assertEquals(8, list.getChildAt(1).findViewById(R.id.course_live_sign).getVisibility());

        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseLiveDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the lesson id, here 1004 for the live lesson shown first.
        assertEquals("1004", next.getStringExtra("lessonId"));
    }
}
