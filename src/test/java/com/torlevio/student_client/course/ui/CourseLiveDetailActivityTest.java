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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseLiveDetailActivityTest {

    @Test
    public void showsTheLessonAndEntersTheLiveRoom() {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken("13800000000"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseLiveDetailActivity.class)
                .putExtra("courseId", "100").putExtra("startTime", 0L).putExtra("lessonId", "1004");
        CourseLiveDetailActivity activity = Robolectric.buildActivity(CourseLiveDetailActivity.class, intent).setup().get();
        final TextView enter = (TextView) activity.findViewById(R.id.live_detail_time);
        TestSupport.waitFor(() -> enter.getVisibility() == View.VISIBLE);
        assertEquals("第四讲 写作", ((TextView) activity.findViewById(R.id.live_detail_title)).getText().toString());
        assertEquals("进入直播室", enter.getText().toString());

        enter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1004", next.getStringExtra("courseId"));
    }
}
