// Stand-in for the Easemob 2.x SDK: the body of a video message (video file, thumbnail, length in seconds).
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {
    final String thumbnailPath;
    final int length;

    public VideoMessageBody(File video, String thumbnailPath, int length) {
        super(video);
        this.thumbnailPath = thumbnailPath;
        this.length = length;
    }

    public String getLocalThumb() {
        return thumbnailPath;
    }

    public int getLength() {
        return length;
    }
}
