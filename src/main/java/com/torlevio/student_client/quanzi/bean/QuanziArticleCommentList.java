/*
 * Read-only holder for one comment: each field has a getter and none has a setter, so values come
 * only from parsing the list response.
 */
package com.torlevio.student_client.quanzi.bean;

/**
 * One comment of a circle article, as listed by POST commentary/commentlist.
 */
public class QuanziArticleCommentList {

    private int id;
    private String content;
    private int peakcount;
    private String nickname;
    private String headpic;
    private long createDate;
    private boolean islike;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getPeakcount() {
        return peakcount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public long getCreateDate() {
        return createDate;
    }

    public boolean isIslike() {
        return islike;
    }
}
