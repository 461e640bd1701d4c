/*
 * Wraps an ORMLite Dao for Word rows, obtained from the shared WordDbHelper. It offers insert,
 * upsert, lookup by id, and queries by group id and learnState. Each method catches SQLException
 * and prints it, so a failed read returns null and a failed write does nothing. If the
 * constructor's lookup throws, dao stays null, and each later call then throws
 * NullPointerException.
 */
package com.torlevio.student_client.word.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torlevio.student_client.word.db.WordDbHelper;
import com.torlevio.student_client.word.entity.Word;

import java.sql.SQLException;
import java.util.List;

public class WordDao {
    private WordDbHelper helper;
    private Dao<Word, Integer> dao;

    private WordDao(Context context) {
        try {
            helper = WordDbHelper.getHelper(context);
            dao = helper.getDao(Word.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new wrapper on every call; any sharing happens only through
     * WordDbHelper.getHelper.
     */
    public static WordDao getInstance(Context context) {
        return new WordDao(context);
    }

    public void add(Word word) {
        try {
            // Inserts only when no row has the same id; an existing row is left as it is.
            dao.createIfNotExists(word);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(Word word) {
        try {
            // Inserts when the id is absent, otherwise overwrites every column with this object's
            // values.
            dao.createOrUpdate(word);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Word query(int id) {
        try {
            // queryForMatching ANDs together each field of the example that is not at its default
            // value. The first match is returned, or null when nothing matches.
            List<Word> wordList = dao.queryForMatching(new Word(id));
            if (wordList != null && wordList.size() > 0) {
                return wordList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<Word> queryByGroupId(int groupId) {
        List<Word> wordList = null;
        try {
            // Yields an empty list when the group has no words; null only after an SQLException.
            wordList = dao.queryBuilder().where().eq("groupId", groupId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return wordList;
    }

    public List<Word> queryKnow() {
        List<Word> wordList = null;
        try {
            // The literal must equal the stored learnState value exactly; "know" and "unknow" are
            // the two states queried here.
            wordList = dao.queryBuilder().where().eq("learnState", "know").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return wordList;
    }

    public List<Word> queryUnKnow(int groupId) {
        List<Word> wordList = null;
        try {
            // Both conditions must hold: words of this group whose learnState is "unknow".
            wordList = dao.queryBuilder().where().eq("groupId", groupId).and().eq("learnState", "unknow").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return wordList;
    }
}
