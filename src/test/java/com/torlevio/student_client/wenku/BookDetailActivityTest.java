/*
 * Checks the document detail screen against the test server. A known book's preview must load its
 * converted page. Collecting it twice must toast each time and leave it listed once in the user's
 * collections. An id the server lacks must show the server's message as a toast. open builds the
 * screen from the intent startActivity gives a plain host, so the title, type, URL and id arrive
 * as extras.
 */
package com.torlevio.student_client.wenku;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.setting.domin.MineCollection;
import com.torlevio.student_client.utils.ApiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    @Before
    public void setUp() {
        // Resets the shared singletons and logs in the seeded user so each test starts with a
        // fresh database and download manager.
        WenkuTests.setUp();
    }

    private BookDetailActivity open(String url, int bid) {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BookDetailActivity.startActivity(from, "考研政治笔记讲义", "pdf", url, bid);
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(BookDetailActivity.class, started).setup().get();
    }

    @Test
    public void previewShowsTheConvertedPageAndCollectingTwiceAddsItToMyCollectionsOnce() {
        // Opened with the view URL for id 115; the WebView must end up loading the html URL of the
        // same id instead.
        BookDetailActivity activity = open("http://bbsapi.example/wenku/book/view/115", 115);
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        TestSupport.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals("http://bbsapi.example/wenku/book/html/115", shadowOf(webView).getLastLoadedUrl());

        // Each click must produce exactly one toast before the next click. The copy into toasts
        // gives the lambda an effectively final value, 1 then 2.
        for (int shown = 1; shown <= 2; shown++) {
            activity.findViewById(R.id.iv_collect).performClick();
            int toasts = shown;
            TestSupport.waitFor(() -> ShadowToast.shownToastCount() == toasts);
        }
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        // Reads the collections straight from the API with the stored authorization, blocking for
        // the first response.
        List<MineCollection> mine = ApiManager.getCollectionsListApi()
                .getCollectionsList(ApiUtils.getAuthorization(RuntimeEnvironment.getApplication())).toBlocking().first();
        // collected twice, listed once
        assertEquals(1, mine.stream().filter(c -> c.getEntityId() == 115).count());
        // The title passed to startActivity must be on the last entry of the list.
        assertEquals("考研政治笔记讲义", mine.get(mine.size() - 1).getTitle());
    }

    @Test
    public void aBookTheServerDoesNotHaveShowsItsMessage() {
        // Empty URL and id 999, which the server has no book for.
        open("", 999);
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("资料不存在", ShadowToast.getTextOfLatestToast());
    }
}
