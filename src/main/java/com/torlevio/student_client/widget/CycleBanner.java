/*
 * Drives a home screen header made of four parts: an endlessly wrapping image carousel with dot
 * indicators, a vertically flipping list of headline views, a countdown block, and shortcut
 * buttons that open other screens. The constructor binds views and sizes the carousel. initBanner
 * must then run to store the three data sources, build the dots, adapter and flipper, and fill the
 * countdown, before cycle, refresh, refreshTops or the click handlers are used. Autoplay is a
 * self-rescheduling Handler message that touches and cycle(false) cancel. The refresh methods
 * reread the list objects kept from initBanner, so callers must change those same lists in place.
 */
package com.torlevio.student_client.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.CommonApplication;
import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.course.ui.CourseLiveListActivity;
import com.torlevio.student_client.generic.ArticleDetailActivity;
import com.torlevio.student_client.generic.CommonWebActivity;
import com.torlevio.student_client.home.HomeTopView;
import com.torlevio.student_client.home.SystemMessageActivity;
import com.torlevio.student_client.home.entity.Home;
import com.torlevio.student_client.homework.HomeworkActivity;
import com.torlevio.student_client.information.InformationActivity;
import com.torlevio.student_client.practice.DailyPracticeActivity;
import com.torlevio.student_client.quanzi.KefuActivity;
import com.torlevio.student_client.setting.CheckInActivity;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.CheckUtils;
import com.torlevio.student_client.utils.DialogUtils;
import com.torlevio.student_client.utils.ImageUtils;
import com.torlevio.student_client.utils.ScreenUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.wenku.BookDetailActivity;
import com.torlevio.student_client.wenku.ZiliaoActivity;
import com.torlevio.student_client.word.WordHomeActivity;

import java.util.List;

public class CycleBanner {

