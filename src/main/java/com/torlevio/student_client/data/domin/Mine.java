/*
 * Carries the member's profile as read-only fields filled from the reply. tomajor and tounivs are
 * plain strings, the same form RegisterRequestBody sends, and any field the reply omits stays
 * null.
 */
package com.torlevio.student_client.data.domin;

/**
 * The member's own profile (GET member).
 */
public class Mine {

    private String avatar;
    private String nickname;
    private String realname;
    private String tomajor;
    private String tounivs;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRealname() {
        return realname;
    }

    public String getTomajor() {
        return tomajor;
    }

    public String getTounivs() {
        return tounivs;
    }
}
