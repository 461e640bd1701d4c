// Stand-in for the Tencent IM SDK (old TIM API): the callback that hands back a value from the in-process IM store.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
