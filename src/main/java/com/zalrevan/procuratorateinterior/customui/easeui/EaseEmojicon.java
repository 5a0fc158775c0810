/*
 * Describes one emoticon in one of two shapes, chosen by the constructor: a small one with a text
 * code, or a big one with a name and an identity code. The fields set only by the other
 * constructor stay null, and getType tells callers which getters hold values.
 */
package com.zalrevan.procuratorateinterior.customui.easeui;

/**
 * 表情：NORMAL 为插入输入框的小表情（emojiText），BIG_EXPRESSION 为按 identityCode 发送的大表情
 */
public class EaseEmojicon {
    public enum Type {
        NORMAL,
        BIG_EXPRESSION
    }

    /**
     * The emoticon menu passes icon to setImageResource and EaseSmileUtils passes it to ImageSpan,
     * so it is used as a drawable resource id.
     */
    private int icon;
    private String emojiText;
    private String name;
    private String identityCode;
    private Type type;

    /**
     * 小表情
     */
    public EaseEmojicon(int icon, String emojiText) {
        this.icon = icon;
        this.emojiText = emojiText;
        // Here name and identityCode stay null.
        this.type = Type.NORMAL;
    }

    /**
     * 大表情
     */
    public EaseEmojicon(int icon, String name, String identityCode) {
        this.icon = icon;
        this.name = name;
        this.identityCode = identityCode;
        // Here emojiText stays null, so EaseSmileUtils must only be given small emoticons.
        this.type = Type.BIG_EXPRESSION;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public String getName() {
        return name;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public Type getType() {
        return type;
    }
}
