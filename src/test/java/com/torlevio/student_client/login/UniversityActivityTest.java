/*
 * Tests choosing universities from registration step two, including the limit of three. setUp asks
 * the expandable list's adapter for the child view of group 0, a GridView of universities, and
 * keeps it. pick clicks that grid's items directly by position. Each test checks the
 * selected-count label, and the first also checks the joined names that step two shows after
 * confirming.
 */
package com.torlevio.student_client.login;

import android.widget.ExpandableListView;
import android.widget.GridView;

import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.torlevio.student_client.login.LoginScreens.next;
import static com.torlevio.student_client.login.LoginScreens.tap;
import static com.torlevio.student_client.login.LoginScreens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UniversityActivityTest {

    private RegisterStep2Activity step2;
    private UniversityActivity universities;
    private GridView beijing;

    @Before
    public void setUp() {
        step2 = Robolectric.buildActivity(RegisterStep2Activity.class).setup().get();
        tap(step2, R.id.register_step2_study_university);
        universities = next(step2, UniversityActivity.class);
        ExpandableListView list = (ExpandableListView) universities.findViewById(R.id.university_university);
        TestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
        // The grid comes straight from the adapter with no convertView, rather than being found on
        // screen.
        beijing = (GridView) list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
    }

    private void pick(int position) {
        // performItemClick takes the item view, its position and an id; the position doubles as
        // the id here.
        beijing.performItemClick(beijing.getAdapter().getView(position, null, beijing), position, position);
    }

    @Test
    public void chosenUniversitiesGoBackToRegistration() {
        pick(0);
        pick(1);
        assertEquals("(2/3)", text(universities, R.id.university_selected_count));
        // The right-hand title button confirms the choice; the result is then handed to step two
        // by hand.
        tap(universities, R.id.title_title_right);
        LoginScreens.result(step2, universities);
        // The names of the chosen universities are joined with a comma, in the order they were
        // picked.
        assertEquals("北京大学,清华大学", text(step2, R.id.register_step2_study_university));
    }

    @Test
    public void aFourthUniversityIsRefused() {
        // Picks four universities: the fourth is refused with a toast, and the count stays at
        // three.
        for (int i = 0; i < 4; i++) {
            pick(i);
        }
        assertEquals("最多选择3所院校", ShadowToast.getTextOfLatestToast());
        assertEquals("(3/3)", text(universities, R.id.university_selected_count));
    }
}
