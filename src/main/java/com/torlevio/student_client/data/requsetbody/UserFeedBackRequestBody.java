package com.torlevio.student_client.data.requsetbody;

/**
 * JSON body of the feedback upload; nothing builds one.
 */
public class UserFeedBackRequestBody {
}
