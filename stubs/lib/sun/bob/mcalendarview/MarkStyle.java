// Stand-in for mCalendarView: how a marked date is drawn (a dot under the day, or a filled background) and in which colour.
package sun.bob.mcalendarview;

public class MarkStyle {
    public static final int BACKGROUND = 1;
    public static final int DOT = 2;

    private final int style;
    private final int color;

    public MarkStyle(int style, int color) {
        this.style = style;
        this.color = color;
    }

    public int getStyle() {
        return style;
    }

    public int getColor() {
        return color;
    }
}
