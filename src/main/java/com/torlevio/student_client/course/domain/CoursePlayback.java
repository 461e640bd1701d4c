package com.torlevio.student_client.course.domain;

/**
 * One course of the catalogue, as listed by GET course.
 */
public class CoursePlayback {

    private int id;
    private String title;
    private String courseImg;
    private String teacher;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getTeacher() {
        return teacher;
    }
}
