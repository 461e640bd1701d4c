package com.torlevio.student_client.data.domin;

/**
 * Reply of the find-password steps: state of a code request ("success", "sendover", "too fast"), a
 * status code, and the key that the second step sends back.
 */
public class CheckoutSmsCode {

    private int statuscode;
    private String state;
    private String key;

    public int getStatuscode() {
        return statuscode;
    }

    public String getState() {
        return state;
    }

    public String getKey() {
        return key;
    }
}
