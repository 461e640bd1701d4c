/*
 * Lazily creates one shared NoHttp download queue with a single worker, so queued files download
 * one after another. A synchronized double check guards the creation.
 */
package com.torlevio.student_client.wenku.download;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadQueue;

public class DownloadHelper {
    private static DownloadQueue downloadQueue = null;

    /**
     * 获取下载队列
     * 依次顺序下载文件
     */
    public static DownloadQueue getDownloadQueue() {
        if (null == downloadQueue) {
            synchronized (DownloadHelper.class) {
                if (null == downloadQueue) {
                    // The argument 1 is the thread count, giving the one-at-a-time order the
                    // download manager relies on.
                    downloadQueue = NoHttp.newDownloadQueue(1);
                }
            }
        }
        return downloadQueue;
    }

}
