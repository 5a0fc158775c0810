/*
 * Helpers for Hyphenate chat messages: one gives a short text summary of a message, and the other
 * builds a big-emoji text message.
 */
package com.zalrevan.procuratorateinterior.utils.currency;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * 聊天消息的公用方法
 */
public class CommonUtils {

    /**
     * 消息摘要：文字消息为其文字，其他类型为 [图片]、[语音] 等
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        // Message types without a case, such as commands, give an empty string.
        String digest = "";
        switch (message.getType()) {
            case TXT:
                // Text messages show their full body text.
                digest = ((EMTextMessageBody) message.getBody()).getMessage();
                break;
            case IMAGE:
                digest = "[图片]";
                break;
            case VOICE:
                digest = "[语音]";
                break;
            case VIDEO:
                digest = "[视频]";
                break;
            case LOCATION:
                digest = "[位置]";
                break;
            case FILE:
                digest = "[文件]";
                break;
            default:
                break;
        }
        return digest;
    }

    /**
     * 大表情消息：文字为 "[名称]"，扩展字段标明大表情及其 identityCode
     */
    public static EMMessage createExpressionMessage(String toChatUsername, String expressioName, String identityCode) {
        // The shown text wraps the name in brackets; for example, "smile" becomes "[smile]", and
        // the emoji itself is identified by the two attributes below.
        EMMessage message = EMMessage.createTxtSendMessage("[" + expressioName + "]", toChatUsername);
        message.setAttribute(MString.MESSAGE_ATTR_IS_BIG_EXPRESSION, true);
        message.setAttribute(MString.MESSAGE_ATTR_EXPRESSION_ID, identityCode);
        return message;
    }
}
