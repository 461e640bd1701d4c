/*
 * Shows a pull-to-refresh list of Jiangyi items and keeps each row's download progress current.
 * onCreate asks JiangyiPresenter for the first load, and the pages come back through showData or
 * refreshData. Those methods keep mDataList and mIdList in step, so an id's index in mIdList is
 * its row's position in the adapter. notifyItem uses that index to update a row when
 * DownloadManager reports progress. The activity registers as a download observer in onCreate and
 * unregisters in onDestroy.
 */
package com.torlevio.student_client.wenku;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.wenku.adapter.JiangyiAdapter;
import com.torlevio.student_client.wenku.download.DownloadContract;
import com.torlevio.student_client.wenku.download.DownloadManager;
import com.torlevio.student_client.wenku.entity.BookList;
import com.torlevio.student_client.wenku.entity.Jiangyi;
import com.torlevio.student_client.wenku.mvp.JiangyiContract;
import com.torlevio.student_client.wenku.mvp.JiangyiPresenter;

import java.util.ArrayList;
import java.util.List;

public class JiangYiActivity extends BaseActivity implements JiangyiContract.View, DownloadContract.Observer, SwipeRefreshLayout.OnRefreshListener {

    private JiangyiPresenter presenter;
    private List<Jiangyi> mDataList;
    private JiangyiAdapter jiangyiAdapter;
    /**
     * Holds the id of each item in mDataList at the same index; notifyItem turns a download's bid
     * into a row position by looking it up here.
     */
    private List<Integer> mIdList = new ArrayList<>();

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.header_title)
    TextView tvHeaderTitle;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    public JiangYiActivity() {
    }

    public static void startActivity(Activity context) {
        context.startActivity(new Intent(context, JiangYiActivity.class));
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_jiangyi, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bound views are used straight after super.onCreate, so they must already be bound
        // inside it.
        tvHeaderTitle.setText("讲义");

        // Paired with the remove call in onDestroy.
        DownloadManager.getInstance(this).add(this);
        mDataList = new ArrayList<>();

        swipeRefreshLayout.setColorSchemeResources(R.color.text_green_normal);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        presenter = new JiangyiPresenter(this, this);
        // 1: initial load
        presenter.loadData(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance(this).remove(this);
    }

    @OnClick(R.id.header_back)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        // 2: pull to refresh
        presenter.loadData(2);
    }

    @Override
    public void showData(List<Jiangyi> dataList, List<Integer> idList) {
        // 数据展示
        if (recyclerView != null) {
            // Items are appended to what the lists already hold, and a new adapter is set on each
            // call, so ids and rows grow together and stay index-aligned.
            mDataList.addAll(dataList);
            mIdList.addAll(idList);
            jiangyiAdapter = new JiangyiAdapter(this, mDataList, recyclerView);
            recyclerView.setAdapter(jiangyiAdapter);
        }
    }

    /**
     * A refresh that arrives before any data was shown falls back to showData. If the adapter
     * exists but hasNewData is false, the lists and adapter are left unchanged. The refresh
     * spinner is stopped in every case.
     */
    @Override
    public void refreshData(List<Jiangyi> dataList, List<Integer> idList, boolean hasNewData) {
        // 下拉刷新
        if (jiangyiAdapter == null) {
            showData(dataList, idList);
        } else if (hasNewData) {
            mDataList.clear();
            mDataList.addAll(dataList);
            jiangyiAdapter.setNewData(mDataList);
            mIdList.clear();
            mIdList.addAll(idList);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading(boolean ifShow) {
        // 显示或隐藏加载进度条
        if (progressBar != null) {
            progressBar.setVisibility(ifShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void notifyItem(BookList.Book downloadFile, String msg) {
        // Example: if mIdList is [7, 9, 12] and the update carries bid 9, row 1 gets the new
        // progress and status and is redrawn. An unknown bid gives -1 and is ignored.
        int position = mIdList.indexOf(downloadFile.bid);
        if (position != -1 && jiangyiAdapter != null) {
            jiangyiAdapter.getData().get(position).progress = downloadFile.progress;
            jiangyiAdapter.getData().get(position).downloadStatus = downloadFile.downloadStatus;
            jiangyiAdapter.notifyItemChanged(position);
        }
    }
}
