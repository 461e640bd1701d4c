// Stand-in for the Tencent IM SDK (old TIM API): told when the account is forced offline or its signature expires.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
