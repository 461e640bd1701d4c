// Stand-in for the Tencent IM demo library (qcloud presentation): an observable for friendship changes; the in-process IM store raises none, so init hands the user config back unchanged.
package com.tencent.qcloud.presentation.event;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

public class FriendshipEvent extends Observable {
    private static final FriendshipEvent INSTANCE = new FriendshipEvent();

    public static FriendshipEvent getInstance() {
        return INSTANCE;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
