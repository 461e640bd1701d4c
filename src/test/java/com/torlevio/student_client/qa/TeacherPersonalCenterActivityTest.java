/*
 * Tests a teacher's page, reached by tapping the avatar on an answer in question 2's detail
 * screen. The page shows the teacher's answer count and the questions addressed to them, and its
 * ask button is gated by sign-up. One test runs the full sign-up flow for a new user, then checks
 * that the editor opens with the teacher's name. The last test checks the toast shown for a name
 * the server does not know.
 */
package com.torlevio.student_client.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.qa.adapter.QACommentAdapter;
import com.torlevio.student_client.login.SignUpActivity;
import com.torlevio.student_client.qa.adapter.TeacherQuestionAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LoginRoutes;

@RunWith(RobolectricTestRunner.class)
public class TeacherPersonalCenterActivityTest {

    /** Opens the page of the teacher who answered question 2, from the avatar of the answer in its detail. */
    private TeacherPersonalCenterActivity openFromAnswer() {
        QAFragmentTest.logIn();
        // The detail screen takes the question id from the qid extra; question 2 is expected to
        // have an answer from the teacher whose name is asserted below.
        QADetail2Activity detail = Robolectric.buildActivity(QADetail2Activity.class,
                new Intent().putExtra("qid", 2)).setup().get();
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        // More than one child means the header and at least one comment are laid out.
        TestSupport.waitFor(() -> comments.getAdapter() != null && comments.getChildCount() > 1);
        // The first comment's adapter position equals the header count, so with one header the
        // answer sits at position 1.
        int answer = ((QACommentAdapter) comments.getAdapter()).getHeaderViewsCount();
        QAFragmentTest.click(comments.findViewHolderForAdapterPosition(answer).itemView.findViewById(R.id.iv_avatar));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("张老师", intent.getStringExtra("teacherName"));
        return Robolectric.buildActivity(TeacherPersonalCenterActivity.class, intent).setup().get();
    }

    @Test
    public void pageShowsProfileAndTheQuestionsPutToTheTeacher() {
        TeacherPersonalCenterActivity page = openFromAnswer();
        TextView answers = page.findViewById(R.id.tv_answer_count);
        // Waits until the answer count has been filled in from the server.
        TestSupport.waitFor(() -> answers.getText().toString().startsWith("回答 "));
        TestSupport.waitFor(() -> {
            // The list is looked up inside the condition because it may not exist yet when the
            // wait starts.
            RecyclerView list = page.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() instanceof TeacherQuestionAdapter && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Questions put to a teacher carry "@" and the name, so the first one listed must mention
        // this teacher.
        assertTrue(((TeacherQuestionAdapter) list.getAdapter()).getItem(0).content.contains("@张老师"));
    }

    @Test
    public void askingThisTeacherNeedsSignUp() {
        // Set before the page opens, so the gate is in place when the ask button is tapped.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "signUp", "");
        TeacherPersonalCenterActivity page = openFromAnswer();
        QAFragmentTest.click(page.findViewById(R.id.tv_at_teacher));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.sign_up_dialog_confirm) != null);
        assertFalse(page.isFinishing());
    }

    @Test
    public void askingThisTeacherAfterSigningUpOpensTheEditorWithTheName() {
        // The main activity is opened first because the editor request is later read from its
        // shadow.
        MainActivity main = QAFragmentTest.openQaTab();
        PrefUtils.putString(main, "signUp", "");
        TeacherPersonalCenterActivity page = openFromAnswer();
        QAFragmentTest.click(page.findViewById(R.id.tv_at_teacher));
        QAFragmentTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.sign_up_dialog_confirm));
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // Registers an enrolment number with the login routes of the test server, so the sign-up
        // form can succeed.
        LoginRoutes.enrolmentNumbers.put("BM-QA-0001", 1);
        ((EditText) signUp.findViewById(R.id.sign_up_number)).setText("BM-QA-0001");
        PrefUtils.putString(main, "access_token", TestSupport.server().newToken(TestSupport.newUser())); // the seeded user stays unsigned
        QAFragmentTest.click(signUp.findViewById(R.id.sign_up_confirm));
        // The signUp preference reaching "hasSignUp" marks a finished sign-up, so the second tap
        // on ask passes the gate.
        TestSupport.waitFor(() -> "hasSignUp".equals(PrefUtils.getString(main, "signUp", "")));

        QAFragmentTest.click(page.findViewById(R.id.tv_at_teacher));
        // After sign-up, asking closes the page and records the editor request on the main
        // activity.
        assertTrue(page.isFinishing());
        Intent editor = QuestionEditActivityTest.lastRequest(main);
        assertEquals("张老师", editor.getStringExtra("teacherName"));
        QuestionEditActivity edit = Robolectric.buildActivity(QuestionEditActivity.class, editor).setup().get();
        // The editor prefills its content with "@" and the name taken from the teacherName extra.
        assertTrue(((EditText) edit.findViewById(R.id.et_content)).getText().toString().startsWith("@张老师"));
    }

    @Test
    public void unknownTeacherIsReported() {
        QAFragmentTest.logIn();
        Robolectric.buildActivity(TeacherPersonalCenterActivity.class,
                new Intent().putExtra("teacherName", "无此人")).setup();
        TestSupport.waitFor(() -> "未找到该老师".equals(ShadowToast.getTextOfLatestToast()));
    }
}
