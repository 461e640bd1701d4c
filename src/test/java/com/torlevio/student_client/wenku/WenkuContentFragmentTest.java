/*
 * Checks the library list fragment and its downloads against the test server. open hosts a new
 * fragment for a category id and returns the adapter's live list, so later reads see what paging
 * and downloads change in place. The tests cover paging from 10 to 12 items and then a no-more
 * toast, and a finished download recorded in the download table. They also cover pause and resume
 * through DownloadManager, and resuming from half a file with a matching table row written
 * beforehand.
 */
package com.torlevio.student_client.wenku;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.easemob.easeui.db.dao.DownloadFileDao;
import com.easemob.easeui.db.entity.DownloadFileTable;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.utils.FileUtils;
import com.torlevio.student_client.wenku.adapter.BookAdapter;
import com.torlevio.student_client.wenku.download.DownloadManager;
import com.torlevio.student_client.wenku.entity.BookList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WenkuContentFragmentTest {

    /**
     * Book 113's file, the 4000000-byte one used by the pause and resume tests.
     */
    private static final String URL_113 = "http://bbsapi.example/wenku/book/file/113";
    /**
     * Set by open and read by row and the scroll steps, so open must run before them.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        WenkuTests.setUp();
    }

    /**
     * cid picks the category to list; 10 and 7 are used below, and 7 is the one that holds book
     * 113.
     */
    private List<BookList.Book> open(int cid) {
        WenkuContentFragment fragment = WenkuTests.host(WenkuContentFragment.newInstance(1, "考研政治", cid, "", ""));
        list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return ((BookAdapter) list.getAdapter()).getData();
    }

    /**
     * Finds a book by bid in the live list and fails the test with AssertionError if it is not
     * there.
     */
    private BookList.Book book(List<BookList.Book> books, int bid) {
        for (BookList.Book book : books) if (book.bid == bid) return book;
        throw new AssertionError("no book " + bid);
    }

    @Test
    public void loadMoreAppendsTheNextPageOnceThenSaysNoMore() {
        List<BookList.Book> books = open(10);
        assertEquals(10, books.size());
        // Scrolling to position 10, one past the last of the first ten, asks for the next page.
        // The wait advances the main looper 100 ms at a time so delayed load-more work runs.
        list.scrollToPosition(10);
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return books.size() == 12;
        });
        // Twelve distinct bids show the second page added two new books and repeated none of the
        // first ten.
        Set<Integer> bids = new HashSet<>();
        for (BookList.Book book : books) bids.add(book.bid);
        assertEquals(12, bids.size());
        // Scrolling past the twelfth asks again; the server has nothing more, so the toast appears
        // and the size stays 12.
        list.scrollToPosition(12);
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(12, books.size());
    }

    @Test
    public void rowDownloadsTheDocumentToTheEndAndTheTableKeepsIt() {
        List<BookList.Book> books = open(10);
        WenkuTests.row(list, "考研政治独家资料第1讲").findViewById(WenkuTests.RING).performClick();
        TestSupport.waitFor(() -> book(books, 101).progress == 100);
        File file = new File(FileUtils.getAppPath(), "考研政治独家资料第1讲.pdf");
        assertEquals(20000, file.length());
        // The table row for 101 keeps 100, which is what a newly opened list reads back.
        assertEquals(100, DownloadFileDao.getInstance(RuntimeEnvironment.getApplication()).query(101).progress);
        assertEquals("下载完成", book(books, 101).downloadStatus);

        // A new fragment, not the old list, so the progress of 100 must come from the table.
        List<BookList.Book> again = open(10);
        assertEquals(100, book(again, 101).progress);
        assertTrue(WenkuTests.shows(WenkuTests.row(list, "考研政治独家资料第1讲"), R.id.tv_downloaded));
    }

    @Test
    public void aPausedDownloadResumesToTheWholeFile() {
        BookList.Book big = book(open(7), 113);
        DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        List<String> seen = new ArrayList<>();
        // Records each change as status:message, so a pause with an empty message shows up as
        // 暂停下载: with nothing after the colon.
        manager.add((book, msg) -> seen.add(book.downloadStatus + ":" + msg));
        manager.download(big, URL_113);
        // A second call on a book that is downloading pauses it. The status changes at once, while
        // the listener hears of it later, hence the wait below.
        manager.download(big, URL_113);
        assertEquals("暂停下载", big.downloadStatus);
        TestSupport.waitFor(() -> seen.contains("暂停下载:"));
        // A third call resumes, and the whole 4000000 bytes must arrive in the end.
        manager.download(big, URL_113);
        TestSupport.waitFor(() -> "下载完成".equals(big.downloadStatus));
        assertEquals(100, big.progress);
        assertEquals(4000000, new File(FileUtils.getAppPath(), "考研政治历年真题.pdf").length());
    }

    @Test
    public void theRowGoesOnFromTheProgressKeptInTheTable() throws Exception {
        // The complete file is fetched first so half can be written now and the final file
        // compared against all of it.
        byte[] whole = WenkuTests.fetch(URL_113);
        // Half the bytes in the .nohttp temp file, with the table row below at 50, make the book
        // look halfway downloaded.
        try (FileOutputStream out = new FileOutputStream(new File(FileUtils.getAppPath(), "考研政治历年真题.pdf.nohttp"))) {
            out.write(whole, 0, whole.length / 2);
        }
        DownloadFileDao.getInstance(RuntimeEnvironment.getApplication())
                .update(new DownloadFileTable(113, "考研政治历年真题", "pdf", null, 113, 50, whole.length));
        List<BookList.Book> books = open(7);
        assertEquals(50, book(books, 113).progress);
        assertTrue(WenkuTests.shows(WenkuTests.row(list, "考研政治历年真题"), R.id.iv_download_state));
        List<Integer> progress = new ArrayList<>();
        DownloadManager.getInstance(RuntimeEnvironment.getApplication()).add((book, msg) -> {
            // Keeps only in-progress updates with an empty message, so the first entry is the
            // first progress reported after the tap.
            if (msg.isEmpty() && "下载中".equals(book.downloadStatus)) progress.add(book.progress);
        });
        WenkuTests.row(list, "考研政治历年真题").findViewById(WenkuTests.RING).performClick();
        TestSupport.waitFor(() -> "下载完成".equals(book(books, 113).downloadStatus));
        // A first progress of at least 50 shows the download went on from the kept half rather
        // than starting over. The byte compare then shows the joined file matches the whole.
        assertTrue("first progress " + progress.get(0), progress.get(0) >= 50);
        assertArrayEquals(whole, Files.readAllBytes(new File(FileUtils.getAppPath(), "考研政治历年真题.pdf").toPath()));
    }
}
