/*
 * ORMLite entity for the contact table, one row per identify string, which is the primary key. The
 * remaining columns hold display text and an attention count. The key-only constructor gives an
 * object for lookups by key, and the empty constructor lets ORMLite build rows it reads.
 */
package com.easemob.easeui.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 联系人数据表的Bean类
 * 创建@DatabaseTable(tableName = "表名") 注解，创建实体类
 * 在类属性上边注解@DatabaseField(columnName = "字段名")
 */

@DatabaseTable(tableName = "contact")
public class ContactTable {
    @DatabaseField(columnName = "identify", id = true) //唯一标识
    public String identify;

    @DatabaseField(columnName = "name")
    public String name;

    @DatabaseField(columnName = "avatar")
    public String avatar;

    @DatabaseField(columnName = "type")
    public String type;

    @DatabaseField(columnName = "notice")
    public String notice;

    /**
     * Left at 0 when built with the key-only or empty constructor.
     */
    @DatabaseField(columnName = "attentionCount")
    public int attentionCount;

    public ContactTable(String identify, String name, String avatar, String type, String notice, int attentionCount) {
        this.identify = identify;
        this.name = name;
        this.avatar = avatar;
        this.type = type;
        this.notice = notice;
        this.attentionCount = attentionCount;
    }

    public ContactTable(String identify) {
        this.identify = identify;
    }

    public ContactTable() {
    }

    @Override
    public String toString() {
        // Returns fixed text with no field values.
        return "ContactTable [fileName= " +"]";
    }
}
