// Stand-in for the Hyphenate chat SDK's conversation (see ChatCloud): one user's messages with
// one peer or group, oldest first, with that user's unread marks.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat
    }

    private final String id;
    private final EMConversationType type;
    final List<EMMessage> messages = new CopyOnWriteArrayList<EMMessage>();

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    /** The conversation id: the peer's user id or the group id. */
    public String getUserName() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    /** Up to pageSize messages just before startMsgId (the newest ones when it is null or unknown), oldest first. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        List<EMMessage> all = getAllMessages();
        int end = all.size();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getMsgId().equals(startMsgId)) {
                end = i;
            }
        }
        return new ArrayList<EMMessage>(all.subList(Math.max(0, end - pageSize), end));
    }

    public EMMessage getLastMessage() {
        List<EMMessage> all = getAllMessages();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }

    public void markMessageAsRead(String msgId) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                message.unread = false;
            }
        }
    }
}
