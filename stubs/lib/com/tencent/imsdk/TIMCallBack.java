// Stand-in for the Tencent IM SDK (old TIM API): the callback of an operation on the in-process IM store.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
