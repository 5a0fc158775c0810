/*
 * Holds one online submission: report_name, report_sex and report_phone, a larger bereport_* group
 * of int codes and free-text Strings, a list of OnlineAdjunctBean attachments, and a reply string.
 * Besides per-field getters and setters, setBean overwrites all nineteen fields from another
 * instance and clear resets all nineteen to their defaults, so the same object can be refilled and
 * reused. The fields are public, so callers may also read or write them without the accessors. No
 * accessor here changes a value on the way in or out.
 */
package com.zalrevan.procuratorateinterior.Bean;

import java.util.List;

/**
 * Every int field defaults to 0 and every reference to null, the same values clear() writes back,
 * so a fresh instance and a cleared one look the same.
 */
public class OnlineInfoBean {
    public String report_name;
    /**
     * The int fields hold numeric codes with no range check; any int, negative ones included, is
     * stored exactly as given.
     */
    public int report_sex;
    public String report_phone;
    public String bereport_name;
    public int bereport_type;
    public int bereport_sex;
    public int bereport_nation;
    public int bereport_identity;
    public int bereport_special_identity;
    public String bereport_address;
    public String bereport_duty;
    public int bereport_class;
    public int bereport_politics_status;
    public int bereport_area;

    public String bereport_money;
    public String bereport_nature;

    public String bereport_content;
    /**
     * Holds the list reference itself; getAdjunct and setAdjunct pass it through without copying,
     * so the same list object can be reachable from several beans.
     */
    public List<OnlineAdjunctBean> adjunct;

    public String reply;

    /**
     * Overwrites every field with the value read through bean's getter, nulls and zeros included,
     * so nothing from the previous state survives. bean must be non-null: its getters are called
     * with no check, so a null argument throws NullPointerException before any field changes.
     */
    public void setBean(OnlineInfoBean bean) {
        this.report_name = bean.getReport_name();
        this.report_sex = bean.getReport_sex();
        this.report_phone = bean.getReport_phone();
        this.bereport_name = bean.getBereport_name();
        this.bereport_type = bean.getBereport_type();
        this.bereport_sex = bean.getBereport_sex();
        this.bereport_nation = bean.getBereport_nation();
        this.bereport_identity = bean.getBereport_identity();
        this.bereport_special_identity = bean.getBereport_special_identity();
        this.bereport_address = bean.getBereport_address();
        this.bereport_duty = bean.getBereport_duty();
        this.bereport_class = bean.getBereport_class();
        this.bereport_politics_status = bean.getBereport_politics_status();
        this.bereport_money = bean.getBereport_money();
        this.bereport_area = bean.getBereport_area();
        this.bereport_nature = bean.getBereport_nature();
        this.bereport_content = bean.getBereport_content();
        // Only the reference is copied, so afterwards this bean and bean share one list, and
        // adding or removing an attachment through either is seen by both.
        this.adjunct = bean.getAdjunct();
        this.reply = bean.getReply();
    }

    /**
     * Resets all nineteen fields to 0 or null, the defaults a new instance starts with, so
     * refilling the object field by field leaves nothing behind from an earlier submission.
     */
    public void clear(){
        this.report_name = null;
        this.report_sex = 0;
        this.report_phone =null;
        this.bereport_name = null;
        this.bereport_type = 0;
        this.bereport_sex = 0;
        this.bereport_nation = 0;
        this.bereport_identity = 0;
        this.bereport_special_identity = 0;
        this.bereport_address = null;
        this.bereport_duty = null;
        this.bereport_class = 0;
        this.bereport_politics_status = 0;
        this.bereport_money = null;
        this.bereport_area = 0;
        this.bereport_nature = null;
        this.bereport_content = null;
        // Drops only this bean's reference; a list shared with another bean through setBean keeps
        // its contents there.
        this.adjunct = null;
        this.reply = null;
    }

    /**
     * The bereport_nature and reply accessors sit ahead of the rest but behave the same way: a
     * plain read and write with no conversion.
     */
    public String getBereport_nature() {
        return bereport_nature;
    }

    public void setBereport_nature(String bereport_nature) {
        this.bereport_nature = bereport_nature;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReport_name() {
        return report_name;
    }

    public void setReport_name(String report_name) {
        this.report_name = report_name;
    }

    public int getReport_sex() {
        return report_sex;
    }

    public void setReport_sex(int report_sex) {
        this.report_sex = report_sex;
    }

    public String getReport_phone() {
        return report_phone;
    }

    public void setReport_phone(String report_phone) {
        this.report_phone = report_phone;
    }

    public String getBereport_name() {
        return bereport_name;
    }

    public void setBereport_name(String bereport_name) {
        this.bereport_name = bereport_name;
    }

    public int getBereport_type() {
        return bereport_type;
    }

    public void setBereport_type(int bereport_type) {
        this.bereport_type = bereport_type;
    }

    public int getBereport_sex() {
        return bereport_sex;
    }

    public void setBereport_sex(int bereport_sex) {
        this.bereport_sex = bereport_sex;
    }

    public int getBereport_nation() {
        return bereport_nation;
    }

    public void setBereport_nation(int bereport_nation) {
        this.bereport_nation = bereport_nation;
    }

    public int getBereport_identity() {
        return bereport_identity;
    }

    public void setBereport_identity(int bereport_identity) {
        this.bereport_identity = bereport_identity;
    }

    public int getBereport_special_identity() {
        return bereport_special_identity;
    }

    public void setBereport_special_identity(int bereport_special_identity) {
        this.bereport_special_identity = bereport_special_identity;
    }

    public String getBereport_address() {
        return bereport_address;
    }

    public void setBereport_address(String bereport_address) {
        this.bereport_address = bereport_address;
    }

    public String getBereport_duty() {
        return bereport_duty;
    }

    public void setBereport_duty(String bereport_duty) {
        this.bereport_duty = bereport_duty;
    }

    public int getBereport_class() {
        return bereport_class;
    }

    public void setBereport_class(int bereport_class) {
        this.bereport_class = bereport_class;
    }

    public int getBereport_politics_status() {
        return bereport_politics_status;
    }

    public void setBereport_politics_status(int bereport_politics_status) {
        this.bereport_politics_status = bereport_politics_status;
    }

    public String getBereport_money() {
        return bereport_money;
    }

    public void setBereport_money(String bereport_money) {
        this.bereport_money = bereport_money;
    }

    public int getBereport_area() {
        return bereport_area;
    }

    public void setBereport_area(int bereport_area) {
        this.bereport_area = bereport_area;
    }

    public String getBereport_content() {
        return bereport_content;
    }

    public void setBereport_content(String bereport_content) {
        this.bereport_content = bereport_content;
    }

    public List<OnlineAdjunctBean> getAdjunct() {
        return adjunct;
    }

    public void setAdjunct(List<OnlineAdjunctBean> adjunct) {
        this.adjunct = adjunct;
    }
}
