// Stand-in for the Easemob 2.x SDK: the base of bodies that carry a file (local path, remote URL, name, size).
package com.easemob.chat;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {
    String localUrl;
    String remoteUrl;
    String fileName;
    long fileSize;

    FileMessageBody(File file) {
        if (file != null) {
            localUrl = file.getAbsolutePath();
            fileName = file.getName();
            fileSize = file.length();
        }
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }
}
