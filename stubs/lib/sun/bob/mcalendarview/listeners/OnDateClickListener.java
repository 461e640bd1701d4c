// Stand-in for mCalendarView: told which day cell was tapped.
package sun.bob.mcalendarview.listeners;

import android.view.View;

import sun.bob.mcalendarview.vo.DateData;

public abstract class OnDateClickListener {
    public abstract void onDateClick(View view, DateData date);
}
