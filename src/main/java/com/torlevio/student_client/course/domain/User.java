package com.torlevio.student_client.course.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the live chat: the sender's name and the text; the item type is 0 for a tip, 1 for a
 * received and 2 for a sent message.
 */
public class User extends MultiItemEntity {

    private String name;
    private String msg;

    public User(String name, String msg, int itemType) {
        this.name = name;
        this.msg = msg;
        setItemType(itemType);
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }
}
