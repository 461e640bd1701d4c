/*
 * Wraps Glide requests for image views behind a lazily created shared instance. It offers plain
 * center-cropped loads, circle loads drawn through a custom target, a cheap blur transformation,
 * and loads into a target the caller supplies. Every variant that takes a resource uses it for
 * both the placeholder and the error picture.
 */
package com.torlevio.student_client.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide loading into image views: plain, circular, blurred, or into a caller's target.
 */
public class ImageUtils {

    private static ImageUtils instance;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized ImageUtils newInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    public void loadBitmaps(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public void loadBitmaps(Context context, ImageView imageView, String url, int placeholderRes) {
        Glide.with(context).load(url).centerCrop().placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /** The view's own picture stands while loading and for none; clearing a former load puts that picture back first. */
    public void loadCircleBitmaps(Context context, ImageView imageView, String url) {
        Glide.clear(imageView);
        // Read after clearing, so the drawable reused as placeholder and error picture is the one
        // the view shows without a load.
        Drawable own = imageView.getDrawable();
        // asBitmap is needed because the circle target receives a Bitmap, not a Drawable.
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(own).error(own).into(circleTarget(context, imageView));
    }

    public void loadCircleBitmaps(Context context, ImageView imageView, String url, int placeholderRes) {
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(placeholderRes).error(placeholderRes)
                .into(circleTarget(context, imageView));
    }

    public void loadBlurryBitmaps(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).bitmapTransform(new BlurTransformation(context)).into(imageView);
    }

    public void loadBitmap(Context context, String url, BitmapImageViewTarget target, int defaultRes) {
        Glide.with(context).load(url).asBitmap().placeholder(defaultRes).error(defaultRes).into(target);
    }

    /** Shows the bitmap as a circle. */
    public static BitmapImageViewTarget circleTarget(final Context context, ImageView imageView) {
        return new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // The circular drawable rounds to the shorter side, and the center crop upstream
                // keeps the picture filling the circle.
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                drawable.setCircular(true);
                view.setImageDrawable(drawable);
            }
        };
    }

    /** Blurs by shrinking the picture eightfold with filtering and scaling it back up. */
    private static class BlurTransformation extends BitmapTransformation {

        BlurTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // An 800x600 picture shrinks to 100x75 and is scaled back up, and the filtering smears
            // pixels into the blur. Math.max keeps each side at least 1 pixel for pictures under 8
            // pixels, since a zero size is rejected.
            Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / 8),
                    Math.max(1, toTransform.getHeight() / 8), true);
            // The source size is kept; outWidth and outHeight are not used.
            return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
        }

        @Override
        public String getId() {
            // Glide keys cached results by this id, so a changed blur kept under the same id would
            // return bitmaps cached earlier.
            return "blur8";
        }
    }
}
