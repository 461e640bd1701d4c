/*
 * Adapts the image picker's loader interface to Glide, loading picked images from local file
 * paths.
 */
package com.torlevio.student_client.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * Shows the image picker's local files through Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Decoding at the requested size, then cropping to fill it, keeps each thumbnail small in
        // memory.
        Glide.with(activity).load(new File(path)).override(width, height).centerCrop().into(imageView);
    }
}
