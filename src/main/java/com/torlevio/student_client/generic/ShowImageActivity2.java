/*
 * Pager image viewer that shows a reduced version of each image while the full one loads, plus a
 * row of dot indicators for the current page. startActivity overloads carry the URL list, the
 * starting index and a size value in the Intent. onCreate reads them; then initPointer builds one
 * dot per image and initViewPager sets the adapter and page listener. Each page requests the full
 * URL through Glide, with a thumbnail request for the same URL plus a resize query built from
 * mImageSize, and shows an overlay until the request settles. Tapping an image closes the
 * activity.
 */
package com.torlevio.student_client.generic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.easemob.easeui.widget.photoview.EasePhotoView;
import com.easemob.easeui.widget.photoview.PhotoViewAttacher;
import com.easemob.util.DensityUtil;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class ShowImageActivity2 extends BaseActivity {

    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    private ArrayList<String> mImageList = new ArrayList<>();
    private int mCurrentIndex;
    /**
     * Value appended to the thumbnail URL's resize parameter; it is 0 when the caller passed no
     * size.
     */
    private int mImageSize;
    @Bind(R.id.ll_pointer_container)
    LinearLayout mLlPointerContainer;

    /**
     * Index of the dot currently enabled. It starts at 0, matching initPointer, which leaves only
     * the first dot enabled.
     */
    private int mCurrentPointerPosition;


    /**
     * One URL opens as a one-item list at index 0, which also hides the dot row.
     */
    public static void startActivity(Context context, String imageUrl, int size) {
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(imageUrl);
        startActivity(context, imageList, 0, size);
    }

    public static void startActivity(Context context, ArrayList<String> imageList, int currentIndex, int size) {
        Intent intent = new Intent(context, ShowImageActivity2.class);
        intent.putStringArrayListExtra("imageList", imageList);
        intent.putExtra("currentIndex", currentIndex);
        intent.putExtra("size", size);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String[] imageArr, int currentIndex, int size) {
        ArrayList<String> imageList = new ArrayList<String>();
        imageList.addAll(Arrays.asList(imageArr));
        startActivity(context, imageList, currentIndex, size);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_show_image2, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mImageList.addAll(getIntent().getStringArrayListExtra("imageList"));
        mCurrentIndex = getIntent().getIntExtra("currentIndex", 0);
        mImageSize = getIntent().getIntExtra("size", 0);

        initPointer();
        initViewPager();
    }

    public void initPointer() {

        // The dot row is hidden when the list holds one image or none.
        mLlPointerContainer.setVisibility(mImageList.size() > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < mImageList.size(); i++) {
            ImageView pointImage = new ImageView(this);
            pointImage.setImageResource(R.drawable.fragment_home_pointer_selector);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every dot but the last gets a 12 dp right margin, converted to pixels, so spacing
            // falls only between dots: three images give two gaps.
            if (i != mImageList.size() - 1) {
                params.rightMargin = DensityUtil.dip2px(this, 12);
            }
            // Only the first dot stays enabled; its drawable is a selector, so the enabled state
            // marks the current page.
            if (i > 0) {
                pointImage.setEnabled(false);
            }
            pointImage.setLayoutParams(params);
            mLlPointerContainer.addView(pointImage);
        }

    }


    private void initViewPager() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built on demand, and each gets its own overlay and thumbnail view from
                // this layout.
                View view = View.inflate(ShowImageActivity2.this, R.layout.pager_adapter_show_image2, null);
                EasePhotoView photoView = (EasePhotoView) view.findViewById(R.id.photoView);
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        finish();
                    }
                });

                //第一优先级加载缩略图
                final RelativeLayout rlThumbnailContainer = (RelativeLayout) view.findViewById(R.id.rl_thumbnail_container);
                final ImageView thumbnailView = (ImageView) view.findViewById(R.id.iv_thumbnail);


                // The thumbnail URL is the image URL plus a resize query ending in mImageSize; for
                // example, size 200 gives "...?x-oss-process=image/resize,h_200".
                DrawableRequestBuilder<String> thumbnailRequest = Glide
                        .with(ShowImageActivity2.this)
                        .load(mImageList.get(position) + "?x-oss-process=image/resize,h_" + mImageSize);

                // The thumbnail request runs alongside the full one, and its result shows in
                // photoView until the full image replaces it. dontAnimate skips the transition,
                // and DiskCacheStrategy.ALL caches both source and transformed results on disk.
                Glide.with(ShowImageActivity2.this)
                        .load(mImageList.get(position))
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(thumbnailRequest)
                        .into(new GlideDrawableImageViewTarget(photoView) {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                // The overlay appears when loading begins and is hidden on each
                                // way the request can end: cleared, failed or ready.
                                rlThumbnailContainer.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                                super.onLoadCleared(placeholder);
                                rlThumbnailContainer.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                rlThumbnailContainer.setVisibility(View.GONE);
                            }

                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                super.onResourceReady(resource, animation);
                                // Hides the overlay once a drawable has been delivered to
                                // photoView.
                                rlThumbnailContainer.setVisibility(View.GONE);
                            }
                        });


                // The returned view doubles as the page key checked by isViewFromObject and
                // removed in destroyItem.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Only onPageSelected does any work; it keeps the enabled dot in step with the visible
        // page.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With one image the dot row is hidden, so the swap is skipped.
                if (mImageList.size() > 1) {
                    // Moving from page 0 to page 2 enables dot 2, disables dot 0 and records 2 as
                    // the current position.
                    mLlPointerContainer.getChildAt(position).setEnabled(true);
                    mLlPointerContainer.getChildAt(mCurrentPointerPosition).setEnabled(false);
                    mCurrentPointerPosition = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to the requested start image once the adapter and listener are in place.
        mViewPager.setCurrentItem(mCurrentIndex);
    }

}
