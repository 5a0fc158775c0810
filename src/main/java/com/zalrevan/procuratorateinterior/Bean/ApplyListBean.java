/*
 * Holds one row of an application list covering both vehicle and conference work, told apart by
 * business. Three setInfo overloads fill it from another ApplyListBean, from a PendingBean or from
 * an ApplyDetailBean. Each copies through getters and returns without change on null. The
 * overloads differ in how much they copy, so which one is called decides which fields keep their
 * old values.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class ApplyListBean {
    public long apply_id; //☆申请ID
    /**
     * business is stored as long here, while the asset beans keep the same-named field as int.
     */
    public long business; //☆任务分类 0：用车；1：会议
    public String plates_num;//车牌号
    public long plan_star_time;//预计开始时间
    public long plan_end_time;//预计结束时间
    public long destination;//目的地
    public long do_what;//事由
    /**
     * Status is a long copied unchanged; the listed codes are not checked anywhere in this class.
     */
    public long apply_status; //申请状态 0：待审核 11：驳回；2：已审核待发车 3：进行中 4：已完成 5：修改后待审核
    public long apply_time; //申请时间

    /**
     * Copies all nine fields, so the result matches info completely.
     */
    public void setInfo(ApplyListBean info) {
        if (info != null) {
            this.apply_id = info.getApply_id();
            this.business = info.getBusiness();
            this.destination = info.getDestination();
            this.do_what = info.getDo_what();
            this.plan_star_time = info.getPlan_star_time();
            this.plan_end_time = info.getPlan_end_time();
            this.apply_status = info.getApply_status();
            this.apply_time = info.getApply_time();
            this.plates_num = info.getPlates_num();
        }
    }

    /**
     * Copies the same nine fields from a PendingBean, through getters with these names and types
     * assignable to the fields here.
     */
    public void setInfo(PendingBean info) {
        if (info != null) {
            this.apply_id = info.getApply_id();
            this.business = info.getBusiness();
            this.destination = info.getDestination();
            this.do_what = info.getDo_what();
            this.plan_star_time = info.getPlan_star_time();
            this.plan_end_time = info.getPlan_end_time();
            this.apply_status = info.getApply_status();
            this.apply_time = info.getApply_time();
            this.plates_num = info.getPlates_num();
        }
    }

    /**
     * Copies only six fields: business, apply_time and plates_num stay as they were. On a new
     * instance they remain 0, 0 and null, even though ApplyDetailBean has its own plates_num.
     */
    public void setInfo(ApplyDetailBean info) {
        if (info != null) {
            this.apply_id = info.getApply_id();
            this.destination = info.getDestination();
            this.do_what = info.getDo_what();
            this.plan_star_time = info.getPlan_star_time();
            this.plan_end_time = info.getPlan_end_time();
            this.apply_status = info.getApply_status();
        }
    }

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
}
