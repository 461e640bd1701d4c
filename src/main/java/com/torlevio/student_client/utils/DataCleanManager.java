/*
 * Measures a folder by summing file lengths recursively and gives the total as formatted text, and
 * empties a folder depth-first, removing the folder itself only on request.
 */
package com.torlevio.student_client.utils;

import java.io.File;

/**
 * Measures and clears cache folders.
 */
public class DataCleanManager {

    public static String getCacheSize(File file) throws Exception {
        return FileUtils.formatFileSize(getFolderSize(file));
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles gives null for a plain file or a path that cannot be listed, so a file
            // counts its own length and anything else counts 0.
            return file.isFile() ? file.length() : 0;
        }
        for (File child : files) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /** Deletes everything under path, and the folder itself when deleteThisPath is true. */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                // Children go first because File.delete fails on a directory that still holds
                // entries.
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
