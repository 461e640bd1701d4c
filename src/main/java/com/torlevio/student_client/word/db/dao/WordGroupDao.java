/*
 * Wraps an ORMLite Dao for WordGroup rows from the shared WordDbHelper. It supports insert,
 * upsert, lookup by id, lists by stage, lists of groups with unknown words, and reading or writing
 * the downloaded flag. Each method catches SQLException and prints it, so a failed read returns
 * null or false and a failed write does nothing. updateDownloaded reads the row, changes one flag
 * and writes the whole row back.
 */
package com.torlevio.student_client.word.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torlevio.student_client.word.db.WordDbHelper;
import com.torlevio.student_client.word.entity.WordGroup;

import java.sql.SQLException;
import java.util.List;

public class WordGroupDao {
    private WordDbHelper helper;
    private Dao<WordGroup, Integer> dao;

    private WordGroupDao(Context context) {
        try {
            helper = WordDbHelper.getHelper(context);
            dao = helper.getDao(WordGroup.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new wrapper on every call.
     */
    public static WordGroupDao getInstance(Context context) {
        return new WordGroupDao(context);
    }

    public void add(WordGroup wordGroup) {
        try {
            // Inserts only when no row shares this id; an existing row is kept.
            dao.createIfNotExists(wordGroup);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(WordGroup wordGroup) {
        try {
            // Inserts when absent, otherwise overwrites every column from this object.
            dao.createOrUpdate(wordGroup);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public WordGroup query(int id) {
        try {
            // Matches on the example's non-default fields and returns the first row, or null when
            // none match.
            List<WordGroup> wordGroupList = dao.queryForMatching(new WordGroup(id));
            if (wordGroupList != null && wordGroupList.size() > 0) {
                return wordGroupList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<WordGroup> queryByStage(String stage) {
        List<WordGroup> wordGroupList = null;
        try {
            // Empty list when the stage has no groups; null only after an SQLException.
            wordGroupList = dao.queryBuilder().where().eq("stage", stage).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return wordGroupList;
    }

    public List<WordGroup> queryUnknowGroup(String stage) {
        List<WordGroup> wordGroupList = null;
        try {
            // unknowCount must be strictly above 0, so groups with a count of 0 are excluded.
            // WrongWordBookActivity builds its tabs from this list.
            wordGroupList = dao.queryBuilder().where().eq("stage", stage).and().gt("unknowCount", 0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return wordGroupList;
    }

    public void updateDownloaded(int groupId, boolean downloaded) {
        try {
            // The group must already exist. query returns null otherwise, and the
            // NullPointerException on the next line is not caught by the SQLException handler.
            WordGroup word = query(groupId);
            word.downloaded = downloaded;
            // Writes back the whole fetched row, so only downloaded changes.
            dao.createOrUpdate(word);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean isDownloaded(int groupId) {
        try {
            // Returns false both when no row matches and on error, so a missing group reads the
            // same as one not downloaded.
            List<WordGroup> wordGroupList = dao.queryForMatching(new WordGroup(groupId));
            if (wordGroupList != null && wordGroupList.size() > 0) {
                return wordGroupList.get(0).downloaded;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }
}
