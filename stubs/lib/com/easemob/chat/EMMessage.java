// Stand-in for the Easemob 2.x SDK: one chat message (type, direction, peers, time, body, attributes) of the in-process store.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

public class EMMessage implements Parcelable {

    public enum Type {
        TXT, IMAGE, VIDEO, FILE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public Direct direct;
    Type type;
    ChatType chatType = ChatType.Chat;
    String msgId = UUID.randomUUID().toString();
    String from;
    String to;
    long msgTime = System.currentTimeMillis();
    boolean unread;
    MessageBody body;
    HashMap<String, Object> attributes = new HashMap<>();

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    private static EMMessage createSendMessage(Type type, MessageBody body, String to) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        message.to = to;
        message.body = body;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return createSendMessage(Type.TXT, new TextMessageBody(content), to);
    }

    /**
     * sendOriginalImage is ignored here; in the SDK it chooses between sending the original image
     * and a compressed copy.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        return createSendMessage(Type.IMAGE, new ImageMessageBody(new File(filePath)), to);
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int length, String to) {
        return createSendMessage(Type.VIDEO, new VideoMessageBody(new File(videoPath), thumbPath, length), to);
    }

    public static EMMessage createFileSendMessage(String filePath, String to) {
        return createSendMessage(Type.FILE, new NormalFileMessageBody(new File(filePath)), to);
    }

    /** A message that arrives from another user; it enters the store through EMConversation.addMessage. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.unread = true;
        message.to = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name) throws EaseMobException {
        Object value = attributes.get(name);
        if (value == null) {
            throw new EaseMobException("attribute " + name + " not found");
        }
        return String.valueOf(value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public int getIntAttribute(String name, int defaultValue) {
        Object value = attributes.get(name);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object value = attributes.get(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    /** Conversation key: the peer for a one-to-one chat, the group or room id otherwise. */
    String conversationId() {
        if (chatType != ChatType.Chat || direct == Direct.SEND) {
            return to;
        }
        return from;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type.name());
        out.writeString(direct.name());
        out.writeString(chatType.name());
        out.writeString(msgId);
        out.writeString(from);
        out.writeString(to);
        out.writeLong(msgTime);
        out.writeInt(unread ? 1 : 0);
        out.writeSerializable(body);
        out.writeSerializable(attributes);
    }

    @SuppressWarnings("unchecked")
    private EMMessage(Parcel in) {
        type = Type.valueOf(in.readString());
        direct = Direct.valueOf(in.readString());
        chatType = ChatType.valueOf(in.readString());
        msgId = in.readString();
        from = in.readString();
        to = in.readString();
        msgTime = in.readLong();
        unread = in.readInt() == 1;
        body = (MessageBody) in.readSerializable();
        attributes = (HashMap<String, Object>) in.readSerializable();
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            return new EMMessage(in);
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
