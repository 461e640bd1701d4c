// Stand-in for the Easemob 2.x SDK: the body of an image message.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    public ImageMessageBody(File file) {
        super(file);
    }
}
