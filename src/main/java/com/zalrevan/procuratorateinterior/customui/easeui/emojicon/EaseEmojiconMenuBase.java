/*
 * Gives emoji panel views one shared listener slot, through which a subclass reports a tap on an
 * emoji or on the delete key to whoever registered with setEmojiconMenuListener.
 */
package com.zalrevan.procuratorateinterior.customui.easeui.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalrevan.procuratorateinterior.customui.easeui.EaseEmojicon;

/**
 * 表情面板基类：点击表情或删除键时通知监听者
 */
public class EaseEmojiconMenuBase extends LinearLayout {
    /**
     * Null until setEmojiconMenuListener is called; each later call replaces the earlier listener.
     */
    protected EaseEmojiconMenuListener listener;

    public EaseEmojiconMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiconMenuListener(EaseEmojiconMenuListener listener) {
        this.listener = listener;
    }

    public interface EaseEmojiconMenuListener {
        /**
         * 点击了表情
         */
        void onExpressionClicked(EaseEmojicon emojicon);

        /**
         * 点击了删除键
         */
        void onDeleteImageClicked();
    }
}
