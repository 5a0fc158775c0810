/*
 * Holds one service application: its id, business and service types, time, status, read flag and
 * read time, property type, remark, room number and repair equipment. The two setInfo overloads
 * fill it from another ServiceApplyBean or from a ServicePendingApplyBean, copying the same eleven
 * fields by getter, so a pending entry can be brought into this plainer form. In either case a
 * null source leaves the bean unchanged.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class ServiceApplyBean {
    public long apply_id;//id
    public int business;//事务类型
    public int service_type;//服务类型
    public long apply_time;//申请时间
    public int apply_status;//申请当前状态
    /**
     * An int flag rather than a boolean, so any value can be stored; nothing here limits it to 0
     * or 1.
     */
    public int is_sure;//是否已读
    public long sure_time;//阅读确认时间
    public String property_type;
    public String remark;
    /**
     * room_num is an int here, while UserInfo keeps its room_num as a String, so values moved
     * between the two need converting.
     */
    public int room_num;//维修房间号
    public String repair_equipment;//维修设备

    /**
     * Overwrites all eleven fields, nulls and zeros included, so this is a full copy rather than a
     * merge. With null info the method returns without touching anything.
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
     * Copies the eleven fields the two classes share. proposer, avatar, ro and is_cost_account
     * exist only on the pending bean and are not carried over, because this class has no field to
     * hold them.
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
        }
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
