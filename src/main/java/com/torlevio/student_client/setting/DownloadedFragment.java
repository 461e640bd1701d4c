/*
 * Lists finished downloads from DownloadFileDao and listens to DownloadManager for updates between
 * initFragmentView and onDestroyView. mDownloadedList and mBidList are filled in step, and the
 * adapter holds both. Appending to them and calling notifyDataSetChanged is therefore enough to
 * show a new row. mBidList also serves as the duplicate check.
 */
package com.torlevio.student_client.setting;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.easemob.easeui.db.dao.DownloadFileDao;
import com.easemob.easeui.db.entity.DownloadFileTable;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseFragment;
import com.torlevio.student_client.setting.adapter.DownloadedAdapter;
import com.torlevio.student_client.wenku.download.DownloadContract;
import com.torlevio.student_client.wenku.download.DownloadManager;
import com.torlevio.student_client.wenku.entity.BookList;

import java.util.ArrayList;
import java.util.List;

/**
 * The "已下载" tab of my downloads: the finished files; a download that finishes meanwhile joins the list.
 */
public class DownloadedFragment extends BaseFragment implements DownloadContract.Observer {

    private RecyclerView recyclerView;
    private List<Integer> mBidList = new ArrayList<>();//已下载资料的bid
    private List<DownloadFileTable> mDownloadedList = new ArrayList<>();
    private DownloadedAdapter adapter;

    @Override
    protected View initFragmentView() {
        View view = View.inflate(context, R.layout.fragment_downloaded, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Registered before loadData builds the adapter; notifyItem ignores calls until the
        // adapter exists.
        DownloadManager.getInstance(context).add(this);
        return view;
    }

    @Override
    protected void loadData() {
        // Each stored row adds its entry and its bid at the same index of the two lists.
        for (DownloadFileTable downloadFileTable : DownloadFileDao.getInstance(context).queryDownloaded()) {
            mDownloadedList.add(downloadFileTable);
            mBidList.add(downloadFileTable.bid);
        }
        adapter = new DownloadedAdapter(context, mDownloadedList, mBidList, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the add in initFragmentView, so no updates reach a destroyed view.
        DownloadManager.getInstance(context).remove(this);
    }

    @Override
    public void notifyItem(BookList.Book downloadFile, String msg) {
        // Only a download at progress 100 whose bid is not yet listed is added. At 99, or for a
        // bid already shown, nothing changes.
        if (adapter != null && downloadFile.progress == 100 && !mBidList.contains(downloadFile.bid)) {
            mBidList.add(downloadFile.bid);
            mDownloadedList.add(new DownloadFileTable(downloadFile.bid, downloadFile.title, downloadFile.filetype,
                    downloadFile.downurl, downloadFile.bid, downloadFile.progress, downloadFile.fileLength));
            adapter.notifyDataSetChanged();
        }
    }
}
