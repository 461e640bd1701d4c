// Stand-in for the Tencent IM SDK (old TIM API): a picture part of a message (the picture's file, which the in-process store shares).
package com.tencent.imsdk;

public class TIMImageElem extends TIMElem {
    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
