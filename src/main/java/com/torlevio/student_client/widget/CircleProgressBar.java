/*
 * Draws a grey full ring as the track and a green arc over it whose sweep is progress as a share
 * of max. setProgress clamps the value and redraws.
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
 * A ring that fills clockwise from the top as progress goes from 0 to max (100).
 */
public class CircleProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    /**
     * Nothing in the class changes this, so progress is on a 0–100 scale.
     */
    private int mMax = 100;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public float getProgress() {
        return mProgress;
    }

    public int getMax() {
        return mMax;
    }

    public void setProgress(float progress) {
        // Clamped to 0..mMax, so 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side but at least 2 px; an 80 px view gets an 8 px
        // stroke.
        float stroke = Math.max(2, Math.min(getWidth(), getHeight()) / 10f);
        mPaint.setStrokeWidth(stroke);
        // The oval is inset by half the stroke, so the line, which is centred on the oval's edge,
        // stays inside the view.
        mRect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        mPaint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(Color.parseColor("#25CB83"));
        // Starts at -90 degrees, the top, and sweeps clockwise. Progress 25 sweeps 90 degrees,
        // ending at the right.
        canvas.drawArc(mRect, -90, 360 * mProgress / mMax, false, mPaint);
    }
}
