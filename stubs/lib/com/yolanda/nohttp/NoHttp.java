// Stand-in for NoHttp: makes download queues and download requests.
package com.yolanda.nohttp;

import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

public final class NoHttp {
    private NoHttp() {
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(threadPoolSize);
    }

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String filename, boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, filename, isRange, isDeleteOld);
    }
}
