// Stand-in for mCalendarView: the cell of a marked day, drawn with its date's MarkStyle.
package sun.bob.mcalendarview.views;

import android.content.Context;

import sun.bob.mcalendarview.vo.DateData;

public class DefaultMarkView extends DayView {
    public DefaultMarkView(Context context, DateData date) {
        super(context, date.getDay());
        mMark = date.getMarkStyle();
    }

    public void setDateToday() {
        showToday();
    }

    public void setDateNormal(DateData date) {
        if (date.getMarkStyle() != null) mMark = date.getMarkStyle();
        showNormal();
    }

    public void setDateChoose() {
        showChosen();
    }
}
