/*
 * Shows one type of article as a paged list with pull-to-refresh and load-more. The type comes
 * from the arguments set by newInstance. Each request goes to the presenter tagged 1 for first
 * load, 2 for refresh or 3 for load more, and pages come back through showData, refreshData and
 * loadMoreData. pageNum tracks the next page to ask for, and dataList holds what the adapter
 * shows.
 */
package com.torlevio.student_client.information;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseLazyFragment;
import com.torlevio.student_client.information.adapter.ArticleAdapter;
import com.torlevio.student_client.information.entity.Article;
import com.torlevio.student_client.information.mvp.InformationContentContract;
import com.torlevio.student_client.information.mvp.InformationContentPresenter;
import com.torlevio.student_client.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息文章列表
 */

public class InformationContentFragment extends BaseLazyFragment implements InformationContentContract.View,SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private InformationContentPresenter presenter;
    private ArticleAdapter articleAdapter;

    /**
     * Overwritten from the arguments in initFragmentView; Bundle.getInt yields 0, not -1, when the
     * key is missing.
     */
    private int type = -1;
    /**
     * Sent, then incremented, by loadData and onLoadMoreRequested; onRefresh sets it to 2 because
     * it fetches page 1 itself.
     */
    private int pageNum = 1;//加载页码
    private int pageSize = 10;//每页多少条
    private long delayMillis = 500;//模拟加载耗时

    /**
     * Backing list handed to the adapter; showData appends to it and refreshData clears and
     * refills it.
     */
    private List<Article> dataList = new ArrayList<>();

    public static InformationContentFragment newInstance(int type) {
        InformationContentFragment fragment = new InformationContentFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initFragmentView() {
        View view = View.inflate(context, R.layout.fragment_information_content, null);
        ButterKnife.bind(this, view);
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        type = getArguments().getInt("type");
        swipeRefreshLayout.setColorSchemeResources(R.color.text_green_normal);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        presenter = new InformationContentPresenter(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void loadData() {
        // The post-increment sends page 1 on the first call and leaves pageNum at 2 for the next
        // load-more.
        presenter.loadData(type, pageNum++, pageSize, 1);//首次加载
    }


    @Override
    public void showData(List<Article> articleList) {
        dataList.addAll(articleList);
        // Builds a new adapter over the shared dataList on each call, then turns load-more on with
        // the page size of 10.
        articleAdapter = new ArticleAdapter(context, dataList,recyclerView);
        recyclerView.setAdapter(articleAdapter);
        articleAdapter.setOnLoadMoreListener(this);
        articleAdapter.openLoadMore(pageSize, true);
    }

    @Override
    public void refreshData(List<Article> articleList) {
        // Clearing first means that when no adapter exists yet, showData fills dataList with only
        // the fresh page.
        dataList.clear();
        if (articleAdapter == null) {
            showData(articleList);
        } else {
            dataList.addAll(articleList);
            articleAdapter.setNewData(dataList);
            articleAdapter.openLoadMore(pageSize, true);//打开自动加载。如果你使用了上拉加载更多，需要调用此方法
        }
        // Stops the refresh spinner on both paths.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreData(final List<Article> articleList) {
        //延迟delayMillis后才通知adapter完成加载
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // A non-empty page is appended after delayMillis (500 ms) with further loading
                // still allowed; a null or empty page shows the no-more-data toast and turns
                // load-more off at once.
                if (articleList != null && articleList.size() > 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            articleAdapter.notifyDataChangedAfterLoadMore(articleList, true);
                        }
                    }, delayMillis);
                } else {
                    ToastUtil.showMessage(getString(R.string.no_more_data));
                    articleAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    @Override
    public void showLoading(boolean ifShow ) {
        progressBar.setVisibility(ifShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        // A refresh always requests page 1, so the next load-more has to request page 2.
        presenter.loadData(type, 1, pageSize, 2);//下拉刷新
        pageNum = 2;
    }

    @Override
    public void onLoadMoreRequested() {
        // Sends the current page and then advances it, so successive load-more requests go 2, 3, 4
        // and so on.
        presenter.loadData(type, pageNum++, pageSize, 3);//加载更多
    }
}
