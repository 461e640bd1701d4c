// Stand-in for the Tencent IM SDK (old TIM API): a picture part of a message (the picture's file, which the in-process store shares).
package com.tencent.imsdk;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path;
    private final ArrayList<TIMImage> imageList = new ArrayList<>();

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }
}
