/*
 * Robolectric tests of the homework screens against the stub server. The all-homework tab loads
 * more items on scroll without duplicates and goes back to ten on refresh. The second tab shows
 * image counts and opens a photo pager. The mine screen shows only the logged-in student's
 * homework. A submission with one picked picture tops the refreshed list, and its bytes are stored
 * on the server. The helpers read the adapters of the pager's fragments, and every wait moves the
 * main looper's clock on as it polls.
 */
package com.torlevio.student_client.homework;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.CommonApplication;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.torlevio.student_client.homework.data.Homework;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeworkActivityTest {

    @Before
    public void setUp() {
        // The stub server must be running before any activity is built; the first and last tests
        // build HomeworkActivity without storing any token.
        TestSupport.server();
    }

    /** Waits while the clock runs on: the lists keep their spinner up for a second at least. */
    static void waitFor(Callable<Boolean> condition) {
        TestSupport.waitFor(() -> {
            // Each poll moves the paused main looper on by 100 ms, so delayed messages posted to
            // it run before the condition is checked again.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    static List<Homework.ContentEntity> data(RecyclerView list) {
        // The cast holds only for lists backed by a BaseQuickAdapter of Homework.ContentEntity;
        // getData gives every loaded item, not just the rows currently bound as children.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<Homework.ContentEntity>) list.getAdapter()).getData();
    }

    static RecyclerView list(BaseHomeWorkActivity activity, int tab) {
        // The tab index selects a fragment from the activity's list; that fragment's view is null
        // until the pager creates it, which is why the second-tab waits check getView() first.
        return (RecyclerView) activity.getFragments().get(tab).getView().findViewById(R.id.rv_homework_list);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theListPagesOnScrollRefreshesOnPullAndShowsTheImages() {
        ActivityController<HomeworkActivity> controller = Robolectric.buildActivity(HomeworkActivity.class).setup();
        HomeworkActivity activity = controller.get();
        assertEquals("批改作业", text(activity.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView all = list(activity, 0);
        // The first page of the all-homework tab holds exactly ten items.
        waitFor(() -> data(all).size() == 10);

        // Index 10 is one past the first page's last row, so scrolling there makes the list ask
        // for the next page; the always-true wait just lets the scroll settle.
        all.scrollToPosition(10);
        waitFor(() -> true);
        waitFor(() -> data(all).size() > 10);
        // Putting ids in a set checks that paging added nothing already shown: equal sizes mean no
        // duplicates, and at least 12 means a second page really arrived.
        Set<Integer> ids = new HashSet<>();
        for (Homework.ContentEntity h : data(all)) ids.add(h.getId());
        assertEquals(data(all).size(), ids.size());
        assertTrue(ids.size() >= 12);

        all.scrollToPosition(0);
        waitFor(() -> true);
        // No pull gesture is driven here; instead, the refresh listener is read from the private
        // mListener field and its onRefresh is called directly.
        SwipeRefreshLayout refresh = activity.getFragments().get(0).getView().findViewById(R.id.spl_homework_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // A refresh must replace the data rather than append to it, so the list is back to exactly
        // ten items and the spinner has stopped.
        waitFor(() -> data(all).size() == 10 && !refresh.isRefreshing());

        ((ViewPager) activity.findViewById(R.id.vp_homework_content)).setCurrentItem(1);
        // Switching to tab 1 creates that fragment's view later, so the wait guards against a null
        // view before it counts the three items.
        waitFor(() -> activity.getFragments().get(1).getView() != null && data(list(activity, 1)).size() == 3);
        RecyclerView politics = list(activity, 1);
        // Row 2 may be off screen, and findViewHolderForAdapterPosition returns null until the row
        // is bound, so the list is scrolled and the test waits.
        politics.scrollToPosition(2);
        waitFor(() -> politics.findViewHolderForAdapterPosition(2) != null);
        View row = politics.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("马原第三章课后题", text(row, R.id.tv_item_homework_content));
        assertEquals("+1", text(row, R.id.tv_item_homework_notcorrectImg_count));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_item_homework_answer).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_item_homework_course_category).getVisibility());
        // The tap on the question area starts PhotoViewPagerActivity; its Intent is fed into a
        // real activity to check that the pager gets two urls, the first being a1.png.
        row.findViewById(R.id.rl_item_homework_ask).performClick();
        PhotoViewPagerActivity photos = Robolectric.buildActivity(PhotoViewPagerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ViewPager) photos.findViewById(R.id.viewpager_photo)).getAdapter().getCount());
        assertEquals("http://image-bucket.example/homework/img/a1.png", photos.getIntent().getStringArrayListExtra("urls").get(0));
        controller.destroy();
    }

    @Test
    public void mineListsOnlyTheStudentsOwnHomework() {
        // The seeded user's token lets the mine screen load that student's own homework.
        PrefUtils.putString(CommonApplication.getContext(), "access_token", TestSupport.server().newToken("13800000000"));
        ActivityController<MineHomeworkActivity> controller = Robolectric.buildActivity(MineHomeworkActivity.class).setup();
        MineHomeworkActivity activity = controller.get();
        assertEquals("我的作业", text(activity.getWindow().getDecorView(), R.id.tv_title));
        // The right-hand header action is hidden here, whereas on HomeworkActivity it opens the
        // submit form.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_right).getVisibility());
        RecyclerView mine = list(activity, 0);
        waitFor(() -> data(mine).size() >= 2);
        Set<String> contents = new HashSet<>();
        for (Homework.ContentEntity h : data(mine)) contents.add(h.getContent());
        // One of the student's items is present, while an item listed on HomeworkActivity's second
        // tab is absent.
        assertTrue(contents.contains("高数第一章极限习题"));
        assertFalse(contents.contains("马原第三章课后题"));
        controller.destroy();
    }

    @Test
    public void mineNeedsTheLogIn() {
        ActivityController<MineHomeworkActivity> controller = Robolectric.buildActivity(MineHomeworkActivity.class).setup();
        // Without a stored token, the mine list fails and shows its load-failure toast instead of
        // any rows.
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        controller.destroy();
    }

    @Test
    public void aSubmittedHomeworkTopsTheRefreshedList() throws Exception {
        PrefUtils.putString(CommonApplication.getContext(), "access_token", TestSupport.server().newToken("13800000000"));
        ActivityController<HomeworkActivity> controller = Robolectric.buildActivity(HomeworkActivity.class).setup();
        HomeworkActivity activity = controller.get();
        waitFor(() -> data(list(activity, 0)).size() == 10);
        // The header action starts the submit form, and its Intent is used to build a real
        // SubmitHomeworkActivity.
        activity.findViewById(R.id.tv_right).performClick();
        SubmitHomeworkActivity submit = Robolectric.buildActivity(SubmitHomeworkActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView grid = submit.findViewById(R.id.rv_submit_homework_images);
        // The image grid starts with one cell, and clicking that cell asks the image picker for a
        // result.
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        // An 8 by 8 PNG is written to the cache directory so the upload has a real file to read.
        File picture = new File(submit.getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> items = new ArrayList<>(Collections.singletonList(item));
        // The picker's result is delivered by hand to the request that started it, carrying one
        // ImageItem that points at the file; the grid then grows to two cells.
        shadowOf(submit).receiveResult(shadowOf(submit).getNextStartedActivityForResult().intent,
                ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        waitFor(() -> grid.getChildCount() == 2);
        // nanoTime makes the content unique, so the later wait can only match the item posted by
        // this run.
        String content = "英语作文 " + System.nanoTime();
        ((EditText) submit.findViewById(R.id.et_submit_homework_content)).setText(content);
        ((RadioButton) submit.findViewById(R.id.rb_submit_homework_english)).setChecked(true);
        // Submitting shows a success toast and finishes the form, after which the list screen
        // refreshes.
        submit.findViewById(R.id.tv_right).performClick();
        waitFor(submit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The wait ends only when the new content sits at index 0, which shows that the newest
        // item comes first.
        waitFor(() -> content.equals(data(list(activity, 0)).get(0).getContent()));
        Homework.ContentEntity posted = data(list(activity, 0)).get(0);
        assertEquals(Integer.valueOf(21), posted.getCode());
        assertEquals("NO_CORRECT", posted.getImages().get(0).getType());
        // The stored image is fetched with a plain OkHttpClient; a length equal to the local PNG's
        // shows the whole file reached the server.
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(posted.getImages().get(0).getImage()).build())
                .execute().body().bytes();
        assertEquals(picture.length(), stored.length);
        controller.destroy();
    }

    @Test
    public void aHomeworkWithoutImagesShowsNoImageCount() {
        ActivityController<HomeworkActivity> controller = Robolectric.buildActivity(HomeworkActivity.class).setup();
        HomeworkActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.vp_homework_content)).setCurrentItem(1);
        waitFor(() -> activity.getFragments().get(1).getView() != null && data(list(activity, 1)).size() == 3);
        RecyclerView politics = list(activity, 1);
        List<String> contents = new ArrayList<>();
        for (Homework.ContentEntity h : data(politics)) contents.add(h.getContent());
        // The row is looked up by its content so the test does not depend on that item's position
        // in the tab.
        int at = contents.indexOf("毛中特选择题错题整理");
        politics.scrollToPosition(at);
        waitFor(() -> politics.findViewHolderForAdapterPosition(at) != null);
        View row = politics.findViewHolderForAdapterPosition(at).itemView;
        assertEquals("毛中特选择题错题整理", text(row, R.id.tv_item_homework_content));
        // An item without images gets an empty count text.
        assertEquals("", text(row, R.id.tv_item_homework_notcorrectImg_count));
        controller.destroy();
    }
}
