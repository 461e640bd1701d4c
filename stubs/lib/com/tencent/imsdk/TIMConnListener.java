// Stand-in for the Tencent IM SDK (old TIM API): told when the in-process IM session connects (login) and disconnects (logout).
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);
}
