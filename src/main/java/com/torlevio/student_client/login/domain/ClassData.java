/*
 * Read-only holder for one class in a class list. Nothing here sets its fields, so each getter
 * returns the filled value unchanged.
 */
package com.torlevio.student_client.login.domain;

/**
 * One class of GET class.
 */
public class ClassData {

    private int id;
    private String name;
    private String pic;
    private long startTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public long getStartTime() {
        return startTime;
    }
}
