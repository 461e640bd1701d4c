/*
 * Robolectric tests of the search screen in the two modes chosen by the searchType extra: 1
 * searches articles and 2 searches the library, whose hot keyword list can start a search. Each
 * test starts a query, waits for the results list to become visible with the stub server's
 * matches, and checks that a tap starts the matching detail screen. With no match, the test checks
 * that the empty view replaces the list.
 */
package com.torlevio.student_client.information;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.generic.ArticleDetailActivity;
import com.torlevio.student_client.wenku.BookDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoSearchActivityTest {

    private InfoSearchActivity open(int type) {
        TestSupport.server();
        // The searchType extra selects what is searched: 1 for news articles, 2 for library
        // documents, as the tests below use them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoSearchActivity.class).putExtra("searchType", type);
        return Robolectric.buildActivity(InfoSearchActivity.class, intent).setup().get();
    }

    @Test
    public void newsSearchListsMatchingArticlesAndOpensOne() {
        InfoSearchActivity activity = open(1);
        EditText edit = (EditText) activity.findViewById(R.id.info_search_edit);
        edit.setText("报考指南");
        // Calling onEditorAction with IME_ACTION_SEND starts the search, just as the keyboard's
        // send key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.info_search_list);
        TestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 3);
        // Once results are shown, the hot keyword list is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.info_search_hot).getVisibility());
        assertTrue(TestSupport.texts(list).contains("报考指南：跨专业报考"));

        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        // The url is built from the same aid the Intent carries, so the url and the aid must
        // agree.
        assertEquals("http://bbsapi.example/article/" + next.getIntExtra("aid", -1), next.getStringExtra("url"));
    }

    @Test
    public void libraryHotKeywordFindsTheDocumentAndOpensIt() {
        InfoSearchActivity activity = open(2);
        final RecyclerView hot = (RecyclerView) activity.findViewById(R.id.info_search_hot);
        // The hot keyword rows are bound by posted work, so idling the main looper lets them exist
        // before one is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        hot.getChildAt(1).performClick();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.info_search_list);
        TestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        // The texts of both rows are compared exactly, including the document's title and read
        // count.
        assertEquals("资料\n英语考研真题汇编\n210人已读\n", TestSupport.texts(list));

        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noMatchShowsTheEmptyState() {
        InfoSearchActivity activity = open(1);
        EditText edit = (EditText) activity.findViewById(R.id.info_search_edit);
        edit.setText("没有这个词");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // With no match, the none view becomes visible and the results list is hidden.
        TestSupport.waitFor(() -> activity.findViewById(R.id.info_search_none).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.info_search_list).getVisibility());
    }
}
