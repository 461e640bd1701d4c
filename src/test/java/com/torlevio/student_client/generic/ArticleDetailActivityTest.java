/*
 * Tests the article detail screen. setUp logs in, opens one article, checks that its WebView was
 * given the article URL, calls the page-finished callback itself, and runs a second of main-thread
 * time so the comment list can load. The tests open the comment editor dialog by its fragment tag,
 * send a written or empty comment, and toggle a like on another article's comment. Counts and
 * texts that come from the server are polled with TestSupport.waitFor rather than read once.
 */
package com.torlevio.student_client.generic;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.CommonApplication;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    private ArticleDetailActivity activity;
    private RecyclerView comments;

    @Before
    public void setUp() {
        PrefUtils.putString(CommonApplication.getContext(), "access_token", TestSupport.server().newToken("13800000000"));
        Intent intent = new Intent(CommonApplication.getContext(), ArticleDetailActivity.class)
                .putExtra("url", "http://bbsapi.example/article/4").putExtra("title", "研究生招生简章解读").putExtra("aid", 4);
        activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.web_content);
        assertEquals("http://bbsapi.example/article/4", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView only records what it was told to load, so the client's page-finished
        // callback is invoked directly with the article URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://bbsapi.example/article/4");
        // Runs any main-thread tasks posted to start up to one second ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        comments = (RecyclerView) activity.findViewById(R.id.web_comment_list);
    }

    /**
     * The click posts a fragment transaction; idling the main looper commits it, so the tag lookup
     * finds the dialog. The result is null if no editor was shown.
     */
    private DialogFragment openCommentEditor() {
        activity.findViewById(R.id.info_comment_write).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("commentEditFragment");
    }

    @Test
    public void writtenCommentIsSentAndListed() {
        DialogFragment editor = openCommentEditor();
        ((EditText) editor.getDialog().findViewById(R.id.write_comment_edit)).setText("很有用的文章");
        editor.getDialog().findViewById(R.id.write_comment_confirm).performClick();
        // Waits until the adapter exists and exactly two rows are laid out, after which the toast
        // and row texts are checked.
        TestSupport.waitFor(() -> comments.getAdapter() != null && comments.getChildCount() == 2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.texts(comments).contains("很有用的文章\n"));
        assertTrue(TestSupport.texts(comments).contains("小明"));
    }

    @Test
    public void emptyCommentIsNotSent() {
        DialogFragment editor = openCommentEditor();
        editor.getDialog().findViewById(R.id.write_comment_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With empty text the dialog stays open and no toast was ever shown, meaning nothing was
        // reported as sent.
        assertTrue(editor.getDialog().isShowing());
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void likeTogglesOnTheServerAndInTheRow() {
        Intent intent = new Intent(CommonApplication.getContext(), ArticleDetailActivity.class)
                .putExtra("url", "http://bbsapi.example/article/1").putExtra("title", "考研报名时间公布").putExtra("aid", 1);
        Activity article = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        WebView web = (WebView) article.findViewById(R.id.web_content);
        // The callback is given an empty URL here, unlike in setUp.
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final RecyclerView list = (RecyclerView) article.findViewById(R.id.web_comment_list);
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        final View row = list.getChildAt(1);
        final TextView count = (TextView) row.findViewById(R.id.info_comment_item_like_count);
        assertEquals("1", count.getText().toString());

        row.findViewById(R.id.info_comment_item_like).performClick();
        // Each poll looks the row up again rather than keeping the earlier row or count view,
        // since the list may rebind its views once the server replies.
        TestSupport.waitFor(() -> "2".equals(((TextView) list.getChildAt(1).findViewById(R.id.info_comment_item_like_count)).getText().toString()));
        list.getChildAt(1).findViewById(R.id.info_comment_item_like).performClick();
        // A second click takes the like back and the count returns from 2 to 1.
        TestSupport.waitFor(() -> "1".equals(((TextView) list.getChildAt(1).findViewById(R.id.info_comment_item_like_count)).getText().toString()));
    }
}
