/*
 * Shows a paged list of questions for the member id and request type given in the fragment
 * arguments, loading them through a presenter that calls back into showData, showRefreshData or
 * showLoadMoreData. Lazy first load, pull-to-refresh and scroll-to-end loading share the page
 * counter mPageNum and the list mQuestionList. initFragmentView must run before any load, because
 * it binds the views and creates the presenter. showData must deliver the first page before a
 * refresh or load-more result arrives, because only showData creates mAdapter. Results from the
 * launched detail screen update counts on a row in place.
 */
package com.torlevio.student_client.qa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.torlevio.student_client.qa.adapter.TeacherQuestionAdapter;
import com.torlevio.student_client.qa.entity.MyQuestion;
import com.torlevio.student_client.qa.presenter.TeacherQuestionContract;
import com.torlevio.student_client.qa.presenter.TeacherQuestionPresenter;
import com.torlevio.student_client.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TeacherQuestionFragment extends BaseLazyFragment implements TeacherQuestionContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener
{
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Passed to the adapter in showData and matched in onActivityResult, so only results sent back
     * for this code change a row.
     */
    public final int REQUEST_CODE_QA_DETAIL = 101;


    private TeacherQuestionAdapter mAdapter;

    private int mMemberId;//传入的值，确定请求对应的老师ID
    private int mRequestType;
    /**
     * Next page to request; it starts at 1 and is always one ahead of the last page requested.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;
    private long mDelayMillis = 500;


    /**
     * Backing list for the adapter; showData appends to it and showRefreshData replaces its
     * contents.
     */
    private List<MyQuestion> mQuestionList = new ArrayList<>();
    private TeacherQuestionPresenter mPresenter;


    public static TeacherQuestionFragment newInstance(int memberId, int requestType)
    {
        TeacherQuestionFragment fragment = new TeacherQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("memberId", memberId);
        args.putInt("requestType", requestType);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Requests page 1 with load type 1, and the post-increment leaves mPageNum at 2 for the next
     * load-more.
     */
    @Override
    protected void loadData()
    {
        showLoading(true);
        // 1: 初次加载
        mPresenter.loadData(mPageNum++, mPageSize, 1, mRequestType);
    }

    @Override
    protected View initFragmentView()
    {
        View view = View.inflate(context, R.layout.fragment_my_question, null);
        ButterKnife.bind(this, view);

        // Arguments come from newInstance, so creating the fragment any other way leaves both
        // values at 0.
        mMemberId = getArguments().getInt("memberId");
        mRequestType = getArguments().getInt("requestType");

        mPresenter = new TeacherQuestionPresenter(this, mMemberId);

        swipeRefreshLayout.setColorSchemeResources(R.color.color_green_primary);//设置刷新进度条的颜色
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        return view;
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh()
    {
        // 2: 刷新
        mPresenter.loadData(1, mPageSize, 2, mRequestType);
        // The refresh always requests page 1, so the next load-more resumes at page 2, whatever
        // page was reached before.
        mPageNum = 2;
    }


    @Override
    public void onLoadMoreRequested()
    {
        // 3: 加载更多
        mPresenter.loadData(mPageNum++, mPageSize, 3, mRequestType);
    }


    /**
     * Appends the first page and then builds a new adapter over the shared list.
     * openLoadMore(mPageSize, true) lets the adapter ask for more pages through
     * onLoadMoreRequested.
     */
    @Override
    public void showData(final List<MyQuestion> questionList)
    {
        mQuestionList.addAll(questionList);
        mAdapter = new TeacherQuestionAdapter(context, mQuestionList, this, REQUEST_CODE_QA_DETAIL);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadMore(mPageSize, true);
    }


    @Override
    public void showRefreshData(List<MyQuestion> questionList)
    {
        // A null or empty refresh keeps the old rows on screen, but the spinner below is stopped
        // either way.
        if (questionList != null && !questionList.isEmpty())
        {
            mQuestionList.clear();
            mQuestionList.addAll(questionList);
            mAdapter.setNewData(mQuestionList);
            mAdapter.openLoadMore(mPageSize, true);
        }

        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void showLoadMoreData(final List<MyQuestion> questionList)
    {
        // Runs on the list's message queue. A non-empty page is appended after mDelayMillis (500
        // ms) with more loading left on, while null or empty shows a toast and ends load-more.
        recyclerView.post(new Runnable()
        {
            public void run()
            {
                if (questionList != null && questionList.size() > 0)
                {
                    new Handler().postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            mAdapter.notifyDataChangedAfterLoadMore(questionList, true);
                        }
                    }, mDelayMillis);
                } else
                {
                    ToastUtil.showMessage(getString(R.string.no_more_data));
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }


    @Override
    public void showLoading(boolean ifShow)
    {
        swipeRefreshLayout.setRefreshing(ifShow);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUEST_CODE_QA_DETAIL:
                    // Each extra defaults to -1 (false for liked), which marks it as not returned;
                    // a position below 0 skips the update.
                    int position = data.getIntExtra("position", -1);
                    int commentCount = data.getIntExtra("commentCount", -1);
                    int likeCount = data.getIntExtra("likeCount", -1);
                    boolean isLike = data.getBooleanExtra("liked", false);
                    if (position >= 0)
                    {
                        MyQuestion question = mAdapter.getItem(position);
                        if (commentCount != -1 && commentCount != question.commentCount)
                        {
                            question.commentCount = commentCount;
                        }
                        // The liked flag is copied only when the like count changed, so a returned
                        // flag with an unchanged count is ignored.
                        if (likeCount != -1 && likeCount != question.likeCount)
                        {
                            question.likeCount = likeCount;
                            question.liked = isLike;
                        }
                        mAdapter.notifyItemChanged(position);
                    }
                    break;
            }
        }
    }

    /**
     * 当前页面调用刷新，需要等页面创建完后再调用
     */
    public void autoRefresh()
    {
        // The spinner is turned on through post so it runs after the view is laid out. onRefresh
        // is then called directly, because setting refreshing from code does not invoke the
        // refresh listener.
        swipeRefreshLayout.post(new Runnable()
        {
            public void run()
            {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        onRefresh();
        recyclerView.smoothScrollToPosition(0);
    }
}
