/*
 * Opens the SQLite database "easeui.db" through ORMLite and creates the net cache, download file
 * and contact tables the first time the database is created. getHelper hands out one helper, kept
 * in a static field and built from the application context. DAOs such as ContactDao get their Dao
 * objects from this helper. onUpgrade does nothing, so raising DATABASE_VERSION alone neither
 * changes nor drops existing tables.
 */
package com.easemob.easeui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.easeui.db.entity.ContactTable;
import com.easemob.easeui.db.entity.DownloadFileTable;
import com.easemob.easeui.db.entity.NetCacheTable;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ormlite数据库帮助类: the easeui tables net_cache, download_file and contact, one helper per process.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "easeui.db";
    private static final int DATABASE_VERSION = 1;
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized, so two threads making the first call at the same moment cannot build two
     * helpers. The application context is passed in so the static instance never holds on to an
     * Activity.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists leaves a table alone if it already exists. A SQLException is
            // rethrown unchecked so the failure reaches whoever opened the database, instead of
            // the database being used with a table missing.
            TableUtils.createTableIfNotExists(connectionSource, NetCacheTable.class);
            TableUtils.createTableIfNotExists(connectionSource, DownloadFileTable.class);
            TableUtils.createTableIfNotExists(connectionSource, ContactTable.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
