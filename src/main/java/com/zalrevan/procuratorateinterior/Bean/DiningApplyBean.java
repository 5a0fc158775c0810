/*
 * Holds one meal-booking application and can fill itself from either another instance or a
 * pending-application record. Both setInfo overloads copy the same eleven fields through the
 * source's getters and do nothing when the source is null. All other methods are plain getters and
 * setters. The class is Serializable, so a whole instance can be passed along as one value.
 */
package com.zalrevan.procuratorateinterior.Bean;

import java.io.Serializable;

/**
 *      订餐申请详情Bean类
 */

public class DiningApplyBean implements Serializable{
	/**
	 * apply_id is held as a long, matching the long id in DiningPendingApplyBean, so setInfo
	 * copies it without narrowing.
	 */
	public long apply_id;// int 申请id（ 备注: int 类型） 
	public long apply_time;// 申请日期（ 备注: date 类型） 
	public int business;
	public String do_what;// String 做什么（ 备注: string 类型） 
	public int num;// int 餐标人数（ 备注: int 类型） 
	public long dining_time;// int 订餐时间（ 备注: int 类型） 
	public String standard;// String 标准（ 备注: string 类型） 
	public String remark;// string 备注（ 备注: string 类型）
	public int apply_status;//int 申请状态（ 备注: int 类型）  
	/**
	 * is_sure uses 1 and 2, so its default of 0 marks a bean that was never set or filled.
	 */
	public int is_sure;//是否处理,1=未确认,2=已确认（ 备注: int 类型） 
	public long sure_time;//确认日期（ 备注: int 类型）
	
	/**
	 * Copies every field of info into this instance; a null info leaves all current values
	 * unchanged rather than clearing them.
	 */
	public void setInfo(DiningApplyBean info){
		if(null != info){
			this.apply_id = info.getApply_id();
			this.apply_time = info.getApply_time();
			this.do_what = info.getDo_what();
			this.business = info.getBusiness();
			this.num = info.getNum();
			this.dining_time = info.getDining_time();
			this.standard = info.getStandard();
			this.remark = info.getRemark();;
			this.apply_status = info.getApply_status();
			this.is_sure = info.getIs_sure();
			this.sure_time = info.getSure_time();
		}
	}
	
	/**
	 * Takes the same eleven fields from a pending record; its ro, proposer and avatar have no
	 * counterpart here and are dropped.
	 */
	public void setInfo(DiningPendingApplyBean info){
		if(null != info){
			this.apply_id = info.getApply_id();
			this.apply_time = info.getApply_time();
			this.do_what = info.getDo_what();
			this.business = info.getBusiness();
			this.num = info.getNum();
			this.dining_time = info.getDining_time();
			this.standard = info.getStandard();
			this.remark = info.getRemark();;
			this.apply_status = info.getApply_status();
			this.is_sure = info.getIs_sure();
			this.sure_time = info.getSure_time();
		}
	}
	
	
	
	public int getBusiness(){
		return business;
	}
	
	public void setBusiness(int value){
		business = value;
	}
	
	public long getApply_id(){
		return apply_id;
	}
	
	public void setApply_id(long value){
		apply_id = value;
	}
	public long getApply_time(){
		return apply_time;
	}
	
	public void setApply_time(long value){
		apply_time = value;
	}
	public String getDo_what(){
		return do_what;
	}
	
	public void setDo_what(String value){
		do_what = value;
	}
	public int getNum(){
		return num;
	}
	
	public void setNum(int value){
		num = value;
	}
	
	public long getDining_time(){
		return dining_time;
	}
	
	public void setDining_time(long value){
		dining_time = value;
	}
	
	public String getStandard(){
		return standard;
	}
	
	public void setStandard(String value){
		standard = value;
	}
	
	public String getRemark(){
		return remark;
	}
	
	public void setRemark(String value){
		remark = value;
	}
	
	public int getApply_status(){
		return apply_status;
	}
	
	public void setApply_status(int value){
		apply_status = value;
	}
	
	public int getIs_sure(){
		return is_sure;
	}
	
	public void setIs_sure(int value){
		is_sure = value;
	}
	
	public long getSure_time(){
		return sure_time;
	}
	
	public void setSure_time(long value){
		sure_time = value;
	}
	
	
}
