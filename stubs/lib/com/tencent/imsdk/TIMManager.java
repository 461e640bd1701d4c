// Stand-in for the Tencent IM SDK (old TIM API): the in-process IM session (login/logout call back locally) and its store of conversations.
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static final TIMManager INSTANCE = new TIMManager();

    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<TIMMessage>> messages = new LinkedHashMap<>();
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

    /** Succeeds for any non-empty identifier and signature, as no IM server can check them. */
    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(ERR_INVALID_PARAMETERS, "identifier or userSig is empty");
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

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + ":" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public synchronized List<TIMConversation> getConversationList() {
        return new ArrayList<>(conversations.values());
    }

    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        String key = type + ":" + peer;
        messages.remove(key);
        return conversations.remove(key) != null;
    }

    synchronized List<TIMMessage> store(TIMConversation conversation) {
        String key = conversation.getType() + ":" + conversation.getPeer();
        getConversation(conversation.getType(), conversation.getPeer());
        List<TIMMessage> list = messages.get(key);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<TIMMessage>());
            messages.put(key, list);
        }
        return list;
    }
}
