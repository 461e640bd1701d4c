package com.torlevio.student_client.generic.domain;

/**
 * One comment of an article (POST commentary/zx/list), also built from a circle-article comment.
 * subjectId is the commented article; peekcount and islike change when the reader toggles a like.
 */
public class InfoComment {

    private int cid;
    private int subjectId;
    private String content;
    private int peekcount;
    private String nickName;
    private String headPic;
    private long createDate;
    private boolean islike;

    public InfoComment(String content, int peekcount, String nickName, String headPic, long createDate, boolean islike, int cid) {
        this.content = content;
        this.peekcount = peekcount;
        this.nickName = nickName;
        this.headPic = headPic;
        this.createDate = createDate;
        this.islike = islike;
        this.cid = cid;
    }

    public int getCid() {
        return cid;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getContent() {
        return content;
    }

    public int getPeekcount() {
        return peekcount;
    }

    public void setPeekcount(int peekcount) {
        this.peekcount = peekcount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public long getCreateDate() {
        return createDate;
    }

    public boolean islike() {
        return islike;
    }

    public void setIslike(boolean islike) {
        this.islike = islike;
    }
}
