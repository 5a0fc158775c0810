// Stand-in for the Hyphenate chat SDK's chat manager (see ChatCloud): the logged-in user's
// conversations; sending stores the message before it returns.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    /** Keeps in memory the newest message of each of the logged-in user's conversations. */
    public void loadAllConversations() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.loadedFrom = Math.max(0, conversation.messages.size() - 1);
        }
    }

    public void sendMessage(EMMessage message) {
        ChatCloud.send(ChatCloud.currentUser, message);
    }

    public void addMessageListener(EMMessageListener listener) {
        ChatCloud.messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        ChatCloud.messageListeners.remove(listener);
    }

    /** Attachments are the sender's local files, on this device already. */
    public void downloadAttachment(EMMessage message) {
    }

    /** The conversation with id, or null when there is none. */
    public EMConversation getConversation(String id) {
        return getConversation(id, EMConversation.EMConversationType.Chat, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return ChatCloud.conversation(ChatCloud.currentUser, id, type, createIfNotExists);
    }

    public Map<String, EMConversation> getAllConversations() {
        synchronized (ChatCloud.class) {
            return new LinkedHashMap<String, EMConversation>(ChatCloud.conversations(ChatCloud.currentUser));
        }
    }

    /** Adds to the logged-in user's conversations the messages they do not hold yet. */
    public void importMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            EMConversation conversation = getConversation(message.getUserName(), message.getChatType() == EMMessage.ChatType.GroupChat
                    ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
            boolean held = false;
            for (EMMessage old : conversation.messages) {
                held |= old.getMsgId().equals(message.getMsgId());
            }
            if (!held) {
                conversation.messages.add(message);
            }
        }
    }
}
