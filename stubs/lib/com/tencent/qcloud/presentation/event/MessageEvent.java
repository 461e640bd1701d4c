// Stand-in for the Tencent IM demo library (qcloud presentation): an observable for new messages; the in-process IM store raises none, so init hands the user config back unchanged.
package com.tencent.qcloud.presentation.event;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

public class MessageEvent extends Observable {
    private static final MessageEvent INSTANCE = new MessageEvent();

    public static MessageEvent getInstance() {
        return INSTANCE;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
