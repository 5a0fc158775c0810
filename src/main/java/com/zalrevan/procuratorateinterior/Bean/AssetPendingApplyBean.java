/*
 * Holds one asset application as shown in a pending or approval list, with the applicant's name
 * and avatar and a role value besides the usual status fields. It has only getters and setters and
 * no copying logic of its own. AssetApplyBean and AssetApplyDetailBean read it through these
 * getters in their setInfo overloads.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class AssetPendingApplyBean {
    public long apply_id;//申请ID
    public int business;//任务分类 0：用资产；1：预约；2：维修
    public String placeLocation; // 使用地点
    public int category;//分类 0：通信设备与器材；1：其他
    public long apply_time;//申请时间
    public int apply_status;//申请状态 0：待审核;2：审核通过;3：进行中;4：已完成;
    public int is_sure;//是否确认 0：否；1：是
    public long sure_time;//确认时间
    /**
     * ro, proposer and avatar exist only in this class; the setInfo overloads that read this bean
     * do not copy them, so they are lost on conversion.
     */
    public int ro;//0：申请者；1：审核者
    public String proposer;//申请者名字,仅用于审批列表
    public String avatar;//头像,仅用于审批列表
    /**
     * is_return is carried over by AssetApplyBean.setInfo but not by AssetApplyDetailBean.setInfo,
     * which has no such field.
     */
    public int is_return;//是否归还 0：否 1：是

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

    public long getApply_id() {
        return apply_id;
    }

    public void setApply_id(long apply_id) {
        this.apply_id = apply_id;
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

    public int getRo() {
        return ro;
    }

    public void setRo(int ro) {
        this.ro = ro;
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
}
