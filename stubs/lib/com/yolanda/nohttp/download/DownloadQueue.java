// Stand-in for NoHttp: runs queued downloads on a fixed number of background threads.
package com.yolanda.nohttp.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {
    private final ExecutorService mExecutor;

    public DownloadQueue(int threadPoolSize) {
        mExecutor = Executors.newFixedThreadPool(threadPoolSize);
    }

    /** Queues the request; what is handed back in every listener call. */
    public void add(int what, DownloadRequest request, DownloadListener listener) {
        mExecutor.execute(request.newTask(what, listener));
    }
}
