/*
 * Draws a circular progress ring: a thin background circle plus a thick gradient arc that animates
 * from zero to the set progress. setProgress stores the target in degrees. onSizeChanged computes
 * the center, bounding rectangle and sweep gradient, then starts a ValueAnimator whose updates set
 * mAnimatorProgress and redraw. onDraw paints the background circle, then the arc rotated to begin
 * at the top. The three-argument constructor, reached through the shorter ones, reads the
 * attributes and creates the paints; the four-argument one does neither.
 */
package com.torlevio.student_client.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.torlevio.student_client.R;

/**
 * 进度条
 * 使用示例：
 * <pre><CircleProgress
 * android:layout_centerHorizontal="true"
 * android:id="@+id/circle_progress"
 * android:layout_width="wrap_content"
 * android:layout_height="wrap_content"
 * app:progress="60"
 * app:circle_bg_color="@color/main_gray"
 * app:animate_duration="1000"
 * app:circle_radius="56dp">
 * </CircleProgress>
 * </pre>
 */

public class CircleProgress extends View {

    /**
     * 渐变色
     */
    private int[] colors = new int[]{
            Color.parseColor("#23a4fe"),
            Color.parseColor("#30c4de"),
            Color.parseColor("#44f9ab"),
            Color.parseColor("#42f4b0"),
            Color.parseColor("#23a4fe")
    };
    /**
     * 半径
     */
    private float raduis = 56;
    /**
     * 画进度条画笔
     */
    private Paint mProgressPaint;
    /**
     * 画底部外圈
     */
    private Paint mBgPaint;

    /**
     * Both are set to the shorter side in onSizeChanged.
     */
    private int mWidth, mHeight;
    /**
     * 动画时长
     */
    private int mDuration;
    /**
     * 进度条背景圈颜色
     */
    private int mBgCircleColor;
    /**
     * 进度条当前进度
     */
    private float mProgress;
    private ValueAnimator valueAnimator;
    private RectF rect;
    private int cx;
    private int cy;
    /**
     * The current sweep angle in degrees, which the animator drives from 0 up to mProgress.
     */
    private float mAnimatorProgress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
        float progress = typedArray.getFloat(R.styleable.CircleProgress_progress, 0);
        // setProgress touches no paint, so it can run before init creates them.
        setProgress(progress);
        mBgCircleColor = typedArray.getColor(R.styleable.CircleProgress_circle_bg_color, Color.LTGRAY);
        mDuration = typedArray.getInt(R.styleable.CircleProgress_animate_duration, 1000);
        // The default of 56 is converted from dp to pixels, so an absent attribute gives 56 dp,
        // e.g. 168 px at density 3.
        raduis = typedArray.getDimension(R.styleable.CircleProgress_circle_radius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, raduis, getResources().getDisplayMetrics()));
        typedArray.recycle();

        init();
    }

    private void init() {
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(mBgCircleColor);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(5);

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        // The arc stroke is 15 px against the 5 px background stroke, and its ends are rounded.
        mProgressPaint.setStrokeWidth(15);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // wrap_content gives 2 × radius + 15, which leaves room for the 15 px stroke straddling
        // the circle edge; a 168 px radius gives 351. Exact sizes are kept, and UNSPECIFIED keeps
        // whatever size the spec carries.
        switch (widthMode) {
            case MeasureSpec.AT_MOST://wrap_content
                width = (int) (2 * raduis + 15);
                break;
            case MeasureSpec.EXACTLY://match_parent 或精确值
                break;
        }
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                height = (int) (2 * raduis + 15);
                break;
            case MeasureSpec.EXACTLY:
                break;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(cx, cy, raduis, mBgPaint);

        // saveLayer lets restoreToCount undo the rotation, so the canvas is left as it was.
        int i = canvas.saveLayer(0, 0, getWidth(), getHeight(), mProgressPaint, Canvas.ALL_SAVE_FLAG);
        // Arc angle 0 is at three o'clock, so rotating by -90 about the center starts the arc at
        // twelve o'clock and sweeps clockwise.
        canvas.rotate(-90, cx, cy);
        canvas.drawArc(rect, 0, mAnimatorProgress, false, mProgressPaint);

        canvas.restoreToCount(i);
    }

    public void startAnimation(){
        // Each call builds a new animator from 0 to the current mProgress over mDuration
        // milliseconds.
        valueAnimator = ValueAnimator.ofFloat(0, mProgress);
        valueAnimator.setDuration(mDuration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimatorProgress = (float) animation.getAnimatedValue();
                // postInvalidate requests a redraw with the new sweep angle.
                postInvalidate();
            }
        });
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // In both branches the center ends up at (w/2, h/2), because the shorter side is halved
        // through mWidth or mHeight and the longer side directly; e.g. 400 by 300 gives (200,
        // 150).
        mWidth = mHeight = Math.min(w, h);
        if (w > h) {
            cx = w / 2;
            cy = mHeight / 2;
        } else {
            cx = mWidth / 2;
            cy = h / 2;
        }
        // With null positions the colours are spread evenly around the center, and the list ends
        // with its first colour, so the sweep joins at the seam.
        SweepGradient sweepGradient = new SweepGradient(cx, cy, colors, null);
        mProgressPaint.setShader(sweepGradient);
        // The arc's bounding box is the circle of radius raduis around the center, which matches
        // the background circle.
        rect = new RectF(cx - raduis, cy - raduis, cx + raduis, cy + raduis);
        // Every size change restarts the fill animation from zero.
        startAnimation();
    }
    /**
     * Values over 100 are capped at 100, and the percentage becomes whole degrees by truncation;
     * 60 gives 216, and 33 gives 118 (from 118.8).
     */
    public void setProgress(float progress) {
        //映射到 0-360
        progress = progress > 100 ? 100 : progress;
        this.mProgress = (int) ((progress / 100) * 360);
    }
}
