/*
 * Tests the course timetable from start to finish under Robolectric. It logs in, opens the
 * timetable from the my-courses screen, and waits until the month page in view marks today and
 * lists today's lessons. It then clicks day cells and lesson rows to check which lessons open the
 * live room and which open the course group chat. The chat check goes on through the chat menu to
 * the teacher-highlights list. A custom runner loads the calendar library inside the sandbox. Two
 * helpers search view trees: one collects day cells, the other finds a lesson row by its leading
 * text.
 */
package com.torlevio.student_client.course.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.quanzi.TeacherChatJinghuaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lanririo.ui.ChatActivity;
import lanririo.ui.ChatActivityTest;
import sun.bob.mcalendarview.views.DefaultCellView;
import sun.bob.mcalendarview.views.DefaultMarkView;
import sun.bob.mcalendarview.views.ExpCalendarView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(MineCourseCalendarActivityTest.Runner.class)
public class MineCourseCalendarActivityTest {

    /**
     * Robolectric leaves every "sun." class to the JVM's own loader, where the calendar views could
     * not see the sandbox's Android classes; this runner loads the calendar's package in the sandbox.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Starts from the parent's configuration for this method and adds the calendar package
            // to the instrumented packages.
            InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .addInstrumentedPackage("sun.bob.");
            // Rebuilds the configuration from the builder's fields, in constructor order, as an
            // anonymous subclass, so that shouldAcquire can be overridden while every other
            // setting stays as the builder holds it.
            return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
                    b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
                    b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
                @Override
                public boolean shouldAcquire(String name) {
                    // Acquiring a class makes the sandbox loader load it instead of delegating to
                    // the JVM's loader. Names outside the prefix keep the parent's decision.
                    return name.startsWith("sun.bob.") || super.shouldAcquire(name);
                }
            };
        }
    }

    /**
     * Walks the tree depth-first in child order and appends both unmarked and marked day cells. On
     * one month page, the cells therefore come out in layout order. Both cell types must be
     * TextViews, or the cast throws. It still recurses into a matching view if that view is a
     * ViewGroup.
     */
    private static void cells(View view, List<TextView> out) {
        if (view instanceof DefaultCellView || view instanceof DefaultMarkView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) cells(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Searches only the rows the RecyclerView has currently laid out, and returns the first whose
     * joined text begins with the title. A row that is not attached is reported as missing, and
     * the error lists everything the list shows.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).startsWith(title)) return list.getChildAt(i);
        }
        throw new AssertionError(title + " not in " + TestSupport.texts(list));
    }

    @Test
    public void myCoursesOpensTheTimetableWhoseDaysListTheirLessonsAndAStartedLessonOpensItsRoom() {
        ChatActivityTest.logIn();
        MineCourseActivity courses = Robolectric.buildActivity(MineCourseActivity.class).setup().get();
        courses.findViewById(R.id.mine_course_calendar).performClick();
        // Clicking only records the intent in the shadow. The timetable activity is then built by
        // hand from that intent, so it gets the same extras.
        Intent next = shadowOf(courses).getNextStartedActivity();
        MineCourseCalendarActivity activity = Robolectric.buildActivity(MineCourseCalendarActivity.class, next).setup().get();
        final RecyclerView events = (RecyclerView) activity.findViewById(R.id.course_calendar_event);
        final ExpCalendarView calendar = (ExpCalendarView) activity.findViewById(R.id.course_calendar);
        // Day of month as text, for example "7" on the seventh; it is used both as the expected
        // cell label and, minus one, as a cell index.
        final String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        final List<TextView> days = new ArrayList<>();
        // Today's lessons are listed, and the month query marks today's cell on the shown page.
        TestSupport.waitFor(() -> {
            days.clear();
            for (int i = 0; i < calendar.getChildCount(); i++) {
                // The calendar lays month pages side by side. Only the child whose left edge
                // equals the current scroll offset is the page in view, so cells of neighbouring
                // months are not collected.
                if (calendar.getChildAt(i).getLeft() == calendar.getScrollX()) cells(calendar.getChildAt(i), days);
            }
            // More than 27 cells means at least a 28-day month has rendered. On the seventh, index
            // 6 must already be a marked cell, which shows the month query has arrived. The index
            // assumes the first collected cell is the 1st; the assertion after the wait checks
            // this against the cell's text.
            return events.getChildCount() >= 3 && days.size() > 27 && days.get(Integer.parseInt(today) - 1) instanceof DefaultMarkView;
        });
        TextView todayCell = days.get(Integer.parseInt(today) - 1);
        assertEquals(today, todayCell.getText().toString());

        // A day without lessons has no mark and lists none; today's mark lists today's again.
        TextView plain = null;
        // Keeps the last unmarked cell. If every cell were marked, plain would stay null and the
        // click would throw.
        for (TextView day : days) if (day instanceof DefaultCellView) plain = day;
        plain.performClick();
        TestSupport.waitFor(() -> TestSupport.texts(events).contains("暂无课程"));
        // Clicking today's marked cell must bring back at least the three lessons seen at
        // start-up.
        todayCell.performClick();
        TestSupport.waitFor(() -> events.getChildCount() >= 3);

        // Only a started live lesson opens: online in the live room, offline in the course's circle chat with its menu.
        row(events, "第三讲 完形填空").performClick();
        // Reading the next started activity also removes it from the queue, so the following click
        // is checked on its own.
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(events, "第四讲 写作").performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("1004", live.getStringExtra("courseId"));
        row(events, "线下答疑").performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with chat type 2 and the course group's id as userId.
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("1002", chat.getStringExtra("userId"));
        // The chat activity is built from the recorded intent, to go on through its toolbar menu.
        ChatActivity room = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertTrue(((TextView) room.findViewById(R.id.myToolbarTitle)).getText().toString().startsWith("考研数学答疑群"));
        room.findViewById(R.id.quanzi_down_up).performClick();
        // The menu is a PopupWindow, so its item is reached through the shadow application's
        // latest popup rather than through the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.just_teacher_main).performClick();
        Intent intent = shadowOf(room).getNextStartedActivity();
        // The highlights screen receives the group owner's id under ownerId.
        assertEquals("t1002", intent.getStringExtra("ownerId"));
        TeacherChatJinghuaActivity highlights = Robolectric.buildActivity(TeacherChatJinghuaActivity.class, intent).setup().get();
        // Passes once the highlights list, loaded in the background, shows the expected entry.
        TestSupport.waitFor(() -> TestSupport.texts(highlights.findViewById(R.id.listView)).contains("高数复习要点"));
    }
}
