/*
 * Robolectric tests of the information screen, a six-tab pager of article lists fed by the stub
 * server. The first test loads a second page that brings the list from ten to twelve articles,
 * gets the no-more-data toast on the next attempt, and opens the first article. The second test
 * opens the tab drop-down, picks tab 4 from its grid and checks that its list loads. Helpers find
 * the list of the current page and poll while moving the main looper on.
 */
package com.torlevio.student_client.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.generic.ArticleDetailActivity;
import com.torlevio.student_client.information.adapter.ArticleAdapter;
import com.torlevio.student_client.manager.ActivityCollector;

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
public class InformationActivityTest {

    private MainActivity main;
    private InformationActivity activity;

    @Before
    public void setUp() {
        TestSupport.server();
        // The article list opens articles from the live MainActivity: forget those of earlier tests.
        for (Activity old; (old = ActivityCollector.getActivity(MainActivity.class)) != null; ) {
            // The loop removes entries until getActivity returns null, so MainActivity entries
            // left by several earlier tests are all dropped.
            ActivityCollector.removeActivity(old);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity = Robolectric.buildActivity(InformationActivity.class).setup().get();
    }

    private RecyclerView currentList() {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // The fragment for the current pager index is taken from the adapter, and its view is
        // searched for the article list.
        InformationContentFragment page = (InformationContentFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem());
        return (RecyclerView) page.getView().findViewById(R.id.recyclerView);
    }

    private static void waitAndSettle(java.util.concurrent.Callable<Boolean> condition) {
        TestSupport.waitFor(() -> {
            // Each poll moves the main looper on by 100 ms, so delayed work runs before the
            // condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    @Test
    public void firstTabListsItsArticlesPagesOnAndOpensOne() {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        assertEquals(6, tabs.getTabCount());
        assertEquals("考研动态", tabs.getTabAt(0).getText().toString());
        final RecyclerView list = currentList();
        waitAndSettle(() -> list.getAdapter() != null && ((ArticleAdapter) list.getAdapter()).getData().size() == 10);
        // The first article is bound with the big-image view type.
        assertEquals(com.torlevio.student_client.information.entity.Article.BIGIMG, list.getAdapter().getItemViewType(0));

        // Scrolling to the last row asks for the next page, which brings the total to twelve.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitAndSettle(() -> ((ArticleAdapter) list.getAdapter()).getData().size() == 12);
        // A second scroll to the end asks for a further page that the stub server does not have.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The main screen's chat log-in fails here with a toast of its own, at any time: wait for this one.
        waitAndSettle(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // The count stays at twelve, so the empty page appended nothing.
        assertEquals(12, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        // Idling after the scroll binds row 0, so its view holder exists before the click.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail screen is started from main rather than from this screen, so the Intent is
        // read from main's shadow; its title and aid are those of the first article.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("考研报名时间公布", next.getStringExtra("title"));
        assertEquals(1, next.getIntExtra("aid", -1));
    }

    @Test
    public void tabListDropDownSwitchesTheTab() {
        activity.findViewById(R.id.show_tab_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the drop-down also shows the cover view, which is hidden again once a tab is
        // picked.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.cover_view).getVisibility());
        // The popup's grid is reached through the latest popup window recorded by the
        // application's shadow.
        GridView grid = (GridView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_information_grid);
        assertEquals(6, grid.getAdapter().getCount());
        // Clicking grid position 4 moves the pager to tab 4.
        grid.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.cover_view).getVisibility());
        final RecyclerView list = currentList();
        // The stub server's data gives tab 4 exactly two articles.
        waitAndSettle(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertTrue(TestSupport.texts(list).contains("英语复习指导"));
    }
}
