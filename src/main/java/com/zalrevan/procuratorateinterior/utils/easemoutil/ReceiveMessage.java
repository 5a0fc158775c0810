/*
 * Holds the single chat message listener and installs it, together with an emoji lookup for the
 * chat UI, after a successful login. The listener logs each batch as JSON and asks MyApp's current
 * activity to refresh; for ordinary messages it also asks for a notification. When no activity is
 * set, a callback only logs. The remove methods unregister the listener and close push.
 */
package com.zalrevan.procuratorateinterior.utils.easemoutil;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.customui.easeui.EaseEmojicon;
import com.zalrevan.procuratorateinterior.customui.easeui.EaseUI;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;

import java.util.List;
import java.util.Map;

/**
 * 环信接收消息操作类
 */
public class ReceiveMessage {
    /**
     * Lazily created single instance; msgListener is an instance field, so add and remove must go
     * through the same instance to match.
     */
    static ReceiveMessage instence;

    public static ReceiveMessage getinstence() {
        if (instence == null) {
            instence = new ReceiveMessage();
        }
        return instence;
    }

    public void addListener() {
        try {
            // Removing first makes addListener repeatable: calling it after each login leaves
            // exactly one registration. Any exception from the removal is ignored, so the add
            // still runs.
            EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        } catch (Exception e) {
        }
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        EaseUI.getInstance().setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {
            @Override
            public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
                // Searches the example emoji group in order by identity code; the first match
                // wins, and null is returned when none matches.
                EaseEmojiconGroupEntity data = EmojiconExampleGroupData.getData();
                EaseEmojicon emojicon = null;
                for (EaseEmojicon easeEmojicon : data.getEmojiconList()) {
                    if (easeEmojicon.getIdentityCode().equals(emojiconIdentityCode)) {
                        emojicon = easeEmojicon;
                        break;
                    }
                }
                return emojicon;
            }
            @Override
            public Map<String, Object> getTextEmojiconMapping() {
                // No text-to-emoji mapping is supplied.
                return null;
            }
        });
    }

    public void removeListener() {
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        try {
            // A push shutdown failure is printed and does not propagate, so the caller's logout
            // still runs.
            MyApp.getApp().closePush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the same steps as removeListener.
     */
    public void removeListenerNo() {
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        try {
            MyApp.getApp().closePush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            MyLog.I(MyApp.getLog() + " 收到消息messages=" + JSON.toJSONString(messages));
            if (MyApp.app.activity != null) {
                MyApp.app.activity.msgFresh();
                // Only the first message of a batch drives the notification; the rest are
                // refreshed but not announced.
                if (messages.size() > 0) {
                    MyApp.app.activity.msgNotification(messages.get(0));
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
            MyLog.I(MyApp.getLog() + " 收到透传消息messages=" + JSON.toJSONString(messages));
            if (MyApp.app.activity != null) {
                MyApp.app.activity.msgFresh();
            }
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
            //收到已读回执
            MyLog.I(MyApp.getLog() + " 收到已读回执messages=" + JSON.toJSONString(messages));
            if (MyApp.app.activity != null) {
                MyApp.app.activity.msgFresh();
            }
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
            //收到已送达回执
            MyLog.I(MyApp.getLog() + " 收到已送达回执messages=" + JSON.toJSONString(message));
            if (MyApp.app.activity != null) {
                MyApp.app.activity.msgFresh();
            }
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            if (MyApp.app.activity != null) {
                MyApp.app.activity.msgFresh();
            }
            //消息状态变动
            MyLog.I(MyApp.getLog() + " 消息状态变动messages=" + JSON.toJSONString(message));
        }
    };
}
