/*
 * Read-only holder for one article in a search reply. Nothing in the class sets its fields, so the
 * getters return whatever values the object was filled with, unchanged.
 */
package com.torlevio.student_client.information.entity;

/**
 * One article found by GET article/search/{word}; date reads "YYYY-MM-DD hh:mm".
 */
public class ArticleSearch {

    private int aid;
    private String title;
    private String date;
    private int viewNum;
    private String url;
    private String imgUrl;

    public int getAid() {
        return aid;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public int getViewNum() {
        return viewNum;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
