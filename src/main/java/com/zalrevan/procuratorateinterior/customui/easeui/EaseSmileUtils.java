package com.zalrevan.procuratorateinterior.customui.easeui;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字里的表情代码（如 "[微笑]"）换成表情图片
 */
public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        for (EaseEmojicon emojicon : EaseDefaultEmojiconDatas.getData()) {
            Matcher matcher = Pattern.compile(Pattern.quote(emojicon.getEmojiText())).matcher(spannable);
            while (matcher.find()) {
                spannable.setSpan(new ImageSpan(context, emojicon.getIcon()),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
