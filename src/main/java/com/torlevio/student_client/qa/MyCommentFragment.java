/*
 * Shows the user's comments in a RecyclerView driven by MyCommentPresenter. Three entry points,
 * the first lazy load, pull-down refresh and load-more, each call loadData with a page number and
 * a mode code. The presenter answers through showData, showRefreshData or showLoadMoreData.
 * mPageNum is the shared cursor and holds the next page that load-more will ask for. The adapter
 * exists only once the first data has arrived, so the refresh path builds it when it is still
 * missing.
 */
package com.torlevio.student_client.qa;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseLazyFragment;
import com.torlevio.student_client.qa.adapter.MyCommentAdapter;
import com.torlevio.student_client.qa.entity.MyComment;
import com.torlevio.student_client.qa.presenter.MyCommentContract;
import com.torlevio.student_client.qa.presenter.MyCommentPresenter;
import com.torlevio.student_client.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own comments, with pull-to-refresh and paged load-more. Pages start at 1, with 10
 * items per page.
 */
public class MyCommentFragment extends BaseLazyFragment implements MyCommentContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private MyCommentPresenter mPresenter;
    private MyCommentAdapter mAdapter;
    /**
     * Next page to request. The post-increments in loadData and onLoadMoreRequested send the
     * current value and then advance it, so the first load asks for page 1 and leaves 2.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;
    /**
     * Pause, in milliseconds, before a load-more page is appended to the adapter.
     */
    private long mDelayMillis = 500;

    private List<MyComment> mMyCommentList = new ArrayList<>();

    @Override
    protected void loadData() {
        // 1: 首次加载
        mPresenter.loadData(mPageNum++, mPageSize, 1);
    }

    @Override
    protected View initFragmentView() {
        View view = View.inflate(context, R.layout.fragment_my_question, null);
        // Binding must come before the swipeRefreshLayout and recyclerView calls below, because
        // those fields stay null until they are bound.
        ButterKnife.bind(this, view);
        mPresenter = new MyCommentPresenter(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.text_green_normal);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls both bound views through the generated binder, so no view call may run
        // after onDestroyView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // 2: 下拉刷新
        mPresenter.loadData(1, mPageSize, 2);
        // A refresh reloads page 1, so the next load-more must ask for page 2 instead of
        // continuing from the old count.
        mPageNum = 2;
    }

    @Override
    public void onLoadMoreRequested() {
        // 3: 加载更多
        mPresenter.loadData(mPageNum++, mPageSize, 3);
    }

    @Override
    public void showLoading(boolean ifShow) {
        swipeRefreshLayout.setRefreshing(ifShow);
    }

    @Override
    public void showData(List<MyComment> list) {
        // Each call appends to the shared list and builds a new adapter over it; openLoadMore with
        // the page size turns on load-more paging.
        mMyCommentList.addAll(list);
        mAdapter = new MyCommentAdapter(mMyCommentList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadMore(mPageSize, true);
    }

    @Override
    public void showRefreshData(List<MyComment> list) {
        if (mAdapter == null) {
            // The first load failed, so this refresh builds the list.
            showData(list);
        } else if (list != null && !list.isEmpty()) {
            // This branch runs only for a non-empty result. A null or empty refresh result leaves
            // the shown list as it was instead of clearing it.
            mMyCommentList.clear();
            mMyCommentList.addAll(list);
            mAdapter.setNewData(mMyCommentList);
            mAdapter.openLoadMore(mPageSize, true);
        }
        // The spinner stops on every path, including an empty result.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoadMoreData(final List<MyComment> list) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // A non-empty page is appended after mDelayMillis. A null or empty page shows the
                // no-more toast and calls notifyDataChangedAfterLoadMore(false), which ends
                // load-more.
                if (list != null && list.size() > 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyDataChangedAfterLoadMore(list, true);
                        }
                    }, mDelayMillis);
                } else {
                    ToastUtil.showMessage(getString(R.string.no_more_data));
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }
}
