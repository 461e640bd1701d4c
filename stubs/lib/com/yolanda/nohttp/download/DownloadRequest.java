// Stand-in for NoHttp: one file download over HttpURLConnection, resumable with a Range header, cancelable, reporting to its listener on the main thread.
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mUrl;
    private final String mFolder;
    private final String mFileName;
    private final boolean mRange;
    private final boolean mDeleteOld;
    private volatile Task mTask;

    public DownloadRequest(String url, String fileFolder, String filename, boolean isRange, boolean isDeleteOld) {
        mUrl = url;
        mFolder = fileFolder;
        mFileName = filename;
        mRange = isRange;
        mDeleteOld = isDeleteOld;
    }

    public boolean isStarted() {
        Task task = mTask;
        return task != null && task.started;
    }

    public boolean isFinished() {
        Task task = mTask;
        return task != null && task.finished;
    }

    /** Stops the current run, whether it waits in the queue or downloads; its listener gets onCancel. */
    public void cancel() {
        Task task = mTask;
        if (task == null || task.finished || task.canceled) return;
        task.canceled = true;
        if (!task.started) task.post(new Runnable() {
            @Override
            public void run() {
                task.listener.onCancel(task.what);
            }
        });
    }

    Task newTask(int what, DownloadListener listener) {
        Task task = new Task(what, listener);
        mTask = task;
        return task;
    }

    final class Task implements Runnable {
        final int what;
        final DownloadListener listener;
        volatile boolean started;
        volatile boolean finished;
        volatile boolean canceled;

        Task(int what, DownloadListener listener) {
            this.what = what;
            this.listener = listener;
        }

        void post(Runnable r) {
            MAIN.post(r);
        }

        @Override
        public void run() {
            if (canceled) return;
            started = true;
            try {
                download();
            } catch (final Exception e) {
                finished = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadError(what, e);
                    }
                });
            }
        }

        private void download() throws IOException {
            File folder = new File(mFolder);
            folder.mkdirs();
            final File target = new File(folder, mFileName);
            File temp = new File(folder, mFileName + ".nohttp");
            if (target.exists()) {
                if (mDeleteOld) {
                    target.delete();
                } else {
                    finish(target);
                    return;
                }
            }
            if (!mRange) temp.delete();
            final long before = temp.exists() ? temp.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
            try {
                if (before > 0) conn.setRequestProperty("Range", "bytes=" + before + "-");
                int code = conn.getResponseCode();
                if (code >= 400) throw new IOException("HTTP " + code + " for " + mUrl);
                final boolean resume = before > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                final long beforeLength = resume ? before : 0;
                long length = conn.getContentLengthLong();
                final long allCount = length < 0 ? -1 : beforeLength + length;
                final Headers headers = new Headers(conn.getHeaderFields());
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what, resume, beforeLength, headers, allCount);
                    }
                });
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(temp, resume);
                try {
                    byte[] buffer = new byte[8192];
                    long written = beforeLength;
                    int lastProgress = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (canceled) {
                            finished = true;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onCancel(what);
                                }
                            });
                            return;
                        }
                        out.write(buffer, 0, n);
                        written += n;
                        final int progress = allCount > 0 ? (int) (written * 100 / allCount) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(what, progress, allCount);
                                }
                            });
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                conn.disconnect();
            }
            if (!temp.renameTo(target)) throw new IOException("Cannot move " + temp + " to " + target);
            finish(target);
        }

        private void finish(final File target) {
            finished = true;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(what, target.getAbsolutePath());
                }
            });
        }
    }
}
