/*
 * Robolectric tests for the recorded-course screens. The first walks from the course catalogue
 * into a course, checks that the first lesson plays and the detail tab loads the course page, taps
 * a second lesson to play it on a new player, then opens the comment tab and posts a comment
 * through its dialog. The second opens a course the server cannot load and checks that the tabs
 * still page and that the back arrow first leaves landscape full screen and only a second tap
 * finishes. player and tab read the activity's state; the field activity must be set before either
 * is called.
 */
package com.torlevio.student_client.course.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class CoursePlaybackDetailActivityTest {

    /**
     * Set by each test before player or tab is used.
     */
    private CoursePlaybackDetailActivity activity;

    private AliyunVodPlayer player() {
        // Read on every call, because tapping a lesson replaces the player and a cached reference
        // would be the old one.
        return ReflectionHelpers.getField(activity, "aliyunVodPlayer");
    }

    private <T extends Fragment> T tab(Class<T> type) {
        // Returns the first fragment of the type, or null while the pager has not created that tab
        // yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void catalogueOpensACourseWhoseLessonsPlayAndWhoseCommentsTakeANewOne() {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken("13800000000"));
        CoursePlaybackListActivity catalogue = Robolectric.buildActivity(CoursePlaybackListActivity.class).setup().get();
        RecyclerView courses = (RecyclerView) catalogue.findViewById(R.id.course_playback_list);
        // The catalogue holds two courses; rows exist only after the server reply.
        TestSupport.waitFor(() -> courses.getChildCount() == 2);
        // Only the first five characters, the label "主讲老师:", are compared, so the teacher's name
        // may vary.
        assertEquals("主讲老师:", ((TextView) courses.getChildAt(0).findViewById(R.id.course_playback_item_teacher)).getText().toString().substring(0, 5));
        courses.getChildAt(0).performClick();
        Intent next = shadowOf(catalogue).getNextStartedActivity();
        assertEquals("100", next.getStringExtra("courseId"));

        // Built from the very intent the catalogue started, so the detail gets the extras a real
        // tap sends.
        activity = Robolectric.buildActivity(CoursePlaybackDetailActivity.class, next).setup().get();
        assertEquals("考研英语阅读精讲", ((TextView) activity.findViewById(R.id.course_playback_detail_title)).getText().toString());
        // the first lesson plays by its URL; the detail tab shows the course's page
        TestSupport.waitFor(() -> player().isPlaying() && activity.findViewById(R.id.course_playback_detail_title_control).getVisibility() == View.VISIBLE);
        // The WebView is the fragment's root view, so its last loaded URL shows the page it asked
        // for.
        assertEquals("http://api.example/page/course/100", shadowOf((WebView) tab(CourseDetailFragment.class).getView()).getLastLoadedUrl());

        // a tap on the second lesson plays it on a new player, by its Aliyun video id with the server's STS keys
        RecyclerView lessons = (RecyclerView) ((ViewGroup) tab(CourseListFragment.class).getView()).getChildAt(0);
        // The lesson rows load after the fragment appears, so the second row may not exist yet.
        TestSupport.waitFor(() -> lessons.getChildCount() >= 2);
        // Kept to prove that the tap below swaps in a different player instance.
        AliyunVodPlayer first = player();
        lessons.getChildAt(1).performClick();
        assertNotSame(first, player());
        TestSupport.waitFor(() -> player().isPlaying());
        // The now-playing lesson's title turns to the opaque color 0xFF25CB83.
        assertEquals(0xFF25CB83, ((TextView) lessons.getChildAt(1).findViewById(R.id.course_detail_item_title)).getCurrentTextColor());

        ((ViewPager) activity.findViewById(R.id.course_playback_detail_pager)).setCurrentItem(2);
        TestSupport.waitFor(() -> tab(CourseCommentFragment.class) != null && tab(CourseCommentFragment.class).getView() != null);
        View comments = tab(CourseCommentFragment.class).getView();
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.course_omment_list);
        // One comment is there before posting.
        TestSupport.waitFor(() -> list.getChildCount() == 1);

        comments.findViewById(R.id.info_comment_write).performClick();
        // The write button opens a dialog fragment under the tag "courseCommentFragment" in the
        // comment tab's child manager, and the wait covers its creation.
        TestSupport.waitFor(() -> tab(CourseCommentFragment.class).getChildFragmentManager().findFragmentByTag("courseCommentFragment") != null);
        DialogFragment edit = (DialogFragment) tab(CourseCommentFragment.class).getChildFragmentManager().findFragmentByTag("courseCommentFragment");
        ((EditText) edit.getDialog().findViewById(R.id.write_comment_edit)).setText("长难句讲得清楚");
        edit.getDialog().findViewById(R.id.write_comment_confirm).performClick();
        // The list is reloaded after posting, so the new text shows only after another server
        // round trip.
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("长难句讲得清楚"));
        // The list text starts with the name 小明 on its own line.
        assertTrue(TestSupport.texts(list).startsWith("小明\n"));
    }

    @Test
    public void aCourseThatFailsToLoadKeepsItsTabsAndTheBackArrowFirstLeavesFullScreen() {
        // ButterKnife's one-tap-per-frame flag is process-wide: a new test starts it afresh, as a new process would
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken("13800000000"));
        // Course 999 makes the load fail, shown as a "网络异常" toast.
        activity = Robolectric.buildActivity(CoursePlaybackDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CoursePlaybackDetailActivity.class).putExtra("courseId", "999")).setup().get();
        TestSupport.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.course_playback_detail_pager);
        // Paging away and back checks that the tabs still work after the failed load.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);

        // The full-screen button turns the screen to landscape.
        activity.findViewById(R.id.course_playback_detail_fullScreen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // The first back tap only returns to portrait, so the activity is not finishing yet.
        activity.findViewById(R.id.course_playback_detail_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
        // Back in portrait, the same arrow now finishes the screen.
        activity.findViewById(R.id.course_playback_detail_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
