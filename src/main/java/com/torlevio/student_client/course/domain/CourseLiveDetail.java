package com.torlevio.student_client.course.domain;

/**
 * One live lesson, as returned by GET course/live/{id}; content is the URL of its description
 * page.
 */
public class CourseLiveDetail {

    private String content;
    private String courseImg;
    private String title;
    private long startTime;

    public String getContent() {
        return content;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }
}
