/*
 * Sends HTTP requests with OkHttp and passes the reply text to an AccessNetCallBack. Every public
 * request method gets a Request.Builder from builder, which sets the URL and any headers, and then
 * hands it to execute. The POST variants differ only in their body: a form, or a map encoded as
 * JSON by Gson. execute enqueues the call and posts the outcome through a main-looper Handler, so
 * callbacks may update views. All callers share one client and one handler through the lazily
 * created instance.
 */
package com.torlevio.student_client.manager;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * String-based HTTP calls for the screens that do not go through Retrofit. Replies and errors
 * come back on the main thread.
 */
public class HttpManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static HttpManager instance;
    /**
     * One client serves every request, so its connection pool is reused. A connect over 15 s or a
     * read over 30 s fails the call, and the failure reaches onError.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    /**
     * Bound to the main looper, so callbacks posted from OkHttp's background threads run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface AccessNetCallBack {
        void onSuccess(String response);

        void onError(String msg);
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and create two
     * instances.
     */
    public static synchronized HttpManager newInstances() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void accessNetGet(String url, AccessNetCallBack callBack) {
        accessNetGet(url, null, callBack);
    }

    public void accessNetGet(String url, Map<String, String> headers, AccessNetCallBack callBack) {
        execute(builder(url, headers).get(), callBack);
    }

    public void accessGet(String url, Map<String, String> headers, AccessNetCallBack callBack) {
        accessNetGet(url, headers, callBack);
    }

    public void accessNetPost(String url, AccessNetCallBack callBack) {
        accessNetPost(url, null, null, callBack);
    }

    public void accessNetPost(String url, Map<String, String> headers, Map<String, String> params, AccessNetCallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value becomes an empty field instead of reaching FormBody.add, so the key
                // is still sent.
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        execute(builder(url, headers).post(form.build()), callBack);
    }

    public void accessNetPostJson(String url, Map<String, String> headers, Map<String, String> params, AccessNetCallBack callBack) {
        // Gson writes the map as a JSON object, for example {a=1} becomes {"a":"1"}; a null map is
        // sent as the text null.
        execute(builder(url, headers).post(RequestBody.create(JSON, new Gson().toJson(params))), callBack);
    }

    public void accessNetPostJson1(String url, Map<String, String> headers, Map<String, Object> params, AccessNetCallBack callBack) {
        // Values may be any object here, so numbers and nested lists keep their JSON types: 1 is
        // sent as 1, not "1".
        execute(builder(url, headers).post(RequestBody.create(JSON, new Gson().toJson(params))), callBack);
    }

    /**
     * The MD5 of the given text in hex: the "sg" sign of the SMS requests.
     */
    public String getFileName(String text) {
        try {
            // MD5 yields 16 bytes. Reading them as an unsigned BigInteger and formatting with
            // %032x keeps leading zeros, so the result is always 32 hex digits.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | IOException e) {
            // Either exception needs a missing MD5 algorithm or UTF-8 charset, so it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    private Request.Builder builder(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header replaces an earlier value of the same name, so each map key yields
                // exactly one header.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    private void execute(Request.Builder builder, final AccessNetCallBack callBack) {
        // enqueue returns at once, and the request runs on OkHttp's dispatcher threads.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Covers failed connections and timeouts; the message passed on may be
                        // null.
                        callBack.onError(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                // The body is read here, on the background thread, because reading can block and a
                // body can be read only once. Only plain values cross to the main thread.
                final String body = response.body() == null ? "" : response.body().string();
                final int code = response.code();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callBack.onSuccess(body);
                        } else {
                            // A non-2xx reply is still reported as an error, with the status code
                            // before the body, for example "404 " followed by the page text.
                            callBack.onError(code + " " + body);
                        }
                    }
                });
            }
        });
    }
}
