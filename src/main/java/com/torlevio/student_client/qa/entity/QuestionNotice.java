/*
 * Flat data holder for one notice: its text, media and author nickname, plus a nested Question
 * with the referenced question's id, text and media.
 */
package com.torlevio.student_client.qa.entity;

/**
 * @Description: QuestionNotice
 */
public class QuestionNotice {
    public int id;
    public String content;
    public long createDate;
    public String nickname;
    public int duration;
    public String images;
    public String audio;
    public Question question;

    public class Question {
        public int questionId;
        public String content;
        public String images;
        public String audio;
        public int duration;
    }
}
