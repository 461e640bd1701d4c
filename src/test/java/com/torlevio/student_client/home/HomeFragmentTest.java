package com.torlevio.student_client.home;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.course.ui.CoursePlaybackListActivity;
import com.torlevio.student_client.word.WordHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void homeTabListsCoursesLoadsTheNextPageAndItsShortcutsOpenTheirScreens() {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken("13800000000"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        // The header row, then the first page of ten courses.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 11);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        final int firstPage = list.getAdapter().getItemCount();
        home.onLoadMoreRequested();
        // The next page is appended half a second after it arrives.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() > firstPage;
        });
        // The three courses of the second page, once.
        assertEquals(firstPage + 3, list.getAdapter().getItemCount());

        main.findViewById(R.id.home_course_all).performClick();
        assertEquals(CoursePlaybackListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_home_word).performClick();
        assertEquals(WordHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
