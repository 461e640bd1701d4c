/*
 * Opens the SQLite file student_client.db through OrmLite at schema version 1. On first creation
 * it builds the DailyPractice table, which is the only table it creates.
 */
package com.torlevio.student_client.data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torlevio.student_client.practice.data.DailyPractice;

import java.sql.SQLException;

/**
 * The app's own database: the saved wrong answers of the practice ("error_practice").
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "student_client.db";
    private static final int DATABASE_VERSION = 1;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // The if-not-exists form keeps creation from failing when the table is already
            // present.
            TableUtils.createTableIfNotExists(connectionSource, DailyPractice.class);
        } catch (SQLException e) {
            // onCreate cannot throw the checked SQLException, so it is wrapped; the failure then
            // stops the database from opening.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Empty: raising DATABASE_VERSION would make the framework call this method, which leaves
     * every table as it was.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
