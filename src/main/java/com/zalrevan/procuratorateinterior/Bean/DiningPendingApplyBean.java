package com.zalrevan.procuratorateinterior.Bean;

/**
 *      订餐申请待处理数据Bean类
 */

public class DiningPendingApplyBean {
    /**
     * Holds every field that DiningApplyBean has, plus ro, proposer and avatar.
     * DiningApplyBean.setInfo copies only the shared fields, so a new shared field needs a
     * matching line there to be carried over.
     */
    public long apply_id;// int 申请id（ 备注: int 类型）
    public long apply_time;// 申请日期（ 备注: date 类型）
    public String do_what;// String 做什么（ 备注: string 类型）
    public int num;// int 餐标人数（ 备注: int 类型）
    public long dining_time;// int 订餐时间（ 备注: int 类型）
    public String standard;// String 标准（ 备注: string 类型）
    public String remark;// string 备注（ 备注: string 类型）
    public int apply_status;//int 申请状态（ 备注: int 类型）
    /**
     * 1 means unconfirmed and 2 means confirmed. The default of 0 matches neither state.
     */
    public int is_sure;//是否处理,1=未确认,2=已确认（ 备注: int 类型）
    /**
     * A long, even though the trailing comment says int, the same as apply_time and dining_time
     * above.
     */
    public long sure_time;//确认日期（ 备注: int 类型）
    public int business;//上级部门（ 备注: int 类型）
    public int ro;//申请人下级部（ 备注: int 类型）
    /**
     * Unlike DiningApplyBean, this class is not Serializable.
     */
    public String proposer;//申请人（ 备注: string 类型）
    public String avatar;//申请人头像（ 备注: string 类型）
    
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
    
    public String getDo_what() {
        return do_what;
    }
    
    public void setDo_what(String do_what) {
        this.do_what = do_what;
    }
    
    public int getNum() {
        return num;
    }
    
    public void setNum(int num) {
        this.num = num;
    }
    
    public long getDining_time() {
        return dining_time;
    }
    
    public void setDining_time(long dining_time) {
        this.dining_time = dining_time;
    }
    
    public String getStandard() {
        return standard;
    }
    
    public void setStandard(String standard) {
        this.standard = standard;
    }
    
    public String getRemark() {
        return remark;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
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
