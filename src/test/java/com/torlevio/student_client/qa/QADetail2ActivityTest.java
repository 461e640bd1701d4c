/*
 * Tests the question detail screen reached from the Q&A tab of MainActivity: adding and deleting
 * comments, liking, and who is offered the "@teacher" option. Each test clicks a row, builds the
 * detail from the intent that the list started, and hands results back by hand with receiveResult.
 * Changes made on the detail screen are then checked on the same Question object that the list's
 * adapter holds. setUp waits for at least ten questions, so tests can pick rows both by index and
 * by content.
 */
package com.torlevio.student_client.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.qa.entity.QuestionEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QADetail2ActivityTest {

    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() {
        main = QAFragmentTest.openQaTab();
        list = QAFragmentTest.qaList(main);
        // At least ten rows are needed, because tests take index 1, skip the first two rows, or
        // search the list for a question with a teacher reply.
        TestSupport.waitFor(() -> list.getAdapter() != null && QAFragmentTest.adapter(list).getData().size() >= 10);
    }

    /** Opens the detail of the question from its row in the list. */
    private QADetail2Activity open(QuestionEntity.Question question) {
        // Clicks the row's root layout, then builds the detail from the intent the click started,
        // because activities started by a click are not created by Robolectric.
        QAFragmentTest.click(QAFragmentTest.row(list, question.content).findViewById(R.id.root_layout));
        Intent intent = QuestionEditActivityTest.lastRequest(main);
        QADetail2Activity detail = Robolectric.buildActivity(QADetail2Activity.class, intent).setup().get();
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        // The detail counts as loaded once its comment list has an adapter.
        TestSupport.waitFor(() -> comments.getAdapter() != null);
        return detail;
    }

    /**
     * Returns the first question in the list with at least one teacher reply, and fails the test
     * if there is none.
     */
    private QuestionEntity.Question withTeacherReply() {
        for (QuestionEntity.Question question : QAFragmentTest.adapter(list).getData()) {
            if (question.teacherComments != null && !question.teacherComments.isEmpty()) return question;
        }
        throw new AssertionError("no answered question");
    }

    @Test
    public void detailShowsCommentsAndTakesANewOneBackToTheList() {
        QuestionEntity.Question question = withTeacherReply();
        int comments = question.commentCount;
        QADetail2Activity detail = open(question);
        RecyclerView commentList = detail.findViewById(R.id.recyclerView);
        assertTrue(TestSupport.texts(commentList).contains(question.teacherComments.get(0).content));

        QAFragmentTest.click(detail.findViewById(R.id.tv_comment));
        Intent request = QuestionEditActivityTest.lastRequest(detail);
        QuestionCommentActivity writer = Robolectric.buildActivity(QuestionCommentActivity.class, request).setup().get();
        ((EditText) writer.findViewById(R.id.et_content)).setText("我的新评论");
        QAFragmentTest.click(writer.findViewById(R.id.title_title_right));
        TestSupport.waitFor(writer::isFinishing);
        // Only the writer's result code is passed back; the new comment then has to appear through
        // the detail's own reload.
        shadowOf(detail).receiveResult(request, shadowOf(writer).getResultCode(), null);
        // The comment count goes up by one as soon as the result is received, before the list
        // shows the new comment.
        assertEquals(String.valueOf(comments + 1), ((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString());
        TestSupport.waitFor(() -> TestSupport.texts(commentList).contains("我的新评论"));

        QAFragmentTest.click(detail.findViewById(R.id.web_back));
        // Leaving the detail sets RESULT_OK, and delivering the detail's result intent to the main
        // screen updates the question object in place.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(main).receiveResult(detail.getIntent(), Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals(comments + 1, question.commentCount);
    }

    @Test
    public void ownCommentIsDeletedOthersOfferNoDelete() {
        // Sets the nickname that marks a comment as the user's own, so the comment added next can
        // be deleted.
        PrefUtils.putString(main, "nickname", "小明");
        QuestionEntity.Question question = withTeacherReply();
        QADetail2Activity detail = open(question);
        RecyclerView commentList = detail.findViewById(R.id.recyclerView);
        QAFragmentTest.click(detail.findViewById(R.id.tv_comment));
        Intent request = QuestionEditActivityTest.lastRequest(detail);
        QuestionCommentActivity writer = Robolectric.buildActivity(QuestionCommentActivity.class, request).setup().get();
        ((EditText) writer.findViewById(R.id.et_content)).setText("要删的评论");
        QAFragmentTest.click(writer.findViewById(R.id.title_title_right));
        TestSupport.waitFor(writer::isFinishing);
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> TestSupport.texts(commentList).contains("要删的评论"));
        int count = Integer.parseInt(((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString());

        View mine = null;
        // Rows without an arrow are skipped; among the rest, only the user's own comment may show
        // its arrow, and every other arrow must be GONE.
        for (int i = 0; i < commentList.getChildCount(); i++) {
            View row = commentList.getChildAt(i);
            View arrow = row.findViewById(R.id.iv_arrow_down);
            if (arrow == null) continue;
            if (TestSupport.texts(row).contains("要删的评论")) mine = row;
            else assertEquals(View.GONE, arrow.getVisibility());
        }
        // The arrow opens a dialog with a delete entry, and delete opens a confirm dialog;
        // getLatestDialog always takes the newest of the two.
        QAFragmentTest.click(mine.findViewById(R.id.iv_arrow_down));
        QAFragmentTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        QAFragmentTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right));
        TestSupport.waitFor(() -> !TestSupport.texts(commentList).contains("要删的评论"));
        // Deleting lowers the shown comment count by one from the value read before.
        assertEquals(String.valueOf(count - 1), ((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString());
    }

    @Test
    public void likeInTheDetailGoesBackToTheRow() {
        QuestionEntity.Question question = QAFragmentTest.adapter(list).getItem(1);
        int likes = question.likeCount;
        QADetail2Activity detail = open(question);
        QAFragmentTest.click(detail.findViewById(R.id.ll_like_container));
        // Waits for the like counter on the detail screen to reach the old count plus one.
        TestSupport.waitFor(() -> String.valueOf(likes + 1).equals(((TextView) detail.findViewById(R.id.tv_like_count)).getText().toString()));
        QAFragmentTest.click(detail.findViewById(R.id.web_back));
        shadowOf(main).receiveResult(detail.getIntent(), Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals(likes + 1, question.likeCount);
        assertTrue(question.liked);
    }

    @Test
    public void likeBeforeAPullToRefreshStillGoesBackToTheRow() {
        // Takes the first unliked question after the first two rows, so that a like must raise its
        // count; get() fails the test if no such question exists.
        QuestionEntity.Question question = QAFragmentTest.adapter(list).getData().stream().skip(2).filter(q -> !q.liked).findFirst().get();
        int likes = question.likeCount;
        QADetail2Activity detail = open(question);
        QAFragmentTest.click(detail.findViewById(R.id.ll_like_container));
        TestSupport.waitFor(() -> String.valueOf(likes + 1).equals(((TextView) detail.findViewById(R.id.tv_like_count)).getText().toString()));
        SwipeRefreshLayout refresh = detail.findViewById(R.id.swipeRefreshLayout);
        // Starts a refresh the way a pull does: marks the layout as refreshing, then calls the
        // listener read through reflection from the private field "mListener".
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // Waits until the refresh has finished.
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        QAFragmentTest.click(detail.findViewById(R.id.web_back));
        // Passes on the detail's own result code as well, so the like must survive the refresh in
        // both the code and the data returned.
        shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(likes + 1, question.likeCount);
        assertTrue(question.liked);
    }

    @Test
    public void commentAtTeacherIsOfferedOnlyToEduAdmin() {
        // The "userType" preference decides the "@teacher" view: it is GONE for STUDENT and
        // VISIBLE for EDUADMIN, with each screen built for qid 2.
        PrefUtils.putString(main, "userType", "STUDENT");
        QuestionCommentActivity student = Robolectric.buildActivity(QuestionCommentActivity.class,
                new Intent().putExtra("qid", 2)).setup().get();
        assertEquals(View.GONE, student.findViewById(R.id.tv_at_teacher).getVisibility());
        PrefUtils.putString(main, "userType", "EDUADMIN");
        QuestionCommentActivity admin = Robolectric.buildActivity(QuestionCommentActivity.class,
                new Intent().putExtra("qid", 2)).setup().get();
        assertEquals(View.VISIBLE, admin.findViewById(R.id.tv_at_teacher).getVisibility());
    }
}
