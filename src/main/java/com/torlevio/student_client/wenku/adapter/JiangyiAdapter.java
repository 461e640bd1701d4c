/*
 * Shows lecture notes with a title, formatted creation time, file-type icon and the same progress
 * and status display as the book list. Tapping the progress area copies the note into a
 * BookList.Book and hands it to DownloadManager, so notes and books share one download path.
 * Tapping the row opens BookDetailActivity from the adapter's own context.
 */
package com.torlevio.student_client.wenku.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.utils.DateUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.wenku.BookDetailActivity;
import com.torlevio.student_client.wenku.download.DownloadManager;
import com.torlevio.student_client.wenku.entity.BookList;
import com.torlevio.student_client.wenku.entity.Jiangyi;
import com.torlevio.student_client.widget.CircleProgressBar;

import java.util.List;

public class JiangyiAdapter extends BaseQuickAdapter<Jiangyi> {

    private Context mContext;

    /**
     * The row layout is fixed. context must be an Activity, and recyclerView must have a parent
     * that gives the empty view its layout params.
     */
    public JiangyiAdapter(Context context, List<Jiangyi> data,
                          RecyclerView recyclerView) {
        super(R.layout.activity_jiangyi_item, data);
        mContext = context;
        LayoutInflater lif = ((Activity) context).getLayoutInflater();
        View emptyView = lif.inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(),
                false);
        setEmptyView(emptyView);
        initListener();
    }

    @Override
    protected void convert(BaseViewHolder helper, final Jiangyi jiangyi) {
        // Uses the same bracket rewrite as the book list, so 【讲义】 shows as [讲义]. createDate is
        // formatted through DateUtils.getTime2, and no per-row divider is toggled here.
        helper.setText(R.id.tv_title, jiangyi.name.replaceAll("【", "[").replaceAll("】", "]"))
                .setText(R.id.tv_time, DateUtils.getTime2(jiangyi.createDate))
                .setVisible(R.id.tv_downloaded , jiangyi.progress == 100)
                .setImageResource(R.id.iv_fileType, "pdf".equalsIgnoreCase(jiangyi.type) ?

                        R.mipmap.download_filetype_pdf : R.mipmap.download_filetype_doc)
                .setOnClickListener(R.id.fl_progress, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only notes that already carry downUrl can be downloaded; with an empty
                        // URL the tap does nothing, as no request for one is made here.
                        if (!TextUtils.isEmpty(jiangyi.downUrl)) {
                            // 调用下载方法
                            BookList.Book book = new BookList.Book();
                            book.title = jiangyi.name;
                            book.filetype = jiangyi.type;
                            book.downurl = jiangyi.downUrl; //初始化与第一次下载对应的下载地址
                            book.bid = jiangyi.id;
                            book.progress = jiangyi.progress;
                            book.fileLength = jiangyi.fileLength;
                            book.downloadStatus = jiangyi.downloadStatus;
                            // The first-time toast follows the same rule as for books: progress 0
                            // and an empty status.
                            if (book.progress == 0 && TextUtils.isEmpty(book.downloadStatus)) {
                                ToastUtil.showMessage("已加入下载列表");
                            }
                            DownloadManager.getInstance(mContext).download(book, book
                                    .downurl);
                        }
                    }
                });
        CircleProgressBar circleProgressBar = (CircleProgressBar) helper.getView(R.id
                .circleProgressBar);
        // Negative progress is drawn as an empty ring.
        circleProgressBar.setProgress(jiangyi.progress < 0 ? 0 : jiangyi.progress);
        // At 100 only tv_downloaded is shown and the state views are hidden.
        if (jiangyi.progress != 100) {
            // Follows the same state table as the book list. For example, progress 60 shows "60%"
            // with a downloading status, and the pause icon with either a pause status or no
            // status.
            if (jiangyi.progress == 0 && TextUtils.isEmpty(jiangyi.downloadStatus)) { // 还没下载
                helper.setVisible(R.id.iv_download_state, true)
                        .setVisible(R.id.tv_progress, false);
                helper.setImageResource(R.id.iv_download_state, R.mipmap.download_start);
            } else if (!TextUtils.isEmpty(jiangyi.downloadStatus) && !mContext.getString(R.string
                    .download_pause).equals(jiangyi.downloadStatus)) {// 如果不是暂停状态
                if (jiangyi.progress >= 0 && mContext.getString(R.string.download_downloading)
                        .equals(jiangyi.downloadStatus)) {  //下载中
                    helper.setVisible(R.id.iv_download_state, false)
                            .setVisible(R.id.tv_progress, true);
                    helper.setText(R.id.tv_progress, jiangyi.progress + "%");
                } else if (mContext.getString(R.string.download_wait).equals(jiangyi
                        .downloadStatus)) {
                    helper.setVisible(R.id.iv_download_state, true)
                            .setVisible(R.id.tv_progress, false);
                    helper.setImageResource(R.id.iv_download_state, R.mipmap.download_wait);
                }
            } else {//暂停
                helper.setVisible(R.id.iv_download_state, true)
                        .setVisible(R.id.tv_progress, false);
                helper.setImageResource(R.id.iv_download_state, R.mipmap.download_pause);
            }
        } else {
            // At 100, tv_downloaded alone marks completion.
            helper.setVisible(R.id.iv_download_state, false)
                    .setVisible(R.id.tv_progress, false);
        }
    }

    private void initListener() {
        setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Jiangyi jiangyi = getItem(position);
                // mContext is cast to Activity here, which relies on the constructor's requirement
                // that the context be an Activity.
                BookDetailActivity.startActivity((Activity) mContext, jiangyi.name,
                        jiangyi.type, jiangyi.htmlUrl, jiangyi.id);
            }
        });
    }
}
