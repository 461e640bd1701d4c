/*
 * Full-screen image viewer for chat: static starters pack a URL list, start index and optional
 * thumbnail URL into an Intent, and onCreate reads them back, builds one indicator dot per image,
 * then fills a ViewPager. Each page inflates a zoomable photo view and loads the full image with
 * Glide, using the thumbnail request as a preview while a thumbnail overlay stays visible during
 * the load. Tapping a page closes the activity, and page changes move the enabled state from the
 * old dot to the new one, tracked in mCurrentPointerPosition.
 */
package im.ui;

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

/**
 * Description: 预览查看图片
 */
public class ShowChatImageActivity extends BaseActivity {


    /**
     * Filled by the companion ViewBinder; the pointer container holds one dot view per image.
     */
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.ll_pointer_container)
    LinearLayout mLlPointerContainer;


    private ArrayList<String> mImageList = new ArrayList<>();
    private String mImageThumbUrl;
    /**
     * Index of the first page shown, from the currentIndex extra.
     */
    private int mCurrentIndex;
    private int mImageSize;
    /**
     * Index of the dot currently enabled; starts at 0, matching the dot left enabled by
     * initPointer.
     */
    private int mCurrentPointerPosition;


    /*展示单张图片*/
    public static void startActivity(Context context, String imageThumbUrl, String imageUrl) {

        // Wraps the single URL in a list at index 0; only this starter supplies a thumbnail URL,
        // and it sets no size extra, so the size read later defaults to 0.
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(imageUrl);

        Intent intent = new Intent(context, ShowChatImageActivity.class);
        intent.putStringArrayListExtra("imageList", imageList);
        intent.putExtra("currentIndex", 0);
        intent.putExtra("imageThumbUrl", imageThumbUrl);
        context.startActivity(intent);
    }

    /*展示多张图片*/
    public static void startActivity(Context context, ArrayList<String> imageList, int currentIndex, int imageSize) {

        Intent intent = new Intent(context, ShowChatImageActivity.class);
        intent.putStringArrayListExtra("imageList", imageList);
        intent.putExtra("currentIndex", currentIndex);
        intent.putExtra("size", imageSize);
        context.startActivity(intent);
    }

    /**
     * Copies the array into an ArrayList because the Intent extra takes an ArrayList.
     */
    public static void startActivity(Context context, String[] imageArr, int currentIndex, int imageSize) {
        ArrayList<String> imageList = new ArrayList<>();
        imageList.addAll(Arrays.asList(imageArr));
        ShowChatImageActivity.startActivity(context, imageList, currentIndex, imageSize );
    }



    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_show_image2, null);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both starters always put imageList; started without it, addAll would receive null and
        // throw.
        mImageList.addAll(getIntent().getStringArrayListExtra("imageList"));

        mCurrentIndex = getIntent().getIntExtra("currentIndex", 0);
        mImageSize = getIntent().getIntExtra("size", 0);
        mImageThumbUrl = getIntent().getStringExtra("imageThumbUrl");

        // Dots are built before the pager so the page listener can find them by child index.
        initPointer();
        initViewPager();
    }

    /**
     * 初始化ViewPager的指示器
     */
    public void initPointer() {

        // With one image the dots are hidden, and the page listener leaves them alone too.
        mLlPointerContainer.setVisibility(mImageList.size() > 1 ? View.VISIBLE : View.GONE);

        for (int i = 0; i < mImageList.size(); i++) {

            ImageView pointImage = new ImageView(this);
            pointImage.setImageResource(R.drawable.fragment_home_pointer_selector);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Gaps of 12dp go between dots only: three images give two margins, on dots 0 and 1.
            if (i != mImageList.size() - 1) {
                params.rightMargin = DensityUtil.dip2px(this, 12);
            }

            // Only dot 0 starts enabled; the enabled flag is what marks the current dot.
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

                // Each page is inflated fresh; destroyItem removes it again, so no views are
                // reused.
                View view = View.inflate(ShowChatImageActivity.this, R.layout.pager_adapter_show_image2, null);

                EasePhotoView photoView = (EasePhotoView) view.findViewById(R.id.photoView);

                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        ShowChatImageActivity.this.finish();
                    }
                });

                // The thumbnail overlay is shown when Glide starts loading and hidden once the
                // image is ready, cleared or fails. mImageThumbUrl feeds the thumbnail request for
                // every page and is null when a multi-image starter was used.
                final RelativeLayout rlThumbnailContainer = (RelativeLayout) view.findViewById(R.id.rl_thumbnail_container);

                ImageView ivThumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);

                //缩略图请求
                DrawableRequestBuilder<String> thumbnailRequest = Glide.with(ShowChatImageActivity.this).load(mImageThumbUrl);

                //加载原图
                Glide.with(ShowChatImageActivity.this)
                        .load(mImageList.get(position))
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(thumbnailRequest)
                        .into(new GlideDrawableImageViewTarget(photoView) {

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);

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

                                rlThumbnailContainer.setVisibility(View.GONE);
                            }
                        });


                // The inflated view is both added and returned as the page key, which
                // isViewFromObject checks by identity.
                container.addView(view);

                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });


        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Enables the new dot, disables the old one, then records the new index; moving
                // from page 1 to 2 enables child 2 and disables child 1.
                if (mImageList.size() > 1) {
                    mLlPointerContainer.getChildAt(position).setEnabled(true);
                    mLlPointerContainer.getChildAt(mCurrentPointerPosition).setEnabled(false);
                    mCurrentPointerPosition = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is attached before this call, so the selection event for the start page can
        // move the dot from 0 to mCurrentIndex.
        mViewPager.setCurrentItem(mCurrentIndex);
    }
}
