/*
 * Runs the home screen: a two-column course grid under a header holding a cycling banner. The
 * screen adds pull-down stretching of the header image, scroll-linked fading of the title bar, and
 * paged loading. HomePresenter fetches data and calls back into showData, refreshData or
 * loadMoreData, which fill the shared bannerList, topList and courseList read by the adapter and
 * CycleBanner. Listeners set up in initFragmentView drive the header height through
 * headerImageContainerLayoutParams, and a large enough pull triggers onRefresh. A scan button
 * opens a capture screen, and its result is opened in ScanWebActivity.
 */
package com.torlevio.student_client.home;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easemob.util.DensityUtil;
import com.google.zxing.client.android.CaptureActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.course.ui.CoursePlaybackListActivity;
import com.torlevio.student_client.base.BaseFragment;
import com.torlevio.student_client.generic.ScanWebActivity;
import com.torlevio.student_client.home.adapter.RecommendAdapter;
import com.torlevio.student_client.home.entity.Home;
import com.torlevio.student_client.home.mvp.HomeContract;
import com.torlevio.student_client.home.mvp.HomePresenter;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.ScreenUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.widget.CycleBanner;
import com.torlevio.student_client.widget.MaterialCircleView;
import com.torlevio.student_client.widget.NestedParentView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, HomeContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.view_home_head_stub)
    View mViewHomeHeadStub;
    @Bind(R.id.tv_home_header_title)
    TextView mTvHomeHeaderTitle;
    @Bind(R.id.home_recycler_container)
    NestedParentView mRecyclerViewContainer;
    @Bind(R.id.rl_progress)
    RelativeLayout rl_progress;
    @Bind(R.id.ll_home_header)
    LinearLayout mllHomeHeader;
    @Bind(R.id.tv_home_scan)
    TextView mTvHomeScan;
    @Bind(R.id.home_progress)
    MaterialCircleView mProgressBar;
    private RecommendAdapter recommendAdapter;
    private CycleBanner cycleBanner;

    private HomePresenter presenter;
    private List<Home.Banner> bannerList = new ArrayList<>();
    private List<Home.Top> topList = new ArrayList<>();
    private List<Home.Course> courseList = new ArrayList<>();
    private Home.TopSingle topSingle;
    private View headerView;
    /**
     * Next page to request. loadData and onLoadMoreRequested post-increment it, and onRefresh
     * resets it to 2 because the refresh itself fetches page 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private long delayMillis = 500;
    /**
     * Shared layout params of the header image container; the scroll listener, the pull listener
     * and the spring-back animator all change its height and reapply it.
     */
    private ViewGroup.LayoutParams headerImageContainerLayoutParams;
    private boolean isDown;
    /**
     * Set true by the spring-back animator while it runs, so onScrollStop does not start a second
     * one.
     */
    private boolean isAnimationRunning;
    /**
     * Resting height of the header image, screen width / 1.732; for example, a 1080 px wide screen
     * gives 623 px.
     */
    private int mHeight;
    /**
     * Sum of every vertical scroll delta the grid reports, used as the content offset for the
     * title-bar fade.
     */
    private int mScrollY = 0;
    private int mHeaderFadeDistance;

    /**
     * Spacing for the grid. Position 0, the header view, gets no offset. Every other item gets 40
     * px below and a horizontal gap by parity: even positions get 28 right, odd positions get 28
     * left and 16 right.
     */
    public class RecommendDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
            if (position != 0) {
                if (position % 2 == 0) {
                    outRect.set(0, 0, 28, 40);
                } else {
                    outRect.set(28, 0, 16, 40);
                }
            }
        }
    }

    /**
     * Expects topSingle, bannerList and topList to be filled, as showData does before calling it.
     * Starts cycling even with a single banner, unlike cycleBanner(boolean).
     */
    public void setCycleBanner() {
        cycleBanner.initBanner(topSingle, bannerList, topList);
        cycleBanner.cycle(true);
    }


    @Override
    protected View initFragmentView() {
        View view = View.inflate(context, R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        // add header view
        headerView = View.inflate(context, R.layout.fragment_home_header_view, null);
        // CycleBanner works inside headerView, which showData later adds as the adapter's header,
        // so both exist before any data arrives.
        cycleBanner = new CycleBanner(context, headerView);
        headerView.findViewById(R.id.home_course_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoursePlaybackListActivity.startActivity((Activity) context);
            }
        });
        final RelativeLayout headerImageContainer = (RelativeLayout) headerView.findViewById(R.id.rl_home_pager_container);
        headerImageContainerLayoutParams = headerImageContainer.getLayoutParams();
        mHeight = (int) (ScreenUtils.getScreenWidth(context) / 1.732f);
        mTvHomeScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CaptureActivity.class);
                startActivityForResult(intent, 0);
            }
        });
        presenter = new HomePresenter(this);
        //两列的网格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);

        recyclerView.setLayoutManager(gridLayoutManager);
        ViewGroup.LayoutParams layoutParams = mViewHomeHeadStub.getLayoutParams();
        layoutParams.height = AppUtils.getStatusBarHeight(getContext());
        mViewHomeHeadStub.setLayoutParams(layoutParams);
        // The fade distance is the header's resting height minus the status bar and a 42 dp bar;
        // for example, 623 - 63 - 126 (42 dp at density 3) = 434 px.
        mHeaderFadeDistance = (int) (ScreenUtils.getScreenWidth(context) / 1.732f) - AppUtils.getStatusBarHeight(getContext()) - DensityUtil.dip2px(getContext(), 42);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollY += dy;
                Log.e("Home", "onScrolled:mScrollY =  " + mScrollY);
                // While the header is still stretched and the content moves up, the scroll is
                // spent shrinking the header, clamped at mHeight; only after that does the title
                // bar fade.
                if (headerImageContainerLayoutParams.height > mHeight && dy > 0) {
                    headerImageContainerLayoutParams.height -= dy;
                    if (headerImageContainerLayoutParams.height < mHeight) {
                        headerImageContainerLayoutParams.height = mHeight;
                    }
                    headerImageContainer.setLayoutParams(headerImageContainerLayoutParams);
                } else {
                    if (mScrollY <= mHeaderFadeDistance) {
                        // Alpha rises linearly from 0 to 255 over 0..mHeaderFadeDistance. For example, mScrollY
                        // 212 with mHeaderFadeDistance 425 gives alpha 127.
                        mllHomeHeader.setBackgroundColor(Color.argb(Math.abs(mScrollY) * 255 / mHeaderFadeDistance, 0x19, 0xcb, 0x83));
                        mTvHomeHeaderTitle.setTextColor(Color.argb(Math.abs(mScrollY) * 255 / mHeaderFadeDistance, 0xff, 0xff, 0xff));
                    } else {
                        mllHomeHeader.setBackgroundColor(Color.argb(255, 0x19, 0xcb, 0x83));
                        mTvHomeHeaderTitle.setTextColor(Color.argb(255, 0xff, 0xff, 0xff));
                    }
                }
            }
        });
        mRecyclerViewContainer.setListener(new NestedParentView.Listener() {
            @Override
            public void onScrollDown(int y) {
                // Pulls are damped by header height: above two thirds of the screen height growth
                // stops, and above one half the pull is quartered. A third of what remains is then
                // added; for example, y = 90 adds 30 px low down, but only 22 / 3 = 7 px past half
                // height.
                if (headerImageContainerLayoutParams.height > ScreenUtils.getScreenHeight(getContext()) * 2 / 3) {
                    y = 0;//如果图片已经足够高，那就禁止滚动
                }else if (headerImageContainerLayoutParams.height>ScreenUtils.getScreenHeight(getContext())/2){
                    y /=4;
                }

                headerImageContainerLayoutParams.height += y / 3;
                headerImageContainer.setLayoutParams(headerImageContainerLayoutParams);

            }

            @Override
            public void onScrollStop() {
                // On release, a stretched header springs back to mHeight over 700 ms.
                if (headerImageContainerLayoutParams.height > mHeight && !isAnimationRunning) {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(headerImageContainerLayoutParams.height, mHeight)
                            .setDuration(700);
                    valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            headerImageContainerLayoutParams.height = (Integer) animation.getAnimatedValue();
                            headerImageContainer.setLayoutParams(headerImageContainerLayoutParams);
                        }
                    });
                    valueAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            isAnimationRunning = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isAnimationRunning = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            isAnimationRunning = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    valueAnimator.start();
                    // Compared against 1.25 × mHeight using the height the pull reached; with
                    // mHeight 623, a release above 778 px shows the spinner and starts a refresh.
                    if (headerImageContainerLayoutParams.height > mHeight * 1.25) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        onRefresh();
                    }

                }
            }
        });


        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan is handled, and a result that is blank after trimming is ignored.
        if (resultCode == Activity.RESULT_OK) {
            Log.e("scan resutl url", data.getStringExtra("result"));
            String result = data.getStringExtra("result");
            if (!TextUtils.isEmpty(result.trim())) {
                ScanWebActivity.startActivity(context, result);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops banner cycling while the fragment is not shown; cycleBanner(boolean) skips the
        // call when there is no banner view or at most one banner.
        cycleBanner(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cycleBanner(false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void cycleBanner(boolean ifCycle) {
        if (cycleBanner != null && bannerList.size() > 1) {
            cycleBanner.cycle(ifCycle);
        }
    }

    /**
     * Forwards only once CycleBanner exists, so calls made before initFragmentView have no effect.
     */
    public void refreshUnread(boolean ifShow) {
        if (cycleBanner != null) {
            cycleBanner.refreshUnread(ifShow);
        }
    }

    @Override
    protected void loadData() {
        // first in
        presenter.loadData(pageNum++, 1);
    }

    @Override
    public void onRefresh() {
        // Recorded so refreshData can keep the progress spinner up for at least 1500 ms.
        refreshStartTime = System.currentTimeMillis();
        // pull to refresh
        presenter.loadData(1, 2);
        pageNum = 2;
    }

    /**
     * Requests the current page and advances pageNum; the adapter calls this once openLoadMore is
     * set and the end of the list is reached.
     */
    @Override
    public void onLoadMoreRequested() {
        // load more
        presenter.loadData(pageNum++, 3);
    }

    @Override
    public void showData(Home.TopSingle topSingle, List<Home.Banner> newBannerList, List<Home.Top> newTopList, List<Home.Course> newCourseList) {
        // Appends to the shared lists that CycleBanner and the adapter read. Then it builds a
        // fresh adapter with headerView as its header and enables load-more in pages of pageSize.
        bannerList.addAll(newBannerList);
        topList.addAll(newTopList);
        courseList.addAll(newCourseList);
        this.topSingle = topSingle;
        recommendAdapter = new RecommendAdapter(this, context, courseList);
        setCycleBanner();
        recommendAdapter.addHeaderView(headerView);
        recyclerView.addItemDecoration(new RecommendDecoration());
        recyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setOnLoadMoreListener(this);
        recommendAdapter.openLoadMore(pageSize, true);
    }

    @Override
    public void refreshData(Home.TopSingle topSingle, List<Home.Banner> newBannerList, List<Home.Top> newTopList, List<Home.Course> newCourseList) {
        // first or refresh request
        if (recommendAdapter == null) {
            // With no adapter yet this is the first data, so showData sets everything up; the
            // blocks below then clear and refill the lists, so items are not doubled.
            showData(topSingle, newBannerList, newTopList, newCourseList);
        }
        // renew banner if needed
        if (newBannerList != null && newBannerList.size() > 0) {
            // check if the list change
            boolean ifChanged = bannerList.size() != newBannerList.size();
            // ifChanged tells CycleBanner whether the banner count differs, worked out before the
            // list is replaced.
            bannerList.clear();
            bannerList.addAll(newBannerList);
            cycleBanner.refresh(ifChanged);
        }
        // renew tops if needed
        if (newTopList != null && newTopList.size() > 0) {
            topList.clear();
            topList.addAll(newTopList);
            cycleBanner.refreshTops();

        }
        // refresh courses
        if (newCourseList != null && newCourseList.size() > 0) {
            // A null or empty course list keeps the current courses; otherwise they are replaced
            // and load-more is reopened.
            courseList.clear();
            courseList.addAll(newCourseList);
            recommendAdapter.setNewData(courseList);
            recommendAdapter.openLoadMore(pageSize, true);
        }

        refreshEndTime = System.currentTimeMillis();
        // Keeps the spinner visible for at least 1500 ms after onRefresh, so a 400 ms refresh
        // hides it 1100 ms later. A refresh that did not pass through onRefresh has
        // refreshStartTime 0 or an old value, so the spinner is hidden at once.
        if (refreshEndTime - refreshStartTime > 1500) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setVisibility(View.GONE);
                }
            }, 1500 - (refreshEndTime - refreshStartTime));
        }

    }

    /**
     * Start and end times of the latest refresh, in milliseconds.
     */
    long refreshStartTime;
    long refreshEndTime;

    @Override
    public void loadMoreData(final List<Home.Course> newCourseList) {
        // Runs on the grid's message queue. A non-empty page is appended after delayMillis, and an
        // empty or null page shows a toast and ends load-more.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (newCourseList != null && newCourseList.size() > 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recommendAdapter.notifyDataChangedAfterLoadMore(newCourseList, true);
                        }
                    }, delayMillis);
                } else {
                    ToastUtil.showMessage(getString(R.string.no_more_data));
                    recommendAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    @Override
    public void showLoading(boolean ifShow) {
        // rl_progress is a separate indicator from mProgressBar, which is shown only on the
        // pull-to-refresh path.
        rl_progress.setVisibility(ifShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
