/*
 * Public-field holder for a question message's answer state and answer result strings.
 */
package com.torlevio.student_client.timchat.entity;

public class QuestionMessageCustom {
    public String answer_state;
    public String answer_result;
}
