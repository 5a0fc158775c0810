package com.zalrevan.procuratorateinterior.Bean;

/**
 *      会议使用用途 Bean类
 */

public class ConferenceUseBean {
    /**
     * Both times are long even though the trailing comments say int, so values beyond the int
     * range still fit.
     */
    private long plan_end_time;//    是                                              int 计划结束时间（ 备注: int 类型
    private long plan_star_time;//    是                                              int 计划开始时间（ 备注: int 类型
    
    public long getPlan_star_time(){
        return plan_star_time;
    }
    
    public void setPlan_star_time(long value){
        plan_star_time = value;
    }
    
    public long getPlan_end_time(){
        return plan_end_time;
    }
    
    public void setPlan_end_time(long value){
        plan_end_time = value;
    }
    
    
}
