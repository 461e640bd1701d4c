/*
 * Public-field data holder for a question: title, four option texts, type strings, duration and
 * vote id.
 */
package com.torlevio.student_client.timchat.entity;

public class Question {
    public String title;
    public String optionA;
    public String optionB;
    public String optionC;
    public String optionD;
    public String type;
    public String msgType;
    public String duration;
    public int voteId;
}
