package com.torlevio.student_client.course.domain;

/**
 * One comment of a course, as listed by GET course/commentary.
 */
public class CourseComment {

    private String avatar;
    private String name;
    private long createDate;
    private String content;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getContent() {
        return content;
    }
}
