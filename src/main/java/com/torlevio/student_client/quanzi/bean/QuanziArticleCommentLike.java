package com.torlevio.student_client.quanzi.bean;

/**
 * Reply of the comment like toggle: msg "increase_like" when the like was added.
 */
public class QuanziArticleCommentLike {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
