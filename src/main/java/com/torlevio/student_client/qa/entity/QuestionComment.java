/*
 * Flat data holder for one comment on a question: author, text, images, audio with its duration,
 * creation time and user type.
 */
package com.torlevio.student_client.qa.entity;

/**
 * @Description: QuestionComment
 */
public class QuestionComment {
    public int id;
    public String nickname;
    public String avatar;
    public String content;
    public String images;
    public long createDate;
    public int duration;
    public String audio;
    public String userType;
}
