/*
 * Robolectric tests that reach the article screen as a user does: a received article message in a
 * group chat is tapped, and the intent that chat starts is used to build QuanziArticleActivity.
 * The first test checks that the page URL carries memberId and sign parameters, then posts a
 * comment through CommentEditFragment and likes it in the comment list. It polls with
 * TestSupport.waitFor because those results do not arrive synchronously. The second test ends the
 * screen right after opening it and then runs whatever was posted late.
 */
package com.torlevio.student_client.quanzi;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.generic.CommentEditFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import lanririo.ui.ChatActivity;
import lanririo.ui.ChatActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuanziArticleActivityTest {

    /** Logs in and opens the article that the teacher sent into the circle. */
    private static ActivityController<QuanziArticleActivity> open() {
        // Logs in first, so the chat and the signed URL have a member; the expected URL below
        // carries memberId=1.
        ChatActivityTest.logIn();
        EMMessage article = ChatActivityTest.received(EMMessage.Type.TXT, "高数复习要点");
        // The test relies on these type and url attributes to make the bubble open the article
        // screen; the url is the prefix checked later.
        article.setAttribute("type", "article");
        article.setAttribute("url", "http://app.example/quanzi/msg/detail/1");
        ChatActivity chat = ChatActivityTest.open(ChatActivity.class, ChatActivityTest.GROUP, 2);
        ChatActivityTest.bubble(chat, article).performClick();
        // setup() runs create, start, resume and visible, so the web view has already been given
        // its URL when the controller is returned.
        return Robolectric.buildActivity(QuanziArticleActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
    }

    @Test
    public void articleFromTheChatOpensSignedAndTakesCommentsAndLikes() {
        QuanziArticleActivity activity = open().get();
        String loaded = shadowOf((WebView) activity.findViewById(R.id.quanzi_article_web_content)).getLastLoadedUrl();
        // Only the prefix is compared, so whatever sign value follows it is accepted.
        assertTrue(loaded, loaded.startsWith("http://app.example/quanzi/msg/detail/1?memberId=1&sign="));

        activity.findViewById(R.id.info_comment_write).performClick();
        // The fragment is added through a posted transaction, so the main looper is drained before
        // the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        CommentEditFragment edit = (CommentEditFragment) activity.getFragmentManager().findFragmentByTag("commentEditFragment");
        // nanoTime makes the text unique per run, so the last row can be matched to this post even
        // when earlier comments exist.
        String text = "讲得清楚 " + System.nanoTime();
        ((EditText) edit.getView().findViewById(R.id.write_comment_edit)).setText(text);
        edit.getView().findViewById(R.id.write_comment_confirm).performClick();
        TestSupport.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.quanzi_article_web_comment_list);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        RecyclerView.Adapter adapter = list.getAdapter();
        // The new comment is expected in the last adapter position.
        int last = adapter.getItemCount() - 1;
        // The row is created and bound by hand, so the check does not depend on the list having
        // laid out any children.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(last));
        adapter.bindViewHolder(row, last);
        assertEquals(text, ((TextView) row.itemView.findViewById(R.id.info_comment_item_content)).getText().toString());
        row.itemView.findViewById(R.id.info_comment_item_like).performClick();
        TestSupport.waitFor(() -> {
            // Rebinds on each poll; the held view keeps the text from its last bind until it is
            // bound again.
            adapter.bindViewHolder(row, last);
            return "1".contentEquals(((TextView) row.itemView.findViewById(R.id.info_comment_item_like_count)).getText());
        });
    }

    @Test
    public void goingBackAtOnceDoesNotCrash() throws InterruptedException {
        ActivityController<QuanziArticleActivity> article = open();
        article.get().findViewById(R.id.web_back).performClick();
        // Runs the rest of the lifecycle at once, while work the screen started during setup may
        // still be pending.
        article.pause().stop().destroy();
        Thread.sleep(300); // the progress thread posts its next steps
        // The sleep lets that work post its next steps; draining the looper then runs them, and
        // the test passes if none throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
