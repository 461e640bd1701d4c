/*
 * ORMLite entity for the download_file table, one row per bid. DownloadFileDao treats progress 100
 * as finished and any other value as in progress. downloadStatus has no column annotation, so it
 * is never stored and reads back as null.
 */
package com.easemob.easeui.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 文件下载表的bean类
 * 创建@DatabaseTable(tableName = "表名") 注解，创建实体类
 * 在类属性上边注解@DatabaseField(columnName = "字段名")
 */

@DatabaseTable(tableName = "download_file")
public class DownloadFileTable {
    @DatabaseField(columnName = "position")
    public int position; //下载文件的位置
    @DatabaseField(columnName = "fileName")
    public String fileName; //文件名称

    @DatabaseField(columnName = "fileType")
    public String fileType; //文件类型

    @DatabaseField(columnName = "downloadUrl")
    public String downloadUrl;

    /**
     * Primary key; createOrUpdate, delete and the query by bid all match on it.
     */
    @DatabaseField(columnName = "bid", id = true)
    public int bid;

    /**
     * Exactly 100 marks the file as downloaded in the DAO queries.
     */
    @DatabaseField(columnName = "progress")
    public int progress; //文件进度

    @DatabaseField(columnName = "fileLength")
    public long fileLength; //文件大小

    public String downloadStatus; //下载状态

    public DownloadFileTable(int position, String fileName, String fileType, String downloadUrl, int bid, int progress, long fileLength) {
        this.position = position;
        this.fileName = fileName;
        this.fileType = fileType;
        this.downloadUrl = downloadUrl;
        this.bid = bid;
        this.progress = progress;
        this.fileLength = fileLength;
    }

    /**
     * Key-only object for lookups and deletes; other fields keep their defaults, so they add no
     * conditions when matching.
     */
    public DownloadFileTable(int bid) {
        this.bid = bid;
    }

    public DownloadFileTable() {

    }

    @Override
    public String toString() {
        return "DownloadFileTable [fileName=" + fileName + ", bid=" + bid + ", progress=" + progress + ", fileLength=" + fileLength + "]";
    }
}
