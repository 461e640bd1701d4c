package com.torlevio.student_client.course.domain;

/**
 * JSON body of POST course/commentary: the comment text for one course.
 */
public class CourseCommentRequestBody {

    private String content;
    private int courseId;

    public CourseCommentRequestBody(String content, int courseId) {
        this.content = content;
        this.courseId = courseId;
    }
}
