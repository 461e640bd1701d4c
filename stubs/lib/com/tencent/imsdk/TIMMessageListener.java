// Stand-in for the Tencent IM SDK (old TIM API): told of the messages stored in the in-process IM store.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
