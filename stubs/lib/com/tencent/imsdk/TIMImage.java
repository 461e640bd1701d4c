// Stand-in for the Tencent IM SDK (old TIM API): one stored copy of a message's picture (its kind and address).
package com.tencent.imsdk;

import java.io.Serializable;

public class TIMImage implements Serializable {
    private final TIMImageType type;
    private final String url;

    public TIMImage(TIMImageType type, String url) {
        this.type = type;
        this.url = url;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
