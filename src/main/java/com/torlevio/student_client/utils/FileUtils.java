package com.torlevio.student_client.utils;

import android.content.Context;

import com.easemob.easeui.db.dao.DownloadFileDao;
import com.easemob.easeui.db.entity.DownloadFileTable;
import com.torlevio.student_client.CommonApplication;
import com.torlevio.student_client.setting.MyDownloadsActivity;

import java.io.Closeable;
import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * The app's folders on the device and file sizes.
 */
public class FileUtils {

    /** Closes a stream that may be null, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    private static String getDir(String name) {
        Context context = CommonApplication.getContext();
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Recorded and downloaded voice files. */
    public static String getAudioPath() {
        return getDir("audio");
    }

    /** Downloaded documents. */
    public static String getAppPath() {
        return getDir("download");
    }

    public static String getImageCompressCachePath() {
        return getDir("compress");
    }

    /** Free space left where downloads are stored. */
    public static String getNowSpaceSize() {
        return formatFileSize(new File(getAppPath()).getUsableSpace());
    }

    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024d * 1024)) + "MB";
        }
        return format.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    public static String getDownloadedFilePath(String name, String type) {
        return getAppPath() + "/" + name + "." + type;
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /**
     * Deletes a file of the download folder and its download record, then shows the new free space.
     * True when the file is gone.
     */
    public static boolean deleteDownloadFile(String fileName, int bid, MyDownloadsActivity activity) {
        File file = new File(getAppPath(), fileName);
        boolean deleted = !file.exists() || file.delete();
        DownloadFileDao.getInstance(activity).delete(bid);
        activity.setNowSpaceSize();
        return deleted;
    }

    /** The unfinished ("name.type.nohttp") files of the list and their records. */
    public static void deleteAllDownloadingFile(List<DownloadFileTable> downloadingList, MyDownloadsActivity activity) {
        for (DownloadFileTable item : downloadingList) {
            deleteDownloadFile(item.fileName + "." + item.fileType + ".nohttp", item.bid, activity);
        }
    }
}
