/*
 * Describes one user inside a department or group list: user id, real name, avatar and mobile
 * number. Because user_id also serves as the chat account name, it must be passed through
 * unchanged wherever a chat is opened.
 */
package com.zalrevan.procuratorateinterior.Bean;

/**
 * 科室下的用户（userList、group_user_list），也作为单聊的 UserInfo 传给聊天界面
 */
public class DepartUserBean {
    /** (String, 用户id，也是环信账号)*/
    public String user_id;
    /** (String, 姓名)*/
    public String realname;
    /** (String, 头像)*/
    public String avatar;
    /** (String, 手机号码)*/
    public String mobilePhone;

    /**
     * user_id is a String, not a number, and no trimming or formatting is applied to it here.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
