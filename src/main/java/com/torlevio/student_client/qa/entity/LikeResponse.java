/*
 * Plain holder for a numeric status code and a message, both public fields.
 */
package com.torlevio.student_client.qa.entity;

/**
 * @Description: LikeResponse
 */
public class LikeResponse {
    public int statuscode;
    public String msg;
}
