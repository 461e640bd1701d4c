/*
 * Paged list of question sections with pull-to-refresh and load-more, driven by
 * MyQuestionPresenter. initFragmentView binds the views and creates the presenter, and loadData
 * then asks for page one. Each request passes a page number, page size and load type, and the
 * presenter answers through showData, showRefreshData or showLoadMoreData. mPageNum holds the next
 * page to ask for and is shared by all three paths. Results from the detail screen come back
 * through onActivityResult and patch the matching row's counts in place.
 */
package com.torlevio.student_client.qa;

import android.app.Activity;
import android.content.Intent;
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
import com.torlevio.student_client.qa.adapter.MyQuestionAdapter;
import com.torlevio.student_client.qa.entity.MyQuestion;
import com.torlevio.student_client.qa.entity.MyQuestionSection;
import com.torlevio.student_client.qa.presenter.MyQuestionContract;
import com.torlevio.student_client.qa.presenter.MyQuestionPresenter;
import com.torlevio.student_client.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionFragment extends BaseLazyFragment implements MyQuestionContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Passed to the adapter and matched again in onActivityResult to recognise results from the
     * detail screen.
     */
    public final int REQUEST_CODE_QA_DETAIL = 101;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private MyQuestionPresenter mPresenter;

    private MyQuestionAdapter mAdapter;
    /**
     * Next page to request: loadData sends 1 and leaves 2, refresh sends 1 then sets 2, and each
     * load-more sends the current value then increments it.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;
    /**
     * Wait before appending load-more results, in milliseconds.
     */
    private long mDelayMillis = 500;

    /**
     * showData appends to this list; showRefreshData clears it, refills it and hands it to the
     * adapter as new data.
     */
    private List<MyQuestionSection> mMyQuestionSectionList = new ArrayList<>();

    @Override
    protected void loadData() {
        // Measuring with zero specs gives the layout a size, so the refresh indicator can appear
        // before the first layout pass.
        swipeRefreshLayout.measure(0, 0);
        swipeRefreshLayout.setRefreshing(true);
        // last argument is the load type: 1 first load, 2 refresh, 3 load more
        mPresenter.loadData(mPageNum++, mPageSize, 1);
    }

    @Override
    protected View initFragmentView() {
        View mFragmentView = View.inflate(context, R.layout.fragment_my_question, null);
        ButterKnife.bind(this, mFragmentView);

        // Created after binding, so the refresh and load-more callbacks find both the views and
        // the presenter in place.
        mPresenter = new MyQuestionPresenter(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.text_green_normal);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        return mFragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Refresh always asks for page 1 and then sets the counter to 2. For example, after pages
        // 1 to 3 were loaded, a refresh makes the next load-more request page 2 again.
        mPresenter.loadData(1, mPageSize, 2);
        mPageNum = 2;
    }

    @Override
    public void onLoadMoreRequested() {
        // Post-increment: with mPageNum at 2, this requests page 2 and leaves 3.
        mPresenter.loadData(mPageNum++, mPageSize, 3);
    }

    @Override
    public void showData(List<MyQuestionSection> list) {
        // Each call builds a new adapter over the received list and replaces the previous one.
        // openLoadMore is given the page size and enabled, with this fragment registered for
        // load-more requests.
        mMyQuestionSectionList.addAll(list);

        mAdapter = new MyQuestionAdapter(list, this, REQUEST_CODE_QA_DETAIL);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadMore(mPageSize, true);
    }

    @Override
    public void showRefreshData(List<MyQuestionSection> list) {
        if (mAdapter == null) {
            // The first load failed, so this refresh builds the list.
            showData(list);
        } else if (null != list && !list.isEmpty()) {
            // A null or empty refresh result leaves the current rows untouched; a non-empty one
            // replaces them wholesale and re-enables load-more.
            mMyQuestionSectionList.clear();
            mMyQuestionSectionList.addAll(list);
            mAdapter.setNewData(mMyQuestionSectionList);
            mAdapter.openLoadMore(mPageSize, true);
        }
        // The spinner stops in every branch, including an empty result.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoadMoreData(List<MyQuestionSection> list) {
        final List<MyQuestionSection> myQuestionSectionList = list;
        // Posting to the RecyclerView's queue defers the adapter change until after the current
        // callback, on the UI thread.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (myQuestionSectionList != null && myQuestionSectionList.size() > 0) {
                    // A non-empty page is appended after mDelayMillis (500 ms) with a next page
                    // still expected; new Handler() binds to the looper running this posted task.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyDataChangedAfterLoadMore(myQuestionSectionList, true);
                        }
                    }, mDelayMillis);
                } else {
                    // A null or empty page ends paging: a toast reports that there is no more
                    // data, and the adapter is told there is no next page.
                    ToastUtil.showMessage(getString(R.string.no_more_data));
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    @Override
    public void showLoading(boolean ifShow) {
        swipeRefreshLayout.setRefreshing(ifShow);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; the -1 defaults mark extras the detail screen did not send.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_QA_DETAIL:
                    int position = data.getIntExtra("position", -1);
                    int commentCount = data.getIntExtra("commentCount", -1);
                    int likeCount = data.getIntExtra("likeCount", -1);
                    boolean isLike = data.getBooleanExtra("liked", false);
                    // A negative position means no row was identified, so nothing changes.
                    if (position >= 0) {
                        // position indexes the adapter's items, which must be MyQuestionSection
                        // entries for this cast to succeed.
                        MyQuestionSection myQuestionSection = (MyQuestionSection) mAdapter.getItem(position);
                        MyQuestion myQuestion = myQuestionSection.myQuestion;
                        if (commentCount != -1) {
                            if (commentCount != myQuestion.commentCount) {
                                myQuestion.commentCount = commentCount;
                            }
                        }
                        // liked changes only together with a changed like count. For example, a
                        // returned likeCount of 5 for a row already at 5 leaves liked as it was.
                        if (likeCount != -1) {
                            if (likeCount != myQuestion.likeCount) {
                                myQuestion.likeCount = likeCount;
                                myQuestion.liked = isLike;
                            }
                        }
                        // The row is redrawn whenever a valid position came back, even if no count
                        // changed.
                        mAdapter.notifyItemChanged(position);
                    }
                    break;
            }
        }
    }

    /**
     * Shows the spinner through a post, so it appears once the view is ready, and starts a page-1
     * refresh immediately.
     */
    private void autoRefresh() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        onRefresh();
    }
}
