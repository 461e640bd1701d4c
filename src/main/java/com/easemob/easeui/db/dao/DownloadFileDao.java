/*
 * Singleton wrapper around an ORMLite Dao for DownloadFileTable rows keyed by bid. Each method
 * catches SQLException and prints it, returning null from queries or nothing from writes, so
 * callers cannot tell a failure from an empty result. A progress of exactly 100 counts as
 * downloaded and any other value as downloading, which splits every row into one of the two query
 * results.
 */
package com.easemob.easeui.db.dao;

import android.content.Context;

import com.easemob.easeui.db.DatabaseHelper;
import com.easemob.easeui.db.entity.DownloadFileTable;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class DownloadFileDao {
    private static DownloadFileDao instance; //单例模式 - 双重检查加锁机制(DCL)
    private DatabaseHelper helper; //ormlite数据库帮助类
    private Dao<DownloadFileTable, Integer> dao; //实现增删查改

    private DownloadFileDao(Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            dao = helper.getDao(DownloadFileTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking builds the instance once; only the first caller's context is used and
     * later contexts are ignored.
     */
    public static DownloadFileDao getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadFileDao.class) {
                if (instance == null) {
                    instance = new DownloadFileDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * bid is the primary key, so inserting an existing bid fails; the SQLException is printed and
     * the row is left as it was.
     */
    public void add(DownloadFileTable downloadFile) {
        try {
            dao.create(downloadFile);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public DownloadFileTable query(int bid) {
        DownloadFileTable downloadFileTable;
        try {
            // The example object sets only bid, so ORMLite matches on bid alone; the first match
            // is returned, or null when none match.
            List<DownloadFileTable> list = dao.queryForMatching(new DownloadFileTable(bid));
            if (list != null && list.size() > 0) {
                downloadFileTable = list.get(0);
                return downloadFileTable;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询下载中的文件
     *
     * @return
     */
    public List<DownloadFileTable> queryDownloading() {
        List<DownloadFileTable> downloadFileTables = null;
        try {
            // For example, rows at progress 0 or 99 are returned here, and a row at 100 is not.
            downloadFileTables = dao.queryBuilder().where()
                    .ne("progress", 100)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return downloadFileTables;
    }

    /**
     * 查询已下载的文件
     *
     * @return
     */
    public List<DownloadFileTable> queryDownloaded() {
        List<DownloadFileTable> downloadFileTables = null;
        try {
            downloadFileTables = dao.queryBuilder().where()
                    .eq("progress", 100)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return downloadFileTables;
    }

    public List<DownloadFileTable> queryAll() {
        List<DownloadFileTable> downloadFileTables = null;
        try {
            downloadFileTables = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return downloadFileTables;
    }

    public void delete(int bid) {
        try {
            // Deletes by primary key, taken from the key-only example object.
            dao.delete(new DownloadFileTable(bid));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除下载完成的文件
     * @param downloadFileTables 下载完成的文件集合
     */
    public void deleteAllDownloadeds(List<DownloadFileTable> downloadFileTables) {
        try {
            // Each listed row is deleted by its bid; rows missing from the table are skipped.
            dao.delete(downloadFileTables);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(DownloadFileTable downloadFile) {
        try {
            //id不存在插入, id已存在更新相应的数据
            dao.createOrUpdate(downloadFile);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
