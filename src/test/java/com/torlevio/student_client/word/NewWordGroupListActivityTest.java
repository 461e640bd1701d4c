/*
 * Tests and shared helpers for the new-word group list, reached from the vocabulary home through
 * the base stage card and its new-word button. groups() builds that chain with next(), so each hop
 * also checks which activity was started. page() waits until a group page shows the expected word
 * count, then lays its list out so row() can read bound view holders. The tests check that a
 * group's words are downloaded once and then read from the database, that a meaning is revealed on
 * demand, and that the word where study stopped gets a mark.
 */
package com.torlevio.student_client.word;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.word.db.dao.WordDao;
import com.torlevio.student_client.word.db.dao.WordGroupDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.torlevio.student_client.word.WordHomeActivityTest.click;
import static com.torlevio.student_client.word.WordHomeActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewWordGroupListActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** The new-word groups of the base stage, opened from the home as the user does. */
    static NewWordGroupListActivity groups() {
        WordHomeActivity home = WordHomeActivityTest.home();
        click(home, R.id.rl_base_word_container);
        // next() asserts that the started intent targets WordFuctionActivity before building it,
        // so a wrong navigation fails at this step rather than later.
        WordFuctionActivity stage = next(home, WordFuctionActivity.class);
        click(stage, R.id.tv_new_word);
        return next(stage, NewWordGroupListActivity.class);
    }

    /** The word list of a group page, once its words are shown. */
    static View page(Activity activity, int index, String count) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // The page's view comes straight from the pager adapter's fragment. The word count text
        // equalling count is how callers wait for that group's words to be loaded.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        TestSupport.waitFor(() -> ((TextView) page.findViewById(R.id.tv_word_count)).getText().toString().equals(count));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        // The explicit measure and layout at 480 by 800 give the RecyclerView a size, so row() can
        // find bound holders for the first rows of the three-word groups used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return page;
    }

    static View row(View page, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // makes this line throw NullPointerException.
        return ((RecyclerView) page.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void groupWordsAreDownloadedOnceThenReadLocally() {
        NewWordGroupListActivity groups = groups();
        assertEquals("1组", ((TextView) groups.findViewById(R.id.tv_tab_title)).getText().toString());
        View page = page(groups, 0, "3个单词");
        // The first open must show the word download dialog, then leave group 1 marked downloaded
        // and word 1 stored with stage "1".
        assertEquals("正在下载单词", ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        assertTrue(WordGroupDao.getInstance(groups).isDownloaded(1));
        assertEquals("1", WordDao.getInstance(groups).query(1).stage);

        View first = row(page, 0);
        assertEquals("abandon", ((TextView) first.findViewById(R.id.tv_word_name)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.tv_word_meaning).getVisibility());
        first.findViewById(R.id.tv_see_meaning).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_word_meaning).getVisibility());
        assertEquals("v. 放弃；抛弃", ((TextView) first.findViewById(R.id.tv_word_meaning)).getText().toString());

        // Counts the dialogs shown before the same screen is reopened with the same intent. An
        // unchanged count once the page has loaded means the second open read the words locally,
        // with no new download dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        NewWordGroupListActivity again = Robolectric.buildActivity(NewWordGroupListActivity.class, groups.getIntent()).setup().get();
        page(again, 0, "3个单词");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theWordWhereStudyStoppedIsMarked() {
        NewWordGroupListActivity groups = groups();
        View page = page(groups, 0, "3个单词");
        click(page, R.id.tv_start);
        // The start button launches study for a result. The test builds that screen from the
        // captured intent, moves two pages to the third word, leaves with back and hands the
        // result to the list itself, since Robolectric does not deliver it.
        ShadowActivity.IntentForResult study = shadowOf(groups).getNextStartedActivityForResult();
        WordDetailListActivity detail = Robolectric.buildActivity(WordDetailListActivity.class, study.intent).setup().get();
        click(detail, R.id.tv_next);
        click(detail, R.id.tv_next);
        detail.onBackPressed();
        shadowOf(groups).receiveResult(study.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());

        // Word 3, where study stopped, is marked in the database. After the page reloads, its row
        // at position 2 shows the mark icon and row 0 does not.
        assertTrue(WordDao.getInstance(groups).query(3).mark);
        page(groups, 0, "3个单词");
        assertEquals(View.VISIBLE, row(page, 2).findViewById(R.id.iv_mark).getVisibility());
        assertEquals(View.GONE, row(page, 0).findViewById(R.id.iv_mark).getVisibility());
    }
}
