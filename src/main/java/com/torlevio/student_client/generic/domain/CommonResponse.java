/*
 * Holds a server reply's message text and numeric status code.
 */
package com.torlevio.student_client.generic.domain;

public class CommonResponse {
    public String msg;//服务器返回的执行情况说明

    public int statuscode;
}
