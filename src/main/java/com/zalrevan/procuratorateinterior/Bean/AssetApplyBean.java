/*
 * Holds one asset application as listed to its applicant, with status, confirmation and return
 * flags. Two setInfo overloads fill it in place through getters, one from another AssetApplyBean
 * and one from an AssetPendingApplyBean; both return without change when given null. The
 * pending-bean overload has no remark to supply, so which overload runs decides whether remark is
 * refreshed.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class AssetApplyBean {
    public long apply_id;//申请ID
    public int business;//任务分类 0：用资产；1：预约；2：维修
    public int category;//分类 0：通信设备与器材；1：其他
    public long apply_time;//申请时间
    public int apply_status;//申请状态 0：待审核;11：驳回;2：审核通过;4：已完成;5：修改后待审核;
    public int is_sure;//是否确认 0：否；1：是
    /**
     * sure_time and is_sure are set independently; nothing here clears sure_time when is_sure is
     * 0.
     */
    public long sure_time;//确认时间

    public String placeLocation; // 使用地点
    public String remark;//备注
    /**
     * is_return is an int code taken as given; the class does not tie it to apply_status.
     */
    public int is_return;//是否归还 0：否 1：是

    /**
     * Copies all ten fields, so this instance ends up matching info.
     */
    public void setInfo(AssetApplyBean info) {
        if (info != null) {
            this.apply_id = info.getApply_id();
            this.business = info.getBusiness();
            this.category = info.getCategory();
            this.apply_time = info.getApply_time();
            this.apply_status = info.getApply_status();
            this.is_sure = info.getIs_sure();
            this.sure_time = info.getSure_time();
            this.remark = info.getRemark();
            this.placeLocation = info.getPlaceLocation();
            this.is_return = info.getIs_return();

        }
    }

    /**
     * Copies nine fields and skips remark, so a remark set earlier survives. The pending bean's
     * ro, proposer and avatar have no field here and are dropped.
     */
    public void setInfo(AssetPendingApplyBean info) {
        if (info != null) {
            this.apply_id = info.getApply_id();
            this.business = info.getBusiness();
            this.category = info.getCategory();
            this.apply_time = info.getApply_time();
            this.apply_status = info.getApply_status();
            this.is_sure = info.getIs_sure();
            this.sure_time = info.getSure_time();
            this.placeLocation = info.getPlaceLocation();
            this.is_return = info.getIs_return();
        }
    }

    public int getIs_return() {
        return is_return;
    }

    public void setIs_return(int is_return) {
        this.is_return = is_return;
    }

    public String getPlaceLocation() {
        return placeLocation;
    }

    public void setPlaceLocation(String placeLocation) {
        this.placeLocation = placeLocation;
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

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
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
