// Stand-in for the Easemob 2.x SDK: a chat room the current user has joined in process.
package com.easemob.chat;

public class EMChatRoom {
    private final String id;

    EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
