/*
 * Walks the subject picker that is opened from registration step two. A row on the first pager
 * page leads through a discipline list and then a major list. A row on the second page goes
 * straight back to step two. The choice comes back as a new intent to step two, not as an activity
 * result. So the test keeps step two's ActivityController and delivers each started intent through
 * newIntent.
 */
package com.torlevio.student_client.login;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlevio.student_client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.torlevio.student_client.login.LoginScreens.next;
import static com.torlevio.student_client.login.LoginScreens.tap;
import static com.torlevio.student_client.login.LoginScreens.tapRow;
import static com.torlevio.student_client.login.LoginScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest {

    /**
     * Takes the fragment at this index in the fragment manager's list and returns its RecyclerView
     * with id master; index 0 is the first pager page and 1 the second.
     */
    private RecyclerView page(SubjectActivity subjects, int index) {
        View page = subjects.getSupportFragmentManager().getFragments().get(index).getView();
        return (RecyclerView) page.findViewById(R.id.master);
    }

    @Test
    public void academicMajorThroughDisciplineAndSubjectReachesRegistration() {
        ActivityController<RegisterStep2Activity> controller = Robolectric.buildActivity(RegisterStep2Activity.class).setup();
        RegisterStep2Activity step2 = controller.get();
        tap(step2, R.id.register_step2_subject);
        SubjectActivity subjects = next(step2, SubjectActivity.class);
        tapRow(page(subjects, 0), 0);
        XueKeActivity disciplines = next(subjects, XueKeActivity.class);
        // The discipline screen's title shows the discipline that was tapped.
        assertEquals("工学", text(disciplines, R.id.tv_title_back_title));
        tapRow((RecyclerView) disciplines.findViewById(R.id.xueke), 0);
        ZhuanyeActivity majors = next(disciplines, ZhuanyeActivity.class);
        tapRow((RecyclerView) majors.findViewById(R.id.xueke), 2);
        // The major screen starts an intent back to step two, and passing it to
        // controller.newIntent is what updates the subject field.
        Intent back = shadowOf(majors).getNextStartedActivity();
        controller.newIntent(back);
        assertEquals("计算机应用技术", text(step2, R.id.register_step2_subject));

        // Row 1 on the second page skips the discipline and major screens entirely.
        tapRow(page(subjects, 1), 1);
        controller.newIntent(shadowOf(subjects).getNextStartedActivity());
        assertEquals("工商管理", text(step2, R.id.register_step2_subject));
    }
}
