/*
 * Opens the app's SQLite database through ORMLite and hands out one shared helper; getHelper
 * builds it on first call, onCreate makes the User table, and onUpgrade leaves the schema as it
 * is.
 */
package im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import im.db.entity.User;

import java.sql.SQLException;

/**
 * 聊天数据库：User表
 */
public class ChatDbHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "chat.db";
    private static final int DATABASE_VERSION = 1;
    private static ChatDbHelper instance;

    private ChatDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that two threads calling at once still get one instance; the application
     * context is kept instead of the caller's, so the helper does not hold an activity.
     */
    public static synchronized ChatDbHelper getHelper(Context context) {
        if (instance == null) {
            instance = new ChatDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // The IfNotExists form makes a second run harmless when the table is already there.
            TableUtils.createTableIfNotExists(connectionSource, User.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
