/*
 * Checks that the review screen, opened from the base stage page, lists only the words in the
 * "know" state. Words 1 and 3 of the first group are set to it, so the list must show two words,
 * with the second row reading "abroad".
 */
package com.torlevio.student_client.word;

import android.view.View;
import android.widget.TextView;

import com.torlevio.student_client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.torlevio.student_client.word.NewWordGroupListActivityTest.row;
import static com.torlevio.student_client.word.WordHomeActivityTest.click;
import static com.torlevio.student_client.word.WordHomeActivityTest.next;
import static com.torlevio.student_client.word.WordHomeActivityTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WordReviewActivityTest {

    @Test
    public void reviewListsTheKnownWords() {
        // Sets the states before the stage page is opened, so the review reads them from the local
        // tables.
        WrongWordBookActivityTest.learned("know", 1, 3);
        WordFuctionActivity stage = WrongWordBookActivityTest.stage();
        click(stage, R.id.tv_review);
        WordReviewActivity review = next(stage, WordReviewActivity.class);
        assertEquals("复习", text(review, R.id.header_title));
        View list = review.findViewById(R.id.fl_word_review_container);
        assertEquals("2个单词", ((TextView) list.findViewById(R.id.tv_word_count)).getText().toString());
        assertEquals("abroad", ((TextView) row(list, 1).findViewById(R.id.tv_word_name)).getText().toString());
    }
}
