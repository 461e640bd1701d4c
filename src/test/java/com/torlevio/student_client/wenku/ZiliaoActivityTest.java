/*
 * Robolectric tests that drive the library screen through the fragment ZiliaoActivity hosts under
 * the "wenku" tag. Each test builds the activity and clicks header and tab controls as a user
 * would. Popup contents are reached by reading the fragment's private PopupWindow fields through
 * reflection, so the names "popupWindow" and "wenkuTypePopupWindow" must match fields of
 * WenkuFragment. Both tests rely on the data WenkuTests.setUp prepares before each run.
 */
package com.torlevio.student_client.wenku;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.wenku.adapter.BookAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZiliaoActivityTest {

    private ZiliaoActivity activity;
    /**
     * Found by tag after setup; popup() reads its private popup fields, so a null here makes every
     * popup lookup throw.
     */
    private WenkuFragment wenku;

    @Before
    public void setUp() {
        // Runs before the activity is built, so whatever it prepares is in place when the screen
        // first loads its tabs and lists.
        WenkuTests.setUp();
        activity = Robolectric.buildActivity(ZiliaoActivity.class).setup().get();
        wenku = (WenkuFragment) activity.getSupportFragmentManager().findFragmentByTag("wenku");
    }

    /**
     * A wrong field name fails inside ReflectionHelpers, and a field that is null or not a
     * PopupWindow throws here, before any view lookup.
     */
    private View popup(String field) {
        return ((PopupWindow) ReflectionHelpers.getField(wenku, field)).getContentView();
    }

    @Test
    public void libraryOpensOnFiveTabsAndTheTabPopupPicksOne() {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("独家资料", tabs.getTabAt(0).getText());
        RecyclerView list = (RecyclerView) ((ViewPager) activity.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.recyclerView);
        // The first page fills its list asynchronously; waiting for a non-empty adapter keeps the
        // popup clicks from racing that load.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.show_tab_list).performClick();
        assertTrue(activity.findViewById(R.id.cover_view).isShown());
        GridView grid = (GridView) popup("popupWindow").findViewById(R.id.gridView);
        // The grid holds six entries although the tab layout has five tabs; choosing position 3
        // must move the pager to page 3 and hide the cover again.
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(null, 3, 3);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertFalse(activity.findViewById(R.id.cover_view).isShown());
    }

    @Test
    public void typePopupOffersTheMembersMajorAndUniversityLibraries() {
        activity.findViewById(R.id.ll_header_title_container).performClick();
        ListView types = (ListView) popup("wenkuTypePopupWindow").findViewById(R.id.listView);
        TestSupport.waitFor(() -> types.getAdapter().getCount() == 5);

        // Position 4 of the five entries shows the university container, titles the header and
        // loads four books into that container's BookAdapter. Position 3 then replaces both the
        // title and the first tab's text.
        types.performItemClick(null, 4, 4);
        assertEquals("北京大学", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.fl_university_wenku_container).isShown());
        View university = activity.findViewById(R.id.fl_university_wenku_container);
        TestSupport.waitFor(() -> university.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) university.findViewById(R.id.recyclerView)).getAdapter() != null);
        assertEquals(4, ((BookAdapter) ((RecyclerView) university.findViewById(R.id.recyclerView)).getAdapter()).getData().size());

        types.performItemClick(null, 3, 3);
        assertEquals("计算机科学与技术", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("考研真题", ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(0).getText());
    }
}
