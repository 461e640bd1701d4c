/*
 * Tests the university search screen opened from the university list. A result tapped in the
 * search is passed back to the list and added to its selection. The search term is appended to the
 * "search_history" preference, a comma-joined string with the oldest term first. Earlier history
 * is seeded through PrefUtils before any screen opens.
 */
package com.torlevio.student_client.login;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.torlevio.student_client.login.LoginScreens.next;
import static com.torlevio.student_client.login.LoginScreens.text;
import static com.torlevio.student_client.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Waits until the expandable list has an adapter, so every test starts from a loaded list.
     */
    private UniversityActivity openUniversities() {
        UniversityActivity universities = Robolectric.buildActivity(UniversityActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) universities.findViewById(R.id.university_university);
        TestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
        return universities;
    }

    private SearchActivity search(UniversityActivity universities, String term) {
        universities.findViewById(R.id.university_serach).performClick();
        SearchActivity search = next(universities, SearchActivity.class);
        type(search, R.id.search_edit, term);
        // Moves the main looper's clock one second ahead, so any work the search screen posts with
        // a delay after typing has run before its results are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return search;
    }

    @Test
    public void foundUniversityJoinsTheChoiceAndTheTermIsRemembered() {
        // Seeds one earlier term; the new term is expected to be appended after a comma.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "search_history", "北京");
        UniversityActivity universities = openUniversities();
        SearchActivity search = search(universities, "复旦");
        LoginScreens.tapRow((RecyclerView) search.findViewById(R.id.search_list), 0);
        LoginScreens.result(universities, search);
        // "(1/3)" shows one university chosen out of at most three.
        assertEquals("(1/3)", text(universities, R.id.university_selected_count));
        assertEquals("北京,复旦", PrefUtils.getString(search, "search_history", ""));
    }

    @Test
    public void aTermOfSpacesListsNoUniversity() {
        UniversityActivity universities = openUniversities();
        SearchActivity search = search(universities, "   ");
        RecyclerView.Adapter<?> found = ((RecyclerView) search.findViewById(R.id.search_list)).getAdapter();
        // A missing adapter is counted as zero rows, so the test passes whether the screen sets no
        // adapter or an empty one.
        assertEquals(0, found == null ? 0 : found.getItemCount());
    }

    @Test
    public void aTermInsideAnEarlierOneIsRememberedToo() {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "search_history", "北京大学");
        UniversityActivity universities = openUniversities();
        SearchActivity search = search(universities, "北京");
        // The new term is a substring of the stored one, and it is still appended rather than
        // dropped.
        assertEquals("北京大学,北京", PrefUtils.getString(search, "search_history", ""));
    }
}
