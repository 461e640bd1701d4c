/*
 * Tests for the vocabulary home, plus the helpers the other word tests reuse. home() opens the
 * screen and waits until the base stage shows its five words. The click() pair clicks and then
 * waits, and next() checks which activity was started last and builds it from that intent. The
 * tests check the first-open download dialog and per-stage counts, the extras a stage card passes
 * on, and that groups are fetched again only once the stored update date is at least thirty days
 * old.
 */
package com.torlevio.student_client.word;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.word.db.dao.WordGroupDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordHomeActivityTest {

    /**
     * 24 * 3600 * 1000L = 86,400,000 ms, a long, so products such as 29 * DAY and 30 * DAY stay in
     * long arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** Opens the vocabulary home and waits until the word groups are in the local tables. */
    static WordHomeActivity home() {
        WordHomeActivity home = Robolectric.buildActivity(WordHomeActivity.class).setup().get();
        // The base count reads five words only once the groups are stored, so callers may query
        // the tables as soon as this returns.
        TestSupport.waitFor(() -> text(home, R.id.tv_base_word_count).equals("5个单词"));
        return home;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks, then lets ButterKnife's click debouncing reset. */
    static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // The condition is already true, so waitFor serves only as a pause after the click.
        TestSupport.waitFor(() -> true);
    }

    /** Starts the activity that the given one asked for last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // can be consumed once. When nothing was started, the getComponent call throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void firstOpenDownloadsGroupsWithProgressAndOpensAStage() {
        WordHomeActivity home = Robolectric.buildActivity(WordHomeActivity.class).setup().get();
        // The download dialog must already be showing right after setup, before any group has
        // arrived.
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在下载单词组"));
        TestSupport.waitFor(() -> text(home, R.id.tv_base_word_count).equals("5个单词"));
        assertEquals("2个单词", text(home, R.id.tv_core_word_count));
        assertEquals("2个单词", text(home, R.id.tv_highrate_word_count));
        assertEquals("0%", text(home, R.id.tv_base_progress));
        // The base stage must hold at least two groups, and index 1 carries the second group's
        // name.
        assertEquals("2组", WordGroupDao.getInstance(home).queryByStage("1").get(1).name);

        click(home, R.id.rl_core_word_container);
        // The core stage card passes stage "2" and its title to WordFuctionActivity.
        Intent stage = shadowOf(home).getNextStartedActivity();
        assertEquals(WordFuctionActivity.class.getName(), stage.getComponent().getClassName());
        assertEquals("2", stage.getStringExtra("stage"));
        assertEquals("核心词汇", stage.getStringExtra("title"));
    }

    @Test
    public void groupsAreFetchedAgainOnlyAfterThirtyDays() {
        WordHomeActivity home = home();
        // A date 29 days back is under the threshold, so a freshly built home creates no dialog
        // and its mSweetDialog field stays null.
        PrefUtils.putLong(home, "words_update_date", System.currentTimeMillis() - 29 * DAY);
        // each screen's own dialog: a late reply to an earlier test may show another one meanwhile
        assertNull(ReflectionHelpers.getField(Robolectric.buildActivity(WordHomeActivity.class).setup().get(), "mSweetDialog"));

        // At 30 days the update dialog appears. Once the fetch completes, the stored date is reset
        // to within the last day.
        PrefUtils.putLong(home, "words_update_date", System.currentTimeMillis() - 30 * DAY);
        Dialog update = ReflectionHelpers.getField(Robolectric.buildActivity(WordHomeActivity.class).setup().get(), "mSweetDialog");
        assertTrue(TestSupport.texts(update.getWindow().getDecorView()).contains("正在更新单词组"));
        TestSupport.waitFor(() -> PrefUtils.getLong(home, "words_update_date", 0) > System.currentTimeMillis() - DAY);
    }
}
