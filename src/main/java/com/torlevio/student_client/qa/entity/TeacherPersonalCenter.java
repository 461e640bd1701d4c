/*
 * Flat data holder for a teacher profile: member id, comment count, names, profile, avatar and
 * message.
 */
package com.torlevio.student_client.qa.entity;

/**
 * @Description: TeacherPersonalCenter
 */
public class TeacherPersonalCenter {
    public int memberId;
    public int commentNum;
    public String nickname;
    public String profile;
    public String avatar;
    public String name;
    public String msg;
}
