/*
 * ORMLite-mapped row of the WordGroup table, one per unit, keyed by an id supplied in code.
 */
package com.torlevio.student_client.word.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 类功能描述：每小节记录
 */
@DatabaseTable(tableName = "WordGroup")
public class WordGroup implements Serializable {
    @DatabaseField(id = true, columnName = "id")
    public int id;
    @DatabaseField
    public String stage;
    @DatabaseField
    public String name;
    @DatabaseField
    public int count;
    @DatabaseField
    public int learnCount;
    @DatabaseField
    public int unknowCount;
    @DatabaseField
    public boolean complete;
    /**
     * WordGroupDao.updateDownloaded sets this to true after NewWordListPresenter has stored the
     * group's words.
     */
    @DatabaseField
    public boolean downloaded;
    @DatabaseField
    public boolean mark;

    public WordGroup(int id) {
        this.id = id;
    }

    public WordGroup() {
    }
}
