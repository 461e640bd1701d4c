package com.torlevio.student_client.data.requsetbody;

/**
 * JSON body of POST commentary/zx: a comment on article aid.
 */
public class InfoCommentSendRequestBody {

    private int aid;
    private String content;

    public InfoCommentSendRequestBody(int aid, String content) {
        this.aid = aid;
        this.content = content;
    }
}
