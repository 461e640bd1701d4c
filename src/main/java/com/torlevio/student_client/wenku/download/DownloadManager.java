/*
 * Tracks book downloads app-wide as a singleton. It turns taps into NoHttp download requests on
 * the shared one-at-a-time queue and sends each state change to registered observers with a
 * message. For each book id it keeps the current request and a reused listener. MyDownloadListener
 * callbacks update the book's status, progress and length, write progress to DownloadFileDao, and
 * maintain the waiting and active lists. download toggles one book between queued or running and
 * paused. cancel and cancelAll pause or delete books rebuilt from stored rows, and startAll queues
 * them again.
 */
package com.torlevio.student_client.wenku.download;

import android.content.Context;

import com.easemob.easeui.db.dao.DownloadFileDao;
import com.easemob.easeui.db.entity.DownloadFileTable;
import com.torlevio.student_client.R;
import com.torlevio.student_client.utils.FileUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.wenku.entity.BookList;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager implements DownloadContract.Observable {

    private Context mContext;

    /**
     * Status texts are read from resources once. download compares a book's status with
     * DOWNLOAD_WAIT, so statuses must hold these exact strings.
     */
    private String DOWNLOAD_START;
    private String DOWNLOAD_WAIT;    //等待下载
    private String DOWNLOAD_DOWNLOADING;    //下载中
    private String DOWNLOAD_PAUSE;//暂停下载
    private String DOWNLOAD_COMPLETE;//下载完成

    /**
     * Observers are notified in the order they registered; add skips duplicates.
     */
    private List<DownloadContract.Observer> mObserverList = new ArrayList<>();
    /**
     * Keeps the context from the first getInstance call; later calls ignore the context they pass.
     */
    private static DownloadManager instance;
    /**
     * Maps bid to its latest request. A restart replaces the entry; finishing or deleting removes
     * it.
     */
    private Map<Integer, DownloadRequest> mDownloadRequests = new HashMap<>();
    /**
     * Filled in onStart and emptied on finish, error or cancel; isDownloading reads it.
     */
    private List<BookList.Book> downloadFileList = new ArrayList<BookList.Book>();//正在下载的资源
    //保存每个文件的下载状态监听，重新下载时复用
    private Map<Integer, DownloadListener> downloadListeners = new HashMap<Integer, DownloadListener>();//bid：下载状态监听listener
    /**
     * Bids queued with no progress yet. They leave the list when they start or when paused while
     * still waiting.
     */
    private List<Integer> waitingBids = new ArrayList<Integer>();//等待下载的书的bid

    private int currentBid;

    private DownloadManager(Context context){
        mContext = context;

        DOWNLOAD_START = context.getString(R.string.download_start);
        DOWNLOAD_WAIT = context.getString(R.string.download_wait);
        DOWNLOAD_DOWNLOADING = context.getString(R.string.download_downloading);
        DOWNLOAD_PAUSE = context.getString(R.string.download_pause);
        DOWNLOAD_COMPLETE = context.getString(R.string.download_complete);
    }

    /**
     * 获取单例
     */
    public static DownloadManager getInstance(Context context) {
        if (null == instance) {
            synchronized (DownloadManager.class) {
                if (null == instance) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void add(DownloadContract.Observer o) {
        // Without this check, a repeated add would deliver every notification twice.
        if (!mObserverList.contains(o)) {
            mObserverList.add(o);
        }
    }

    /**
     * 移除观察者
     * @param o
     */
    @Override
    public void remove(DownloadContract.Observer o) {
        mObserverList.remove(o);
    }

    @Override
    public void notifyObserver(BookList.Book downloadFile, String msg){
        if (!mObserverList.isEmpty()) {
            for (DownloadContract.Observer observer : mObserverList) {
                observer.notifyItem(downloadFile, msg);
            }
        }
    }

    /**
     * 更新downloadFile的下载状态，将下载任务放入下载队列，并设置下载监听
     * @param downloadFile
     * @param url
     */
    public void download(final BookList.Book downloadFile, String url) {
        DownloadRequest downloadRequest;

        // progress is a percentage, so 100 means the file is complete and nothing is queued.
        if(downloadFile.progress == 100) {
            ToastUtil.showMessage("已下载完成");
            return;
        }

        downloadRequest = mDownloadRequests.get(downloadFile.bid);

        if (downloadRequest != null && downloadRequest.isStarted() && !downloadRequest.isFinished()) {//正在下载中
            // The queue then calls onCancel, which notifies observers again with the pause status.
            downloadRequest.cancel();//调用cancel回调onCancel
            downloadFile.downloadStatus = DOWNLOAD_PAUSE;
            notifyObserver(downloadFile, "暂停下载");
        } else if (downloadRequest != null && DOWNLOAD_WAIT.equals(downloadFile.downloadStatus)) {//当前为等待下载状态
            downloadRequest.cancel();//调用cancel回调onCancel
            downloadFile.downloadStatus = DOWNLOAD_PAUSE;
            // A book paused before any progress no longer counts as waiting, so isWaiting turns
            // false for it.
            if(downloadFile.progress <= 0 && waitingBids.contains(downloadFile.bid)) waitingBids.remove(waitingBids.indexOf(downloadFile.bid));
            notifyObserver(downloadFile, "暂停下载");
        } else {//当前为暂停状态或下载失败状态
            // A fresh request is built each time, named from the sanitized title plus extension.
            // For example, title "a/b" with filetype "pdf" becomes "a_b.pdf".
            downloadRequest = NoHttp.createDownloadRequest(url, FileUtils.getAppPath(), toFileName(downloadFile.title + "." + downloadFile.filetype), true, false);
            mDownloadRequests.put(downloadFile.bid, downloadRequest);
            // The queue key is the bid, so listener callbacks receive the bid as what. A stored
            // listener keeps updating the Book object it was first created with, which may not be
            // this downloadFile.
            DownloadHelper.getDownloadQueue().add(downloadFile.bid, downloadRequest,
                    downloadListeners.containsKey(downloadFile.bid) ? downloadListeners.get(downloadFile.bid) : new MyDownloadListener(downloadFile));//复用已有的监听，否则新建
            downloadFile.downloadStatus = DOWNLOAD_WAIT;
            notifyObserver(downloadFile, "等待下载");
            //在下载记录中保存文件信息
            if(downloadFile.progress <= 0) {
                if (!waitingBids.contains(downloadFile.bid)) waitingBids.add(downloadFile.bid);
                DownloadFileDao.getInstance(mContext).update(new DownloadFileTable(downloadFile.bid, downloadFile.title, downloadFile.filetype, downloadFile.downurl, downloadFile.bid, downloadFile.progress, 0L));
            }
        }
    }

    private static String toFileName(String name) {//文件名中不能包含路径分隔符
        // For example, "x/y.pdf" becomes "x_y.pdf". On Android the separator is also '/', so the
        // second replace changes nothing more.
        return name.replace('/', '_').replace(File.separatorChar, '_');
    }

    public boolean isWaiting(int bid){//判断该bid的文件是否还在等待下载中
        return waitingBids.contains(bid);
    }

    /**
     * @param downloadingList 下载列表
     * @param ifDelete 是否删除：true为删除，false为暂停
     */
    public void cancelAll(final List<DownloadFileTable> downloadingList, boolean ifDelete) {
        if (downloadingList == null || downloadingList.isEmpty()) return;

        BookList.Book downloadFile;
        for (DownloadFileTable item : downloadingList) {
            // Each stored row becomes a new Book, so the resulting status reaches observers only
            // and the row itself is not changed.
            downloadFile = new BookList.Book();
            downloadFile.title = item.fileName;
            downloadFile.filetype = item.fileType;
            downloadFile.downurl = item.downloadUrl;
            downloadFile.bid = item.bid;
            downloadFile.progress = item.progress;
            downloadFile.fileLength = item.fileLength;
            downloadFile.downloadStatus = item.downloadStatus;
            cancel(downloadFile, ifDelete);
        }
    }

    public void cancel(DownloadFileTable fileTable){//删除单个下载任务
        BookList.Book downloadFile = new BookList.Book();
        // A null row is ignored and no observer is notified.
        if(fileTable != null){
            downloadFile.title = fileTable.fileName;
            downloadFile.filetype = fileTable.fileType;
            downloadFile.downurl = fileTable.downloadUrl;
            downloadFile.bid = fileTable.bid;
            downloadFile.progress = fileTable.progress;
            downloadFile.fileLength = fileTable.fileLength;
            downloadFile.downloadStatus = fileTable.downloadStatus;
            cancel(downloadFile, true);//删除
        }
    }

    private void cancel(BookList.Book downloadFile, boolean ifDelete){
        DownloadRequest downloadRequest = mDownloadRequests.get(downloadFile.bid);
        // Finished files have no running request to stop. The cancel triggers onCancel, which also
        // reports a pause.
        if(downloadFile.progress != 100 && downloadRequest != null) {//未下载完成时才取消request
            downloadRequest.cancel();//回调onCancel
        }
        // Deleting drops the request and listener, so a later download builds both anew. Observers
        // get the book with empty status, progress 0 and the "notify_msg_delete" message; the file
        // and its record row are not touched here.
        if(ifDelete) {
            mDownloadRequests.remove(downloadFile.bid);
            downloadListeners.remove(downloadFile.bid);
            downloadFile.downloadStatus = "";
            downloadFile.progress = 0;
            notifyObserver(downloadFile, "notify_msg_delete");
        }else{
            downloadFile.downloadStatus = DOWNLOAD_PAUSE;
            notifyObserver(downloadFile, "");//更新下载状态为暂停
        }
    }

    /**
     * 将未完成的下载任务全部重新开始
     */
    public void startAll(List<DownloadFileTable> downloadingList) {
        // Shows the "all started" toast only when the list has rows.
        if(downloadingList == null || downloadingList.isEmpty()) return;

        BookList.Book downloadFile;
        for (DownloadFileTable item : downloadingList) {
            downloadFile = new BookList.Book();
            downloadFile.title = item.fileName;
            downloadFile.filetype = item.fileType;
            downloadFile.downurl = item.downloadUrl;
            downloadFile.bid = item.bid;
            downloadFile.progress = item.progress;
            downloadFile.fileLength = item.fileLength;
            downloadFile.downloadStatus = item.downloadStatus;

            start(downloadFile, item.downloadUrl);
        }
        ToastUtil.showMessage("已开始全部下载");
    }

    /**
     * 开始下载
     * @param downloadFile
     * @param url
     */
    private void start(BookList.Book downloadFile, final String url) {
        // Completed books are skipped without notifying observers.
        if (downloadFile.progress == 100) {
            return;
        }
        DownloadRequest downloadRequest2 = mDownloadRequests.get(downloadFile.bid);
        // A running request is left alone. A request whose book status equals the literal wait
        // text is also left alone, so a queued book is not added twice.
        if (downloadRequest2 == null || !downloadRequest2.isStarted() || downloadRequest2.isFinished()) {
            if (downloadRequest2 == null || !"等待下载".equals(downloadFile.downloadStatus)) {
                // 没有开始或者下载完成了，就重新下载
                DownloadRequest downloadRequest = NoHttp.createDownloadRequest(url, FileUtils.getAppPath(), toFileName(downloadFile.title + "."+downloadFile.filetype), true, false);
                mDownloadRequests.put(downloadFile.bid, downloadRequest);
                DownloadHelper.getDownloadQueue().add(downloadFile.bid, downloadRequest, downloadListeners.containsKey(downloadFile.bid)?downloadListeners.get(downloadFile.bid): new MyDownloadListener(downloadFile));
                downloadFile.downloadStatus = DOWNLOAD_WAIT;
                notifyObserver(downloadFile, "等待下载");
            }
        }
    }

    /**
     * 暂停所有下载请求
     */
    public void cancelAllDownloadRequest() {
        if(mDownloadRequests == null || mDownloadRequests.isEmpty()) return;
        // Observers receive a null book and the bid as text, so they must match the item by that
        // message.
        for (int key:mDownloadRequests.keySet()) {
            mDownloadRequests.get(key).cancel();
            notifyObserver(null, key+"");//通知观察者该bid的下载已暂停
        }
    }

    /**
     * 重新开始所有下载请求
     */
    public void startAllDownloadRequest() {
        if(mDownloadRequests != null && !mDownloadRequests.isEmpty()){
            for (int key:mDownloadRequests.keySet()) {
                // Re-adds each kept request with its stored listener under the same bid.
                DownloadHelper.getDownloadQueue().add(key, mDownloadRequests.get(key), downloadListeners.get(key));
            }
            ToastUtil.showMessage("已开始全部下载");
        }
    }

    /**
     * 判断是否有正在下载的资源
     * @return
     */
    public boolean isDownloading(){//下载列表是否为空
        return !downloadFileList.isEmpty();
    }

    /**
     * Handles one book's callbacks, where what is the bid used as the queue key. It registers
     * itself only when no listener is stored for that bid, so the first listener is reused until
     * finish or delete removes it.
     */
    class MyDownloadListener implements DownloadListener {

        private BookList.Book mDownloadFile;

        public MyDownloadListener(BookList.Book downloadFile) {
            mDownloadFile = downloadFile;

            if (downloadListeners != null && !downloadListeners.containsKey(downloadFile.bid)) {//保存下载状态监听listener
                downloadListeners.put(downloadFile.bid, this);
            }
        }

        @Override
        public void onDownloadError(int what, Exception exception) {
            // An error marks the book paused, so the next download tap builds a new request.
            mDownloadFile.downloadStatus = DOWNLOAD_PAUSE;
            notifyObserver(mDownloadFile, "onDownloadError--item--" + what + "--" + exception);
            removeDownload();
        }

        @Override
        public void onStart(int what, boolean isResume, long beforeLength,
                            Headers headers, long allCount) {
            // 开始下载
            if(mDownloadFile.progress <= 0 && waitingBids.contains(mDownloadFile.bid)) waitingBids.remove(waitingBids.indexOf(mDownloadFile.bid));
            if (downloadFileList != null && !downloadFileList.contains(mDownloadFile)) {
                downloadFileList.add(mDownloadFile);
            }
            mDownloadFile.downloadStatus = DOWNLOAD_DOWNLOADING;
            // allCount is kept as the file length and written to later record rows.
            mDownloadFile.fileLength = allCount;
            notifyObserver(mDownloadFile, "开始下载");
        }

        @Override
        public void onProgress(int what, int progress, long fileCount) {
            // Every progress tick saves a row keyed by what with the new progress and stored
            // length before the in-memory book is updated.
            DownloadFileDao.getInstance(mContext).update(new DownloadFileTable(what, mDownloadFile.title, mDownloadFile.filetype, mDownloadFile.downurl, mDownloadFile.bid, progress, mDownloadFile.fileLength));
            mDownloadFile.progress = progress;
            mDownloadFile.downloadStatus = DOWNLOAD_DOWNLOADING;
            notifyObserver(mDownloadFile, "");//更新下载进度
        }

        @Override
        public void onFinish(final int what, String filePath) {
            mDownloadFile.downloadStatus = DOWNLOAD_COMPLETE;
            notifyObserver(mDownloadFile, "下载完成");
            // Dropping the request and listener lets a later download for this bid start fresh.
            mDownloadRequests.remove(what);
            downloadListeners.remove(mDownloadFile.bid);
            removeDownload();
        }

        @Override
        public void onCancel(int what) {
            mDownloadFile.downloadStatus = DOWNLOAD_PAUSE;
            notifyObserver(mDownloadFile, "");
            removeDownload();
        }

        private void removeDownload() {
            // Completion, error and cancel all end here, which keeps isDownloading false once
            // nothing is running.
            if (downloadFileList != null && downloadFileList.contains(mDownloadFile)) {//下载完成或失败或暂停后移除进行下载的资源
                downloadFileList.remove(mDownloadFile);
            }
        }
    }
}
