// Stand-in for the Tencent IM SDK (old TIM API): the in-process IM session and its store of conversations.
// Log-in checks the user sig that the server stand-in's tim/usersig issued (an HMAC of the identifier and
// its expiry under a key both stand-ins share); a sent message is stored in its conversation, which the
// peer (or every member of the group, as the server stand-in's circles hold them) sees too, and handed to the
// message listeners on the main thread; unread counts are per user.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TIMManager {
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_USER_SIG_EXPIRED = 70001;
    public static final int ERR_USER_SIG_INVALID = 70003;
    /** Shared with the server stand-in (stubs/server/stubserver/ImRoutes), which signs with it. */
    private static final String SIG_KEY = "tim-stand-in-sig-key";

    private static final TIMManager INSTANCE = new TIMManager();

    /** Each user's conversations, by store key. */
    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    private final Map<String, List<TIMMessage>> messages = new LinkedHashMap<>();
    /** How many messages of a store each user has read, by user + "|" + store key. */
    private final Map<String, Integer> read = new HashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private TIMUserConfig userConfig;
    private String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, TIMSdkConfig config) {
    }

    public synchronized void setUserConfig(TIMUserConfig config) {
        this.userConfig = config;
    }

    public synchronized TIMUserConfig getUserConfig() {
        if (userConfig == null) {
            userConfig = new TIMUserConfig();
        }
        return userConfig;
    }

    /** The sig is "identifier:expirySeconds:hmac"; it must name this identifier, carry a valid HMAC and not be expired. */
    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(ERR_INVALID_PARAMETERS, "identifier or userSig is empty");
            return;
        }
        int at = userSig.lastIndexOf(':');
        String signed = at < 0 ? "" : userSig.substring(0, at);
        if (at < 0 || !signed.startsWith(identifier + ":") || !sign(signed).equals(userSig.substring(at + 1))) {
            callback.onError(ERR_USER_SIG_INVALID, "userSig is invalid");
            return;
        }
        if (Long.parseLong(signed.substring(identifier.length() + 1)) * 1000 < System.currentTimeMillis()) {
            callback.onError(ERR_USER_SIG_EXPIRED, "userSig is expired");
            return;
        }
        TIMConnListener connListener;
        synchronized (this) {
            loginUser = identifier;
            connListener = getUserConfig().connectionListener;
        }
        if (connListener != null) {
            connListener.onConnected();
        }
        callback.onSuccess();
    }

    static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIG_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void logout(TIMCallBack callback) {
        TIMConnListener connListener;
        synchronized (this) {
            loginUser = "";
            connListener = getUserConfig().connectionListener;
        }
        if (connListener != null) {
            connListener.onDisconnected(0, "logout");
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The logged-in user's conversation with that peer; it joins the user's conversation list. */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        return join(loginUser, type, peer);
    }

    private TIMConversation join(String user, TIMConversationType type, String peer) {
        Map<String, TIMConversation> own = conversations.get(user);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(user, own);
        }
        String key = key(user, type, peer);
        TIMConversation conversation = own.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            own.put(key, conversation);
        }
        return conversation;
    }

    public synchronized List<TIMConversation> getConversationList() {
        Map<String, TIMConversation> own = conversations.get(loginUser);
        return own == null ? new ArrayList<TIMConversation>() : new ArrayList<>(own.values());
    }

    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        String key = key(loginUser, type, peer);
        messages.remove(key);
        read.keySet().removeIf(k -> k.endsWith("|" + key)); // the read marks count the removed messages
        Map<String, TIMConversation> own = conversations.get(loginUser);
        return own != null && own.remove(key) != null;
    }

    /** A group's messages are shared by its members; a C2C store is shared by its two users. */
    private static String key(String user, TIMConversationType type, String peer) {
        if (type == TIMConversationType.Group) {
            return "Group:" + peer;
        }
        return "C2C:" + (user.compareTo(peer) < 0 ? user + "|" + peer : peer + "|" + user);
    }

    synchronized List<TIMMessage> store(TIMConversation conversation) {
        String key = key(loginUser, conversation.getType(), conversation.getPeer());
        List<TIMMessage> list = messages.get(key);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<TIMMessage>());
            messages.put(key, list);
        }
        return list;
    }

    /** Stores a sent message, puts the conversation in the peer's or the members' lists and hands it to the listeners on the main thread. */
    void deliver(TIMConversation conversation, TIMMessage message) {
        List<String> members = conversation.getType() == TIMConversationType.Group ? members(conversation.getPeer()) : null;
        final List<TIMMessageListener> targets;
        synchronized (this) {
            List<TIMMessage> list = store(conversation);
            if (!list.contains(message)) {
                list.add(message);
            }
            if (conversation.getType() == TIMConversationType.C2C) {
                join(conversation.getPeer(), TIMConversationType.C2C, loginUser);
            } else {
                for (String member : members) {
                    join(member, TIMConversationType.Group, conversation.getPeer());
                }
            }
            targets = new ArrayList<>(listeners);
        }
        final List<TIMMessage> delivered = Collections.singletonList(message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : targets) {
                    listener.onNewMessages(delivered);
                }
            }
        });
    }

    /** A group's members from the server stand-in (GET http://tim.example/group/{groupId}/members); none when it gives none. */
    private static List<String> members(String groupId) {
        List<String> members = new ArrayList<>();
        try (InputStreamReader reader = new InputStreamReader(
                new URL("http://tim.example/group/" + URLEncoder.encode(groupId, "UTF-8") + "/members").openStream(), "UTF-8")) {
            for (JsonElement member : JsonParser.parseReader(reader).getAsJsonArray()) {
                members.add(member.getAsString());
            }
        } catch (IOException e) {
            // no such group there: the message reaches its sender's list only
        }
        return members;
    }

    synchronized long unread(TIMConversation conversation) {
        List<TIMMessage> list = store(conversation);
        Integer from = read.get(loginUser + "|" + key(loginUser, conversation.getType(), conversation.getPeer()));
        long count = 0;
        for (int i = from == null ? 0 : from; i < list.size(); i++) {
            if (!list.get(i).isSelf()) {
                count++;
            }
        }
        return count;
    }

    synchronized void markRead(TIMConversation conversation) {
        read.put(loginUser + "|" + key(loginUser, conversation.getType(), conversation.getPeer()), store(conversation).size());
    }
}
