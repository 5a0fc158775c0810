/*
 * Keeps one shared instance that holds the emoticon info provider the chat list uses to resolve
 * big expressions by identity code. Until setEmojiconInfoProvider is called, the getter returns
 * null and the chat list shows such messages as plain text.
 */
package com.zalrevan.procuratorateinterior.customui.easeui;

import java.util.Map;

/**
 * 保存表情信息提供者，聊天列表按大表情的 identityCode 取表情
 */
public class EaseUI {
    static EaseUI instance;

    /**
     * The instance is created on the first call, and that same instance is returned afterwards.
     */
    public static EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    private EaseEmojiconInfoProvider emojiconInfoProvider;

    /**
     * This replaces any earlier provider; setting null turns off big-expression lookup in the chat
     * list.
     */
    public void setEmojiconInfoProvider(EaseEmojiconInfoProvider emojiconInfoProvider) {
        this.emojiconInfoProvider = emojiconInfoProvider;
    }

    public EaseEmojiconInfoProvider getEmojiconInfoProvider() {
        return emojiconInfoProvider;
    }

    public interface EaseEmojiconInfoProvider {
        /**
         * 按 identityCode 取大表情，没有时返回 null
         */
        EaseEmojicon getEmojiconInfo(String emojiconIdentityCode);

        /**
         * 文字与表情的对照，可为 null
         */
        Map<String, Object> getTextEmojiconMapping();
    }
}
