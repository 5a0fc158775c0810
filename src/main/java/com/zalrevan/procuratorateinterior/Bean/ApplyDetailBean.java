/*
 * Carries the details of one application: planned times, destination, reason, status, vehicle
 * plate and brand, and three confirmation states. Fields are public and also have getters and
 * setters, so callers may use either. setBean fills this instance in place from another one, field
 * by field, so every other holder of this same reference sees the new values.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class ApplyDetailBean {
    public long apply_id;//☆申请ID
    public long plan_star_time;//预计开始时间
    public long plan_end_time;//预计结束时间
    /**
     * destination is a number while address is a separate free string; the class does not link the
     * two.
     */
    public long destination;//目的地
    public String address;//自填目的地
    public long do_what;//事由
    public String remark;//备注
    public long apply_status;//申请状态
    public String plates_num;//车牌号
    public String brand;//品牌
    /**
     * These three states are longs taken as given; neither the setters nor setBean restrict them
     * to the 0, 1, 2 codes.
     */
    public long manager_sure_d;//调度是否确定：0等待 1确定 2转发
    public long manager_sure_r;//车管是否确定：0等待 1确定 2转发
    public long proposer_sure_r;//申请者是否确定：0等待 1确定 2转发


    /**
     * Copies all thirteen fields from bean through its getters, and a null argument returns
     * without changing anything. Strings are copied as references, which is harmless because
     * String is immutable. For example, after setBean(other) with other.apply_status 2,
     * this.apply_status is 2, and every earlier value here is overwritten, with 0 or null too if
     * other holds those.
     */
    public void setBean(ApplyDetailBean bean) {
        if (bean != null) {
            this.apply_id = bean.getApply_id();
            this.plan_star_time = bean.getPlan_star_time();
            this.plan_end_time = bean.getPlan_end_time();
            this.destination = bean.getDestination();
            this.address = bean.getAddress();
            this.do_what = bean.getDo_what();
            this.remark = bean.getRemark();
            this.apply_status = bean.getApply_status();
            this.plates_num = bean.getPlates_num();
            this.brand = bean.getBrand();

            this.manager_sure_d = bean.getManager_sure_d();
            this.manager_sure_r = bean.getManager_sure_r();
            this.proposer_sure_r = bean.getProposer_sure_r();
        }
    }

    public long getManager_sure_d() {
        return manager_sure_d;
    }

    public void setManager_sure_d(long manager_sure_d) {
        this.manager_sure_d = manager_sure_d;
    }

    public long getManager_sure_r() {
        return manager_sure_r;
    }

    public void setManager_sure_r(long manager_sure_r) {
        this.manager_sure_r = manager_sure_r;
    }

    public long getProposer_sure_r() {
        return proposer_sure_r;
    }

    public void setProposer_sure_r(long proposer_sure_r) {
        this.proposer_sure_r = proposer_sure_r;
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

    public long getDestination() {
        return destination;
    }

    public void setDestination(long destination) {
        this.destination = destination;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getDo_what() {
        return do_what;
    }

    public void setDo_what(long do_what) {
        this.do_what = do_what;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getApply_status() {
        return apply_status;
    }

    public void setApply_status(long apply_status) {
        this.apply_status = apply_status;
    }

    public String getPlates_num() {
        return plates_num;
    }

    public void setPlates_num(String plates_num) {
        this.plates_num = plates_num;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
