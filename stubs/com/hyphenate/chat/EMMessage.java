// Stand-in for the Hyphenate chat SDK's message (see ChatCloud): made by the create* factories
// (direct SEND, status CREATE, from the logged-in user); sending stores it and gives each
// recipient a received, unread copy. The public getters are safe for fastjson.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private final Type type;
    private final String msgId;
    private final long msgTime;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private EMMessageBody body;
    private Map<String, Object> attributes = new HashMap<String, Object>();
    String from = ChatCloud.currentUser;
    Direct direct = Direct.SEND;
    Status status = Status.CREATE;
    boolean unread;

    private EMMessage(Type type, String to, EMMessageBody body, String msgId, long msgTime) {
        this.type = type;
        this.to = to;
        this.body = body;
        this.msgId = msgId;
        this.msgTime = msgTime;
    }

    private EMMessage(Type type, String to, EMMessageBody body) {
        this(type, to, body, ChatCloud.nextId(), System.currentTimeMillis());
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, null, null);
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Type.TXT, to, new EMTextMessageBody(content));
    }

    public static EMMessage createVoiceSendMessage(String filePath, int length, String to) {
        return new EMMessage(Type.VOICE, to, new EMVoiceMessageBody(filePath, length));
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int length, String to) {
        return new EMMessage(Type.VIDEO, to, new EMVideoMessageBody(videoPath, thumbPath, length));
    }

    /** The picture is sent as it is, whatever sendOriginal says. */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginal, String to) {
        return new EMMessage(Type.IMAGE, to, new EMImageMessageBody(filePath));
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        return new EMMessage(Type.LOCATION, to, new EMLocationMessageBody(latitude, longitude, address));
    }

    public static EMMessage createFileSendMessage(String filePath, String to) {
        return new EMMessage(Type.FILE, to, new EMFileMessageBody(filePath));
    }

    /** The copy a recipient gets: same id, time, body and attributes; received and unread. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(type, to, body, msgId, msgTime);
        copy.chatType = chatType;
        copy.attributes = new HashMap<String, Object>(attributes);
        copy.from = from;
        copy.direct = Direct.RECEIVE;
        copy.status = status;
        copy.unread = true;
        return copy;
    }

    public Type getType() {
        return type;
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

    public String getTo() {
        return to;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    /** The conversation id: the group for a group message, otherwise the other party. */
    public String getUserName() {
        return chatType == ChatType.Chat && direct == Direct.RECEIVE ? from : to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    /** True once a received message has been read (always for a sent one). */
    public boolean isAcked() {
        return !unread;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, long value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    /** The attribute as text (numbers as digits); throws when the message has no such attribute. */
    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value == null) {
            throw new HyphenateException("no attribute " + key);
        }
        return String.valueOf(value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
