// Stand-in for the Easemob 2.x SDK: the body of a file message.
package com.easemob.chat;

import java.io.File;

public class NormalFileMessageBody extends FileMessageBody {
    public NormalFileMessageBody(File file) {
        super(file);
    }

    public long getFileSize() {
        return fileSize;
    }
}
