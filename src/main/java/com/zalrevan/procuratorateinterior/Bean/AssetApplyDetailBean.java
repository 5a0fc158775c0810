/*
 * Holds the detail view of one asset application, adding a list of AssetBean items to the fields
 * of the list beans. Three setInfo overloads fill it in place from a full detail bean, from an
 * AssetApplyBean or from an AssetPendingApplyBean, each returning unchanged on null. Only the
 * first overload sets asset, so after filling from either list bean the asset list keeps what it
 * held before, null on a new instance.
 */
package com.zalrevan.procuratorateinterior.Bean;

import java.util.List;

public class AssetApplyDetailBean {
    public long apply_id;//申请ID
    public int business;//任务分类 0：用资产；1：预约
    public long apply_time;//申请时间
    public String remark;//备注
    public int category;//分类 0：通信设备与器材；1：其他
    public int apply_status;//申请状态 0：待审核;11：驳回;2：审核通过;3：进行中;4：已完成;5：修改后待审核;
    public int is_sure;//是否确认 0：否；1：是
    public long sure_time;//确认时间
    public String placeLocation; // 使用地点

    /**
     * getAsset and setAsset pass the list reference directly with no copy, so adding to or
     * removing from the returned list changes this bean's list.
     */
    public List<AssetBean> asset;
    /**
     * Copies all ten fields including asset; the list is shared with info rather than copied, so
     * both beans then point at one list.
     */
    public void setInfo(AssetApplyDetailBean info) {

        if (info != null) {
            this.apply_id = info.getApply_id();
            this.business = info.getBusiness();
            this.category = info.getCategory();
            this.apply_time = info.getApply_time();
            this.apply_status = info.getApply_status();
            this.is_sure = info.getIs_sure();
            this.sure_time = info.getSure_time();
            this.remark = info.getRemark();
            this.asset = info.getAsset();
            this.placeLocation = info.getPlaceLocation();

        }
    }

    /**
     * Copies the nine non-list fields; AssetApplyBean's is_return has no field here and is
     * dropped.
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

        }
    }

    /**
     * Copies eight fields, skipping remark and asset, so both keep their earlier values.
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

        }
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

    public int getBusiness() {
        return business;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    public long getApply_time() {
        return apply_time;
    }

    public void setApply_time(long apply_time) {
        this.apply_time = apply_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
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

    public List<AssetBean> getAsset() {
        return asset;
    }

    public void setAsset(List<AssetBean> asset) {
        this.asset = asset;
    }
}
