// Stand-in for MagicIndicator: a coloured line under the current tab that slides and changes colour as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole tab. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the tab's content (its text). */
    public static final int MODE_WRAP_CONTENT = 1;

    /**
     * There is no MODE_EXACTLY with a fixed line width here; MagicIndicator's indicator offers it
     * as a third mode.
     */
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mYOffset;
    private List<Integer> mColors;
    private List<Rect> mOuter;
    private List<Rect> mContent;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<Rect> outer, List<Rect> content) {
        mOuter = outer;
        mContent = content;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        List<Rect> rects = mMode == MODE_WRAP_CONTENT ? mContent : mOuter;
        if (rects == null || rects.isEmpty()) return;
        Rect current = rects.get(Math.min(position, rects.size() - 1));
        Rect next = rects.get(Math.min(position + 1, rects.size() - 1));
        float left = current.left + (next.left - current.left) * positionOffset;
        float right = current.right + (next.right - current.right) * positionOffset;
        float bottom = getHeight() - mYOffset;
        mLineRect.set(left, bottom - mLineHeight, right, bottom);
        if (mColors != null && !mColors.isEmpty()) {
            int from = mColors.get(position % mColors.size());
            int to = mColors.get((position + 1) % mColors.size());
            mPaint.setColor(ArgbEvaluatorHolder.eval(positionOffset, from, to));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corners are always half the line height here; MagicIndicator's indicator uses its
        // setRoundRadius value, which starts at zero, and this stub lacks that setter.
        canvas.drawRoundRect(mLineRect, mLineHeight / 2, mLineHeight / 2, mPaint);
    }
}
