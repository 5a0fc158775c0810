/*
 * Builds and sends Hyphenate chat messages to a user or a group: text, voice, video, image,
 * location, file and command messages. Each send method creates the message with the SDK factory,
 * switches it to group chat when asked, then calls setAttribute. setAttribute attaches the
 * sender's profile from MyApp.app.userInfo plus either the group's or the recipient's details
 * taken from the object argument. The object's class must match the chat type: a GroupListBean for
 * GroupChat, otherwise a DepartUserBean.
 */
package com.zalrevan.procuratorateinterior.utils.easemoutil;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.zalrevan.procuratorateinterior.Bean.DepartUserBean;
import com.zalrevan.procuratorateinterior.Bean.GroupListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;

/**
 * 环信消息操作类  发送消息
 */
public class EasemoMessage {
    /**
     * Lazily created single instance shared by all callers; the class keeps no per-message state.
     */
    static EasemoMessage instence;

    public static EasemoMessage getinstence() {
        if (instence == null) {
            instence = new EasemoMessage();
        }
        return instence;
    }

    //环信聊天模式
    EMMessage.ChatType CHATTYPE_GROUP = EMMessage.ChatType.GroupChat;

    /**
     * 发送文本消息 聊天
     *
     * @param content
     * @param toChatUsername 对方id  对方环信账号
     * @param type           聊天类型（单聊/群聊）
     * @param object         对方信息
     */
    public void sendText(String content, String toChatUsername, EMMessage.ChatType type, Object object) {
        MyLog.I(MyApp.getLog() + "发送消息:" + type);
        // 创建一条文本消息
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // 如果是群聊，设置chattype，默认是单聊
        if (type == CHATTYPE_GROUP) {
            // The factory creates single-chat messages, so only GroupChat needs changing; any
            // other type, such as ChatRoom, stays single chat here while setAttribute still takes
            // the DepartUserBean branch.
            message.setChatType(EMMessage.ChatType.GroupChat);
        }

        // Attributes are set after the chat type and before sending, so they travel with the
        // message.
        setAttribute(message, type, object);

        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 发送语音消息 聊天
     */
    public void sendVoice(String filePath, long length, String toChatUsername, EMMessage.ChatType type, Object object) {
        // The (int) cast keeps only the low 32 bits of length, so the value must fit in an int to
        // arrive unchanged.
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, (int) length, toChatUsername);
        // 如果是群聊，设置chattype，默认是单聊
        if (type == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        setAttribute(message, type, object);

        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 发送视频消息 聊天
     */
    public void sendVideo(String videoPath, String thumbPath, long length, String toChatUsername, EMMessage.ChatType type, Object object) {
        // Narrows length to int in the same way as sendVoice; thumbPath is the preview image sent
        // with the video.
        EMMessage message = EMMessage.createVideoSendMessage(videoPath, thumbPath, (int) length, toChatUsername);
        // 如果是群聊，设置chattype，默认是单聊
        if (type == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        setAttribute(message, type, object);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 发送图片 聊天
     */
    public void sendImage(String imagePath, String toChatUsername, EMMessage.ChatType type, Object object) {
        // false asks the SDK not to send the original full-size image.
        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, toChatUsername);
        // 如果是群聊，设置chattype，默认是单聊
        if (type == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        setAttribute(message, type, object);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 地理位置消息 聊天
     */
    public void sendLocation(double latitude, double longitude, String locationAddress, String toChatUsername, EMMessage.ChatType type, Object object) {
        // Latitude and longitude go into the message body as given, with locationAddress as the
        // readable text.
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toChatUsername);
        // 如果是群聊，设置chattype，默认是单聊
        if (type == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        setAttribute(message, type, object);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 发送文件消息 聊天
     */
    public void sendFile(String filePath, String toChatUsername, EMMessage.ChatType type, Object object) {
        EMMessage message = EMMessage.createFileSendMessage(filePath, toChatUsername);
        // 如果是群聊，设置chattype，默认是单聊
        if (type == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        setAttribute(message, type, object);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 透传消息 聊天
     */
    public void sendCmd(String action, String toUsername, EMMessage.ChatType type, Object object) {
        // The command message is built without a recipient, so the receiver and body are set by
        // hand. Unlike the other send methods, the chat type is copied exactly as given.
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(type);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        // setReceipt sets the receiving user or group id.
        cmdMsg.setReceipt(toUsername);
        cmdMsg.addBody(cmdBody);
        setAttribute(cmdMsg, type, object);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    /**
     * 发送消息
     *
     * @param message
     */
    public void sendMessage(EMMessage message, EMMessage.ChatType type, Object object) {
        // A null message is ignored and nothing is sent.
        if (message != null) {
            // Replaces whatever chat type the message already had with type, for every type
            // including single chat.
            message.setChatType(type);
            setAttribute(message, type, object);
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /**
     * 发送扩展字段
     *
     * @param content
     * @param toChatUsername
     * @param type            聊天类型（单聊/群聊）
     */
    public void sendExtend(String content, String toChatUsername, EMMessage.ChatType type, Object object) {
        // 创建一条文本消息
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // 如果是群聊，设置chattype，默认是单聊
        if (type == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        setAttribute(message, type, object);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    //接收消息获取扩展字段
    public void receiveExtend(EMMessage message) {
        String string1 = message.getStringAttribute("attribute1", "");
        boolean bool2 = message.getBooleanAttribute("attribute2", false);
    }

    //扩展字段
    public void setAttribute(EMMessage message, EMMessage.ChatType type, Object object) {
        // If object is not a GroupListBean, the cast below throws ClassCastException. A null
        // object fails at its first getter. Either failure propagates out of the send method
        // before sendMessage runs.
        if (type == EMMessage.ChatType.GroupChat) {
            //群聊消息需要发送的属性：发送者头像，发送者昵称，发送者user_id，群头像，群名字，group_id，环信群组id
            message.setAttribute(MString.getInstence().showFromUserAvatar, MyApp.app.userInfo.getAvatar());
            message.setAttribute(MString.getInstence().showFromUserName, MyApp.app.userInfo.getRealname());
            message.setAttribute(MString.getInstence().showFromUserId, MyApp.app.userInfo.getUser_id());
            GroupListBean groupListBean = (GroupListBean) object;
            message.setAttribute(MString.getInstence().GroupAvatar, groupListBean.getAvatar());
            message.setAttribute(MString.getInstence().GroupName, groupListBean.getGroup_name());
            message.setAttribute(MString.getInstence().GroupId, groupListBean.getGroup_id());
            message.setAttribute(MString.getInstence().EasemobGroupId, groupListBean.getEasemob_group_id());
        } else {
            //聊天扩展   发送者头像，发送者昵称，发送者user_id，接收者头像，接收者昵称，接收者user_id
            message.setAttribute(MString.getInstence().showFromUserAvatar, MyApp.app.userInfo.getAvatar());
            message.setAttribute(MString.getInstence().showFromUserName, MyApp.app.userInfo.getRealname());
            message.setAttribute(MString.getInstence().showFromUserId, MyApp.app.userInfo.getUser_id());
            // Every non-group chat type lands here, so object must be a DepartUserBean; the
            // recipient is stored under the showTo keys instead of the group keys.
            DepartUserBean departUserListBean = (DepartUserBean) object;
            message.setAttribute(MString.getInstence().showToUserAvatar, departUserListBean.getAvatar());
            message.setAttribute(MString.getInstence().showToUserName, departUserListBean.getRealname());
            message.setAttribute(MString.getInstence().showToUserId, departUserListBean.getUser_id());
        }
    }
}
