/*
 * Creates a vertical LinearLayout whose first child is a title bar: centred white 18sp text on the
 * primary colour, 48dp tall. Views added afterwards stack below it.
 */
package com.torlevio.student_client.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevio.student_client.R;

/**
 * The frame of a titled page: a title bar with the activity's title, the page's views below it.
 */
public class MainTitleView extends LinearLayout {

    public MainTitleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // 48dp is converted to pixels for this display, e.g. 144 px at density 3.
        title.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        // The text is the activity's title; any other kind of context leaves the title empty.
        if (context instanceof Activity) {
            title.setText(((Activity) context).getTitle());
        }
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
