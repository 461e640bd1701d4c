/*
 * Logs in through QAFragmentTest.logIn and opens the "my Q&A" screen. Its pager holds the user's
 * questions on page 0 and the user's comments on page 1. Each page fills a RecyclerView from the
 * stub server asynchronously, so the test waits for rows before scanning the adapter's data for a
 * known question and a known comment.
 */
package com.torlevio.student_client.qa;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.qa.adapter.MyCommentAdapter;
import com.torlevio.student_client.qa.adapter.MyQuestionAdapter;
import com.torlevio.student_client.qa.entity.MyQuestionSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyQAActivityTest {

    @Test
    public void myQuestionsAndMyCommentsAreListed() {
        QAFragmentTest.logIn();
        MyQAActivity activity = Robolectric.buildActivity(MyQAActivity.class).setup().get();
        ViewPager pager = activity.findViewById(com.torlevio.student_client.R.id.viewPager);
        MyQuestionFragment questions = (MyQuestionFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // Rows arrive asynchronously, so the test waits until the adapter exists and has at least
        // one item.
        TestSupport.waitFor(() -> questions.recyclerView.getAdapter() != null && questions.recyclerView.getAdapter().getItemCount() > 0);
        boolean seen = false;
        for (Object o : ((MyQuestionAdapter) questions.recyclerView.getAdapter()).getData()) {
            MyQuestionSection section = (MyQuestionSection) o;
            // Only header sections are checked for the question's text; the |= keeps the flag set
            // once a match is found.
            seen |= section.isHeader && section.myQuestion.content.contains("长难句");
        }
        assertTrue(seen);

        // The comments page is made current before its fragment is read.
        pager.setCurrentItem(1);
        MyCommentFragment comments = (MyCommentFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // recyclerView is checked for null, because the comments fragment may not have built its
        // view yet.
        TestSupport.waitFor(() -> comments.recyclerView != null && comments.recyclerView.getAdapter() != null
                && comments.recyclerView.getAdapter().getItemCount() > 0);
        RecyclerView list = comments.recyclerView;
        boolean mine = false;
        for (Object o : ((MyCommentAdapter) list.getAdapter()).getData()) {
            // Every item in the comment adapter's data is cast to MyComment, and any one
            // containing the text makes the check pass.
            mine |= ((com.torlevio.student_client.qa.entity.MyComment) o).content.contains("同问");
        }
        assertTrue(mine);
    }
}
