/*
 * Tests the main screen's home tab and the message tab under Robolectric against the test server.
 * The tests cover paging in more courses, the countdown and automatic banner movement, the dots
 * after a refresh with fewer banners, a single home tab after recreation, where each shortcut
 * leads, and gating the live list on sign-up. serverBanners reaches into the server's routes by
 * reflection and returns the banner array it serves. Changing that array therefore changes later
 * responses. open clicks a shortcut and describes the started intent, and start logs in as a user
 * and waits for the start-up data.
 */
package com.torlevio.student_client.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.easeui.utils.PrefUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.CaptureActivity;
import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.course.ui.CoursePlaybackListActivity;
import com.torlevio.student_client.generic.CommonWebActivity;
import com.torlevio.student_client.generic.ScanWebActivity;
import com.torlevio.student_client.login.SignUpActivity;
import com.torlevio.student_client.word.WordHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.LoginRoutes;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
        // The home tab is the fragment manager's first fragment here.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The count includes the header row, for example 11 for a header and ten courses.
        final int firstPage = list.getAdapter().getItemCount();
        // Paging is triggered by calling the load-more handler directly instead of scrolling.
        home.onLoadMoreRequested();
        // The next page is appended half a second after it arrives.
        TestSupport.waitFor(() -> {
            // Each poll moves the main looper 100 ms ahead, so the delayed append runs after a few
            // polls without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() > firstPage;
        });
        // The three courses of the second page, once.
        assertEquals(firstPage + 3, list.getAdapter().getItemCount());

        main.findViewById(R.id.home_course_all).performClick();
        // Each shortcut click is read from the started-activity queue right after it, so the two
        // checks don't see each other's intents.
        assertEquals(CoursePlaybackListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_home_word).performClick();
        assertEquals(WordHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCountdownShowsTheDaysLeftAndTheBannerMovesOnAfterAnOpenedScreen() {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken("13800000000"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // the banner is in the list's header, which comes with the home data
        TestSupport.waitFor(() -> controller.get().findViewById(R.id.viewPager) != null
                && ((ViewPager) controller.get().findViewById(R.id.viewPager)).getAdapter() != null);
        ViewPager banner = (ViewPager) controller.get().findViewById(R.id.viewPager);
        // The countdown shows the days left as sent by the server, 30 here.
        assertEquals("30", ((TextView) controller.get().findViewById(R.id.tv_home_day)).getText().toString());
        // a screen opened from the home tab covers it, and is closed
        controller.pause().stop().restart().resume();
        int shown = banner.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds after resuming, the banner must have moved on by exactly one page, which
        // shows its automatic scrolling restarted.
        assertEquals(shown + 1, banner.getCurrentItem());
    }

    /** The banners that the server stand-in hands out with the home data. */
    private static JsonArray serverBanners() {
        // Walks the server's private route list and picks the route whose path segments join to
        // "home/v3". Its handler's first field of type JsonObject holds the home data, and the
        // banner array inside it is returned by reference. If no route matches, the lookup fails
        // with an AssertionError.
        for (Object route : (List<?>) ReflectionHelpers.getField(TestSupport.server(), "routes")) {
            if ("home/v3".equals(String.join("/", (String[]) ReflectionHelpers.getField(route, "segments")))) {
                Object handler = ReflectionHelpers.getField(route, "handler");
                for (Field captured : handler.getClass().getDeclaredFields()) {
                    if (captured.getType() == JsonObject.class) {
                        return ((JsonObject) ReflectionHelpers.getField(handler, captured.getName())).getAsJsonArray("banner");
                    }
                }
            }
        }
        throw new AssertionError("no home data");
    }

    @Test
    public void aRefreshWithFewerBannersPastTheFirstPageShowsTheFirstDotOnly() {
        JsonArray banners = serverBanners();
        // Adds a copy of the first banner, so the pager can reach index 2.
        banners.add(banners.get(0).deepCopy());
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken("13800000000"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> main.findViewById(R.id.viewPager) != null && ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter() != null);
        ViewPager banner = (ViewPager) main.findViewById(R.id.viewPager);
        // Advances time in 100 ms steps until automatic scrolling reaches the third banner.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return banner.getCurrentItem() == 2;
        });
        // Removes the banner now shown, so after the refresh the current page lies past the end of
        // the new list.
        banners.remove(2);
        ((HomeFragment) main.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        LinearLayout dots = (LinearLayout) main.findViewById(R.id.ll_pointer_container);
        // Two dots, with only the first one enabled, show the pager restarted at the first banner
        // instead of keeping the stale position.
        TestSupport.waitFor(() -> dots.getChildCount() == 2);
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(1).isEnabled());
    }

    @Test
    public void aRecreatedMainScreenKeepsASingleHomeTab() {
        // A new user starts with no stored state; the screen is ready once the nickname "学员" plus
        // the phone number is saved and the list has its adapter.
        String phone = TestSupport.newUser();
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken(phone));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> ("学员" + phone).equals(PrefUtils.getString(controller.get(), "nickname", ""))
                && ((RecyclerView) controller.get().findViewById(R.id.recyclerView)).getAdapter() != null);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation, exactly one HomeFragment must exist among the restored fragments.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof HomeFragment).count());
    }

    private static String open(MainActivity main, int shortcut) {
        main.findViewById(shortcut).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent().getShortClassName() + (next.hasExtra("url") ? " " + next.getStringExtra("url") : "");
    }

    /** Opens the main screen as that user once the start-up data and the home list arrived. */
    private static MainActivity start(String phone) {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken(phone));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits both for the start-up data to store the default nickname and for the home list to
        // get its adapter.
        TestSupport.waitFor(() -> ("学员" + phone).equals(PrefUtils.getString(main, "nickname", ""))
                && ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter() != null);
        return main;
    }

    @Test
    public void eachShortcutOpensItsScreenAndTheLiveListOnlyForASignedUpUser() {
        String first = TestSupport.newUser();
        MainActivity main = start(first);
        StringBuilder opened = new StringBuilder();
        // Clicks eleven shortcuts in order; each adds one line to the expected text below.
        for (int id : new int[]{R.id.tv_home_practice, R.id.tv_home_homework, R.id.ziliao, R.id.zixun, R.id.hudong, R.id.home_check_in,
                R.id.tv_home_mianshou, R.id.kebiao, R.id.quanrizhi, R.id.tushu, R.id.kefu}) {
            opened.append(open(main, id)).append('\n');
        }
        assertEquals(".practice.DailyPracticeActivity\n.homework.HomeworkActivity\n.wenku.ZiliaoActivity\n"
                + ".information.InformationActivity\n.home.SystemMessageActivity\n.setting.CheckInActivity\n"
                + ".generic.CommonWebActivity http://app.example/page/face\n.generic.CommonWebActivity http://app.example/page/netschool\n"
                + ".generic.CommonWebActivity http://app.example/page/allday\n.generic.CommonWebActivity http://app.example/page/books\n"
                + "im.chat.ChatActivity\n", opened.toString());
        // After these clicks, the main screen shows the circle tab.
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_quanzi)).isChecked());

        main.findViewById(R.id.zhibo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A user who has not signed up gets a dialog whose confirm button leads to the sign-up
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.sign_up_dialog_confirm).performClick();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Registers the enrolment number with the test server's login routes so the sign-up is
        // accepted.
        LoginRoutes.enrolmentNumbers.put("BM-HOME-0001", 1);
        ((EditText) signUp.findViewById(R.id.sign_up_number)).setText("BM-HOME-0001");
        signUp.findViewById(R.id.sign_up_confirm).performClick();
        // The sign-up result is stored under "signUp" in the shared preferences the main screen
        // reads.
        TestSupport.waitFor(() -> "hasSignUp".equals(PrefUtils.getString(main, "signUp", "")));
        assertEquals(".course.ui.CourseLiveListActivity", open(main, R.id.zhibo));

        MainActivity second = start(TestSupport.newUser());
        // Clears the queue so an intent left from start-up cannot pass for the live list.
        shadowOf(second).clearNextStartedActivities();
        second.findViewById(R.id.zhibo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(second).getNextStartedActivity());
        // Wipes the stored preferences. The first user then gets the live list again only if
        // start-up restores the sign-up state.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().clear().commit();
        assertEquals(".course.ui.CourseLiveListActivity", open(start(first), R.id.zhibo));
    }

    @Test
    public void scanOpensTheCameraAndItsResultInTheScanPage() {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken("13800000000"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_home_scan).performClick();
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        // Feeds the scanner's result back to the main screen. The raw text is handed on unchanged
        // in the url extra, and the scan page adds any scheme and parameter itself.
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
        // Two rows are expected from the server's message list.
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        assertTrue(TestSupport.texts(list).contains("开课通知"));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        // Opening a message passes its address to the common web page.
        assertEquals("http://api.example/message/1", next.getStringExtra("url"));
    }
}
