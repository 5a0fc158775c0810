// Stand-in for the Hyphenate chat SDK's conversation (see ChatCloud): one user's messages with
// one peer or group, oldest first, with that user's unread marks. As in the SDK, only the newest
// ones are in memory after a login; older ones are loaded page by page.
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
    /** Index of the oldest message in memory. */
    int loadedFrom;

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

    /** The messages in memory. */
    public List<EMMessage> getAllMessages() {
        List<EMMessage> all = new ArrayList<EMMessage>(messages);
        return new ArrayList<EMMessage>(all.subList(Math.min(loadedFrom, all.size()), all.size()));
    }

    /**
     * Up to pageSize messages just before startMsgId (the newest ones when it is null or unknown),
     * oldest first; they stay in memory.
     */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        List<EMMessage> all = new ArrayList<EMMessage>(messages);
        int end = all.size();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getMsgId().equals(startMsgId)) {
                end = i;
            }
        }
        loadedFrom = Math.min(loadedFrom, Math.max(0, end - pageSize));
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
