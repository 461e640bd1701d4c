// Stand-in for mCalendarView: told the year and month (1-12) the calendar pages to.
package sun.bob.mcalendarview.listeners;

public abstract class OnMonthChangeListener {
    public abstract void onMonthChange(int year, int month);
}
