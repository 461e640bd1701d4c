// Stand-in for the Tencent IM demo library (qcloud presentation): an observable for new messages; init makes it a message
// listener of the in-process IM store, and each new message goes to its observers.
package com.tencent.qcloud.presentation.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

public class MessageEvent extends Observable implements TIMMessageListener {
    private static final MessageEvent INSTANCE = new MessageEvent();
    private boolean listening;

    public static MessageEvent getInstance() {
        return INSTANCE;
    }

    public synchronized TIMUserConfig init(TIMUserConfig config) {
        if (!listening) {
            TIMManager.getInstance().addMessageListener(this);
            listening = true;
        }
        return config;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            setChanged();
            notifyObservers(msg);
        }
        return false;
    }
}
