/*
 * Drives the Q&A tab of MainActivity under Robolectric against the test server. Each test starts
 * logged in, with the tab open and at least ten questions loaded. The tests then check paging,
 * liking, deleting an own question and the sign-up gate before a named teacher can be asked. The
 * static helpers are reused by the other Q&A tests to reach the same state. row scrolls a question
 * into view before returning its laid-out item view, which is why likeTogglesTheCount fetches the
 * row again for its second tap.
 */
package com.torlevio.student_client.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.qa.adapter.QuestionAdapter;
import com.torlevio.student_client.qa.entity.QuestionEntity;
import com.torlevio.student_client.utils.WindowManagerUtils;

import butterknife.internal.DebouncingOnClickListener;

import de.greenrobot.event.EventBus;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QAFragmentTest {

    /**
     * setUp rebuilds this for each test, so no test sees another test's activity.
     */
    private MainActivity activity;
    private RecyclerView list;

    /**
     * Logs the seeded user in. The loading overlay and ButterKnife's one-tap-per-frame flag are
     * process-wide; a new test starts them afresh, as a new process would.
     */
    static void logIn() {
        ReflectionHelpers.setStaticField(WindowManagerUtils.class, "instance", null);
        // A ButterKnife click sets this flag false until a posted reset runs, so a value left
        // false by an earlier test would make every later click here be ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The token is issued by the test server for the seeded user and stored under the
        // access_token preference.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken("13800000000"));
    }

    /** Logs in and opens the Q&A tab, as MainActivity does. */
    static MainActivity openQaTab() {
        logIn();
        // setup() takes the activity through create, start and resume, so its tabs exist before
        // the tab tap.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.main_tab_qa));
        // Running the main looper lets the fragment change from the tab tap complete, so the Q&A
        // fragment has a view when qaList looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The Q&A tab's list (the home tab has a list of the same id). */
    static RecyclerView qaList(MainActivity activity) {
        // The search goes through the attached fragments rather than the activity, because
        // findViewById on the activity could return the home tab's list with the same id.
        for (android.support.v4.app.Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof QAFragment) {
                return tab.getView().findViewById(R.id.recyclerView);
            }
        }
        // Reaching this point means the tab tap attached no QAFragment.
        throw new AssertionError("no Q&A tab");
    }

    /** A tap, then the main looper runs, as ButterKnife's click listeners take one tap per frame. */
    static void click(View view) {
        // performClick runs the listener at once, and idle() then runs the queued reset of
        // ButterKnife's flag so the next click in the same test is accepted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static QuestionAdapter adapter(RecyclerView list) {
        // The cast fails while the list has no adapter or a different one, so callers wait for a
        // QuestionAdapter first.
        return (QuestionAdapter) list.getAdapter();
    }

    /** The row of the question whose content contains the text, laid out. */
    static View row(RecyclerView list, String content) {
        QuestionAdapter adapter = adapter(list);
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).content.contains(content)) {
                // Data index and adapter position differ by the header count; with one header, the
                // question at index 0 sits at position 1.
                int position = i + adapter.getHeaderViewsCount();
                list.scrollToPosition(position);
                // scrollToPosition only requests a layout, so the holder for that position can be
                // null until layout has run.
                TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
                return list.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        throw new AssertionError("no question " + content);
    }

    @Before
    public void setUp() {
        activity = openQaTab();
        list = qaList(activity);
        // Ten or more items means the first page has arrived; the paging test then takes more than
        // ten as proof that a second page loaded.
        TestSupport.waitFor(() -> list.getAdapter() instanceof QuestionAdapter && adapter(list).getData().size() >= 10);
    }

    @Test
    public void listShowsPinnedQuestionsAndLoadsTheNextPage() {
        assertTrue(TestSupport.texts(list).contains("问答须知"));
        // The test expects scrolling to the last position to trigger the next-page load.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.waitFor(() -> {
            // Advancing the paused looper clock by 100 ms on each check lets delayed posts run;
            // plain polling would not move Robolectric's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return adapter(list).getData().size() > 10;
        });
    }

    @Test
    public void likeTogglesTheCount() {
        // The same question object is kept and read after each tap, so the assertions rely on the
        // adapter changing likeCount and liked in place.
        QuestionEntity.Question question = adapter(list).getItem(0);
        int likes = question.likeCount;
        View row = row(list, question.content);
        click(row.findViewById(R.id.ll_like_container));
        TestSupport.waitFor(() -> "已点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(likes + 1, question.likeCount);
        // The row is looked up again, since the first tap may have rebound the view holder.
        click(row(list, question.content).findViewById(R.id.ll_like_container));
        TestSupport.waitFor(() -> "已取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(likes, question.likeCount);
        assertFalse(question.liked);
    }

    @Test
    public void ownQuestionIsDeletedOthersOfferNoDelete() {
        // Posting a new question first guarantees that the list holds one owned by this user.
        String mine = QuestionEditActivityTest.ask(activity, list, "要删除的问题");
        // Only the first question not owned by the user is checked; the break stops the loop
        // there.
        for (QuestionEntity.Question question : adapter(list).getData()) {
            if (!question.own) {
                assertEquals(View.GONE, row(list, question.content).findViewById(R.id.iv_arrow_down).getVisibility());
                break;
            }
        }
        // The arrow opens a menu dialog whose delete item opens a confirmation dialog, and each
        // dialog is taken as the latest one shown.
        click(row(list, mine).findViewById(R.id.iv_arrow_down));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除此问答?", ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());
        click(confirm.findViewById(R.id.dialog_right));
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // No question left in the list may contain the deleted text.
        for (QuestionEntity.Question question : adapter(list).getData()) {
            assertFalse(question.content.contains(mine));
        }
    }

    @Test
    public void askingANamedTeacherNeedsSignUp() {
        // This test treats an empty signUp preference as "not signed up".
        PrefUtils.putString(activity, "signUp", "");
        // Posting the event on the default bus reaches the tab's subscriber without tapping any
        // view.
        EventBus.getDefault().post(new Event.GoToAtTeacherEvent("张老师"));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.sign_up_dialog_confirm) != null);
        // Nothing may be started while the sign-up dialog is shown.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
