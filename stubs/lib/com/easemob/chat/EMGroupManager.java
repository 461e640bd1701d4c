// Stand-in for the Easemob 2.x SDK: the groups of the current user, kept in process (no group server exists).
package com.easemob.chat;

import com.easemob.EMValueCallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** The only way a group enters the store, since no group server can be reached. */
    public synchronized void createOrUpdateLocalGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    /** The in-process store is the server here, so its groups are the answer. */
    public void asyncGetGroupsFromServer(EMValueCallBack<List<EMGroup>> callback) {
        callback.onSuccess(getAllGroups());
    }
}
