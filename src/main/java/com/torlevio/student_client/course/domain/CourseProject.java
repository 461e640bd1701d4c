package com.torlevio.student_client.course.domain;

/**
 * One timetable entry (GET course/timetable); status is "LIVE" or "LIVEEND", teachingMethod
 * "OFFLINE" or another method.
 */
public class CourseProject {

    private int id;
    private String name;
    private long startTime;
    private String status;
    private String teachingMethod;
    private String hxGroupid;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTeachingMethod() {
        return teachingMethod;
    }

    public String getHxGroupid() {
        return hxGroupid;
    }
}
