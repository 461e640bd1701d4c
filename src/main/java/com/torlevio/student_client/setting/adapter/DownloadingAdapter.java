/*
 * Lists downloads still in progress. convert shows the name, status text, progress bar, size and a
 * state icon for each row. Tapping the status area restarts the download through DownloadManager;
 * the delete button cancels it, deletes the partial file and drops the row after a short delay. A
 * row that reaches 100 percent removes itself one second after it is bound. The adapter edits the
 * caller's downloading list and bid list directly, and all delayed removals run through mHandler.
 */
package com.torlevio.student_client.setting.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easemob.easeui.db.entity.DownloadFileTable;
import com.torlevio.student_client.R;
import com.torlevio.student_client.setting.DownloadingFragment;
import com.torlevio.student_client.setting.MyDownloadsActivity;
import com.torlevio.student_client.utils.DialogUtils;
import com.torlevio.student_client.utils.FileUtils;
import com.torlevio.student_client.wenku.download.DownloadManager;
import com.torlevio.student_client.wenku.entity.BookList;
import com.torlevio.student_client.widget.NormalDialog;

import java.util.List;

public class DownloadingAdapter extends BaseQuickAdapter<DownloadFileTable>{
    private Context mContext;
    private DownloadingFragment mDownloadingFragment;
    private List<DownloadFileTable> mDownloadingList;
    private List<Integer> mBidList;
    /**
     * Tied to the looper of the thread that creates the adapter; the delayed row removals run
     * there.
     */
    private Handler mHandler = new Handler();

    /**
     * context must be an Activity, and must be a MyDownloadsActivity when a delete is confirmed.
     * recyclerView's parent is used only to size the empty view.
     */
    public DownloadingAdapter(Context context, List<DownloadFileTable> downloadedList, List<Integer> bidList, DownloadingFragment downloadingFragment, RecyclerView recyclerView) {
        super(R.layout.fragment_downloading_item, downloadedList);
        this.mContext = context;
        this.mDownloadingList = downloadedList;
        this.mBidList = bidList;
        this.mDownloadingFragment = downloadingFragment;
        View emptyView = ((Activity)context).getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        ((TextView)emptyView.findViewById(R.id.none_data_text)).setText("暂无下载中文件");
        ((ImageView)emptyView.findViewById(R.id.none_data_img)).setImageResource(R.mipmap.no_download);
        setEmptyView(emptyView);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DownloadFileTable item) {
        helper.setText(R.id.tv_file_title,  item.fileName)
                .setText(R.id.tv_download_status,  TextUtils.isEmpty(item.downloadStatus)? "暂停下载" : item.downloadStatus)
                .setProgress(R.id.progressBar, item.progress)
                .setImageResource(R.id.iv_fileType, "pdf".equalsIgnoreCase(item.fileType)? R.mipmap.download_filetype_pdf :R.mipmap.download_filetype_doc)
                .setOnClickListener(R.id.rl_download_status, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // DownloadManager.download takes a Book, so the row's fields are copied
                        // into a new one. The fragment is then told to refresh its download state.
                        BookList.Book book = new BookList.Book();
                        book.title = item.fileName;
                        book.filetype = item.fileType;
                        book.downurl = item.downloadUrl;
                        book.bid = item.bid;
                        book.progress = item.progress;
                        book.fileLength = item.fileLength;
                        book.downloadStatus = item.downloadStatus;
                        DownloadManager.getInstance(mContext).download(book, item.downloadUrl);
                        mDownloadingFragment.setDownloadState();
                    }
                })
                .setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.showNormalDialog(mContext, "是否删除该资料？", new NormalDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                DownloadManager.getInstance(mContext).cancel(item);
                                // The partial file carries a .nohttp suffix; for example notes and
                                // pdf give notes.pdf.nohttp.
                                FileUtils.deleteDownloadFile( item.fileName + "." + item.fileType + ".nohttp", item.bid, (MyDownloadsActivity) mContext);
                                // The row is removed 200 ms after cancel and delete. The bid is
                                // looked up first, so a bid that is absent (index -1) is skipped
                                // rather than removed.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        int index = mBidList.indexOf(item.bid);
                                        if(index != -1){
                                            mBidList.remove(index);
                                        }
                                        mDownloadingList.remove(item);
                                        DownloadingAdapter.this.notifyDataSetChanged();
                                    }
                                }, 200);
                            }
                        });
                    }
                });

        //文件大小未知时
        if(item.progress <= 0 && item.fileLength == 0){
            helper.setText(R.id.tv_file_length, "")
                    .setText(R.id.tv_progress,  "---/---");
            // A row the manager reports as waiting, with no status yet, gets the waiting text and
            // icon. Its list entry, found by the holder's layout position, stores that status for
            // later binds.
            if(DownloadManager.getInstance(mContext).isWaiting(item.bid) && TextUtils.isEmpty(item.downloadStatus)){
                helper.setText(R.id.tv_download_status, "等待下载")
                        .setImageResource(R.id.iv_download_state, R.mipmap.mydownload_wait);
                mDownloadingList.get(helper.getLayoutPosition()).downloadStatus = "等待下载";
            }
        }else {
            helper.setText(R.id.tv_file_length, FileUtils.formatFileSize(item.fileLength))
                    .setText(R.id.tv_progress,  FileUtils.formatFileSize(item.fileLength * item.progress / 100) +
                            "/" + FileUtils.formatFileSize(item.fileLength));
        }

        //下载完成后，延迟去除此条item
        if(item.progress == 100){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int index = mBidList.indexOf(item.bid);
                    if(index != -1){
                        mBidList.remove(index);
                    }
                    mDownloadingList.remove(item);
                    DownloadingAdapter.this.notifyDataSetChanged();
                }
            }, 1000);
        }

        // The icon follows the status: empty or paused text gives pause, the waiting text gives
        // wait, and any other text gives the downloading icon.
        if (TextUtils.isEmpty(item.downloadStatus) || "暂停下载".equals(item.downloadStatus)) {
            helper.setImageResource(R.id.iv_download_state, R.mipmap.mydownload_pause);
        }else if("等待下载".equals(item.downloadStatus)){
            helper.setImageResource(R.id.iv_download_state, R.mipmap.mydownload_wait);
        } else {
            helper.setImageResource(R.id.iv_download_state, R.mipmap.mydownload_downloading);
        }
    }
}
