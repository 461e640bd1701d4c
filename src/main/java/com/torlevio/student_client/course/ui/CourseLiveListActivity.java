/*
 * Lists recent live lessons. Running lessons come first and marked ones follow, and a tap on a row
 * opens CourseLiveDetailActivity. loadCourseLive runs once from onCreate and again on each
 * pull-to-refresh. It cancels any earlier request and fetches the live and living lists on an IO
 * thread. It merges them into one Course list, each with a state flag, and then builds a fresh
 * adapter for the RecyclerView. The adapter draws each row from that flag and the start time. The
 * single pending request is kept in mSubscribe, which is cancelled in onDestroy.
 */
package com.torlevio.student_client.course.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.course.domain.Course;
import com.torlevio.student_client.course.domain.CourseLiveList;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.DateUtils;
import com.torlevio.student_client.utils.ImageUtils;
import com.torlevio.student_client.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 近期直播列表界面
 */
public class CourseLiveListActivity extends BaseActivity {

    /*返回*/
    @Bind(R.id.header_back)
    ImageView mHeaderBack;
    /*标题*/
    @Bind(R.id.header_title)
    TextView mHeaderTitle;
    /*中间的列表*/
    @Bind(R.id.course_live_list)
    RecyclerView mCourseLiveList;
    /*刷新*/
    @Bind(R.id.course_live_refresh)
    SwipeRefreshLayout mCourseLiveRefresh;
    /**
     * The centre spinner, shown only while there is no adapter data; during pull-to-refresh the
     * refresh layout's own indicator is used instead.
     */
    @Bind(R.id.course_live_loading)
    ProgressBar mCourseLiveLoading;
    /**
     * Replaced with a new instance on every successful load, so it always wraps the most recent
     * list.
     */
    private CourseLiveListAdapter mCourseLiveListAdapter;
    /**
     * The only request in flight. A new load unsubscribes it first so that an older response
     * cannot overwrite a newer one.
     */
    private Subscription mSubscribe;


    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, CourseLiveListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_course_live, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mHeaderTitle.setText("近期直播");
        mCourseLiveList.setLayoutManager(new LinearLayoutManager(this));
        // Adds 30 px of bottom spacing under every row.
        CourseLiveDecoration decoration = new CourseLiveDecoration();
        mCourseLiveList.addItemDecoration(decoration);
        // The first load starts before the refresh listener is attached, so no pull-to-refresh can
        // start until onCreate returns.
        loadCourseLive();
        mCourseLiveRefresh.setColorSchemeResources(R.color.color_25cb83);
        mCourseLiveRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCourseLive();
            }
        });
    }

    /**
     * 加载近期直播列表
     */
    private void loadCourseLive() {
        // The spinner shows on the first load, when no adapter exists yet. Refreshes after that
        // rely on the swipe indicator.
        if (mCourseLiveListAdapter == null || mCourseLiveListAdapter.getData() == null) {
            mCourseLiveLoading.setVisibility(View.VISIBLE);
        }
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = ApiManager.getCourseRecentLiveApi().getCourseRecentLive(ApiUtils.getAuthorization(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<CourseLiveList, List<Course>>() {
                    @Override
                    public List<Course> call(CourseLiveList courseLiveList) {
                        List<Course> liveList = new ArrayList<>();
                        // If getLive() returns null the result is an empty list. A null living
                        // list counts as empty, so it adds no rows.
                        if (courseLiveList != null && courseLiveList.getLive() != null) {
                            List<CourseLiveList.LiveEntity> live = courseLiveList.getLive();
                            List<CourseLiveList.LivingEntity> living = courseLiveList.getLiving() != null ? courseLiveList.getLiving() : new ArrayList<CourseLiveList.LivingEntity>();
                            Iterator<CourseLiveList.LiveEntity> iteratorLive = live.iterator();
                            Iterator<CourseLiveList.LivingEntity> iteratorLiving = living.iterator();
                            // Living entries are added first with state 1 and then live entries
                            // with state 0. For example, two living and three live entries give
                            // five rows, with the two states-1 rows at positions 0 and 1.
                            while (iteratorLiving.hasNext()) {
                                CourseLiveList.LivingEntity next = iteratorLiving.next();
                                Course course = new Course(next.getId(), next.getStartTime(), next.getTitle(), next.getCourseImg(), next.getKeySpeaker(), 1, String.valueOf(next.getCourseId()));
                                liveList.add(course);
                            }
                            while (iteratorLive.hasNext()) {
                                CourseLiveList.LiveEntity next = iteratorLive.next();
                                Course course = new Course(next.getId(), next.getStartTime(), next.getTitle(), next.getCourseImg(), next.getKeySpeaker(), 0, String.valueOf(next.getCourseId()));
                                liveList.add(course);
                            }
                        }

                        return liveList;
                    }
                })
                .doOnNext(new Action1<List<Course>>() {
                    @Override
                    public void call(List<Course> courses) {
                        // Only a toast; the empty list still goes on to the subscriber, whose
                        // adapter then shows its empty view.
                        if (courses == null || courses.size() == 0) {
                            ToastUtil.showMessage("没有数据");
                        }
                    }
                })
                .subscribe(new Action1<List<Course>>() {
                    @Override
                    public void call(final List<Course> courseLiveLists) {
                        // Both loading indicators are cleared whether the load came from onCreate
                        // or from a pull.
                        mCourseLiveRefresh.setRefreshing(false);
                        mCourseLiveLoading.setVisibility(View.GONE);
                        // The adapter wraps the same list object that the click listener below
                        // reads from, so positions match rows.
                        mCourseLiveListAdapter = new CourseLiveListAdapter(R.layout.course_live_item_layout, courseLiveLists);
                        mCourseLiveList.setAdapter(mCourseLiveListAdapter);
                        mCourseLiveListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int i) {
                                // The position indexes this load's list. The row's id becomes the
                                // lesson id string, and its course id and start time are passed on
                                // to the detail screen.
                                CourseLiveDetailActivity.startActivity(CourseLiveListActivity.this, courseLiveLists.get(i).getCourseId(), courseLiveLists.get(i).getStartTime(), String.valueOf(courseLiveLists.get(i).getId()));
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // On failure both indicators are hidden and the adapter from the last
                        // successful load, if any, stays in place.
                        ToastUtil.showMessage("网络异常");
                        mCourseLiveRefresh.setRefreshing(false);
                        mCourseLiveLoading.setVisibility(View.GONE);
                        Log.d("CourseLiveListActivity", String.valueOf(throwable.getMessage()));
                    }
                });

    }

    @OnClick(R.id.header_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
        }
    }

    /**
     * 列表适配器
     */
    public class CourseLiveListAdapter extends BaseQuickAdapter<Course> {

        public CourseLiveListAdapter(int layoutResId, List<Course> data) {
            super(layoutResId, data);
            // The empty view takes its layout params from the RecyclerView's parent but is not
            // attached to it (false). The RecyclerView must already be bound when an adapter is
            // built.
            View emptyView = CourseLiveListActivity.this.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mCourseLiveList.getParent(), false);
            TextView emptyTextView = (TextView) emptyView.findViewById(R.id.none_data_text);
            emptyTextView.setText("暂无相关直播");
            setEmptyView(emptyView);
        }

        @Override
        protected void convert(BaseViewHolder helper, Course item) {
            ImageView courseLiveImg = helper.getView(R.id.course_live_img);
            ImageUtils.newInstance().loadBitmaps(CourseLiveListActivity.this, courseLiveImg, item.getCourseImg());
            /**
             * 判断播放标志隐藏还是显示
             */
            View courseLivePlay = helper.getView(R.id.course_live_img_play);
            // State 1 marks a running lesson, as set in the merge step. It shows the play icon,
            // the play background and the sign view; any other state hides all three.
            if (1 == item.getState())
                courseLivePlay.setVisibility(View.VISIBLE);
            else
                courseLivePlay.setVisibility(View.GONE);
            /**
             * 设置播放背景显示不显示
             */
            helper.getView(R.id.course_live_img_bg).setVisibility(1 == item.getState() ? View.VISIBLE : View.GONE);
            /**
             * 设置标题
             */
            helper.setText(R.id.course_live_title, item.getTitle());
            /**
             * 主讲人
             */
            helper.setText(R.id.course_live_teacher, "主讲人:" + item.getKeySpeaker());
            /**
             * 时间
             */
            helper.setText(R.id.course_live_time, DateUtils.formatTime(item.getStartTime()));
            helper.setVisible(R.id.course_live_sign, item.getState() == 1);
            // The time text turns color_ff8000 when DateUtils.formatTime's output contains 今天, and
            // color_a8b2be otherwise; formatTime is called a second time here for that check.
            helper.setTextColor(R.id.course_live_time, DateUtils.formatTime(item.getStartTime()).contains("今天") ? CourseLiveListActivity.this.getResources().getColor(R.color.color_ff8000) : CourseLiveListActivity.this.getResources().getColor(R.color.color_a8b2be));

        }

    }

    public class CourseLiveDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The offsets are in pixels, so 30 px is added below each item whatever the screen
            // density; five rows add 150 px of gaps in total.
            outRect.set(0, 0, 0, 30);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a request still pending so its callbacks don't touch views after destruction.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }
}
