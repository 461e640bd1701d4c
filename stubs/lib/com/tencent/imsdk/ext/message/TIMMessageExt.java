// Stand-in for the Tencent IM SDK (old TIM API): the app's local custom string kept with a message, by message id.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TIMMessageExt {
    private static final Map<String, String> CUSTOM_STRINGS = new ConcurrentHashMap<>();
    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    public String getCustomStr() {
        String value = CUSTOM_STRINGS.get(message.getMsgId());
        return value == null ? "" : value;
    }

    public void setCustomStr(String value) {
        CUSTOM_STRINGS.put(message.getMsgId(), value == null ? "" : value);
    }
}
