/*
 * One row of a sectioned list: either a header row carrying a MyQuestion or a plain row carrying
 * one TeacherComment, with the other field left null.
 */
package com.torlevio.student_client.qa.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * @Description: MyQuestionSection
 */
public class MyQuestionSection extends SectionEntity {
    public TeacherComment teacherComment;
    public MyQuestion myQuestion;

    /**
     * The header flag comes from the caller, and MyQuestionPresenter passes true; the base item is
     * null here.
     */
    public MyQuestionSection(boolean isHeader, MyQuestion myQuestion) {
        super(isHeader, null);
        this.myQuestion = myQuestion;
    }

    /**
     * Always builds a non-header row.
     */
    public MyQuestionSection(TeacherComment teacherComment) {
        super(false, null);
        this.teacherComment = teacherComment;
    }


}
