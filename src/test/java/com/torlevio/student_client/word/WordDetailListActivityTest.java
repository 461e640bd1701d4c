/*
 * Tests for the word study screen, started the way a user reaches it. setUp opens the base stage's
 * group list through NewWordGroupListActivityTest.groups(), and study() clicks the first group's
 * start button and builds the activity from the captured for-result intent. word() reaches a
 * page's fragment view through the pager's adapter. The tests cover paging and the meaning toggle,
 * pronunciation download and playback, the auto-play switch, the wrong-word toggle with its group
 * count, and how learn counts and completion add up over two study sessions.
 */
package com.torlevio.student_client.word;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.utils.FileUtils;
import com.torlevio.student_client.utils.Md5Utils;
import com.torlevio.student_client.word.db.dao.WordDao;
import com.torlevio.student_client.word.db.dao.WordGroupDao;
import com.torlevio.student_client.word.db.dao.WordStageDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.torlevio.student_client.word.WordHomeActivityTest.click;
import static com.torlevio.student_client.word.WordHomeActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordDetailListActivityTest {

    /**
     * Rebuilt before each test. study() launches from it, and the completion test also reads its
     * views after the group finishes.
     */
    private NewWordGroupListActivity groups;

    @Before
    public void setUp() {
        TestSupport.server();
        groups = NewWordGroupListActivityTest.groups();
    }

    /** Studies the first group of the base stage from its list's start button. */
    private WordDetailListActivity study() {
        // Waits until the first page shows its three words before clicking start, so the click
        // acts on a loaded list.
        click(NewWordGroupListActivityTest.page(groups, 0, "3个单词"), R.id.tv_start);
        return Robolectric.buildActivity(WordDetailListActivity.class, shadowOf(groups).getNextStartedActivityForResult().intent).setup().get();
    }

    private static View word(WordDetailListActivity detail, int index) {
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void studyWordsPageByPageWithMeaningAndPronunciation() throws Exception {
        // Storage permissions are granted first, so the screen may write the pronunciation file
        // under the audio path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = "http://oss.example/word/audio/us/abandon.mp3";
        // The expected file sits under FileUtils.getAudioPath(), named by the URL's short token
        // plus ".mp3". The test later reads the downloaded audio from there.
        File sound = new File(FileUtils.getAudioPath(), Md5Utils.getShortToken(url) + ".mp3");
        // Registers a 1000 ms duration with no preparation delay for that file URI. Without it,
        // ShadowMediaPlayer cannot prepare the unknown data source and playback would not start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("file://" + sound.getAbsolutePath())), new ShadowMediaPlayer.MediaInfo(1000, 0));
        WordDetailListActivity detail = study();
        assertEquals("单词记忆", WordHomeActivityTest.text(detail, R.id.header_title));
        assertEquals("1", WordHomeActivityTest.text(detail, R.id.tv_current));
        assertEquals("3", WordHomeActivityTest.text(detail, R.id.tv_count));

        View first = word(detail, 0);
        assertEquals("abandon", text(first, R.id.tv_word_name));
        assertEquals(View.GONE, first.findViewById(R.id.ll_meaning_container).getVisibility());
        click(first, R.id.tv_check);
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_meaning_container).getVisibility());
        assertEquals("v. 放弃；抛弃", text(first, R.id.tv_word_meaning));

        // The pronunciation icon turns into an AnimationDrawable once playback starts. The saved
        // file must then begin with the four ASCII bytes "RIFF", so the served audio was written
        // to that path.
        TestSupport.waitFor(() -> ((ImageView) first.findViewById(R.id.iv_word_pronunciation)).getDrawable() instanceof AnimationDrawable);
        assertEquals("RIFF", new String(Files.readAllBytes(sound.toPath()), 0, 4, "US-ASCII"));

        click(detail, R.id.tv_next);
        assertEquals("2", WordHomeActivityTest.text(detail, R.id.tv_current));
        assertEquals("ability", text(word(detail, 1), R.id.tv_word_name));
        click(detail, R.id.tv_last);
        assertEquals("1", WordHomeActivityTest.text(detail, R.id.tv_current));

        // The header's right button switches auto pronunciation. The preference is read with a
        // default of true, so false can only mean the click stored it as off.
        click(detail, R.id.header_right);
        assertFalse(PrefUtils.getBoolean(detail, "word_play_auto", true));
        assertEquals("自动发音已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWrongWordToggleMovesAWordInAndOutOfTheBook() {
        View first = word(study(), 0);
        // The first click makes word 1 "unknow" and raises group 1's unknown count from 0 to 1.
        // The second click turns it back to "know" and the count back to 0, each with its own
        // toast.
        click(first, R.id.tv_wrong_word_book);
        assertEquals("unknow", WordDao.getInstance(groups).query(1).learnState);
        assertEquals(1, WordGroupDao.getInstance(groups).query(1).unknowCount);
        assertEquals("已加入错词本", ShadowToast.getTextOfLatestToast());

        click(first, R.id.tv_wrong_word_book);
        assertEquals("know", WordDao.getInstance(groups).query(1).learnState);
        assertEquals(0, WordGroupDao.getInstance(groups).query(1).unknowCount);
        assertEquals("已移出错词本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wordsAreCountedOnceAndTheGroupCompletesOnItsLastPage() {
        WordDetailListActivity detail = study();
        // Opening the study screen counts its first word at once, so the stage already has 1
        // learned word before any page is turned.
        assertEquals(1, WordStageDao.getInstance(detail).query("1").learnWordCount);
        click(detail, R.id.tv_next);
        // A three-word group completes only on its last page: after one next it is still
        // incomplete, and after the second it is complete and the group list shows its complete
        // label.
        assertFalse(WordGroupDao.getInstance(detail).query(1).complete);
        click(detail, R.id.tv_next);
        assertTrue(WordGroupDao.getInstance(detail).query(1).complete);
        assertEquals(View.VISIBLE, groups.findViewById(R.id.tv_complete).getVisibility());

        // A second full pass over the same words must not count them again. The stage stays at 3
        // words and 1 group, and the group's learnCount is 3.
        WordDetailListActivity again = study();
        click(again, R.id.tv_next);
        click(again, R.id.tv_next);
        assertEquals(3, WordStageDao.getInstance(detail).query("1").learnWordCount);
        assertEquals(1, WordStageDao.getInstance(detail).query("1").learnGroupCount);
        assertEquals(3, WordGroupDao.getInstance(detail).query(1).learnCount);

        WordHomeActivity home = WordHomeActivityTest.home();
        // With 3 of the base stage's 5 words learned, the home shows 3 / 5 = 60%.
        assertEquals("60%", WordHomeActivityTest.text(home, R.id.tv_base_progress));
        click(home, R.id.rl_base_word_container);
        WordFuctionActivity stage = next(home, WordFuctionActivity.class);
        // Advances the main looper two simulated seconds, so any work the stage page posts with a
        // delay has run before its counts are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("3", WordHomeActivityTest.text(stage, R.id.tv_learn_word_count));
        assertEquals("1组/2组", WordHomeActivityTest.text(stage, R.id.tv_group_progress));
    }
}
