/*
 * Serializable data holder for a teacher's ids, nickname, avatar, major, category and creation
 * time.
 */
package com.torlevio.student_client.qa.entity;

import java.io.Serializable;

/**
 * @Description: Teacher
 */
public class Teacher implements Serializable {
    public int id;
    public int memberId;
    public String nickname;
    public String avatar;
    public String major;
    public String category;
    public long createDate;
}
