/*
 * Every method builds a Glide request bound to the given context and puts the result into the
 * ImageView. They differ only in the options they add: a placeholder, no animation, centre crop, a
 * bitmap to a circle target, a File source, or a thumbnail request.
 */
package com.easemob.easeui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Glide loading for chat and question pictures: plain, circular, from a local file, or a small
 * thumbnail first and then the full picture.
 */
public class ImageUtils {

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholderRes) {
        // The same resource is used for the placeholder and the error image, so a URL that fails
        // to load leaves the placeholder in view rather than an empty view.
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public static void loadImageNoAnim(Context context, ImageView imageView, String url, int placeholderRes) {
        // dontAnimate turns off Glide's cross-fade, so the loaded picture replaces the placeholder
        // at once.
        Glide.with(context).load(url).dontAnimate().placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url, int placeholderRes) {
        // asBitmap decodes to a Bitmap, and the result goes to the target from the app's own
        // ImageUtils.circleTarget rather than straight into the view.
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(placeholderRes).error(placeholderRes)
                .into(com.torlevio.student_client.utils.ImageUtils.circleTarget(context, imageView));
    }

    public static void loadLocalImage(Context context, ImageView imageView, String path) {
        Glide.with(context).load(new File(path)).centerCrop().into(imageView);
    }

    public static void loadImageWithThumbnail(Context context, ImageView imageView, String thumbnailUrl, String url, int placeholderRes) {
        // The thumbnail request runs alongside the full one and is shown until the full picture
        // arrives. The error placeholder belongs only to the full request.
        Glide.with(context).load(url).centerCrop().placeholder(placeholderRes).error(placeholderRes)
                .thumbnail(Glide.with(context).load(thumbnailUrl).centerCrop()).into(imageView);
    }
}
