/*
 * Robolectric tests for the user's collections list. Each test seeds collections through the
 * collection API with the app's authorization header, opens the screen through its own
 * startActivity, and lays out the list at a fixed size so findViewHolderForAdapterPosition has
 * holders. The first test checks a row's text, that a tap opens BookDetailActivity with the book
 * id, and that a confirmed long press removes the row from both screen and server. The second
 * checks that two deletes in quick succession remove the two confirmed rows.
 */
package com.torlevio.student_client.setting;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.data.requsetbody.CollectionRequestBody;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.wenku.BookDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineCollectionsActivityTest {

    /** Opens the collections screen as the app does, once its list has rows laid out. */
    private static MineCollectionsActivity open() {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineCollectionsActivity.startActivity(from);
        MineCollectionsActivity activity = SettingTests.next(from, MineCollectionsActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.mine_collections_list);
        // The adapter is set only once data arrives, so it is polled for before layout.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        layOut(list);
        return activity;
    }

    private static void layOut(RecyclerView list) {
        // A RecyclerView makes no children until measured and laid out; 480 by 800 exactly fixes
        // its size, so the first rows get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void collectionsAreListedOpenedAndRemovedAfterTheConfirm() {
        SettingTests.logIn();
        String auth = ApiUtils.getAuthorization(RuntimeEnvironment.getApplication());
        // toBlocking().first() waits for the server call, so the collection exists before the
        // screen loads.
        ApiManager.getCollectionApi().getCollectionData(auth, new CollectionRequestBody("【真题】政治", "http://bbsapi.example/wenku/book/view/115", "115", "DATUM", "pdf")).toBlocking().first();
        MineCollectionsActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.mine_collections_list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The title was sent with 【】 brackets and is expected as the first line of the row with []
        // brackets.
        assertTrue(TestSupport.texts(row).startsWith("[真题]政治\n"));

        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The id sent as the string 115 is expected as the int extra bid.
        assertEquals(115, opened.getIntExtra("bid", 0));

        row.performLongClick();
        // dialog_right is the confirm button of the dialog the long press opens.
        SettingTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right));
        TestSupport.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // With the only row gone, the empty view mine_collections_none must show.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mine_collections_none).getVisibility());
        // The server must also hold no collections afterwards.
        assertTrue(ApiManager.getCollectionsListApi().getCollectionsList(auth).toBlocking().first().isEmpty());
    }

    @Test
    public void twoQuickDeletesRemoveTheTwoConfirmedRows() throws Exception {
        SettingTests.logIn();
        String auth = ApiUtils.getAuthorization(RuntimeEnvironment.getApplication());
        // Three collections, ids 115, 116 and 117 in this order.
        String[] titles = {"政治", "英语", "数学"};
        for (int i = 0; i < titles.length; i++) {
            ApiManager.getCollectionApi().getCollectionData(auth, new CollectionRequestBody(titles[i], "http://bbsapi.example/wenku/book/view/" + (115 + i), String.valueOf(115 + i), "DATUM", "pdf")).toBlocking().first();
        }
        MineCollectionsActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.mine_collections_list);

        // Deletes the row at position 0, 政治.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        // Waits until the server has dropped one collection before the second long press.
        while (ApiManager.getCollectionsListApi().getCollectionsList(auth).toBlocking().first().size() == 3) {
            Thread.sleep(20);
        }
        // Only 数学 is to remain, so the test expects the row at position 1 here to be 英语.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();

        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Laid out again so the remaining row has a view holder at position 0.
        layOut(list);
        assertEquals("数学", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mine_collections_item_title)).getText().toString());
    }
}
