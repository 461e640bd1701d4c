// Stand-in for the Easemob 2.x SDK: a chat group (id, name, owner) known to the in-process store.
package com.easemob.chat;

public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String owner;

    public EMGroup(String groupId, String groupName, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }
}
