/*
 * Lists finished downloads in a RecyclerView. convert fills each row with the file name, formatted
 * size and a PDF or document icon. Tapping a row opens the file if it exists on disk. The row's
 * delete button asks for confirmation, then cancels the download entry and deletes the file. The
 * adapter keeps the caller's list reference, so a removal here also changes the caller's list.
 */
package com.torlevio.student_client.setting.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easemob.easeui.db.entity.DownloadFileTable;
import com.torlevio.student_client.R;
import com.torlevio.student_client.setting.MyDownloadsActivity;
import com.torlevio.student_client.utils.DialogUtils;
import com.torlevio.student_client.utils.FileUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.wenku.download.DownloadManager;
import com.torlevio.student_client.widget.NormalDialog;

import java.io.File;
import java.util.List;

public class DownloadedAdapter extends BaseQuickAdapter<DownloadFileTable> {
    private Context mContext;
    private List<DownloadFileTable> mDownloadedList;
    private List<Integer> mBidList;

    /**
     * context must be an Activity, because it is cast to get the inflater, and must be a
     * MyDownloadsActivity when a delete is confirmed. recyclerView's parent is passed only to size
     * the empty view, since attachToRoot is false.
     */
    public DownloadedAdapter(Context context, List<DownloadFileTable> downloadedList, List<Integer> bidList, RecyclerView recyclerView) {
        super(R.layout.fragment_downloaded_item, downloadedList);
        this.mContext = context;
        this.mDownloadedList = downloadedList;
        this.mBidList = bidList;
        View emptyView = ((Activity)context).getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        ((TextView)emptyView.findViewById(R.id.none_data_text)).setText("暂无已下载文件");
        ((ImageView)emptyView.findViewById(R.id.none_data_img)).setImageResource(R.mipmap.no_download);
        // BaseQuickAdapter shows this view in place of rows while the list is empty.
        setEmptyView(emptyView);
        initListener();
    }

    @Override
    protected void convert(BaseViewHolder helper, final DownloadFileTable item) {
        helper.setText(R.id.tv_file_title, item.fileName)
                .setText(R.id.tv_file_length, FileUtils.formatFileSize(item.fileLength))
                .setImageResource(R.id.iv_fileType, "pdf".equalsIgnoreCase(item.fileType)? R.mipmap.download_filetype_pdf :R.mipmap.download_filetype_doc)
                .setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.showNormalDialog(mContext, "是否删除该资料？", new NormalDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                // The download is cancelled before the file is deleted. The row is
                                // removed and the list refreshed only when deleteDownloadFile
                                // returns true, so a failed delete leaves the row in place.
                                DownloadManager.getInstance(mContext).cancel(item);
                                // The name passed is the file name, a dot, then the type; for
                                // example notes and pdf give notes.pdf.
                                boolean flag = FileUtils.deleteDownloadFile(item.fileName + "." + item.fileType, item.bid, (MyDownloadsActivity) mContext);
                                if(flag){
                                    mDownloadedList.remove(item);
                                    DownloadedAdapter.this.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
    }

    private void initListener() {
        //列表项的点击监听事件
        setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The path is rebuilt from the item's name and type. A missing file, or a path
                // that is a directory, shows the corrupted-file toast instead of opening anything.
                DownloadFileTable item = getItem(position);
                File file = new File(FileUtils.getDownloadedFilePath(item.fileName, item.fileType));
                if(file != null && file.exists() && file.isFile()){
                    com.easemob.util.FileUtils.openFile(file, (Activity) mContext);
                }else{
                    ToastUtil.showMessage("文件损坏或异常");
                }
            }
        });
    }
}
