/*
 * Lists the files still downloading and lets the user pause or start them all, or clear them all.
 * loadData queries the downloading rows on a worker thread, fills two lists kept in the same order
 * (rows and their bids), and builds the adapter back on the UI thread. The fragment registers as a
 * DownloadManager observer when its view is created and unregisters when it is destroyed;
 * notifyItem appends unknown bids and updates known ones in place. Clearing mutes those callbacks
 * for 200 ms while downloads are cancelled and files deleted, then empties both lists.
 */
package com.torlevio.student_client.setting;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.easeui.db.dao.DownloadFileDao;
import com.easemob.easeui.db.entity.DownloadFileTable;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseFragment;
import com.torlevio.student_client.setting.adapter.DownloadingAdapter;
import com.torlevio.student_client.utils.DialogUtils;
import com.torlevio.student_client.utils.FileUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.wenku.download.DownloadContract;
import com.torlevio.student_client.wenku.download.DownloadManager;
import com.torlevio.student_client.wenku.entity.BookList;
import com.torlevio.student_client.widget.NormalDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：正在下载
 */
public class DownloadingFragment extends BaseFragment implements DownloadContract.Observer {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_startAll)
    TextView tv_startAll;
    @Bind(R.id.iv_startAll)
    ImageView iv_startAll;

    /**
     * Entry i is the bid of row i in mDownloadingList; notifyItem finds a row by looking up its
     * bid's index here.
     */
    private List<Integer> mBidList = new ArrayList<>();//正在下载资料的bid
    private List<DownloadFileTable> mDownloadingList = new ArrayList<>();//正在下载
    private DownloadingAdapter adapter;
    /**
     * Held false during the 200 ms clear window, so late callbacks cannot re-add or update rows
     * being removed.
     */
    private boolean ifNotifyItem = true;//清空列表时，不刷新列表

    @Override
    protected void loadData() {
        // The database query stays off the main thread; only the adapter setup goes back to it.
        new Thread() {
            @Override
            public void run() {
                initData();
            }
        }.start();
    }

    @Override
    protected View initFragmentView() {
        View view = View.inflate(context, R.layout.fragment_downloading, null);
        ButterKnife.bind(this, view);
        // Registered before the data loads, so callbacks can arrive while the adapter is null;
        // notifyItem ignores them until then.
        DownloadManager.getInstance(context).add(this);
        initDownloadState();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }

    /**
     * 初始化下载状态
     */
    public void initDownloadState() {
        if (DownloadManager.getInstance(context).isDownloading()) {
            tv_startAll.setText("全部暂停");
            iv_startAll.setImageResource(R.mipmap.downloads_all_pause);
        } else {
            tv_startAll.setText("全部下载");
            iv_startAll.setImageResource(R.mipmap.downloads_all_start);
        }
    }

    /**
     * 设置下载状态
     */
    public void setDownloadState() {
        // Labels are the inverse of initDownloadState: while downloading it shows the start-all
        // label, matching the state just after a toggle.
        if (DownloadManager.getInstance(context).isDownloading()) {
            tv_startAll.setText("全部下载");
            iv_startAll.setImageResource(R.mipmap.downloads_all_start);
        } else {
            tv_startAll.setText("全部暂停");
            iv_startAll.setImageResource(R.mipmap.downloads_all_pause);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //查询正在下载的数据
        List<DownloadFileTable> querydownloading = DownloadFileDao.getInstance(context).queryDownloading();
        mDownloadingList.addAll(querydownloading);
        for (DownloadFileTable downloadFileTable : querydownloading) {
            mBidList.add(downloadFileTable.bid);
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view may be unbound, nulling recyclerView, before the query returns; adapter
                // setup is then skipped. The context must be an Activity for the cast above.
                if (recyclerView != null)
                    initRecyclerView();
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The adapter receives these same list objects, so later edits here show once a notify
        // call is made.
        adapter = new DownloadingAdapter(context, mDownloadingList, mBidList, this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        DownloadManager.getInstance(context).remove(this);
    }

    @OnClick({R.id.ll_all_start, R.id.ll_all_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_all_clear://全部清空
                // With nothing in the list, neither the dialog nor any toggle happens.
                if (mDownloadingList == null || mDownloadingList.isEmpty())
                    break;
                DialogUtils.showNormalDialog(context, "是否清空全部下载中资料？", new NormalDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        clearAllDownloadingFiles();
                    }
                });
                break;
            case R.id.ll_all_start://全部下载
                if (mDownloadingList == null || mDownloadingList.isEmpty())
                    break;
                // When downloading, waiting rows are marked paused and redrawn before everything
                // is cancelled; otherwise the labels switch to pause at once and all rows are
                // started.
                if (DownloadManager.getInstance(context).isDownloading()) {
                    tv_startAll.setText("全部下载");
                    iv_startAll.setImageResource(R.mipmap.downloads_all_start);
                    //将等待下载置为暂停下载
                    for (DownloadFileTable downloadFile : mDownloadingList) {
                        if ("等待下载".equals(downloadFile.downloadStatus)) {
                            downloadFile.downloadStatus = "暂停下载";
                        }
                    }
                    adapter.notifyDataSetChanged();
                    DownloadManager.getInstance(context).cancelAll(mDownloadingList, false);
                    ToastUtil.showMessage("已暂停全部下载");
                } else {
                    tv_startAll.setText("全部暂停");
                    iv_startAll.setImageResource(R.mipmap.downloads_all_pause);
                    DownloadManager.getInstance(context).startAll(mDownloadingList);
                }
                break;
        }
    }

    /**
     * 清空全部下载中资料
     */
    private void clearAllDownloadingFiles() {
        ifNotifyItem = false;
        // Downloads are cancelled before their files are deleted; the context must be a
        // MyDownloadsActivity for the cast.
        DownloadManager.getInstance(context).cancelAll(mDownloadingList, true);
        FileUtils.deleteAllDownloadingFile(mDownloadingList, (MyDownloadsActivity) context);
        // The lists are emptied 200 ms later on the current thread's looper; until then
        // ifNotifyItem stays false.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDownloadingList.clear();
                mBidList.clear();
                adapter.notifyDataSetChanged();
                ifNotifyItem = true;
            }
        }, 200);
    }

    @Override
    public synchronized void notifyItem(BookList.Book downloadFile, String state) {
        if (mBidList != null && mDownloadingList != null && adapter != null && ifNotifyItem
                && !"notify_msg_delete".equals(state)) {
            if (!mBidList.contains(downloadFile.bid)) {
                mBidList.add(downloadFile.bid);
                mDownloadingList.add(new DownloadFileTable(downloadFile.bid, downloadFile.title, downloadFile.filetype,
                        downloadFile.downurl, downloadFile.bid, downloadFile.progress, downloadFile.fileLength));
                adapter.notifyDataSetChanged();
            } else {
                int position = mBidList.indexOf(downloadFile.bid);
                if (position != -1) {
                    mDownloadingList.get(position).downloadStatus = downloadFile.downloadStatus;
                    mDownloadingList.get(position).progress = downloadFile.progress;
                    mDownloadingList.get(position).fileLength = downloadFile.fileLength;
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }
}
