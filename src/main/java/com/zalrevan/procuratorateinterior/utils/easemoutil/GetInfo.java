/*
 * Wraps the Hyphenate chat manager for conversation lists, message history and read state, reached
 * through a lazily created shared instance. Each per-conversation method looks the conversation up
 * by id and treats a missing one as empty, returning an empty list or doing nothing. Message lists
 * are handed back as new ArrayLists, so callers can sort or change them without touching the SDK's
 * own collections.
 */
package com.zalrevan.procuratorateinterior.utils.easemoutil;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 环信会话与聊天记录获取类
 */
public class GetInfo {
    static GetInfo instence;

    /**
     * The instance has no fields of its own, so sharing it only saves allocations.
     */
    public static GetInfo getinstence() {
        if (instence == null) {
            instence = new GetInfo();
        }
        return instence;
    }

    /**
     * 有消息的会话，最近一条消息新的在前
     */
    public List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Dropping conversations that have no last message also keeps the comparator from
            // dereferencing null.
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation c1, EMConversation c2) {
                long t1 = c1.getLastMessage().getMsgTime();
                long t2 = c2.getLastMessage().getMsgTime();
                // Newest first. The explicit comparison avoids the overflow that casting a long
                // difference to int could cause.
                return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
            }
        });
        return list;
    }

    /**
     * 会话里已加载的消息，按时间先后
     */
    public List<EMMessage> getListStart(String id) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(id);
        List<EMMessage> list = new ArrayList<EMMessage>();
        if (conversation != null) {
            // Only messages already loaded in memory are included; getList pages further back
            // through the stored history.
            list.addAll(conversation.getAllMessages());
        }
        return list;
    }

    /**
     * startMsgId 之前的 count 条消息，按时间先后
     */
    public List<EMMessage> getList(String id, String startMsgId, int count) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(id);
        List<EMMessage> list = new ArrayList<EMMessage>();
        if (conversation != null) {
            // startMsgId marks where paging starts; count caps how many messages come back.
            list.addAll(conversation.loadMoreMsgFromDB(startMsgId, count));
        }
        return list;
    }

    /**
     * 会话全部标为已读
     */
    public void markMessagesAsRead(String id) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(id);
        if (conversation != null) {
            // Marks the whole conversation as read; the two-argument overload marks a single
            // message.
            conversation.markAllMessagesAsRead();
        }
    }

    /**
     * 会话里的一条消息标为已读
     */
    public void markMessagesAsRead(String id, String msgId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(id);
        if (conversation != null) {
            conversation.markMessageAsRead(msgId);
        }
    }

    /**
     * 消息存入本地
     */
    public void importMessages(List<EMMessage> msgs) {
        // Writes directly to the SDK's local store; there is no conversation lookup or null check
        // here.
        EMClient.getInstance().chatManager().importMessages(msgs);
    }
}
