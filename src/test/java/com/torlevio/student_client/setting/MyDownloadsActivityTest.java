/*
 * Robolectric test for the downloads screen and its two tabs: tab 0 lists finished files and tab 1
 * unfinished downloads. Rows are seeded straight into DownloadFileDao, files are written under
 * FileUtils.getAppPath(), and the screen is opened through AppUtils.jump2Activity. list() fetches
 * a tab's RecyclerView from the pager's fragment, waits for its adapter and lays it out so rows
 * exist as children; rows() joins their titles with ';'. The test opens and deletes a finished
 * file, resumes a partial download until it moves to tab 0, then clears everything left.
 */
package com.torlevio.student_client.setting;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.easeui.db.dao.DownloadFileDao;
import com.easemob.easeui.db.entity.DownloadFileTable;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyDownloadsActivityTest {

    private MyDownloadsActivity activity;

    private static File file(String name, int size) throws Exception {
        // The file is filled with size zero bytes, so its length can be matched to a seeded row.
        File file = new File(FileUtils.getAppPath(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private RecyclerView list(int tab) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // Laid out on every call so the children reflect the adapter's current rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private String rows(int tab) {
        RecyclerView list = list(tab);
        StringBuilder titles = new StringBuilder();
        // Only laid-out children are read, so rows beyond the 800-pixel height would not be
        // counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_file_title);
            // Children without a title view are skipped, so only file rows add to the string.
            if (title != null) titles.append(title.getText()).append(';');
        }
        return titles.toString();
    }

    @Test
    public void downloadedFilesOpenAndDeleteAndDownloadsResumeOrAreCleared() throws Exception {
        SettingTests.logIn();
        DownloadFileDao dao = DownloadFileDao.getInstance(RuntimeEnvironment.getApplication());
        // The 9001 row has a matching 13-byte file below, 117 a 2000-byte file ending .nohttp, and
        // 115 no file at all.
        dao.update(new DownloadFileTable(0, "政治笔记", "pdf", "http://bbsapi.example/wenku/book/file/116", 9001, 100, 13));
        dao.update(new DownloadFileTable(1, "考研政治笔记讲义", "pdf", "http://bbsapi.example/wenku/book/file/115", 115, 40, 20000));
        dao.update(new DownloadFileTable(2, "英语讲义", "doc", "http://bbsapi.example/wenku/book/file/117", 117, 10, 20000));
        File done = file("政治笔记.pdf", 13);
        File partial = file("英语讲义.doc.nohttp", 2000);
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppUtils.jump2Activity(from, MyDownloadsActivity.class, false);
        activity = SettingTests.next(from, MyDownloadsActivity.class);
        // The free-space label is only checked to end in a byte unit.
        assertTrue(((TextView) activity.findViewById(R.id.tv_space_size)).getText().toString().endsWith("B"));

        assertEquals("政治笔记;", rows(0));
        list(0).getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Tapping a finished row opens its file with ACTION_VIEW on the file's own path.
        assertEquals(done.getPath(), open.getData().getPath());
        list(0).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // Confirming the delete must remove both the file and the 9001 row.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        assertFalse(done.exists());
        assertNull(dao.query(9001));
        assertEquals("", rows(0));

        // Unfinished rows are expected in the order 115, then 117.
        assertEquals("考研政治笔记讲义;英语讲义;", rows(1));
        ImageView docIcon = (ImageView) list(1).getChildAt(1).findViewById(R.id.iv_fileType);
        // A doc row must show the doc icon; the check reads which resource the drawable was
        // created from.
        assertEquals(R.mipmap.download_filetype_doc, shadowOf(docIcon.getDrawable()).getCreatedFromResId());
        // Tapping the status area of the 115 row resumes it; it is done once progress reaches 100
        // and the row shows in tab 0.
        list(1).getChildAt(0).findViewById(R.id.rl_download_status).performClick();
        TestSupport.waitFor(() -> dao.query(115).progress == 100 && rows(0).equals("考研政治笔记讲义;"));
        // The finished file holds the full 20000 bytes at the path built from its title and type.
        assertEquals(20000, new File(FileUtils.getDownloadedFilePath("考研政治笔记讲义", "pdf")).length());

        SettingTests.tap(activity.findViewById(R.id.ll_all_clear));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        // idleFor moves the main looper clock 200 ms ahead, running the clearing work posted
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("", rows(1));
        // Clearing must also delete the partial file and the 117 row.
        assertFalse(partial.exists());
        assertNull(dao.query(117));
    }
}
