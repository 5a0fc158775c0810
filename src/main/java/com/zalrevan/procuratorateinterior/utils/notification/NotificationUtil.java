/*
 * Posts system notifications, either for an incoming chat message or for an intent, title and text
 * supplied by the caller. For a chat message, addEMMessage turns the message into a GroupListBean
 * or DepartUserBean describing the conversation partner. inIt then serialises that bean to JSON
 * into the extras ChatActivity receives when the notification is tapped. Both inIt overloads use
 * the activity held by MyApp as context and store the NotificationManager lazily on MyApp, so
 * whichever runs first creates it. A single lazily created instance is reached through
 * getinstence.
 */
package com.zalrevan.procuratorateinterior.utils.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.zalrevan.procuratorateinterior.Bean.DepartUserBean;
import com.zalrevan.procuratorateinterior.Bean.GroupListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.chat.ChatActivity;
import com.zalrevan.procuratorateinterior.utils.currency.CommonUtils;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

public class NotificationUtil {
    static NotificationUtil instence;

    public static NotificationUtil getinstence() {
        if (instence == null) {
            instence = new NotificationUtil();
        }
        return instence;
    }

    //自动创建并发送通知
    public void inIt(EMMessage emMessage) {
        // The Type extra tells ChatActivity which extra to read: 2 with GroupInfo for group chats,
        // and 1 with UserInfo for every other chat type.
        Intent notificationIntent = new Intent(MyApp.getApp().activity, ChatActivity.class);
        Bundle bundle = new Bundle();
        if (emMessage.getChatType() == EMMessage.ChatType.GroupChat) {
            bundle.putInt(MString.getInstence().Type, 2);
            bundle.putString(MString.getInstence().GroupInfo, JSON.toJSONString(addEMMessage(emMessage)));
        } else {
            bundle.putInt(MString.getInstence().Type, 1);
            bundle.putString(MString.getInstence().UserInfo, JSON.toJSONString(addEMMessage(emMessage)));
        }
        notificationIntent.putExtras(bundle);
        // The fixed id 2 is both the PendingIntent request code and the notification id. With
        // FLAG_UPDATE_CURRENT a newer message overwrites the pending intent's extras, and notify
        // with the same id replaces the earlier notification, so only the latest chat message
        // stays visible.
        int notificationId = 2;
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApp.getApp().activity, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (MyApp.getApp().mNotificationManager == null)
            MyApp.getApp().mNotificationManager = (NotificationManager) MyApp.getApp().activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // The text is the sender prefix plus the message digest, for example "userA:hello"; when
        // the sender-name attribute is missing its default "" drops the prefix.
        Notification mNotification = new NotificationCompat.Builder(MyApp.getApp().activity)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("消息")
                .setContentText(getFrom(emMessage.getStringAttribute(MString.getInstence().showFromUserName, "")) + CommonUtils.getMessageDigest(emMessage, MyApp.getApp().activity))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();

        MyApp.getApp().mNotificationManager.notify(notificationId, mNotification);
    }

    /**
     * An empty name gives an empty prefix; otherwise "userA" becomes "userA:".
     */
    private String getFrom(String userId) {
        return userId.length() == 0 ? "" : userId + ":";
    }

    /**
     * Id 0 keeps these notifications apart from chat ones, which use id 2, so each kind replaces
     * only its own previous notification.
     */
    public void inIt(Intent notificationIntent, String title, String content) {
        int notificationId = 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApp.getApp().activity, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (MyApp.getApp().mNotificationManager == null)
            MyApp.getApp().mNotificationManager = (NotificationManager) MyApp.getApp().activity.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification mNotification = new NotificationCompat.Builder(MyApp.getApp().activity)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        MyApp.getApp().mNotificationManager.notify(notificationId, mNotification);
    }

    /**
     * Fills name, avatar and ids first from message attributes. Missing values fall back to local
     * SDK group or chat room data, then to the conversation id, and the result is a GroupListBean
     * for group chats and a DepartUserBean otherwise.
     */
    public Object addEMMessage(EMMessage emMessage) {
        String name = "", avatar = "", id = "", easemobId = "";
        String conversationId = emMessage.getUserName();

        if (emMessage.getChatType() == EMMessage.ChatType.GroupChat) {
            name = emMessage.getStringAttribute(MString.getInstence().GroupName, "");
            avatar = emMessage.getStringAttribute(MString.getInstence().GroupAvatar, "");
            id = emMessage.getStringAttribute(MString.getInstence().GroupId, "");
            easemobId = emMessage.getStringAttribute(MString.getInstence().EasemobGroupId, "");

            // If the SDK knows the group locally, it fills any missing attribute. Both id and
            // easemobId fall back to the group's own id, and with no local group every missing
            // value becomes the conversation id.
            EMGroup group = EMClient.getInstance().groupManager().getGroup(conversationId);
            if (name.length() == 0) {
                if (group != null)
                    name = group.getGroupName();
                else
                    name = conversationId;
            }
            if (easemobId.length() == 0) {
                if (group != null)
                    easemobId = group.getGroupId();
                else
                    easemobId = conversationId;
            }
            if (id.length() == 0) {
                if (group != null)
                    id = group.getGroupId();
                else
                    id = conversationId;
            }
        } else if (emMessage.getChatType() == EMMessage.ChatType.Chat) {
            name = emMessage.getStringAttribute(MString.getInstence().showToUserName, "");
            avatar = emMessage.getStringAttribute(MString.getInstence().showToUserAvatar, "");
            id = emMessage.getStringAttribute(MString.getInstence().showToUserId, "");

            // The to-fields describe the recipient. When the recipient is the current user, the
            // sender's fields are read instead, so the bean names the other party.
            if (id.equalsIgnoreCase(MyApp.app.userInfo.getUser_id())) {
                name = emMessage.getStringAttribute(MString.getInstence().showFromUserName, "");
                avatar = emMessage.getStringAttribute(MString.getInstence().showFromUserAvatar, "");
                id = emMessage.getStringAttribute(MString.getInstence().showFromUserId, "");
            }
            // A missing name falls back to a non-empty chat room name, then to the conversation
            // id.
            EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(conversationId);
            if (name.length() == 0) {
                if (room != null && !TextUtils.isEmpty(room.getName()))
                    name = room.getName();
                else
                    name = conversationId;
            }
            // A missing id falls back to whichever of from and to is not the current user,
            // compared case-insensitively.
            if (id.length() == 0) {
                if (emMessage.getFrom().equalsIgnoreCase(MyApp.app.userInfo.getUser_id()))
                    id = emMessage.getTo();
                else
                    id = emMessage.getFrom();
            }
            // The "admin" account is labelled as a system message whatever its attributes say.
            if (id.equalsIgnoreCase("admin"))
                name = "系统消息";
        }
        UriUtil.getUri(avatar);
        // Group ids must be numeric text, because Long.parseLong throws NumberFormatException on
        // anything else, such as a non-numeric conversation id used as fallback.
        if (emMessage.getChatType() == EMMessage.ChatType.GroupChat) {
            GroupListBean bean = new GroupListBean();
            bean.setAvatar(avatar);
            bean.setGroup_name(name);
            bean.setGroup_id(Long.parseLong(id));
            bean.setEasemob_group_id(Long.parseLong(easemobId));
            return bean;
        } else {
            // Every non-group type lands here. For a chat type matching neither branch above,
            // name, avatar and id are all still empty strings.
            DepartUserBean bean = new DepartUserBean();
            bean.setAvatar(avatar);
            bean.setRealname(name);
            bean.setUser_id(id);
            return bean;
        }
    }
}
