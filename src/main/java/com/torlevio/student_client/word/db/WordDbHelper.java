/*
 * Opens the word.db SQLite database through ORMLite and creates the word, word group and stage
 * tables when the database is first created. Callers obtain the helper through getHelper, which
 * keeps one cached instance tied to the application context.
 */
package com.torlevio.student_client.word.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torlevio.student_client.word.entity.Word;
import com.torlevio.student_client.word.entity.WordGroup;
import com.torlevio.student_client.word.entity.WordStage;

import java.sql.SQLException;

/**
 * 单词数据库：单词、单词组、阶段三张表
 */
public class WordDbHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "word.db";
    private static final int DATABASE_VERSION = 1;
    private static WordDbHelper instance;
    private final Context mContext;

    private WordDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * One helper for the application.
     */
    public static synchronized WordDbHelper getHelper(Context context) {
        // Using the application context keeps the helper from holding an activity; a different
        // application context replaces the cached instance.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.mContext != appContext) {
            instance = new WordDbHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists lets onCreate run against a database that already has some of
            // these tables without failing.
            TableUtils.createTableIfNotExists(connectionSource, Word.class);
            TableUtils.createTableIfNotExists(connectionSource, WordGroup.class);
            TableUtils.createTableIfNotExists(connectionSource, WordStage.class);
        } catch (SQLException e) {
            // onCreate cannot declare SQLException, so a failed table creation is rethrown
            // unchecked and opening the database fails.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
