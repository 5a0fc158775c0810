/*
 * Supplies one shared static emoji group whose tab icon reuses the first sticker's drawable.
 * Arrays.asList makes the list fixed-size, so adding to it throws.
 */
package com.zalrevan.procuratorateinterior.utils.easemoutil;

import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.customui.easeui.EaseEmojicon;

import java.util.Arrays;

/**
 * 大表情组，收发双方按 identityCode 对应
 */
public class EmojiconExampleGroupData {
    private static final EaseEmojiconGroupEntity DATA = new EaseEmojiconGroupEntity(R.drawable.chat_big_1,
            Arrays.asList(new EaseEmojicon(R.drawable.chat_big_1, "点赞", "em1001"),
                    new EaseEmojicon(R.drawable.chat_big_2, "收到", "em1002")));

    public static EaseEmojiconGroupEntity getData() {
        return DATA;
    }
}
