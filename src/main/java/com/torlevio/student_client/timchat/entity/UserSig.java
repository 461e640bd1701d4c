/*
 * Public-field holder for a returned status code and usersig string.
 */
package com.torlevio.student_client.timchat.entity;

public class UserSig {
    public int statuscode;
    public String usersig;
}
