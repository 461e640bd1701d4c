/*
 * Wraps an ORMLite Dao for WordStage rows identified by a stage string. It offers lookup, several
 * upsert overloads, a total word count update, and reads of the downloaded flag and download
 * status. Each method catches SQLException and prints it, so a failed read returns null, false or
 * -1 and a failed write does nothing.
 */
package com.torlevio.student_client.word.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torlevio.student_client.word.db.WordDbHelper;
import com.torlevio.student_client.word.entity.WordStage;

import java.sql.SQLException;
import java.util.List;

public class WordStageDao {
    private WordDbHelper helper;
    private Dao<WordStage, Integer> dao;

    private WordStageDao(Context context) {
        try {
            helper = WordDbHelper.getHelper(context);
            dao = helper.getDao(WordStage.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new wrapper on every call.
     */
    public static WordStageDao getInstance(Context context) {
        return new WordStageDao(context);
    }

    public WordStage query(String key) {
        try {
            // Matches on the example's non-default fields and returns the first row, or null when
            // none match.
            List<WordStage> wordStageList = dao.queryForMatching(new WordStage(key));
            if (wordStageList != null && wordStageList.size() > 0) {
                return wordStageList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void update(WordStage wordStage) {
        try {
            dao.createOrUpdate(wordStage);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(String stage, boolean downloaded) {
        try {
            // Upserts a newly built object, so columns this constructor does not set take that
            // object's values rather than keeping the stored ones.
            dao.createOrUpdate(new WordStage(stage, downloaded));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(String stage, boolean downloaded, int totalWordCount, int totalGroupCount) {
        try {
            // Same as the two-argument form, but also writes both totals; other columns still come
            // from the new object.
            dao.createOrUpdate(new WordStage(stage, downloaded, totalWordCount, totalGroupCount));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(String key, int totalCount) {
        try {
            // Reads, modifies and writes back, so the other columns keep their stored values. The
            // stage must already exist: a null from query makes the next line throw
            // NullPointerException, which is not caught here.
            WordStage stage = query(key);
            stage.totalWordCount = totalCount;
            dao.createOrUpdate(stage);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean isDownloaded(String stage) {
        try {
            List<WordStage> wordStageList = dao.queryForMatching(new WordStage(stage));
            if (wordStageList != null && wordStageList.size() > 0) {
                // Returns false both when no row matches and on error.
                return wordStageList.get(0).downloaded;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getDownloadStatus(String stage) {
        try {
            List<WordStage> wordStageList = dao.queryForMatching(new WordStage(stage));
            if (wordStageList != null && wordStageList.size() > 0) {
                return wordStageList.get(0).downloadStatus;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // -1 means no row or a failed query, which keeps it apart from any stored status.
        return -1;
    }
}
