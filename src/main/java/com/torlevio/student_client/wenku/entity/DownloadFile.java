/*
 * Holds a file's URL, name, download progress, status and length.
 */
package com.torlevio.student_client.wenku.entity;

public class DownloadFile {
    public String fileUrl;
    public  String fileName;
    public int progress;
    public  String downloadStatus;
    public long fileLength;
}
