/*
 * Lists books for the type, tname and tomajor given at creation in a paged, pull-to-refresh list,
 * and mirrors download progress into the rows. initFragmentView binds the views, reads the
 * arguments and creates WenkuContentPresenter. loadData, onRefresh and onLoadMoreRequested ask the
 * presenter for pages, which return through showData, refreshData and loadMoreData. dataList and
 * mBidList are kept index-aligned so that notifyItem can map a download's bid to an adapter
 * position. The fragment is registered with DownloadManager from initFragmentView until
 * onDestroyView.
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
import com.torlevio.student_client.base.BaseFragment;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.wenku.adapter.BookAdapter;
import com.torlevio.student_client.wenku.download.DownloadContract;
import com.torlevio.student_client.wenku.download.DownloadManager;
import com.torlevio.student_client.wenku.entity.BookList;
import com.torlevio.student_client.wenku.mvp.WenkuContentContract;
import com.torlevio.student_client.wenku.mvp.WenkuContentPresenter;

import java.util.ArrayList;
import java.util.List;

public class UniversityWenkuContentFragment extends BaseFragment implements WenkuContentContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DownloadContract.Observer {

    private WenkuContentPresenter presenter;
    private BookAdapter bookAdapter;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private int type = 3;
    private String tname = "长安大学";
    /**
     * Next page to request. It is sent and then advanced on the initial load and on each load-more
     * request.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private long delayMillis = 500;
    private String tomajor;

    private List<Integer> mBidList = new ArrayList<>();
    private List<BookList.Book> dataList = new ArrayList<>();

    /**
     * The fragment must be created here, because initFragmentView reads these arguments without
     * checking getArguments() for null.
     */
    public static UniversityWenkuContentFragment newInstance(int type, String tname, String tomajor) {
        UniversityWenkuContentFragment fragment = new UniversityWenkuContentFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("tname", tname);
        args.putString("tomajor", tomajor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initFragmentView() {
        View view = View.inflate(context, R.layout.fragment_wenku_content, null);
        ButterKnife.bind(this, view);
        DownloadManager.getInstance(context).add(this);

        // tname and tomajor are read without defaults, so they are null if newInstance was given
        // null.
        type = getArguments().getInt("type");
        tname = getArguments().getString("tname");
        tomajor = getArguments().getString("tomajor");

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

    /**
     * Always sends cid 0 and an empty tounivs. Because of pageNum++, the first call asks for page
     * 1 and leaves pageNum at 2.
     */
    @Override
    protected void loadData() {
        // last argument 1: initial load
        presenter.loadData(type, tname, 0, pageNum++,tomajor,"",1);
    }

    @Override
    public void showData(List<BookList.Book> bookList, List<Integer> bidList) {
        // After onDestroyView the views are null, so a late result is dropped. Otherwise the page
        // is appended and a new BookAdapter over dataList is installed, with load-more opened for
        // pages of 10.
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
        // Both lists are cleared before branching, so the first-time path through showData also
        // starts empty and the ids stay aligned with the rows.
        dataList.clear();
        mBidList.clear();
        if (bookAdapter == null) {
            showData(bookList, bidList);
        } else {
            dataList.addAll(bookList);
            bookAdapter.setNewData(dataList);
            bookAdapter.openLoadMore(pageSize, true);
            mBidList.addAll(bidList);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreData(final List<BookList.Book> bookList, final List<Integer> bidList) {
        if (recyclerView == null) {
            return;
        }
        // Posting runs the update from the UI thread's queue. A non-empty page is appended 500 ms
        // later together with its bids, which keeps mBidList aligned with the adapter rows. A null
        // or empty page shows the no-more-data toast and closes load-more.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (bookList != null && bookList.size() > 0) {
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

    @Override
    public void showLoading(boolean ifShow) {
        if (progressBar != null) {
            progressBar.setVisibility(ifShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // last argument 2: pull to refresh
        presenter.loadData(type, tname, 0, 1,tomajor,"",2);
        // Page 1 was just requested, so the next load-more must ask for page 2.
        pageNum = 2;
    }

    /**
     * Example: after the initial load pageNum is 2. Two load-more requests ask for pages 2 and 3
     * and leave it at 4, and a refresh sets it back to 2.
     */
    @Override
    public void onLoadMoreRequested() {
        // last argument 3: load more
        presenter.loadData(type, tname, 0, pageNum++,tomajor,"",3);
    }

    @Override
    public void notifyItem(BookList.Book downloadFile, String toastMsg) {
        // The index found in mBidList is used directly as the adapter position. This holds only
        // while both lists are filled and cleared together.
        int position = mBidList.indexOf(downloadFile.bid);
        if (position != -1 && bookAdapter != null) {
            bookAdapter.getData().get(position).progress = downloadFile.progress;
            bookAdapter.getData().get(position).downloadStatus = downloadFile.downloadStatus;
            bookAdapter.notifyItemChanged(position);
        }
    }

}
