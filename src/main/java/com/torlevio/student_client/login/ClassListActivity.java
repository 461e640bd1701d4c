/*
 * Lists the available classes and opens a class's detail page when a row is tapped. onCreate sets
 * the header title, starts loadClassList, sets up the list, and hooks pull-to-refresh to the same
 * load. Each load shows the progress bar and fetches the list on an io thread. On the main thread
 * it hides both loading indicators, then either shows a toast that there is no data or attaches a
 * fresh ClassListAdapter over the result.
 */
package com.torlevio.student_client.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.torlevio.student_client.login.domain.ClassData;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.utils.ImageUtils;
import com.torlevio.student_client.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 选班
 */

public class ClassListActivity extends BaseActivity {


    @Bind(R.id.header_back)
    ImageView mHeaderBack;
    @Bind(R.id.header_title)
    TextView mHeaderTitle;
    @Bind(R.id.class_list)
    RecyclerView mClassList;
    @Bind(R.id.class_list_refresh)
    SwipeRefreshLayout mClassListRefresh;
    @Bind(R.id.class_list_loading)
    ProgressBar mClassListLoading;
    private Subscription mSubscribe;

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, ClassListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_class_list, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeaderTitle.setText("选班");
        // The load starts before the layout manager is set. Its result is delivered on the main
        // thread only after onCreate returns, so the RecyclerView already has its layout manager
        // when the adapter is attached.
        loadClassList();
        mClassListRefresh.setColorSchemeResources(R.color.color_25cb83);
        mClassList.setLayoutManager(new LinearLayoutManager(this));
        // A pull-to-refresh repeats the load. Each load cancels the previous request and replaces
        // mSubscribe, so onDestroy cancels the one still pending.
        mClassListRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadClassList();
            }
        });
    }

    private void loadClassList() {
        // The progress bar also shows on pull-to-refresh, next to the refresh spinner. Both
        // callbacks hide both indicators.
        mClassListLoading.setVisibility(View.VISIBLE);
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = ApiManager.getClassListApi().getClassList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ClassData>>() {
                    @Override
                    public void call(final List<ClassData> classDatas) {
                        mClassListLoading.setVisibility(View.GONE);
                        mClassListRefresh.setRefreshing(false);
                        // A null or empty result only shows a no-data toast and keeps whatever
                        // adapter an earlier load attached.
                        if (classDatas == null || classDatas.size() == 0) {
                            ToastUtil.showMessage("没有数据");
                            return;
                        }
                        // Each successful load replaces the adapter. The click listener captures
                        // this load's list, so a position indexes the same data the rows display.
                        ClassListAdapter classListAdapter = new ClassListAdapter(R.layout.classlist_item_layout, classDatas);
                        mClassList.setAdapter(classListAdapter);
                        classListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The numeric id is turned into a string because
                                // ClassDetailActivity reads the courseId extra as a string.
                                ClassDetailActivity.startActivity(ClassListActivity.this, String.valueOf(classDatas.get(position).getId()), classDatas.get(position).getName());
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors clear both indicators too, so a failed refresh does not leave the
                        // spinner running.
                        mClassListLoading.setVisibility(View.GONE);
                        mClassListRefresh.setRefreshing(false);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    @OnClick({R.id.header_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    public class ClassListAdapter extends BaseQuickAdapter<ClassData> {


        /**
         * The empty view is inflated with the RecyclerView's parent for layout params but is not
         * attached to it. setEmptyView hands it to the adapter to show when there are no rows.
         */
        public ClassListAdapter(int layoutResId, List<ClassData> data) {
            super(layoutResId, data);
            View inflate = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mClassList.getParent(), false);
            TextView emptyText = (TextView) inflate.findViewById(R.id.none_data_text);
            emptyText.setText("暂无班级");
            setEmptyView(inflate);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClassData classData) {
            // Runs for each bound row and loads the class picture into that row's image view.
            ImageView classPic = baseViewHolder.getView(R.id.class_list_item_img);
            ImageUtils.newInstance().loadBitmaps(ClassListActivity.this, classPic, classData.getPic());
            // The start time is read as epoch milliseconds and shown as two-digit month then day,
            // with no year; month 3 day 5 gives 03/05, followed by the start label.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
            baseViewHolder.setText(R.id.class_list_item_title, classData.getName())
                    .setText(R.id.class_list_item_time, sdf.format(new Date(classData.getStartTime())) + " 开课");
        }
    }
}
