/*
 * Robolectric test for the user's course list: after sign-in it waits for the list, checks that it
 * holds one course and that the whole window shows the expected texts in order, then taps the
 * course and checks the classroom activity and the ids it receives.
 */
package com.torlevio.student_client.course.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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
public class MineCourseActivityTest {

    @Test
    public void listsTheUsersCoursesAndOpensTheClassroom() {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken("13800000000"));
        MineCourseActivity activity = Robolectric.buildActivity(MineCourseActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.mine_course_list);
        // Rows appear only after the server reply.
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // The whole window's visible texts and hints, one per line in view-tree order, so any
        // extra visible text makes this fail.
        assertEquals("我的课程\n讲义\n课表\n考研英语阅读精讲\n主讲:王老师\n", TestSupport.texts(activity.getWindow().getDecorView()));

        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YunKeTangActivity.class.getName(), next.getComponent().getClassName());
        // The classroom gets the course id 5001 and the chat room "yunketang-100", the same room
        // the live tests use.
        assertEquals("5001", next.getStringExtra("courseId"));
        assertEquals("yunketang-100", next.getStringExtra("chatRoomId"));
    }
}
