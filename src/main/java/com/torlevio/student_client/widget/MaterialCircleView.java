/*
 * Draws a 270-degree green arc. While the view is visible, each draw advances the start angle by
 * 10 degrees and schedules the next draw in 16 ms, so every frame triggers the next one.
 */
package com.torlevio.student_client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinner: an arc that turns while the view is shown.
 */
public class MaterialCircleView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mAngle;

    public MaterialCircleView(Context context) {
        this(context, null);
    }

    public MaterialCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#25CB83"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(2, Math.min(getWidth(), getHeight()) / 10f);
        mPaint.setStrokeWidth(stroke);
        mRect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        // Once the view is not visible, no further redraw is scheduled. The loop resumes only when
        // something draws the view again.
        if (getVisibility() == VISIBLE) {
            // The modulo keeps the angle in 0..350. A full turn takes 36 frames, about 0.6 s at 16
            // ms each.
            mAngle = (mAngle + 10) % 360;
            postInvalidateDelayed(16);
        }
    }
}
