/*
 * ORMLite-mapped row of the Word table, keyed by an id supplied in code rather than generated, and
 * Serializable.
 */
package com.torlevio.student_client.word.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "Word")
public class Word implements Serializable {

    // 主键ID
    @DatabaseField(id = true, columnName = "id")
    public int id;
    @DatabaseField
    public int groupId;
    @DatabaseField
    public String stage;
    @DatabaseField
    public String word;
    @DatabaseField
    public String base;
    @DatabaseField
    public String phonetic;
    @DatabaseField
    public String enAudio;
    @DatabaseField
    public String usAudio;
    @DatabaseField
    public String classicEg;
    @DatabaseField
    public String etyma;
    @DatabaseField
    public boolean mark;
    @DatabaseField
    public String learnState;

    public Word(int id) {
        this.id = id;
    }

    /**
     * ORMLite needs a no-argument constructor to build rows when it reads the table.
     */
    public Word() {
    }
}
