// Stand-in for the Easemob 2.x SDK: the callback that hands back a value from the in-process chat store.
package com.easemob;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String error);
}
