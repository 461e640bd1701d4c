// Stand-in for the Easemob 2.x SDK: the callback the in-process chat store calls when an operation ends.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
