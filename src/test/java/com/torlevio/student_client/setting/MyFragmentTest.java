/*
 * Checks, under Robolectric, the "my" tab of the main screen for a freshly logged-in user. The tab
 * must show a nickname built from that user's phone number and the layout's default avatar. Each
 * of nine rows must then start its own screen.
 */
package com.torlevio.student_client.setting;

import android.widget.ImageView;
import android.widget.TextView;

import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.course.ui.MineCourseActivity;
import com.torlevio.student_client.homework.MineHomeworkActivity;
import com.torlevio.student_client.practice.MyErrorPracticeActivity;
import com.torlevio.student_client.qa.MyQAActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void myTabShowsTheProfileAndEachRowOpensItsScreen() {
        // logIn registers a new user on the test server and stores its token. The returned phone
        // number is what the expected nickname is built from.
        String phone = SettingTests.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingTests.tap(main.findViewById(R.id.main_tab_my));
        TextView nickname = (TextView) main.findViewById(R.id.setting_nickname);
        // The nickname is filled in only after the profile request returns, so the test waits for
        // non-empty text before comparing.
        TestSupport.waitFor(() -> nickname.getText().length() > 0);
        assertEquals("学员" + phone, nickname.getText().toString());
        // a user with no avatar keeps the layout's default one
        assertEquals(R.mipmap.setting_personal_avatar, shadowOf(((ImageView) main.findViewById(R.id.setting_avatar)).getDrawable()).getCreatedFromResId());

        // rows and screens are paired by index, nine entries each. A new row needs its screen at
        // the same position in the other array.
        int[] rows = {R.id.setting_personal, R.id.ll_mine_course, R.id.ll_mine_homework, R.id.ll_mine_error_practice, R.id.ll_my_question,
                R.id.setting_collections, R.id.ll_downloads, R.id.ll_checkin, R.id.ll_setting};
        Class<?>[] screens = {PersonalActivity.class, MineCourseActivity.class, MineHomeworkActivity.class, MyErrorPracticeActivity.class,
                MyQAActivity.class, MineCollectionsActivity.class, MyDownloadsActivity.class, CheckInActivity.class, SettingActivity.class};
        // Drops the activities started while setting up. Otherwise the first read in the loop
        // would return one of those instead of the first row's screen.
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < rows.length; i++) {
            SettingTests.tap(main.findViewById(rows[i]));
            // Each call pops one started intent. A row that starts nothing makes getComponent fail
            // on a null intent, and one that starts two shifts every later comparison.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
