// Stand-in for the EaseUI library: a chat user known by user name.
package com.easemob.easeui.domain;

public class EaseUser {
    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
