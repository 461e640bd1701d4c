/*
 * Response shape for the question list: a list of top entries and a page of questions. QAPresenter
 * builds it from JSON and copies both lists into its own fields.
 */
package com.torlevio.student_client.qa.entity;

import java.io.Serializable;
import java.util.List;

public class QuestionEntity implements Serializable {
    public List<QuestionEntity.Top> top;
    public List<QuestionEntity.Question> list;

    /**
     * Static nested, so it can be created without a QuestionEntity; holds one top entry's id,
     * text, counters, like flag and url.
     */
    public static class Top {
        public int qid;
        public String content;
        public int commentCount;
        public int likeCount;
        public boolean isLike;
        public String url;
    }

    /**
     * Inner (non-static) class, so each instance is tied to an enclosing QuestionEntity. Besides
     * the asker's fields it carries single teacher fields (comment, name, images, audio, duration)
     * and a teacherComments list.
     */
    public class Question  implements Serializable{
        public int qid;
        public String nickname;
        public String avatar;
        public String content;
        public String images;
        public String teacherComment;
        public String teacherName;
        public String teacherImages;
        public long createDate;
        public int viewCount;
        public int commentCount;
        public int likeCount;
        public boolean liked;
        public String audio;
        public String teacherAudio;
        public int duration;
        public int teacherDuration;
        public String userType;
        public boolean own;
        public String url;
        public List<TeacherComment> teacherComments;
    }

}
