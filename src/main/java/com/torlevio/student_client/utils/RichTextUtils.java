/*
 * Marks @mentions in text in two ways. For display, getIncludeAtContent colours each run that
 * AT_PATTERN matches. For editing, setAtImageSpan covers each occurrence of the given names in an
 * EditText with an image span; nameDrawable draws that image in the same colour and the editor's
 * font, so the editor treats each mention as one unit. The editor path looks for the supplied
 * names, not for the pattern.
 */
package com.torlevio.student_client.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Question and comment text with its @mentions marked: coloured in shown text, and as one
 * image span each in the editor, so a mention is deleted as a whole.
 */
public class RichTextUtils {

    private static final int AT_COLOR = Color.parseColor("#1978b4");
    private static final Pattern AT_PATTERN = Pattern.compile("@[^\\s@]+");

    public static CharSequence getRichTextContent(Context context, String content, TextView textView) {
        return getIncludeAtContent(context, content);
    }

    public static CharSequence getIncludeAtContent(Context context, String content) {
        // Null or empty content returns an empty string, not a spannable.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        SpannableString spannable = new SpannableString(content);
        Matcher matcher = AT_PATTERN.matcher(content);
        while (matcher.find()) {
            // Because the span is exclusive at both ends, text typed at either edge of a mention
            // does not take its colour.
            spannable.setSpan(new ForegroundColorSpan(AT_COLOR), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static void setAtImageSpan(Context context, EditText editText, List<String> names) {
        Editable text = editText.getText();
        // Every existing ImageSpan in the text is removed first, so calling this again after an
        // edit does not stack spans on the same range.
        for (ImageSpan old : text.getSpans(0, text.length(), ImageSpan.class)) {
            text.removeSpan(old);
        }
        String string = text.toString();
        for (String name : names) {
            // The search restarts after the end of the previous match. With the name "@a" in "@a
            // @a", spans cover 0–2 and 3–5.
            for (int start = string.indexOf(name); start >= 0; start = string.indexOf(name, start + name.length())) {
                text.setSpan(new ImageSpan(nameDrawable(context, editText, name), ImageSpan.ALIGN_BOTTOM),
                        start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static BitmapDrawable nameDrawable(Context context, EditText editText, String name) {
        // The paint is a copy of the editor's paint, so the image matches its text size and
        // typeface while the editor's own paint keeps its colour.
        Paint paint = new Paint(editText.getPaint());
        paint.setColor(AT_COLOR);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Both sizes are rounded up and kept at least 1 px, because createBitmap rejects a zero
        // width or height.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(name)));
        int height = Math.max(1, metrics.descent - metrics.ascent);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawing at a baseline of -ascent puts the top of the tallest glyphs at the top edge of
        // the bitmap.
        new Canvas(bitmap).drawText(name, 0, -metrics.ascent, paint);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
