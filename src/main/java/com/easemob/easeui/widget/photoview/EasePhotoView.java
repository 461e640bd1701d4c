package com.easemob.easeui.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * A zoomable image view (pinch, double tap, tap listener), handed on to the served photoview
 * library.
 */
public class EasePhotoView extends PhotoView {

    public EasePhotoView(Context context) {
        super(context);
    }

    public EasePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasePhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
