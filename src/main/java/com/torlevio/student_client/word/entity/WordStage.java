/*
 * ORMLite-mapped summary of one stage, keyed by the stage string itself, holding word and unit
 * totals, learning progress and a download status.
 */
package com.torlevio.student_client.word.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 类功能描述：每个阶段的单词记录（core、base、high）
 */
@DatabaseTable(tableName = "WordStage")
public class WordStage {
    @DatabaseField(id = true, columnName = "stage")
    public String stage;
    @DatabaseField
    public boolean downloaded;
    @DatabaseField
    public int totalWordCount;  // 单词总数
    @DatabaseField
    public int totalGroupCount; // 单元总数
    @DatabaseField
    public int learnWordCount; // 已经学习的单词数
    @DatabaseField
    public int learnGroupCount; // 已学习的单元数
    @DatabaseField
    public int downloadStatus; // 0:No donwload; 1:downloading;  2:downloaded

    public WordStage(String stage, boolean downloaded) {
        this.stage = stage;
        this.downloaded = downloaded;
    }

    /**
     * The status is derived from the arguments: if downloaded is false it stays 0; if it is true
     * with, say, 5 groups and 120 words it becomes 2; if either count is 0 it becomes 1. Example:
     * new WordStage("core", true, 0, 0) gives status 1.
     */
    public WordStage(String stage, boolean downloaded, int totalWordCount, int totalGroupCount) {
        this.stage = stage;
        this.downloaded = downloaded;
        this.totalWordCount = totalWordCount;
        this.totalGroupCount = totalGroupCount;
        if (downloaded) {
            if (totalGroupCount > 0 && totalWordCount > 0) {
                downloadStatus = 2;
            } else {
                downloadStatus = 1;
            }
        }
    }

    public WordStage(String stage) {
        this.stage = stage;
    }

    public WordStage() {
    }
}
