/*
 * Holds one item waiting for approval: an apply_id, planned start and end times, the application
 * time and status, several numeric codes, proposer and avatar strings, and plates_num. Every
 * numeric field is long, including business and apply_status, which ServicePendingApplyBean
 * declares as int. It has only plain getters and setters, and nothing here copies, resets or
 * checks a value.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class PendingBean {
    //待审批
    public long apply_id;
    /**
     * The three time fields are raw long values. No unit or zone conversion happens here, and
     * plan_end_time is not checked against plan_star_time.
     */
    public long plan_star_time;
    public long plan_end_time;
    public long business;
    public long destination;
    public long do_what;
    public long apply_status;
    public long apply_time;
    /**
     * The String fields stay null until set, and their getters return null rather than an empty
     * string.
     */
    public String proposer;
    public String avatar;
    public String plates_num;
    public long ro;


    public String getPlates_num() {
        return plates_num;
    }

    public void setPlates_num(String plates_num) {
        this.plates_num = plates_num;
    }

    public long getApply_id() {
        return apply_id;
    }

    public void setApply_id(long apply_id) {
        this.apply_id = apply_id;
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

    public long getBusiness() {
        return business;
    }

    public void setBusiness(long business) {
        this.business = business;
    }

    public long getDestination() {
        return destination;
    }

    public void setDestination(long destination) {
        this.destination = destination;
    }

    public long getDo_what() {
        return do_what;
    }

    public void setDo_what(long do_what) {
        this.do_what = do_what;
    }

    public long getApply_status() {
        return apply_status;
    }

    public void setApply_status(long apply_status) {
        this.apply_status = apply_status;
    }

    public long getApply_time() {
        return apply_time;
    }

    public void setApply_time(long apply_time) {
        this.apply_time = apply_time;
    }

    public String getProposer() {
        return proposer;
    }

    public void setProposer(String proposer) {
        this.proposer = proposer;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getRo() {
        return ro;
    }

    public void setRo(long ro) {
        this.ro = ro;
    }
}
