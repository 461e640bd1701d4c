/*
 * Fetches one page of books for a course, major or university, marks each book with its local
 * download progress on a worker thread, and delivers the page to the view on the UI thread.
 * loadData builds the URL from type and sends a GET, then parses the body into a BookList. A new
 * Thread queries DownloadFileDao for each book. runOnUiThread then dispatches on loadType to
 * showData, refreshData or loadMoreData. The Context must be an Activity for that last step.
 */
package com.torlevio.student_client.wenku.mvp;

import android.app.Activity;
import android.content.Context;

import com.easemob.easeui.db.dao.DownloadFileDao;
import com.easemob.easeui.db.entity.DownloadFileTable;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.wenku.entity.BookList;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 文库具体内容显示
 */

public class WenkuContentPresenter implements WenkuContentContract.Presenter {

    private Context mContext;
    private WenkuContentContract.View view;
    /**
     * These final ints are compile-time constants, so the switch on loadType can use them as case
     * labels.
     */
    public final int FIRST_LOAD = 1;    //首次加载
    public final int REFRESH = 2;   //刷新
    public final int LOAD_MORE = 3; //加载更多


    public WenkuContentPresenter(WenkuContentContract.View view, Context context) {
        this.view = view;
        mContext = context;
    }


    /**
     * @param type     1为课程，2为专业，3为院校
     * @param pageNum  第几页
     * @param loadType 加载方式，1为首次加载，2为刷新，3为加载更多
     */
    @Override
    public void loadData(int type, String tname, int cid, int pageNum, String tomajor, String tounivs, final int loadType) {
        String url = null;
        // Course filters by cid, major passes tounivs as its extra filter, and university passes
        // tomajor; other type values match no case.
        switch (type) {
            case 1: //课程
                url = UrlManager.getBookListByCourse(tname, cid, pageNum);
                break;
            case 2: //专业
                url = UrlManager.getBookListByMajor(tname, tounivs, pageNum);
                break;
            case 3: //院校
                url = UrlManager.getBookListByUniv(tname, tomajor, pageNum);
                break;
        }
        HttpManager.newInstances().accessNetGet(url, new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String response) {
                BookList bookListEntity = GsonUtils.json2Bean(response, BookList.class);
                // The rows are copied into a new list, but the Book objects are shared and get
                // their progress set below.
                final List<BookList.Book> bookList = new ArrayList<>(bookListEntity.rows);
                final List<Integer> bidList = new ArrayList<>();
                new Thread(){
                    @Override
                    public void run() {
                        if (!bookList.isEmpty()) {
                            for (BookList.Book book : bookList) {
                                DownloadFileTable downloadFileTable = DownloadFileDao.getInstance(mContext).query(book.bid);
                                // A missing DAO row gives 0, a stored 0 becomes -1, and anything
                                // else is kept; e.g. a stored 30 stays 30.
                                book.progress = downloadFileTable == null ? 0 : (downloadFileTable.progress == 0 ? -1 : downloadFileTable.progress);
                                bidList.add(book.bid);
                            }
                        }
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only FIRST_LOAD hides the loading indicator; refresh and load
                                // more leave it as it is, and any other loadType delivers nothing.
                                switch (loadType) {
                                    case FIRST_LOAD:
                                        view.showData(bookList, bidList);
                                        view.showLoading(false);
                                        break;

                                    case REFRESH:
                                        view.refreshData(bookList, bidList);
                                        break;

                                    case LOAD_MORE:
                                        view.loadMoreData(bookList, bidList);
                                        break;
                                }
                            }
                        });

                    }
                }.start();

            }

            @Override
            public void onError(String errorMessage) {
                // Errors only hide the loading indicator, whatever the loadType.
                view.showLoading(false);
            }
        });
    }
}
