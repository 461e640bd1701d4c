package com.torlevio.student_client.data.domin;

/**
 * Reply of POST baoming: a status code, a message and, on success, the class joined and its start
 * time.
 */
public class SignUpResponse {

    private int statuscode;
    private String msg;
    private String className;
    private long startTime;

    public int getStatuscode() {
        return statuscode;
    }

    public String getMsg() {
        return msg;
    }

    public String getClassName() {
        return className;
    }

    public long getStartTime() {
        return startTime;
    }
}
