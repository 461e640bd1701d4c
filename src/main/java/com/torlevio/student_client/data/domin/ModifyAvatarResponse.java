package com.torlevio.student_client.data.domin;

/**
 * Reply of the avatar and user-info updates; statusCode 0 is success.
 */
public class ModifyAvatarResponse {

    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
