/*
 * Immutable row value: every field is set once in the constructor and only has a getter. courseId
 * is held as a String, so a caller building a Course from CourseLiveList.LiveEntity, whose
 * courseId is an int, must convert it.
 */
package com.torlevio.student_client.course.domain;

/**
 * One row of the recent-live list, built from a living (state 1) or a coming (state 0) lesson.
 */
public class Course {

    private int id;
    private long startTime;
    private String title;
    private String courseImg;
    private String keySpeaker;
    private int state;
    private String courseId;

    /**
     * Arguments come in the same order as the fields. state is stored as given, with no check of
     * its value.
     */
    public Course(int id, long startTime, String title, String courseImg, String keySpeaker, int state, String courseId) {
        this.id = id;
        this.startTime = startTime;
        this.title = title;
        this.courseImg = courseImg;
        this.keySpeaker = keySpeaker;
        this.state = state;
        this.courseId = courseId;
    }

    public int getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getKeySpeaker() {
        return keySpeaker;
    }

    public int getState() {
        return state;
    }

    public String getCourseId() {
        return courseId;
    }
}
