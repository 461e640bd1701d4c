/*
 * Carries a single push-title string in a public field.
 */
package com.torlevio.student_client.qa.entity;

/**
 * @Description: Apns
 */
public class Apns {
    public String em_push_title;
}
