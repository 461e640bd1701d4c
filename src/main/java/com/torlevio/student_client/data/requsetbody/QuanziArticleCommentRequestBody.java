package com.torlevio.student_client.data.requsetbody;

/**
 * JSON body of the circle-article comment calls: the article id alone lists its comments, with
 * content it posts one.
 */
public class QuanziArticleCommentRequestBody {

    private int subjectId;
    private String content;

    public QuanziArticleCommentRequestBody(int subjectId) {
        this.subjectId = subjectId;
    }

    public QuanziArticleCommentRequestBody(int subjectId, String content) {
        this.subjectId = subjectId;
        this.content = content;
    }
}
