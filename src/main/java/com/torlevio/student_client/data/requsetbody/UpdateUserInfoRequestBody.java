/*
 * Holds the fields of a request that updates a user's profile: a real name, a target major with
 * its id, and a target university list. Each constructor fills only the fields it takes and leaves
 * the rest null.
 */
package com.torlevio.student_client.data.requsetbody;

public class UpdateUserInfoRequestBody {

    private String realname;

    private String tomajor;

    private String tomajorId;

    private String tounivs;

    /**
     * Sets the major, the major id and the universities, leaving realname null; realname can only
     * be set through setRealname.
     */
    public UpdateUserInfoRequestBody(String tomajor, String tomajorId, String tounivs) {
        this.tomajor = tomajor;
        this.tomajorId = tomajorId;
        this.tounivs = tounivs;
    }

    /**
     * Sets only the major pair, leaving tounivs and realname null.
     */
    public UpdateUserInfoRequestBody(String tomajor, String tomajorId) {
        this.tomajor = tomajor;
        this.tomajorId = tomajorId;
    }

    /**
     * Sets only tounivs; the other three fields stay null.
     */
    public UpdateUserInfoRequestBody(String tounivs) {
        this.tounivs = tounivs;
    }

    public UpdateUserInfoRequestBody() {
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getTomajor() {
        return tomajor;
    }

    public void setTomajor(String tomajor) {
        this.tomajor = tomajor;
    }

    public String getTomajorId() {
        return tomajorId;
    }

    public void setTomajorId(String tomajorId) {
        this.tomajorId = tomajorId;
    }

    public String getTounivs() {
        return tounivs;
    }

    public void setTounivs(String tounivs) {
        this.tounivs = tounivs;
    }
}
