/*
 * Holds the request for returning assets: which asset ids, an optional remark and the delivery
 * mode.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class ApplyReturnBean {
    public String asset_ids; //☆归还ids 逗号分隔
    public String remark;//备注
    /**
     * A new instance has is_express 0, which matches neither listed code until the setter is
     * called.
     */
    public int is_express; //☆是否需要邮寄 1：邮寄  2：当面交还

    public String getAsset_ids() {
        return asset_ids;
    }

    public void setAsset_ids(String asset_ids) {
        this.asset_ids = asset_ids;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIs_express() {
        return is_express;
    }

    public void setIs_express(int is_express) {
        this.is_express = is_express;
    }
}
