/*
 * Holds one conference application as shown in a list, with meeting id, name and type, planned
 * times, status and the time it was submitted. It implements Serializable and every field is a
 * primitive or a String, so an instance can be written with Java serialization without further
 * work.
 */
package com.zalrevan.procuratorateinterior.Bean;

import java.io.Serializable;

public class ConferenceApplyBean implements Serializable {
    /**
     * apply_id is an int here while ApplyListBean and ApplyDetailBean keep it as long, so copying
     * from those needs a narrowing cast.
     */
    private int apply_id;
    private int business;
    private int meeting_id;
    private String meeting_name;
    private int meeting_type;
    private long plan_star_time;
    private long plan_end_time;
    private int apply_status;
    /**
     * meeting_apply_time is kept apart from the planned start and end times and is not derived
     * from them.
     */
    private long meeting_apply_time;

    public int getApply_id() {
        return apply_id;
    }

    public void setApply_id(int apply_id) {
        this.apply_id = apply_id;
    }

    public int getBusiness() {
        return business;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    public int getMeeting_id() {
        return meeting_id;
    }

    public void setMeeting_id(int meeting_id) {
        this.meeting_id = meeting_id;
    }

    public String getMeeting_name() {
        return meeting_name;
    }

    public void setMeeting_name(String meeting_name) {
        this.meeting_name = meeting_name;
    }

    public int getMeeting_type() {
        return meeting_type;
    }

    public void setMeeting_type(int meeting_type) {
        this.meeting_type = meeting_type;
    }

    public long getPlan_star_time() {
        return plan_star_time;
    }

    public void setPlan_star_time(long plan_star_time) {
        this.plan_star_time = plan_star_time;
    }

    public long getPlan_end_time() {
        return plan_end_time;
    }

    public void setPlan_end_time(long plan_end_time) {
        this.plan_end_time = plan_end_time;
    }

    public int getApply_status() {
        return apply_status;
    }

    public void setApply_status(int apply_status) {
        this.apply_status = apply_status;
    }

    public long getMeeting_apply_time() {
        return meeting_apply_time;
    }

    public void setMeeting_apply_time(long meeting_apply_time) {
        this.meeting_apply_time = meeting_apply_time;
    }
}
