package com.torlevio.student_client.data.domin;

/**
 * A message and a status code, as the register and phone-check calls reply.
 */
public class MsgAndStatusCodeResponse {

    private String msg;
    private int statuscode;

    public String getMsg() {
        return msg;
    }

    public int getStatuscode() {
        return statuscode;
    }
}
