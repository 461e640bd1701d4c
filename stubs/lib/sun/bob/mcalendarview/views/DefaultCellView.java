// Stand-in for mCalendarView: the cell of an unmarked day.
package sun.bob.mcalendarview.views;

import android.content.Context;

import sun.bob.mcalendarview.vo.DateData;

/**
 * Each state goes to DayView; setDateNormal ignores its date.
 */
public class DefaultCellView extends DayView {
    public DefaultCellView(Context context, DateData date) {
        super(context, date.getDay());
    }

    public void setDateToday() {
        showToday();
    }

    public void setDateNormal(DateData date) {
        showNormal();
    }

    public void setDateChoose() {
        showChosen();
    }
}
