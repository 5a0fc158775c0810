/*
 * Pairs a drawable resource id for the tab with the emoji list it opens. The list is kept by
 * reference, so later changes by the caller show through.
 */
package com.zalrevan.procuratorateinterior.utils.easemoutil;

import com.zalrevan.procuratorateinterior.customui.easeui.EaseEmojicon;

import java.util.List;

/**
 * 一组表情及其在表情面板上的标签图标
 */
public class EaseEmojiconGroupEntity {
    private int icon;
    private List<EaseEmojicon> emojiconList;

    public EaseEmojiconGroupEntity(int icon, List<EaseEmojicon> emojiconList) {
        this.icon = icon;
        this.emojiconList = emojiconList;
    }

    public int getIcon() {
        return icon;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }
}
