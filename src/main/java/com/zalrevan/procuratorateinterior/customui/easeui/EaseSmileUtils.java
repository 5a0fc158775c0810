/*
 * Turns a piece of text into a Spannable in which every occurrence of a default small-emoticon
 * code is covered by an image span of that emoticon.
 */
package com.zalrevan.procuratorateinterior.customui.easeui;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

/**
 * 把文字里的表情代码（如 "[微笑]"）换成表情图片
 */
public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        // The search runs on a String copy because indexOf is defined on String, while the spans
        // go on the Spannable built from the same characters.
        String s = text.toString();
        for (EaseEmojicon emojicon : EaseDefaultEmojiconDatas.getData()) {
            String code = emojicon.getEmojiText();
            // Each search resumes right after the previous match. "[微笑][微笑]" (eight characters)
            // therefore gets spans over 0–4 and 4–8.
            for (int i = s.indexOf(code); i >= 0; i = s.indexOf(code, i + code.length())) {
                spannable.setSpan(new ImageSpan(context, emojicon.getIcon()),
                        i, i + code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
