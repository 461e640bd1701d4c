// Stand-in for mCalendarView: today as a DateData.
package sun.bob.mcalendarview.utils;

import java.util.Calendar;

import sun.bob.mcalendarview.vo.DateData;

/**
 * Today from the default-zone clock, with month as 1-12.
 */
public final class CurrentCalendar {
    public static DateData getCurrentDateData() {
        Calendar c = Calendar.getInstance();
        return new DateData(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }
}
