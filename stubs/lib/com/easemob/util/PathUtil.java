// Stand-in for the Easemob 2.x SDK: the folder where chat images (thumbnails, downloads) are kept, under the process's temp folder.
package com.easemob.util;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "chat/image");
        dir.mkdirs();
        return dir;
    }
}
