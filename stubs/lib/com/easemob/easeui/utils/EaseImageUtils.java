// Stand-in for the EaseUI library: the local file where a received image with the given URL is kept.
package com.easemob.easeui.utils;

import com.easemob.util.PathUtil;

import java.io.File;

public class EaseImageUtils {
    public static String getImagePath(String remoteUrl) {
        String name = remoteUrl == null ? "" : remoteUrl.substring(remoteUrl.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return new File(PathUtil.getInstance().getImagePath(), name).getAbsolutePath();
    }
}
