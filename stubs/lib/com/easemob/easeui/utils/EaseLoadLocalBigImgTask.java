// Stand-in for the EaseUI library: decodes a local image off the UI thread, shows it, caches it and hides the progress bar.
package com.easemob.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.easemob.easeui.model.EaseImageCache;
import com.easemob.util.ImageUtils;

public class EaseLoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap> {
    private final String path;
    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final int width;
    private final int height;

    public EaseLoadLocalBigImgTask(Context context, String path, ImageView imageView, ProgressBar progressBar, int width, int height) {
        this.path = path;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return ImageUtils.decodeScaleImage(path, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        if (bitmap != null) {
            EaseImageCache.getInstance().put(path, bitmap);
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(android.R.drawable.ic_menu_report_image);
        }
    }
}
