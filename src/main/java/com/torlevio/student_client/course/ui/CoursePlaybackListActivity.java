/*
 * Shows the user's course playback list fetched from the server, with pull-to-refresh and a tap on
 * a row opening the detail screen with that row's id and title. onCreate sets the header, starts
 * the first load and wires refresh to the same loadData call. loadData shows the progress bar,
 * cancels any earlier request, and on success installs a fresh adapter built from the response. On
 * failure it hides both indicators and shows a toast. mSubscribe is shared by loadData and
 * onDestroy so that at most one request is pending and none outlives the screen.
 */
package com.torlevio.student_client.course.ui;

import android.app.Activity;
import android.content.Intent;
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.course.domain.CoursePlayback;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.ImageUtils;
import com.torlevio.student_client.utils.ToastUtil;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CoursePlaybackListActivity extends BaseActivity {

    @Bind(R.id.course_playback_list)
    RecyclerView mCoursePlaybackList;

    @Bind(R.id.course_playback_loading)
    ProgressBar mCoursePlaybackLoading;

    @Bind(R.id.course_live_refresh)
    SwipeRefreshLayout mCourseLiveRefresh;

    @Bind(R.id.header_back)
    ImageView mHeaderBack;

    @Bind(R.id.header_title)
    TextView mHeaderTitle;

    /**
     * Handle for the latest list request; null until loadData first runs.
     */
    private Subscription mSubscribe;

    /**
     * 打开课程列表的活动页面
     *
     * @param activity 要打开课程列表的上下文
     */
    public static void startActivity(Activity activity) {
        // No extras are added; the screen loads everything it shows from the server.
        Intent intent = new Intent(activity, CoursePlaybackListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        // Inflates without a parent; the bound fields refer to ids in this layout.
        return View.inflate(this, R.layout.activity_course_playback_list, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lines below dereference bound fields, so they rely on the views being bound once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        mHeaderTitle.setText("课程");

        // This can run before the layout manager is set because observeOn posts the result to the
        // main thread, so it is handled after onCreate returns.
        loadData();

        mCourseLiveRefresh.setColorSchemeResources(R.color.color_25cb83);
        mCourseLiveRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        mCoursePlaybackList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 获取课程列表数据并加载视图
     */
    private void loadData() {
        // The progress bar shows on every load, pull-to-refresh included; both callbacks hide it
        // and stop the refresh spinner.
        mCoursePlaybackLoading.setVisibility(View.VISIBLE);
        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // can touch views. Each call stops the previous request before replacing mSubscribe, so
        // onDestroy only needs to track the latest request.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = ApiManager.getCourseListApi().getCourseList(ApiUtils.getAuthorization(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CoursePlayback>>() {
                    @Override
                    public void call(final List<CoursePlayback> coursePlaybacks) {
                        mCoursePlaybackLoading.setVisibility(View.GONE);
                        mCourseLiveRefresh.setRefreshing(false);
                        // Each response gets a new adapter instead of updating the old one, so the
                        // list shows only the latest data.
                        CoursePlaybackAdapter coursePlaybackAdapter = new CoursePlaybackAdapter(R.layout.course_playback_item_layout, coursePlaybacks);
                        mCoursePlaybackList.setAdapter(coursePlaybackAdapter);
                        // The listener captures this response's list, so positions match the rows
                        // shown; tapping position 2 opens the detail for element 2, its id passed
                        // as a string via String.valueOf.
                        coursePlaybackAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                CoursePlaybackDetailActivity.startActivity(CoursePlaybackListActivity.this, String.valueOf(coursePlaybacks.get(position).getId()), coursePlaybacks.get(position).getTitle());
                            }
                        });

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mCoursePlaybackLoading.setVisibility(View.GONE);
                        mCourseLiveRefresh.setRefreshing(false);
                        // getMessage can be null; String.valueOf turns that into the text "null",
                        // so the log call gets a non-null string.
                        Log.d("CoursePlaybackListActiv", String.valueOf(throwable.getMessage()));
                        // The previous adapter, if any, stays in place, so an older list remains
                        // visible after a failed refresh.
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending request so neither callback touches views after the activity is
        // destroyed.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    /**
     * 课程数据适配器
     */
    public class CoursePlaybackAdapter extends BaseQuickAdapter<CoursePlayback> {

        /**
         * As an inner class it uses the activity's inflater and list; the empty view takes layout
         * params from the list's parent without being attached, and the adapter shows it when data
         * is empty.
         */
        public CoursePlaybackAdapter(int layoutResId, List<CoursePlayback> data) {
            super(layoutResId, data);

            View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mCoursePlaybackList.getParent(), false);
            ((TextView) emptyView.findViewById(R.id.none_data_text)).setText("暂无课程");
            setEmptyView(emptyView);
        }

        /**
         * Runs for each bound row; the teacher text is prefixed, so a teacher value T shows as
         * "主讲老师:T".
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, CoursePlayback coursePlayback) {
            ImageView coursePlaybackImg = (ImageView) baseViewHolder.getView(R.id.course_playback_item_img);
            ImageUtils.newInstance().loadBitmaps(CoursePlaybackListActivity.this, coursePlaybackImg, coursePlayback.getCourseImg());
            baseViewHolder.setText(R.id.course_playback_item_title, coursePlayback.getTitle()).
                    setText(R.id.course_playback_item_teacher, "主讲老师:" + coursePlayback.getTeacher());
        }
    }

    /**
     * Only header_back is handled; any other id falls through and does nothing.
     */
    @OnClick(R.id.header_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back:

                finish();

                break;
            default:
                break;
        }
    }
}
