package com.torlevio.student_client.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.easemob.easeui.utils.PrefUtils;
import com.google.zxing.client.android.CaptureActivity;
import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.course.ui.CoursePlaybackListActivity;
import com.torlevio.student_client.generic.CommonWebActivity;
import com.torlevio.student_client.generic.ScanWebActivity;
import com.torlevio.student_client.word.WordHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

    @Test
    public void scanOpensTheCameraAndItsResultInTheScanPage() {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken("13800000000"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_home_scan).performClick();
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", "www.example.com/class"));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("www.example.com/class", page.getStringExtra("url"));
    }

    @Test
    public void messageTabListsTheSystemMessagesAndOpensOne() {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken("13800000000"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.system_message_list);
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        assertTrue(TestSupport.texts(list).contains("开课通知"));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://api.example/message/1", next.getStringExtra("url"));
    }
}
