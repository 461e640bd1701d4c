// Stand-in for the Tencent IM SDK (old TIM API): a voice part of a message (local file and length in seconds).
package com.tencent.imsdk;

public class TIMSoundElem extends TIMElem {
    private String path;
    private long duration;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
