// Stand-in for the Easemob 2.x SDK: the groups of the current user, kept in process and synced from the server stand-in's circles (GET http://hx.example/users/{user}/joined_chatgroups).
package com.easemob.chat;

import com.easemob.EMValueCallBack;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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

    /** Fetches the joined groups of the logged-in user on a worker thread and keeps them. */
    public void asyncGetGroupsFromServer(final EMValueCallBack<List<EMGroup>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String user = URLEncoder.encode(EMChatManager.getInstance().getCurrentUser(), "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL("http://hx.example/users/" + user + "/joined_chatgroups").openConnection();
                    if (connection.getResponseCode() != 200) {
                        callback.onError(connection.getResponseCode(), "HTTP " + connection.getResponseCode());
                        return;
                    }
                    try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                        for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                            JsonObject group = element.getAsJsonObject();
                            createOrUpdateLocalGroup(new EMGroup(group.get("groupid").getAsString(),
                                    group.get("groupname").getAsString(), group.get("owner").getAsString()));
                        }
                    }
                    callback.onSuccess(getAllGroups());
                } catch (Exception e) {
                    callback.onError(-1, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }
}
