package com.torlevio.student_client.login.domain;

/**
 * One class (GET class/{id}); content is the URL of its description page.
 */
public class ClassDetail {

    private String content;
    private String pic;

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }
}
