/*
 * Describes one row of the consultation list with its id, title and phone, through getters and
 * setters only.
 */
package com.zalrevan.procuratorateinterior.Bean;

/**
 * 检务咨询列表项（consultingList）
 */
public class BusinessListBean {
    /** (long, 咨询id)*/
    public long id;
    /** (String, 标题)*/
    public String title;
    /** (String, 电话)*/
    public String phone;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
