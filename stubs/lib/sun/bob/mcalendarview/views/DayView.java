// Stand-in for mCalendarView: the drawing shared by the day cells: normal, today or chosen, with an optional mark.
package sun.bob.mcalendarview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import sun.bob.mcalendarview.MarkStyle;

/**
 * Day-cell base: a filled circle behind the number when chosen, else for any non-DOT mark; a DOT
 * mark adds a small dot below, chosen or not.
 */
abstract class DayView extends TextView {
    private static final int NORMAL_TEXT = Color.rgb(0x33, 0x33, 0x33);
    private static final int TODAY_TEXT = Color.rgb(0x1e, 0x7a, 0xb5);
    private static final int CHOSEN_FILL = Color.rgb(0x1e, 0x7a, 0xb5);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChosen;
    MarkStyle mMark;

    DayView(Context context, int day) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(String.valueOf(day));
    }

    void showToday() {
        mChosen = false;
        setTextColor(TODAY_TEXT);
        setTypeface(null, Typeface.BOLD);
        invalidate();
    }

    void showNormal() {
        mChosen = false;
        setTextColor(NORMAL_TEXT);
        setTypeface(null, Typeface.NORMAL);
        invalidate();
    }

    void showChosen() {
        mChosen = true;
        setTextColor(Color.WHITE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        if (mMark != null && mMark.getStyle() != MarkStyle.DOT && !mChosen) {
            mPaint.setColor(mMark.getColor());
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
        if (mChosen) {
            mPaint.setColor(CHOSEN_FILL);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
        super.onDraw(canvas);
        if (mMark != null && mMark.getStyle() == MarkStyle.DOT) {
            mPaint.setColor(mMark.getColor());
            canvas.drawCircle(cx, cy + radius * 0.75f, radius / 8f, mPaint);
        }
    }
}
