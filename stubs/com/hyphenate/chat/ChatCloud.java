// Stand-in for the Hyphenate chat server, which no registry serves: one JVM-wide store of every
// user's conversations and of the groups, the logged-in user and the listeners. The other
// com.hyphenate stand-ins work on it. Hooks: registerGroup (called by the office server stand-in
// on every group change) and send (a message from any user, e.g. "admin").
package com.hyphenate.chat;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class ChatCloud {
    static volatile String currentUser;
    static final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();
    static final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    static final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private static final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
    private static final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

    /** Names the group and replaces its member list (user ids). */
    public static synchronized void registerGroup(String groupId, String groupName, List<String> memberUserIds) {
        EMGroup group = group(groupId);
        group.groupName = groupName;
        group.members = new ArrayList<String>(memberUserIds);
        group.membersKnown = true;
    }

    /**
     * Sends message as fromUserId: stores it in the sender's conversation (status SUCCESS) and a
     * received, unread copy in the recipient's, or for a group message in each member's but the
     * sender's. Message listeners hear, on a worker thread, of the copies that reach the
     * logged-in user.
     */
    public static void send(String fromUserId, EMMessage message) {
        final List<EMMessage> reached = new ArrayList<EMMessage>();
        boolean toGroup = message.getChatType() == EMMessage.ChatType.GroupChat;
        EMConversation.EMConversationType type = toGroup ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        synchronized (ChatCloud.class) {
            message.from = fromUserId;
            message.status = EMMessage.Status.SUCCESS;
            conversation(fromUserId, message.getTo(), type, true).messages.add(message);
            List<String> recipients = Collections.singletonList(message.getTo());
            if (toGroup) {
                recipients = group(message.getTo()).getMembers();
                recipients.remove(fromUserId);
            }
            for (String user : recipients) {
                EMMessage copy = message.receivedCopy();
                conversation(user, copy.getUserName(), type, true).messages.add(copy);
                if (user.equals(currentUser)) {
                    reached.add(copy);
                }
            }
        }
        if (reached.isEmpty()) {
            return;
        }
        final boolean cmd = message.getType() == EMMessage.Type.CMD;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : messageListeners) {
                    if (cmd) {
                        listener.onCmdMessageReceived(reached);
                    } else {
                        listener.onMessageReceived(reached);
                    }
                }
            }
        }).start();
    }

    /** The group with this id, made on first sight with unknown members. */
    static synchronized EMGroup group(String groupId) {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupId);
            groups.put(groupId, group);
        }
        return group;
    }

    /** The user's conversations by id. */
    static synchronized Map<String, EMConversation> conversations(String user) {
        Map<String, EMConversation> mine = conversations.get(user);
        if (mine == null) {
            mine = new LinkedHashMap<String, EMConversation>();
            conversations.put(user, mine);
        }
        return mine;
    }

    /**
     * The user's conversation with id (null when there is none and create is false). Opening a
     * group whose members are unknown makes the user one of them.
     */
    static synchronized EMConversation conversation(String user, String id, EMConversation.EMConversationType type, boolean create) {
        EMGroup group = type == EMConversation.EMConversationType.GroupChat ? group(id) : groups.get(id);
        if (group != null && !group.membersKnown && !group.members.contains(user)) {
            group.members.add(user);
        }
        EMConversation conversation = conversations(user).get(id);
        if (conversation == null && create) {
            conversation = new EMConversation(id, type);
            conversations(user).put(id, conversation);
        }
        return conversation;
    }

    /** A new unique numeric id (messages, groups). */
    static String nextId() {
        return String.valueOf(lastId.incrementAndGet());
    }
}
