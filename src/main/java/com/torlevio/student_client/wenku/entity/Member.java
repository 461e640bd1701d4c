/*
 * Member profile fields: avatar, nickname, numeric id, and the tomajor and tounivs strings.
 */
package com.torlevio.student_client.wenku.entity;

public class Member {
    public String avatar;
    public String nickname;
    public int memberId;
    public String tomajor;
    public String tounivs;
}
