// Stand-in for the Easemob 2.x SDK: the in-process chat store. Sending stores the message and calls the callback and listeners; conversations come from the store; downloads go over HTTP.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    public static final int ERROR_FILE_NOT_FOUND = 401;
    public static final int ERROR_NOT_IN_CHAT_ROOM = 602;
    public static final int ERROR_DOWNLOAD = 403;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final Map<String, EMChatRoom> joinedRooms = new LinkedHashMap<>();
    private final List<EMEventListener> listeners = new ArrayList<>();
    private String currentUser = "";
    private boolean loggedIn;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * The password is never checked and onSuccess runs at once on the calling thread, whereas the
     * SDK signs in against the server and reports the result asynchronously.
     */
    public synchronized void login(String username, String password, EMCallBack callback) {
        currentUser = username == null ? "" : username;
        loggedIn = true;
        callback.onSuccess();
    }

    public void logout(EMCallBack callback) {
        synchronized (this) {
            loggedIn = false;
            currentUser = "";
            joinedRooms.clear();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isConnected() {
        return loggedIn;
    }

    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** A stored message of any conversation, or null. */
    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getMsgId().equals(msgId)) {
                    return message;
                }
            }
        }
        return null;
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (message.body instanceof FileMessageBody) {
            String path = ((FileMessageBody) message.body).localUrl;
            if (path == null || !new File(path).isFile()) {
                callback.onError(ERROR_FILE_NOT_FOUND, "file not found: " + path);
                return;
            }
        }
        if (message.chatType == EMMessage.ChatType.ChatRoom) {
            synchronized (this) {
                if (!joinedRooms.containsKey(message.to)) {
                    callback.onError(ERROR_NOT_IN_CHAT_ROOM, "not in chat room " + message.to);
                    return;
                }
            }
        }
        // Nothing goes over the network: the message is only stored locally, and the callback and
        // the delivery ack fire at once on the calling thread, whereas the SDK sends to the server
        // and raises a delivery ack only when the recipient's client confirms receipt.
        message.msgTime = System.currentTimeMillis();
        getConversation(message.conversationId()).addMessage(message);
        callback.onProgress(100, "");
        callback.onSuccess();
        notify(EMNotifierEvent.Event.EventDeliveryAck, message);
    }

    /** Writes the changed attributes of a stored message back into its conversation. */
    public boolean updateMessageBody(EMMessage message) {
        return getConversation(message.conversationId()).replaceMessage(message);
    }

    public void registerEventListener(EMEventListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    void notify(EMNotifierEvent.Event event, Object data) {
        List<EMEventListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        EMNotifierEvent notifierEvent = new EMNotifierEvent(event, data);
        for (EMEventListener listener : copy) {
            listener.onEvent(notifierEvent);
        }
    }

    /**
     * Any room id is joined without a server check, unlike the SDK, which joins through the server
     * and reports an error for a room that does not exist.
     */
    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        EMChatRoom room;
        synchronized (this) {
            room = joinedRooms.get(roomId);
            if (room == null) {
                room = new EMChatRoom(roomId);
                joinedRooms.put(roomId, room);
            }
        }
        callback.onSuccess(room);
    }

    public synchronized void leaveChatRoom(String roomId) {
        joinedRooms.remove(roomId);
        conversations.remove(roomId);
    }

    /** Fetches remoteUrl into localPath on a worker thread; a failed download leaves no file. */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(localPath);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    int code = connection.getResponseCode();
                    if (code / 100 != 2) {
                        connection.disconnect();
                        callback.onError(ERROR_DOWNLOAD, "HTTP " + code);
                        return;
                    }
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    long total = connection.getContentLength();
                    long done = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                callback.onProgress((int) (done * 100 / total), "");
                            }
                        }
                    }
                    connection.disconnect();
                    callback.onSuccess();
                } catch (Exception e) {
                    file.delete();
                    callback.onError(ERROR_DOWNLOAD, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }
}
