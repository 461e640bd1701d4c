/*
 * Shows a paged, pull-to-refresh list of books filtered by the type, tname, cid, tomajor and
 * tounivs passed to newInstance, and keeps each row's download state current. loadData requests
 * the current pageNum, a refresh requests page 1 again, and load-more requests the next page. The
 * results arrive through showData, refreshData and loadMoreData. dataList and mBidList are filled
 * and cleared together so an id's index equals its adapter position, which notifyItem relies on.
 * The fragment receives download updates while registered with DownloadManager, from
 * initFragmentView until onDestroyView.
 */
package com.torlevio.student_client.wenku;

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
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.wenku.adapter.BookAdapter;
import com.torlevio.student_client.wenku.download.DownloadContract;
import com.torlevio.student_client.wenku.download.DownloadManager;
import com.torlevio.student_client.wenku.entity.BookList;
import com.torlevio.student_client.wenku.mvp.WenkuContentContract;
import com.torlevio.student_client.wenku.mvp.WenkuContentPresenter;

import java.util.ArrayList;
import java.util.List;

public class WenkuContentFragment extends BaseLazyFragment implements WenkuContentContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DownloadContract.Observer {

    private WenkuContentPresenter presenter;
    private BookAdapter bookAdapter;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private int type = 1;
    private String tname = "考研政治";
    /**
     * Replaced in initFragmentView, where getInt gives 0 if the cid argument is missing.
     */
    private int cid = -1;
    private int pageNum = 1;
    private int pageSize = 10;
    private long delayMillis = 500;
    private String tomajor;
    private String tounivs;

    private List<Integer> mBidList = new ArrayList<>();
    private List<BookList.Book> dataList = new ArrayList<>();
    /**
     * Built with the fragment, so it posts to the thread that created it. It carries the delayed
     * row updates in notifyItem.
     */
    private Handler mHandler = new Handler();

    public static WenkuContentFragment newInstance(int type, String tname, int cid, String tomajor, String tounivs) {
        WenkuContentFragment fragment = new WenkuContentFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("tname", tname);
        args.putInt("cid", cid);
        args.putString("tomajor", tomajor);
        args.putString("tounivs", tounivs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initFragmentView() {
        View view = View.inflate(context, R.layout.fragment_wenku_content, null);
        ButterKnife.bind(this, view);
        DownloadManager.getInstance(context).add(this);

        type = getArguments().getInt("type");
        // tname, tomajor and tounivs fall back to defaults when their key is missing, while type
        // and cid fall back to 0.
        tname = getArguments().getString("tname", "考研政治");
        cid = getArguments().getInt("cid");
        tomajor = getArguments().getString("tomajor","");
        tounivs = getArguments().getString("tounivs", "");

        swipeRefreshLayout.setColorSchemeResources(R.color.text_green_normal);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        presenter = new WenkuContentPresenter(this, context);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        DownloadManager.getInstance(context).remove(this);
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

    /**
     * pageNum++ sends the current page and then advances it, so the first call asks for page 1 and
     * leaves 2.
     */
    @Override
    protected void loadData() {
        // last argument 1: initial load
        presenter.loadData(type, tname, cid, pageNum++,tomajor,tounivs,1);
    }

    @Override
    public void showData(List<BookList.Book> bookList, List<Integer> bidList) {
        // Results that arrive after onDestroyView are dropped. Otherwise the page and its bids are
        // appended, and a new adapter over dataList is installed with load-more for pages of 10.
        if (recyclerView != null) {
            mBidList.addAll(bidList);
            dataList.addAll(bookList);
            bookAdapter = new BookAdapter(context, R.layout.fragment_wenku_content_item, dataList, recyclerView);
            recyclerView.setAdapter(bookAdapter);
            bookAdapter.setOnLoadMoreListener(this);
            bookAdapter.openLoadMore(pageSize, true);
        }
    }

    @Override
    public void refreshData(List<BookList.Book> bookList, List<Integer> bidList) {
        if (swipeRefreshLayout == null) {
            return;
        }
        // With no adapter yet, the page goes through showData, which appends to the lists instead
        // of replacing them.
        if (bookAdapter == null) {
            showData(bookList, bidList);
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // dataList is cleared and refilled in place because the adapter was given this same list.
        // mBidList is replaced in step so positions keep matching.
        dataList.clear();
        dataList.addAll(bookList);
        bookAdapter.setNewData(dataList);
        bookAdapter.openLoadMore(pageSize, true);
        mBidList.clear();
        mBidList.addAll(bidList);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreData(final List<BookList.Book> bookList, final List<Integer> bidList) {
        if (recyclerView != null) {
            // A non-empty page is appended after delayMillis (500 ms), with its bids added in the
            // same step. A null or empty page ends load-more with a toast.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (bookList != null && bookList.size() > 0) {
                        // The adapter holds dataList, so notifyDataChangedAfterLoadMore appends
                        // the page to it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (bidList != null && !bidList.isEmpty()) {
                                    mBidList.addAll(bidList);
                                }
                                bookAdapter.notifyDataChangedAfterLoadMore(bookList, true);
                            }
                        }, delayMillis);
                    } else {
                        ToastUtil.showMessage(getString(R.string.no_more_data));
                        bookAdapter.notifyDataChangedAfterLoadMore(false);
                    }
                }
            });
        }

    }

    @Override
    public void showLoading(boolean ifShow) {
        if (progressBar != null) {
            progressBar.setVisibility(ifShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // last argument 2: pull to refresh
        presenter.loadData(type, tname, cid, 1,tomajor,tounivs,2);
        // The refresh fetched page 1, so the next load-more continues at page 2.
        pageNum = 2;
    }

    /**
     * Example: with pageNum at 3 this requests page 3 and leaves 4.
     */
    @Override
    public void onLoadMoreRequested() {
        // last argument 3: load more
        presenter.loadData(type, tname, cid, pageNum++,tomajor,tounivs,3);
    }

    @Override
    public void notifyItem(final BookList.Book downloadFile, String msg) {
        // The position is computed now and captured, so the delayed update writes to whatever row
        // sits at that index when it runs.
        final int position = mBidList.indexOf(downloadFile.bid);
        if (position != -1 && bookAdapter != null) {
            // after a delete, update the item slightly later
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bookAdapter.getData().get(position).progress = downloadFile.progress;
                    bookAdapter.getData().get(position).downloadStatus = downloadFile.downloadStatus;
                    bookAdapter.notifyItemChanged(position);
                }
            }, "notify_msg_delete".equals(msg) ? 200 : 0);
        }
    }

}
