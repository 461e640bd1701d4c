package com.torlevio.student_client.data.domin;

/**
 * A message and a status code (0 is success), as the comment, like, collect and nickname calls
 * reply.
 */
public class MsgAndStatusCodeResponseCap {

    private String msg;
    private int statuscode;

    public String getMsg() {
        return msg;
    }

    public int getStatuscode() {
        return statuscode;
    }
}
