/*
 * Full-screen image viewer that pages through a list of image URLs and closes when an image is
 * tapped. The three startActivity overloads all lead into the list form, which puts the list and
 * the starting index into the Intent. onCreate copies them into fields, and initViewPager builds a
 * pager whose pages are created on demand from mImageList.
 */
package com.torlevio.student_client.generic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.easemob.easeui.utils.ImageUtils;
import com.easemob.easeui.widget.photoview.EasePhotoView;
import com.easemob.easeui.widget.photoview.PhotoViewAttacher;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class ShowImageActivity extends BaseActivity {

    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Filled once in onCreate from the Intent and then read by the adapter; its size is the
     * pager's page count.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    private int mCurrentIndex;

    /**
     * A single URL becomes a one-item list opened at index 0.
     */
    public static void startActivity(Context context, String imageUrl) {
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(imageUrl);
        startActivity(context, imageList, 0);
    }

    public static void startActivity(Context context, ArrayList<String> imageList, int currentIndex) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putStringArrayListExtra("imageList", imageList);
        intent.putExtra("currentIndex", currentIndex);
        context.startActivity(intent);
    }

    /**
     * The array is copied into an ArrayList because putStringArrayListExtra needs that type.
     */
    public static void startActivity(Context context, String[] imageArr, int currentIndex) {
        ArrayList<String> imageList = new ArrayList<String>();
        imageList.addAll(Arrays.asList(imageArr));
        startActivity(context, imageList, currentIndex);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_show_image, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mImageList.addAll(getIntent().getStringArrayListExtra("imageList"));
        // Defaults to 0 when the caller gave no index.
        mCurrentIndex = getIntent().getIntExtra("currentIndex", 0);

        initViewPager();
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
                // Each page inflates its own layout, and a tap anywhere on the photo finishes the
                // activity.
                View view = View.inflate(ShowImageActivity.this, R.layout.pager_adapter_show_image, null);
                EasePhotoView photoView = (EasePhotoView) view.findViewById(R.id.photoView);
                ImageUtils.loadImage(ShowImageActivity.this, photoView, mImageList.get(position));
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        finish();
                    }
                });
                // The inflated view is both added to the container and returned as the page key.
                // That is why isViewFromObject compares identity and destroyItem removes the key
                // itself.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        // Called after the adapter is set so the index refers to an existing page; for example,
        // index 2 of five images opens on the third.
        mViewPager.setCurrentItem(mCurrentIndex);
    }

}
