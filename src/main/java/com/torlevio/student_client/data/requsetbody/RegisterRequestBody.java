/*
 * Carries a new account's fields to the register call; they are set once, through a single
 * constructor.
 */
package com.torlevio.student_client.data.requsetbody;

/**
 * JSON body of POST member: a new student account.
 */
public class RegisterRequestBody {

    private String name;
    private String password;
    private String smsCode;
    private String mobile;
    private int agentId;
    private String tomajor;
    private String tomajorId;
    private String tounivs;
    private String realname;

    /**
     * Eight of the nine parameters are Strings in a fixed order, so swapping two of them, such as
     * tomajor and tomajorId, still compiles and sends the wrong values.
     */
    public RegisterRequestBody(String name, String password, String smsCode, String mobile, int agentId, String tomajor, String tomajorId, String tounivs, String realname) {
        this.name = name;
        this.password = password;
        this.smsCode = smsCode;
        this.mobile = mobile;
        this.agentId = agentId;
        this.tomajor = tomajor;
        this.tomajorId = tomajorId;
        this.tounivs = tounivs;
        this.realname = realname;
    }
}
