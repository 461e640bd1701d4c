/*
 * Tests the wrong-word book and supplies two helpers for the other word tests. learned() downloads
 * the first group through the group list, writes a learn state onto chosen words and sets the
 * group's unknown count to match. stage() opens the base stage page from the home. The test puts
 * one word in the book, finds it under its group's tab, studies it from there, takes it out and
 * checks that the page empties.
 */
package com.torlevio.student_client.word;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.word.db.dao.WordDao;
import com.torlevio.student_client.word.db.dao.WordGroupDao;
import com.torlevio.student_client.word.entity.Word;
import com.torlevio.student_client.word.entity.WordGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.torlevio.student_client.word.NewWordGroupListActivityTest.page;
import static com.torlevio.student_client.word.NewWordGroupListActivityTest.row;
import static com.torlevio.student_client.word.WordHomeActivityTest.click;
import static com.torlevio.student_client.word.WordHomeActivityTest.next;
import static com.torlevio.student_client.word.WordHomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WrongWordBookActivityTest {

    /** The first group's words downloaded, with the given learn state on the given words. */
    static void learned(String state, int... ids) {
        TestSupport.server();
        NewWordGroupListActivity groups = NewWordGroupListActivityTest.groups();
        // Waiting for the page's three words means they are in the database before they are
        // queried and updated below.
        page(groups, 0, "3个单词");
        for (int id : ids) {
            Word word = WordDao.getInstance(groups).query(id);
            word.learnState = state;
            WordDao.getInstance(groups).update(word);
        }
        WordGroup group = WordGroupDao.getInstance(groups).query(1);
        // Only "unknow" counts toward unknowCount: learned("unknow", 2) sets it to 1, and any
        // other state resets it to 0.
        group.unknowCount = "unknow".equals(state) ? ids.length : 0;
        WordGroupDao.getInstance(groups).update(group);
    }

    /** The stage page of the base stage, opened from the home. */
    static WordFuctionActivity stage() {
        WordHomeActivity home = WordHomeActivityTest.home();
        click(home, R.id.rl_base_word_container);
        return next(home, WordFuctionActivity.class);
    }

    @Test
    public void theBookListsUnknownWordsByGroupForStudy() {
        learned("unknow", 2);
        WordFuctionActivity stage = stage();
        click(stage, R.id.tv_wrong_word_book);
        WrongWordBookActivity book = next(stage, WrongWordBookActivity.class);
        assertEquals("错词本", text(book, R.id.header_title));
        TabLayout tabs = (TabLayout) book.findViewById(R.id.tabLayout);
        // Only group 1 holds an unknown word, so the book shows a single tab for it.
        assertEquals(1, tabs.getTabCount());
        assertEquals("1组", tabs.getTabAt(0).getText().toString());

        View page = page(book, 0, "1个单词");
        // Tapping the row starts study for a result. Marking the word again there takes it out of
        // the book, and once the result is handed back the page must show zero words.
        row(page, 0).performClick();
        ShadowActivity.IntentForResult study = shadowOf(book).getNextStartedActivityForResult();
        WordDetailListActivity detail = Robolectric.buildActivity(WordDetailListActivity.class, study.intent).setup().get();
        assertEquals("错词本", text(detail, R.id.header_title));
        click(detail, R.id.tv_wrong_word_book);
        detail.onBackPressed();
        shadowOf(book).receiveResult(study.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        page(book, 0, "0个单词");
    }
}
