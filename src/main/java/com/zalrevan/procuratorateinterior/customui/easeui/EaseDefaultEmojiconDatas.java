/*
 * Holds the fixed table of small emoticons, each a drawable paired with the bracketed code that
 * stands for it in text, which EaseSmileUtils scans for.
 */
package com.zalrevan.procuratorateinterior.customui.easeui;

import com.zalrevan.procuratorateinterior.R;

/**
 * 默认小表情
 */
public class EaseDefaultEmojiconDatas {
    private static final EaseEmojicon[] DATA = new EaseEmojicon[]{
            new EaseEmojicon(R.drawable.chat_ee_1, "[微笑]"),
            new EaseEmojicon(R.drawable.chat_ee_2, "[大笑]"),
            new EaseEmojicon(R.drawable.chat_ee_3, "[流泪]"),
            new EaseEmojicon(R.drawable.chat_ee_4, "[害羞]")
    };

    public static EaseEmojicon[] getData() {
        // This returns the shared array itself, so any write by a caller changes it for every
        // later caller.
        return DATA;
    }
}
