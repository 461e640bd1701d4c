/*
 * Response body carrying a download URL with a status code and message.
 */
package com.torlevio.student_client.wenku.entity;

public class GetDownUrlResponse {

    /**
     * statusCode : 200
     * msg : success
     */

    public String downUrl;
    public String statusCode;
    public String msg;
}
