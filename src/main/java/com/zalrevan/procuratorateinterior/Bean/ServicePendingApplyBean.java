/*
 * Holds a service application awaiting approval: the eleven fields ServiceApplyBean has, plus
 * proposer, avatar, an int ro and is_cost_account. setInfo from another ServicePendingApplyBean
 * copies all fifteen fields, while setInfo from a ServiceApplyBean copies only the shared eleven.
 * Both overloads ignore a null argument.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class ServicePendingApplyBean {
    //待审批
    public long apply_id;
    public int business;
    public int service_type;
    public long apply_time;
    public int apply_status;
    public int is_sure;
    public long sure_time;
    public String property_type;
    public String remark;
    public int room_num;
    public String repair_equipment;

    /**
     * These four fields are the ones ServiceApplyBean lacks. They are filled only by the same-type
     * setInfo or by their own setters.
     */
    public String proposer;
    public String avatar;
    /**
     * Declared int here, while PendingBean declares its ro as long.
     */
    public int ro;
    public int is_cost_account;//是否开通消费挂账

    /**
     * A full overwrite of all fifteen fields, so nulls and zeros in info replace what this bean
     * held; with null info nothing changes.
     */
    public void setInfo(ServicePendingApplyBean info) {
        if (info != null) {
            this.apply_id = info.getApply_id();
            this.business = info.getBusiness();
            this.service_type = info.getService_type();
            this.apply_time = info.getApply_time();
            this.apply_status = info.getApply_status();
            this.is_sure = info.getIs_sure();
            this.sure_time = info.getSure_time();
            this.property_type = info.getProperty_type();
            this.remark = info.getRemark();
            this.room_num = info.getRoom_num();
            this.repair_equipment = info.getRepair_equipment();
            this.proposer = info.getProposer();
            this.avatar = info.getAvatar();
            this.ro = info.getRo();
            this.is_cost_account = info.getIs_cost_account();
        }
    }

    /**
     * Updates only the eleven shared fields. proposer, avatar, ro and is_cost_account keep
     * whatever they held before, so on a reused bean they can still carry an earlier applicant's
     * values; set them separately when that matters. For example, a bean holding is_cost_account 1
     * still holds 1 after setInfo from a ServiceApplyBean.
     */
    public void setInfo(ServiceApplyBean info) {
        if (info != null) {
            this.apply_id = info.getApply_id();
            this.business = info.getBusiness();
            this.service_type = info.getService_type();
            this.apply_time = info.getApply_time();
            this.apply_status = info.getApply_status();
            this.is_sure = info.getIs_sure();
            this.sure_time = info.getSure_time();
            this.property_type = info.getProperty_type();
            this.remark = info.getRemark();
            this.room_num = info.getRoom_num();
            this.repair_equipment = info.getRepair_equipment();
        }
    }

    /**
     * Returned exactly as stored; the setter accepts any int, not only 0 or 1.
     */
    public int getIs_cost_account() {
        return is_cost_account;
    }

    public void setIs_cost_account(int is_cost_account) {
        this.is_cost_account = is_cost_account;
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

    public int getRo() {
        return ro;
    }

    public void setRo(int ro) {
        this.ro = ro;
    }

    public int getRoom_num() {
        return room_num;
    }

    public void setRoom_num(int room_num) {
        this.room_num = room_num;
    }

    public String getRepair_equipment() {
        return repair_equipment;
    }

    public void setRepair_equipment(String repair_equipment) {
        this.repair_equipment = repair_equipment;
    }

    public String getProperty_type() {
        return property_type;
    }

    public void setProperty_type(String property_type) {
        this.property_type = property_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getApply_id() {
        return apply_id;
    }

    public void setApply_id(long apply_id) {
        this.apply_id = apply_id;
    }

    public int getBusiness() {
        return business;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public long getApply_time() {
        return apply_time;
    }

    public void setApply_time(long apply_time) {
        this.apply_time = apply_time;
    }

    public int getApply_status() {
        return apply_status;
    }

    public void setApply_status(int apply_status) {
        this.apply_status = apply_status;
    }

    public int getIs_sure() {
        return is_sure;
    }

    public void setIs_sure(int is_sure) {
        this.is_sure = is_sure;
    }

    public long getSure_time() {
        return sure_time;
    }

    public void setSure_time(long sure_time) {
        this.sure_time = sure_time;
    }
}
