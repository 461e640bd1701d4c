/*
 * Holds shared integer result codes and message strings; the codes are distinct, so each can be
 * compared by value.
 */
package com.torlevio.student_client.manager;

public class Status {

    public static final  int SUCCESS = 1;
    public static final int ERROR = -1;
    public static final String MSG_SUCCESS = "success";
    public static final String MSG_NOT_LOGIN = "not login";

    public static final int INVALID_FILE = -10;

}
