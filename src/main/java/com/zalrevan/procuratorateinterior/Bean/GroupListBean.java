/*
 * Describes one chat group in the group list: the app's own group id, name, avatar and the
 * separate chat-service group id. The two ids are both long values held in different fields, so
 * code that needs the chat-service group must read easemob_group_id and not group_id.
 */
package com.zalrevan.procuratorateinterior.Bean;

/**
 * 群组列表项（groupList），也作为群聊的 GroupInfo 传给聊天界面
 */
public class GroupListBean {
    /** (long, 群组id)*/
    public long group_id;
    /** (String, 群组名)*/
    public String group_name;
    /** (String, 群头像)*/
    public String avatar;
    /** (long, 环信群组id)*/
    public long easemob_group_id;

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getEasemob_group_id() {
        return easemob_group_id;
    }

    public void setEasemob_group_id(long easemob_group_id) {
        this.easemob_group_id = easemob_group_id;
    }
}
