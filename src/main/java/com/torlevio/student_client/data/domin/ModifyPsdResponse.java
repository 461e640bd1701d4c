package com.torlevio.student_client.data.domin;

/**
 * Reply of the password change: msg is "success", "old password error" or "system exception".
 */
public class ModifyPsdResponse {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
