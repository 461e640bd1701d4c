/*
 * Flat data holder for one question: author, text, media, counters, like and ownership flags, and
 * its list of teacher comments.
 */
package com.torlevio.student_client.qa.entity;

import java.util.List;

/**
 * @Description: MyQuestion
 */
public class MyQuestion {
    public int qid;
    public String nickname;
    public String avatar;
    public String content;
    public String images;
    public long createDate;
    public int commentCount;
    public String userType;
    public int likeCount;
    public boolean liked;
    public boolean own;
    /**
     * MyQuestionPresenter copies these into their own section rows and then sets this field to
     * null.
     */
    public List<TeacherComment> teacherComments;
    public String audio;
    public int duration;

}
