/*
 * Plain holder of public member fields, such as id, nickname, avatar, class name and a nullable
 * start time, with no logic.
 */
package com.torlevio.student_client.generic.domain;

public class Init {

    public String memberId;
    public String userType;
    public String nickname;
    public String avatar;
    public String hxPassword;
    public String hxUsername;
    public String tomajor;
    public String tounivs;
    public Long classStartTime;
    public boolean baoming;
    public String className;
    public String kefu;
    public String kefuAvatar;

}
