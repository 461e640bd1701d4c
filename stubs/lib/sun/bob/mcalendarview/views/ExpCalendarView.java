// Stand-in for mCalendarView: a pager of month grids (Sunday first) that marks dates, reports taps on days and the month paged to.
package sun.bob.mcalendarview.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthChangeListener;
import sun.bob.mcalendarview.utils.CurrentCalendar;
import sun.bob.mcalendarview.vo.DateData;

/**
 * Offers 2001 month pages around the current month at page 1000, each a grid of six week rows
 * (plus an optional weekday title row) rebuilt from scratch whenever a mark or the title flag
 * changes, because getItemPosition always returns POSITION_NONE. A day becomes a DefaultMarkView
 * when a marked DateData equals it, else a DefaultCellView, and a tap reports the marked instance
 * if any. The month listener is told only on later page changes, not for the first page, which is
 * set before the listener is added.
 */
public class ExpCalendarView extends ViewPager {
    /** The page of the current month; earlier and later months lie on either side. */
    private static final int CURRENT_PAGE = 1000;
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Map<DateData, DateData> mMarks = new HashMap<>();
    private boolean mHasTitle = true;
    private OnDateClickListener mDateClickListener;
    private OnMonthChangeListener mMonthChangeListener;

    public ExpCalendarView(Context context) {
        this(context, null);
    }

    public ExpCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new MonthAdapter());
        setCurrentItem(CURRENT_PAGE);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mMonthChangeListener == null) return;
                Calendar month = monthOf(position);
                mMonthChangeListener.onMonthChange(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
            }
        });
    }

    public ExpCalendarView hasTitle(boolean hasTitle) {
        mHasTitle = hasTitle;
        refresh();
        return this;
    }

    public ExpCalendarView markDate(DateData date) {
        mMarks.put(date, date);
        refresh();
        return this;
    }

    public ExpCalendarView setOnDateClickListener(OnDateClickListener listener) {
        mDateClickListener = listener;
        return this;
    }

    public ExpCalendarView setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
        return this;
    }

    private void refresh() {
        getAdapter().notifyDataSetChanged();
    }

    private static Calendar monthOf(int page) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, page - CURRENT_PAGE);
        return month;
    }

    private View buildMonth(int page) {
        Context context = getContext();
        Calendar month = monthOf(page);
        int year = month.get(Calendar.YEAR);
        int monthNo = month.get(Calendar.MONTH) + 1;
        int firstColumn = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        DateData today = CurrentCalendar.getCurrentDateData();

        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        if (mHasTitle) {
            LinearLayout title = row(context);
            for (String name : WEEK_DAYS) {
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.GRAY);
                tv.setText(name);
                title.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
            grid.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.6f));
        }
        for (int r = 0; r < 6; r++) {
            LinearLayout row = row(context);
            for (int c = 0; c < 7; c++) {
                int day = r * 7 + c - firstColumn + 1;
                View cell = day >= 1 && day <= days ? buildDay(context, new DateData(year, monthNo, day), today) : new View(context);
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
            grid.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return grid;
    }

    private View buildDay(Context context, DateData date, DateData today) {
        final DateData marked = mMarks.get(date);
        final DateData shown = marked != null ? marked : date;
        final View cell;
        if (marked != null) {
            DefaultMarkView v = new DefaultMarkView(context, marked);
            if (date.equals(today)) v.setDateToday(); else v.setDateNormal(marked);
            cell = v;
        } else {
            DefaultCellView v = new DefaultCellView(context, date);
            if (date.equals(today)) v.setDateToday(); else v.setDateNormal(date);
            cell = v;
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDateClickListener != null) mDateClickListener.onDateClick(cell, shown);
            }
        });
        return cell;
    }

    private static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return CURRENT_PAGE * 2 + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = buildMonth(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
