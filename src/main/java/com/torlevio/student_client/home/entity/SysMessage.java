package com.torlevio.student_client.home.entity;

/**
 * One system message (GET message); detail is the URL of its page.
 */
public class SysMessage {

    private String title;
    private String content;
    private long sendDate;
    private String detail;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getSendDate() {
        return sendDate;
    }

    public String getDetail() {
        return detail;
    }
}
