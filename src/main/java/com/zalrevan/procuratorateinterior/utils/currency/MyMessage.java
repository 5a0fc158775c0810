/*
 * Builds a Handler Message from the shared pool with the given what and obj.
 */
package com.zalrevan.procuratorateinterior.utils.currency;

import android.os.Message;

/**
 * 生成Handler消息
 */
public class MyMessage {

    public static Message getMessage(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }
}
