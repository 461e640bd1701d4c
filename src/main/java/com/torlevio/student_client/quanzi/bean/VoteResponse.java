/*
 * Holds a status code and message; no logic acts on them here.
 */
package com.torlevio.student_client.quanzi.bean;

public class VoteResponse {
    public int statusCode;
    public String msg;

}
