/*
 * Checks the lecture-notes screen reached from my courses. It must list two entries. Tapping a
 * row's progress ring must download that entry until progress reaches 100, leaving a 30000-byte
 * PDF named after the title in the app folder and the row showing its downloaded mark.
 */
package com.torlevio.student_client.wenku;

import android.support.v7.widget.RecyclerView;

import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.course.ui.MineCourseActivity;
import com.torlevio.student_client.utils.FileUtils;
import com.torlevio.student_client.wenku.adapter.JiangyiAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JiangYiActivityTest {

    @Before
    public void setUp() {
        WenkuTests.setUp();
    }

    @Test
    public void lectureNotesListAndARowDownloadsItsFile() {
        MineCourseActivity courses = Robolectric.buildActivity(MineCourseActivity.class).setup().get();
        courses.findViewById(R.id.mine_course_jiangyi).performClick();
        // Built from the intent the course screen started on the click, so it gets the same extras
        // as in the app.
        JiangYiActivity activity = Robolectric.buildActivity(JiangYiActivity.class, shadowOf(courses).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The adapter is set only once the list has loaded, so its presence marks the data as
        // ready.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        JiangyiAdapter adapter = (JiangyiAdapter) list.getAdapter();
        assertEquals(2, adapter.getData().size());
        assertTrue(TestSupport.texts(activity.getWindow().getDecorView()).contains("讲义"));

        // row scrolls until that title is bound to a view holder; RING is the fl_progress frame
        // that starts the download.
        WenkuTests.row(list, "第一章 马克思主义基本原理讲义").findViewById(WenkuTests.RING).performClick();
        // Reads index 0, so this title must be the first entry of the loaded list.
        TestSupport.waitFor(() -> adapter.getData().get(0).progress == 100);
        assertEquals(30000, new File(FileUtils.getAppPath(), "第一章 马克思主义基本原理讲义.pdf").length());
        assertTrue(WenkuTests.shows(WenkuTests.row(list, "第一章 马克思主义基本原理讲义"), R.id.tv_downloaded));
    }
}
