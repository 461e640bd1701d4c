/*
 * Centres the image on the midpoint between ascent and descent. getSize widens the line metrics
 * when the image is taller than the text and returns the image width. draw shifts the image to
 * that same centre.
 */
package com.torlevio.student_client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a line of text, centred on the text's height.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // The text centre relative to the baseline. With ascent -28 and descent 8 it is -10,
            // so a 40 px image needs ascent -30 and descent 10.
            int center = (pfm.descent + pfm.ascent) / 2;
            int half = drawable.getBounds().height() / 2;
            fm.ascent = Math.min(pfm.ascent, center - half);
            fm.descent = Math.max(pfm.descent, center + half);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Baseline y plus the centre offset, minus half the image height, puts the image's top
        // where getSize reserved room for it.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
