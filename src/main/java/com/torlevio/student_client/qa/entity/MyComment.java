/*
 * Flat data holder for one of the user's comments: text, images, audio with its duration, creation
 * time, plus a nested Question with the related question's id, author and media.
 */
package com.torlevio.student_client.qa.entity;

/**
 * @Description: MyComment
 */
public class MyComment {
    public int id;
    public int duration;
    public String content;
    public String images;
    public long createDate;
    public String audio;

    public Question question;

    /**
     * Inner (non-static) class, so each instance is tied to an enclosing MyComment.
     */
    public class Question {
        public int questionId;
        public String nickname;
        public String avatar;
        public String content;
        public String images;
        public int duration;
        public String audio;
    }
}
