// Stand-in for ImagePicker: the shared picker settings (image loader, selection limit, crop) and the result code and extra of ImageGridActivity.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker sInstance;

    private ImageLoader mImageLoader;
    private int mSelectLimit = 9;
    private boolean mCrop;

    public static synchronized ImagePicker getInstance() {
        if (sInstance == null) sInstance = new ImagePicker();
        return sInstance;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public int getSelectLimit() {
        return mSelectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        mSelectLimit = selectLimit;
    }

    /** This picker never crops; the flag is kept as set. */
    public void setCrop(boolean crop) {
        mCrop = crop;
    }
}
