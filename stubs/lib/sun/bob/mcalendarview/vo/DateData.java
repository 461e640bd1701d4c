// Stand-in for mCalendarView: a calendar day (month 1-12) with an optional mark style; equal when the day is the same.
package sun.bob.mcalendarview.vo;

import sun.bob.mcalendarview.MarkStyle;

/**
 * Equality and hash ignore the mark style, so marked and plain copies of a day match.
 */
public class DateData {
    private final int year;
    private final int month;
    private final int day;
    private MarkStyle markStyle;

    public DateData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public MarkStyle getMarkStyle() {
        return markStyle;
    }

    public DateData setMarkStyle(MarkStyle markStyle) {
        this.markStyle = markStyle;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DateData)) return false;
        DateData other = (DateData) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }
}