    private View view;
    @Bind(R.id.rl_home_pager_container)
    RelativeLayout mHomePagerContainer;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.day_des)
    TextView mDayDes;
    @Bind(R.id.tv_home_day)
    TextView mSingleTopDay;
    @Bind(R.id.day_container)
    RelativeLayout mDayContainer;
    @Bind(R.id.tv_unread_point)
    TextView tvUnreadPoint;
    @Bind(R.id.tv_home_top_content)
    TextView mSingleTopContent;
    @Bind(R.id.iv_home_singletop_img)
    ImageView mSingleTopImg;
    @Bind(R.id.ll_pointer_container)
    LinearLayout ll_pointer_container;
    @Bind(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    private Context context;
    private List<Home.Banner> bannerList;
    private List<Home.Top> topList;
    /**
     * Index of the enabled dot, kept in 0..bannerList.size()-1; it also picks the banner that a
     * tap opens.
     */
    private int currentPointerPosition;
    /**
     * Each message advances one page and queues the next one 2000 ms later, so a single message
     * keeps autoplay running until removeCallbacksAndMessages clears the queue. Because getCount
     * is a thousand times the banner count, the increment keeps moving forward through repeated
     * copies of the banners.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.sendEmptyMessageDelayed(0, 2000);
        }

        ;
    };
    private Home.TopSingle topSingle;
    private CycleBannerAdapter adapter;

    public CycleBanner(Context context, View view) {
        this.context = context;
        this.view = view;
        // Binding must come first, because the annotated fields stay null until ButterKnife fills
        // them from view.
        ButterKnife.bind(this, view);

        //设置mHomePagerContainer的高
        ViewGroup.LayoutParams layoutParams = mHomePagerContainer.getLayoutParams();
        // Height follows screen width: a 1080-pixel-wide screen gives 1080 / 1.732 = 623.55, which
        // is truncated to 623 pixels.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(context) / 1.732f);
        mHomePagerContainer.setLayoutParams(layoutParams);
    }

    public void cycle(boolean ifCycle){
        if (ifCycle){
            // Autoplay starts only with at least two banners, since paging a single banner would
            // just show the same image again.
            if (bannerList != null && bannerList.size() > 1) {
                handler.sendEmptyMessageDelayed(0, 2000);
            }
            viewFlipper.startFlipping();
        } else {
            // Passing null removes every pending message, which stops the autoplay loop whichever
            // message is queued.
            handler.removeCallbacksAndMessages(null);
            viewFlipper.stopFlipping();
        }

    }


    public void initBanner(Home.TopSingle topSingle, List<Home.Banner> bannerList, List<Home.Top> topList) {
        this.bannerList = bannerList;
        this.topList = topList;
        this.topSingle = topSingle;

        // Dots are built before the pager is used, so onPageSelected finds a child for every
        // banner index.
        initPointer();


        adapter = new CycleBannerAdapter();
        viewPager.setAdapter(adapter);
        // Page 0 is the start of the thousandfold range, so the carousel can only move forward
        // from the first banner.
        viewPager.setCurrentItem(0);


        //给viewpager设置滑动事件
        initViewPagerListener();
        initViewFlipper();
        //设置single相关数据
        mSingleTopContent.setText(topSingle.content);
        // Converts milliseconds to days with integer division, which truncates toward zero. A
        // start 36 hours ahead is 129,600,000 ms, which gives 36 hours and then 1 day. A start 12
        // hours in the past gives -12 hours, which truncates to 0, so the block still shows 0
        // until a full day has passed.
        int day = (int) ((topSingle.startDate - System.currentTimeMillis()) / 1000 / 3600 / 24);
        if (day < 0) {
            mDayContainer.setVisibility(View.GONE);
            mDayDes.setVisibility(View.GONE);
        }
        AppUtils.setTypeface(CommonApplication.getTypeFace(), mSingleTopDay);
        mSingleTopDay.setText(day + "");
        ImageUtils.newInstance().loadBitmaps(context, mSingleTopImg, topSingle.pic, R.mipmap.placeholder_img_banner);

    }


    private void initViewFlipper() {
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context,
                R.anim.push_up_in));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context,
                R.anim.push_up_out));
        // Children are added in topList order, so the displayed child index below also serves as
        // an index into topList.
        for (Home.Top top : topList) {
            viewFlipper.addView(HomeTopView.getView(context, top));
        }
        viewFlipper.startFlipping();
        viewFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = viewFlipper.getDisplayedChild();
                Home.Top top = topList.get(i);
                ArticleDetailActivity.startActivity((Activity) context, top.url, top.title, top.summary, top.imgUrl, top.aid);

            }
        });

    }


    /**
     * Rebuilds the flipper from scratch using the current contents of topList, so entries removed
     * from the list also disappear from the flipper.
     */
    public void refreshTops() {
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();
        for (Home.Top top : topList) {
            viewFlipper.addView(HomeTopView.getView(context, top));
        }
        viewFlipper.startFlipping();

    }

    /**
     * With flag true, the dots are rebuilt for the current bannerList and the selection goes back
     * to the first dot. The adapter is refreshed either way, and setCurrentItem(0) fires
     * onPageSelected only if the pager was on another page.
     */
    public void refresh(boolean flag) {
        if (flag) {
            // 创建viewpager的小圆点
            initPointer();
            currentPointerPosition = 0;
            //设置第一个点为enabled
            for (int i = 0; i < bannerList.size(); i++) {
                ll_pointer_container.getChildAt(i).setEnabled(i == 0);
            }
        }

        // Because getItemPosition returns POSITION_NONE, this discards every live page and reloads
        // images from the list's current entries.
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);

    }


    private void initViewPagerListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //当前页面发生滚动
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            //当前页面被选择时调用
            @Override
            public void onPageSelected(int position) {
                // With a single banner the dots are left unchanged. The previous dot is disabled
                // before the new one is enabled, so a dot selected again stays enabled.
                if (bannerList.size() > 1) {
                    // With 3 banners, page 1234 maps to dot 1234 % 3 = 1.
                    int i = position % bannerList.size();
                    ll_pointer_container.getChildAt(currentPointerPosition).setEnabled(false);
                    ll_pointer_container.getChildAt(i).setEnabled(true);
                    currentPointerPosition = i;
                }
            }

            //滚动状态改变时调用
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            // These fields live in the listener, so the DOWN position is still available when the
            // matching UP arrives.
            int startX = 0;
            int endX = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Autoplay pauses while a finger is down, so the handler does not move the
                        // page under it.
                        handler.removeCallbacksAndMessages(null);
                        startX = (int) event.getX();
                        break;

                    case MotionEvent.ACTION_MOVE:

                        break;

                    case MotionEvent.ACTION_UP:
                        endX = (int) event.getX();
                        int moveX = endX - startX;

                        // Less than 5 pixels of horizontal travel counts as a tap. For example,
                        // down at x=100 and up at x=103 gives moveX 3, which opens the banner
                        // whose dot is enabled. A tap does not restart autoplay.
                        if (Math.abs(moveX) < 5) {
                            jump(bannerList.get(currentPointerPosition));

                        } else {
                            if (bannerList.size() > 1) {
                                handler.sendEmptyMessageDelayed(0, 2000);
                            }
                        }
                        break;

                    // A cancelled gesture resumes autoplay without being treated as a tap.
                    case MotionEvent.ACTION_CANCEL:
                        if (bannerList.size() > 1) {
                            handler.sendEmptyMessageDelayed(0, 2000);
                        }
                        break;
                }
                // Returning false leaves the event to ViewPager, so swipes still page normally.
                return false;
            }
        });


    }

    private void jump(Home.Banner banner) {
        if (banner != null) {
            // A banner whose type equals this literal opens as an article, using zid as the id.
            // Every other type opens the book detail screen with its fileType.
            if ("资讯".equals(banner.type)) {
                ArticleDetailActivity.startActivity((Activity) context, banner.url, banner.title, banner.summary, banner.imgUrl, banner.zid);
            } else {
                BookDetailActivity.startActivity((Activity) context, banner.title, banner.fileType, banner.url, banner.zid);
            }


        }


    }


    public void initPointer() {
        ll_pointer_container.removeAllViews();

        // Creates one dot per banner, with the first enabled and the rest disabled. The enabled
        // flag marks the selected dot, and onPageSelected and refresh move it.
        for (int i = 0; i < bannerList.size(); i++) {
            ImageView pointImage = new ImageView(context);
            pointImage.setImageResource(R.drawable.fragment_home_pointer_selector);

            // -2 is LayoutParams.WRAP_CONTENT for both width and height, and the 12-pixel right
            // margin spaces the dots apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.rightMargin = 12;
            if (i > 0) {
                pointImage.setEnabled(false);
            }
            pointImage.setLayoutParams(params);
            ll_pointer_container.addView(pointImage);
        }
    }

    public View getView() {
        return view;
    }

    @OnClick({R.id.tv_home_word, R.id.tv_home_practice,R.id.tv_home_homework,R.id.tv_home_mianshou, R.id.kebiao, R.id.quanrizhi, R.id.zhibo,R.id.hudong, R.id.ziliao, R.id.zixun, R.id.tushu,
            R.id.kefu,R.id.home_check_in})
    public void onClick(View view) {
        // Routes every bound shortcut by view id. Several branches read URLs from topSingle and
        // cast context to Activity, so initBanner must have run and the host context must be an
        // Activity.
        switch (view.getId()) {
            case R.id.home_check_in:
                CheckInActivity.Companion.startActivity(context);
                break;
            case R.id.tv_home_word:
                WordHomeActivity.startActivity(context);
                break;
            case R.id.tv_home_practice:
                DailyPracticeActivity.startActivity(context);
                break;
            case R.id.tv_home_homework:
                HomeworkActivity.Companion.startActivity(context);
                break;
            case R.id.tv_home_mianshou:
                CommonWebActivity.startActivity((Activity) context, topSingle.face, "面授");
                break;
            case R.id.kebiao:
                CommonWebActivity.startActivity((Activity) context, topSingle.netschool, "网校");
                break;
            case R.id.quanrizhi:
                CommonWebActivity.startActivity((Activity) context, topSingle.allday, "全日制");
                break;
            case R.id.zhibo:
                // The live list opens only if the sign-up check reports true; otherwise a sign-up
                // prompt is shown.
                CheckUtils.checkSignUp(context, new CheckUtils.CheckSignUpListener() {
                    @Override
                    public void checkSignUp(boolean result) {
                        if (result) {
                            CourseLiveListActivity.startActivity((Activity) context);
                        } else {
                            DialogUtils.showSignUpDialog(context);
                        }
                    }
                });
                break;
            case R.id.ziliao:
                ZiliaoActivity.startActivity((Activity) context);
                break;
            case R.id.zixun:
                AppUtils.jump2Activity((Activity) context, InformationActivity.class, false);
                break;
            case R.id.tushu:
                CommonWebActivity.startActivity((Activity) context, topSingle.books, "图书");
                break;
            case R.id.hudong:
                // The system conversation is marked read before its screen opens. The null check
                // covers the case where no such conversation exists.
                EMConversation conversation = EMChatManager.getInstance().getConversation("sysmessage");
                if (conversation != null) {
                    conversation.markAllMessagesAsRead();
                }

                SystemMessageActivity.startActivity((Activity) context);

                break;
            case R.id.kefu:
                // An empty or missing stored kefu id leads to the toast instead of KefuActivity.
                // When an id is present, context must also be a MainActivity for the cast that
                // follows.
                String kefuId = PrefUtils.getString(context, "kefu", "");
                if (!TextUtils.isEmpty(kefuId)) {
                    KefuActivity.startActivity((Activity) context, kefuId);
                    ((MainActivity)context).jump2Quanzi();
                }else{
                    ToastUtil.showMessage("客服初始化失败，请稍后重试");
                }

                break;

        }
    }

    public void refreshUnread(boolean ifShow) {
        // GONE hides the unread marker without leaving a gap.
        tvUnreadPoint.setVisibility(ifShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes the carousel appear endless by reporting a thousand pages per banner and mapping each
     * page back to a banner by modulo. With 3 banners there are 3000 pages, and page 7 shows
     * banner 7 % 3 = 1.
     */
    private class CycleBannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            //真实数量的n倍
            return bannerList.size() * 1000;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the ImageView itself, matched by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //获取真实的索引
            position = position % bannerList.size();

            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            for (int i = 0; i < bannerList.size(); i++) {
                String imgUrl = bannerList.get(position).imgUrl;
                ImageUtils.newInstance().loadBitmaps(context, iv, imgUrl, R.mipmap.placeholder_img_banner);
            }
            // The view is both added to the container and returned as the key, so destroyItem can
            // remove it directly.
            container.addView(iv);

            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object); //销毁当前所指向的ImageView
        }
    }
}
