/*
 * Tests daily practice and wrong-answer practice against the stub server. A subject is chosen, its
 * questions are answered page by page in PracticeDetailActivity, then the result screen and the
 * stored wrong answers are checked. Local helpers stand in for LoginScreens here. next does not
 * wait for a started activity, so it must follow a click that has already started one. click and
 * tap end with waitFor on a condition that is already true. The last tests call PracticeFragment,
 * ErrorPracticeDao and PracticeResultActivity directly, to check answer matching, duplicate saving
 * and percent rounding.
 */
package com.torlevio.student_client.practice;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torlevio.student_client.CommonApplication;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.practice.dao.ErrorPracticeDao;
import com.torlevio.student_client.practice.data.DailyPractice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PracticeDetailActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.waitFor(() -> true);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the questions and for the option texts of the current page. */
    static PracticeDetailActivity loaded(PracticeDetailActivity detail, int pages) {
        // Checks three things together: exactly the expected number of fragments, at least one
        // laid-out option row on the current page, and a non-empty question on the first page. A
        // count of fragments alone could pass before their views are filled.
        TestSupport.waitFor(() -> detail.getMFragments().size() == pages && options(detail).getChildCount() > 0
                && text(detail.getMFragments().get(0).getView(), R.id.textview_practice_ask).length() > 0);
        return detail;
    }

    static RecyclerView options(PracticeDetailActivity detail) {
        // Takes the page from the pager's current item, so options() follows the pager after
        // moving to the next question.
        return (RecyclerView) detail.getMFragments().get(detail.getMViewPager().getCurrentItem()).getView()
                .findViewById(R.id.recyclerView_practice_detail_options);
    }

    static String text(android.view.View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps the option of the current page. */
    static void tap(PracticeDetailActivity detail, int option) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out; that is
        // why loaded waits for child rows before any tap.
        options(detail).findViewHolderForAdapterPosition(option).itemView.performClick();
        TestSupport.waitFor(() -> true);
    }

    @Test
    public void dailyPracticeOfASubjectIsAnsweredThenTheResultShows() {
        DailyPracticeActivity daily = Robolectric.buildActivity(DailyPracticeActivity.class).setup().get();
        // The day field shows today's day of the month padded to two digits, e.g. 5 becomes "05".
        assertEquals(String.format("%02d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), text(daily, R.id.tv_practice_year));
        click(daily, R.id.rl_daily_practice_item3);
        PracticeDetailActivity detail = loaded(next(daily, PracticeDetailActivity.class), 2);
        android.view.View page = detail.getMFragments().get(0).getView();
        assertTrue(text(page, R.id.textview_practice_ask).startsWith("[单选]极限"));

        // Answering the single-choice question reveals its answer block, and the button then
        // offers the next question.
        tap(detail, 1);
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.ll_practice_answer_container).getVisibility());
        assertEquals("下一题", text(detail, R.id.tv_practice_next));
        click(detail, R.id.tv_practice_next);
        // The second question's page must show all four of its options before any are tapped.
        TestSupport.waitFor(() -> options(detail).getChildCount() == 4);
        assertTrue(text(detail.getMFragments().get(1).getView(), R.id.textview_practice_ask).startsWith("[多选]"));
        // A multiple-choice question needs a submit step: two options are tapped, then the button
        // changes from submit to show the result.
        tap(detail, 0);
        tap(detail, 3);
        assertEquals("提交答案", text(detail, R.id.tv_practice_next));
        click(detail, R.id.tv_practice_next);
        assertEquals("查看结果", text(detail, R.id.tv_practice_next));
        click(detail, R.id.tv_practice_next);

        PracticeResultActivity result = next(detail, PracticeResultActivity.class);
        assertEquals("考研数学", text(result, R.id.textview_practice_result_subject));
        assertEquals("2", text(result, R.id.textview_practice_totalcount));
        assertEquals("1", text(result, R.id.textview_practice_corrctcount));
        // One right answer out of two gives "50".
        assertEquals("50", text(result, R.id.tv_right_percent));
        click(result, R.id.textview_practice_result_change_subject);
        assertEquals(DailyPracticeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // Changing subject starts DailyPracticeActivity and also finishes the result screen.
        assertTrue(result.isFinishing());
    }

    @Test
    public void aWrongAnswerIsSavedAndPractisedAgainUntilRight() {
        DailyPracticeActivity daily = Robolectric.buildActivity(DailyPracticeActivity.class).setup().get();
        click(daily, R.id.rl_daily_practice_item1);
        PracticeDetailActivity detail = loaded(next(daily, PracticeDetailActivity.class), 3);
        // Option 2 of the first question counts as a wrong answer, as the error count of one below
        // shows.
        tap(detail, 2);

        click(daily, R.id.textview_daily_practice_error);
        // The controller is kept so the error screen can be paused and resumed later.
        ActivityController<MyErrorPracticeActivity> controller =
                Robolectric.buildActivity(MyErrorPracticeActivity.class, shadowOf(daily).getNextStartedActivity()).setup();
        MyErrorPracticeActivity errors = controller.get();
        // The first subject's counter shows the one wrong question, and the third subject's
        // counter shows none.
        assertEquals("1道错题", text(errors, R.id.tv_error_practice_count1));
        assertEquals("0道错题", text(errors, R.id.tv_error_practice_count3));
        click(errors, R.id.rl_error_practice_item1);
        PracticeDetailActivity again = loaded(next(errors, PracticeDetailActivity.class), 1);
        assertEquals("错题练习", text(again, R.id.tv_title));
        assertTrue(text(again.getMFragments().get(0).getView(), R.id.textview_practice_ask).contains("德国古典哲学"));
        // A right answer removes the question from the wrong answers; the count shown is refreshed
        // only after the error screen is paused and resumed.
        tap(again, 0);
        controller.pause().resume();
        assertEquals("0道错题", text(errors, R.id.tv_error_practice_count1));

        click(errors, R.id.rl_error_practice_item1);
        // With no wrong answers left there are no questions to load, so the test waits for the
        // empty view instead of calling loaded.
        PracticeDetailActivity none = next(errors, PracticeDetailActivity.class);
        TestSupport.waitFor(() -> none.findViewById(R.id.tv_practice_empty).getVisibility() == android.view.View.VISIBLE);
    }

    /**
     * Every question gets the same subject, so all saves are counted under one subject.
     */
    private static DailyPractice question(String title, String answer) {
        DailyPractice practice = new DailyPractice();
        practice.setTitle(title);
        practice.setAnswer(answer);
        practice.setSubjectName("英语");
        return practice;
    }

    @Test
    public void theSameWrongQuestionIsSavedOnce() throws Exception {
        ErrorPracticeDao dao = CommonApplication.getDataSourceComponent().getErrorPracticeDao();
        // The fragment wraps an activity that is only created, not set up, and it gets its DAO
        // through a setter.
        PracticeFragment fragment = new PracticeFragment(Robolectric.buildActivity(PracticeDetailActivity.class).get(), 0);
        fragment.setMErrorPracticeDao(dao);
        fragment.setMDaliyPractice(question("q1", "A"));
        // Three saves but only two distinct questions: saving an identical question a second time
        // adds nothing, so the count is 2.
        fragment.saveErrorPractice();
        fragment.setMDaliyPractice(question("q1", "A"));
        fragment.saveErrorPractice();
        fragment.setMDaliyPractice(question("q2", "B"));
        fragment.saveErrorPractice();
        assertEquals(2, dao.queryErrorCount("英语"));
        assertTrue(dao.queryAllErrorPractice("英语").get(0).isError());
    }

    @Test
    public void multipleChoiceIsRightOnlyWithExactlyTheAnswerLetters() {
        PracticeFragment fragment = new PracticeFragment(Robolectric.buildActivity(PracticeDetailActivity.class).get(), 0);
        // Commas and spaces both separate letters, and each letter maps to its index from A: "A,C
        // D" gives [0, 2, 3].
        ArrayList<Integer> answer = fragment.changeAnswerList("A,C D");
        assertEquals(Arrays.asList(0, 2, 3), answer);
        // The order of the picks does not matter, but a missing letter, a wrong letter or an extra
        // letter each makes the answer wrong.
        assertTrue(fragment.answerResult(new ArrayList<>(Arrays.asList(3, 0, 2)), answer));
        assertFalse(fragment.answerResult(new ArrayList<>(Arrays.asList(0, 2)), answer));
        assertFalse(fragment.answerResult(new ArrayList<>(Arrays.asList(0, 1, 2)), answer));
        assertFalse(fragment.answerResult(new ArrayList<>(Arrays.asList(0, 1, 2, 3)), answer));
        assertEquals(1, fragment.getOptionIndex("B"));
        // A single letter maps to its index ("B" is 1), while a string of several letters gives
        // -1.
        assertEquals(-1, fragment.getOptionIndex("AB"));
    }

    @Test
    public void theResultRoundsThePercentOfRightAnswers() {
        Intent intent = new Intent(CommonApplication.getContext(), PracticeResultActivity.class)
                .putExtra("totalPracticeCount", 3).putExtra("correctCount", 2).putExtra("subject", "英语");
        PracticeResultActivity result = Robolectric.buildActivity(PracticeResultActivity.class, intent).setup().get();
        // 2 out of 3 is 66.67 percent, shown rounded as "67" rather than cut down to "66".
        assertEquals("67", text(result, R.id.tv_right_percent));
    }
}
