/*
 * Checks the base stage page reached from the vocabulary home: its header, total and learned word
 * counts, and group progress before anything is studied. The review, wrong-word book, new-word and
 * back buttons are then clicked in turn. The intent each one starts is read back from the
 * Robolectric shadow without building the target screen.
 */
package com.torlevio.student_client.word;

import android.content.Intent;

import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.word.entity.WordGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.torlevio.student_client.word.WordHomeActivityTest.click;
import static com.torlevio.student_client.word.WordHomeActivityTest.next;
import static com.torlevio.student_client.word.WordHomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordFuctionActivityTest {

    @Test
    public void stagePageShowsItsCountsAndOpensItsScreens() {
        TestSupport.server();
        WordHomeActivity home = WordHomeActivityTest.home();
        click(home, R.id.rl_base_word_container);
        WordFuctionActivity stage = next(home, WordFuctionActivity.class);
        assertEquals("基础词汇", text(stage, R.id.header_title));
        assertEquals("总词数:5", text(stage, R.id.tv_total_word_count));
        assertEquals("0", text(stage, R.id.tv_learn_word_count));
        assertEquals("0组/2组", text(stage, R.id.tv_group_progress));

        click(stage, R.id.tv_review);
        assertEquals(WordReviewActivity.class.getName(), shadowOf(stage).getNextStartedActivity().getComponent().getClassName());
        click(stage, R.id.tv_wrong_word_book);
        // The wrong-word book receives its stage only through the "stage" extra, "1" for the base
        // stage.
        assertEquals("1", shadowOf(stage).getNextStartedActivity().getStringExtra("stage"));
        click(stage, R.id.tv_new_word);
        Intent groups = shadowOf(stage).getNextStartedActivity();
        // The new-word button passes the stage's whole group list as one serializable extra: two
        // groups, with the first group's name first.
        assertEquals("1组", ((List<WordGroup>) groups.getSerializableExtra("wordGroupList")).get(0).name);
        assertEquals(2, ((List<?>) groups.getSerializableExtra("wordGroupList")).size());

        click(stage, R.id.header_back);
        // Back is expected to start WordHomeActivity explicitly rather than rely on the back
        // stack.
        assertEquals(WordHomeActivity.class.getName(), shadowOf(stage).getNextStartedActivity().getComponent().getClassName());
    }
}
