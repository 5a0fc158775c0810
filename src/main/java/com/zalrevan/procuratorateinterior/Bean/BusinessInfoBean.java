/*
 * Holds the detail of one consultation: its type code, contact phone, mailbox, QQ number, title,
 * content and reply. setBean copies every field from another instance, so one object can be reused
 * and refreshed in place. clear resets it to the empty state between uses.
 */
package com.zalrevan.procuratorateinterior.Bean;

/**
 * 检务咨询详情（consultingInfo）
 */
public class BusinessInfoBean {
    /** (int, 类别，码表 jw_type)*/
    public int type;
    /** (String, 电话)*/
    public String phone;
    /** (String, 邮箱)*/
    public String mailbox;
    /** (String, qq)*/
    public String qq;
    /** (String, 标题)*/
    public String title;
    /** (String, 内容)*/
    public String content;
    /** (String, 回复信息)*/
    public String reply;

    /**
     * Copies each field through the other object's getters, so both objects then share the same
     * String references; a null argument throws NullPointerException at the first getter.
     */
    public void setBean(BusinessInfoBean bean) {
        this.type = bean.getType();
        this.phone = bean.getPhone();
        this.mailbox = bean.getMailbox();
        this.qq = bean.getQq();
        this.title = bean.getTitle();
        this.content = bean.getContent();
        this.reply = bean.getReply();
    }

    /**
     * Resets type to 0 and every text field to null, which are the same values a newly constructed
     * object starts with.
     */
    public void clear() {
        this.type = 0;
        this.phone = null;
        this.mailbox = null;
        this.qq = null;
        this.title = null;
        this.content = null;
        this.reply = null;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMailbox() {
        return mailbox;
    }

    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
