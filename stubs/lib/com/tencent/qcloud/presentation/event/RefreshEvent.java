// Stand-in for the Tencent IM demo library (qcloud presentation): an observable for data refreshes; the in-process IM store raises none, so init hands the user config back unchanged.
package com.tencent.qcloud.presentation.event;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

public class RefreshEvent extends Observable {
    private static final RefreshEvent INSTANCE = new RefreshEvent();

    public static RefreshEvent getInstance() {
        return INSTANCE;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
