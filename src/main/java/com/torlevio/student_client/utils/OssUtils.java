/*
 * Builds a unique object key from the prefix and the file's extension, starts an asynchronous put
 * on a shared client, and relays progress, success and failure by posting to a main-thread
 * handler. On success it first computes the object's public URL from the same bucket and key used
 * for the put.
 */
package com.torlevio.student_client.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.UUID;

/**
 * Uploads a local file to the app's OSS bucket under keyPrefix and reports the file's public URL.
 * The callbacks arrive on the main thread.
 */
public class OssUtils {

    private static final String ENDPOINT = "http://oss.example";
    private static final String BUCKET = "exuefu";
    /**
     * Created on first use under getClient's lock and reused for every upload.
     */
    private static OSSClient sClient;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * An upload ends in onSuccess or onFailure, and onProgress may come any number of times
     * before.
     */
    public interface UploadCallback {
        void onSuccess(PutObjectRequest request, PutObjectResult result, String fileUrl);

        void onProgress(PutObjectRequest request, long currentSize, long totalSize);

        void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    }

    private static synchronized OSSClient getClient(Context context) {
        if (sClient == null) {
            // The application context is held rather than the caller's, because the client
            // outlives any one screen.
            sClient = new OSSClient(context.getApplicationContext(), ENDPOINT,
                    new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET"));
        }
        return sClient;
    }

    public static void upload(Context context, String keyPrefix, String localPath, final UploadCallback callback) {
        final OSSClient client = getClient(context);
        int dot = localPath.lastIndexOf('.');
        // The UUID keeps keys unique, and the extension is kept only when its dot comes after the
        // last slash. With prefix avatar, /sdcard/x.y/photo.jpg gives avatar/<uuid>.jpg, while
        // /sdcard/x.y/photo gives avatar/<uuid>.
        final String key = keyPrefix + (keyPrefix.endsWith("/") ? "" : "/") + UUID.randomUUID()
                + (dot > localPath.lastIndexOf('/') ? localPath.substring(dot) : "");
        PutObjectRequest request = new PutObjectRequest(BUCKET, key, localPath);
        // Set before the put starts, so progress is reported from the first bytes.
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(final PutObjectRequest request, final long currentSize, final long totalSize) {
                // Posting moves each event to the main thread whatever thread the SDK calls from.
                // callback must be non-null, because every runnable calls it.
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(request, currentSize, totalSize);
                    }
                });
            }
        });
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                // Built from the same bucket and key as the put.
                final String fileUrl = client.presignPublicObjectURL(BUCKET, key);
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(request, result, fileUrl);
                    }
                });
            }

            @Override
            public void onFailure(final PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, clientException, serviceException);
                    }
                });
            }
        });
    }
}
