/*
 * Shows a list of downloadable books, each row with a title, read count, file-type icon and a
 * round progress control whose look follows the book's progress and download status. Tapping the
 * progress area starts or resumes the download through DownloadManager. When the book has no URL
 * yet, one is fetched from the server first and saved on the book for later taps. Tapping the row
 * itself opens BookDetailActivity. In this class the adapter writes only book.downurl and reads
 * progress and status afresh at each bind.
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
import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.manager.ActivityCollector;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.wenku.BookDetailActivity;
import com.torlevio.student_client.wenku.download.DownloadManager;
import com.torlevio.student_client.wenku.entity.BookList;
import com.torlevio.student_client.wenku.entity.GetDownUrlResponse;
import com.torlevio.student_client.widget.CircleProgressBar;

import java.util.List;

public class BookAdapter extends BaseQuickAdapter<BookList.Book> {

    private Context mContext;

    /**
     * context must be an Activity, since it is cast to one for its inflater. recyclerView must
     * already have a parent ViewGroup, which supplies layout params for the empty view shown when
     * the data list is empty.
     */
    public BookAdapter(Context context, int layoutResId, List<BookList.Book> data,
                       RecyclerView recyclerView) {
        super(layoutResId, data);
        mContext = context;
        LayoutInflater lif = ((Activity) context).getLayoutInflater();
        View emptyView = lif.inflate(R.layout.empty_view_wenku, (ViewGroup) recyclerView
                .getParent(), false);
        setEmptyView(emptyView);
        initListener();
    }

    @Override
    protected void convert(BaseViewHolder helper, final BookList.Book book) {
        // Full-width brackets become ASCII ones, so 【真题】政治 shows as [真题]政治. A filetype of pdf in
        // any case picks the pdf icon, and anything else, null included, gets the doc icon. The
        // divider is hidden on the last row, for example position 4 when getItemCount is 5.
        helper.setText(R.id.tv_title, book.title.replaceAll("【", "[").replaceAll("】", "]"))
                .setText(R.id.tv_viewnum, book.viewnum + "已读")
                .setVisible(R.id.tv_downloaded, book.progress == 100)
                .setImageResource(R.id.iv_fileType, "pdf".equalsIgnoreCase(book.filetype) ?

                        R.mipmap.download_filetype_pdf : R.mipmap.download_filetype_doc)
                .setVisible(R.id.divider_line, helper.getLayoutPosition() != getItemCount() - 1)
                .setOnClickListener(R.id.fl_progress, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a stored URL the download starts at once; without one, the URL is
                        // fetched and stored first, so only the first tap makes the request.
                        if (!TextUtils.isEmpty(book.downurl)) {
                            // 调用下载方法
                            if (book.progress == 0 && TextUtils.isEmpty(book.downloadStatus)) {
                                ToastUtil.showMessage("已加入下载列表");
                            }
                            DownloadManager.getInstance(mContext).download(book, book.downurl);
                        } else {
                            HttpManager.newInstances().accessNetGet(UrlManager.getDownloadUrl
                                    (book .bid), new HttpManager.AccessNetCallBack() {

                                @Override
                                public void onSuccess(String data) {
                                    GetDownUrlResponse getDownUrlResponse = GsonUtils.json2Bean
                                            (data, GetDownUrlResponse.class);
                                    book.downurl = getDownUrlResponse.downUrl;//初始化与第一次下载对应的下载地址
                                    // 调用下载方法
                                    DownloadManager.getInstance(mContext).download(book,
                                            getDownUrlResponse.downUrl);
                                }

                                @Override
                                public void onError(String errString) {
                                    // A failed request leaves downurl empty, so the next tap tries
                                    // the request again.
                                    ToastUtil.showMessage("下载地址异常，请稍后重试");
                                }
                            });
                        }
                    }
                });
        CircleProgressBar circleProgressBar = (CircleProgressBar) helper.getView(R.id
                .circleProgressBar);
        // Negative progress is drawn as an empty ring, but the branches below still test the raw
        // value.
        circleProgressBar.setProgress(book.progress<0 ? 0 : book.progress);

        // At 100 only tv_downloaded is shown and the state views are hidden.
        if (book.progress != 100) {
            // downloadStatus is matched against the download_pause, download_downloading and
            // download_wait string resources, so it must hold one of those exact texts to pick a
            // state. Progress 0 with no status shows the start icon.
            if (book.progress == 0 && TextUtils.isEmpty(book.downloadStatus)) { // 还没下载
                helper.setVisible(R.id.iv_download_state, true)
                        .setVisible(R.id.tv_progress,false);
                helper.setImageResource(R.id.iv_download_state, R.mipmap.download_start);
            } else if (!TextUtils.isEmpty(book.downloadStatus) && !mContext.getString(R.string
                    .download_pause).equals(book.downloadStatus)) {// 如果不是暂停状态
                // The percentage replaces the icon only while downloading with progress 0 or more;
                // for example, 37 shows "37%".
                if (book.progress >= 0 && mContext.getString(R.string.download_downloading).equals
                        (book.downloadStatus)) {  //下载中
                    helper.setVisible(R.id.iv_download_state,false)
                            .setVisible(R.id.tv_progress,true);
                    helper.setText(R.id.tv_progress,book.progress+"%");
                } else if (mContext.getString(R.string.download_wait).equals(book
                        .downloadStatus)) {
                    helper.setVisible(R.id.iv_download_state, true)
                            .setVisible(R.id.tv_progress, false);
                    helper.setImageResource(R.id.iv_download_state, R.mipmap.download_wait);
                }
            } else {//暂停
                // This branch catches a pause status and also a non-zero progress with no status,
                // so progress 40 with an empty status shows the pause icon.
                helper.setVisible(R.id.iv_download_state, true)
                        .setVisible(R.id.tv_progress, false);
                helper.setImageResource(R.id.iv_download_state, R.mipmap.download_pause);
            }
        } else {
            // Finished books hide both state views, leaving only tv_downloaded, which the chain
            // above made visible.
            helper.setVisible(R.id.iv_download_state, false)
                    .setVisible(R.id.tv_progress, false);
        }
    }

    private void initListener() {
        setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Details open from the activity that ActivityCollector returns for MainActivity,
                // not from mContext, so that activity must be available when a row is tapped.
                BookList.Book book = getItem(position);
                BookDetailActivity.startActivity(ActivityCollector.
                                getActivity(MainActivity.class), book.title,
                        book.filetype, book.htmlurl, book .bid);
            }
        });
    }
}
