package com.easemob.easeui.widget.photoview;

import android.widget.ImageView;

/**
 * Zoom and tap handling of the served photoview library, under the name the easeui views use
 * (its OnViewTapListener included).
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
