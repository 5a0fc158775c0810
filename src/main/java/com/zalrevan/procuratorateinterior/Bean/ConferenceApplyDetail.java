/*
 * Holds one conference-room booking request as a flat set of fields, each read and written through
 * a plain getter and setter with no checks, conversion or defaults beyond Java's zero and null.
 * Related fields are never linked: counts, name lists, yes/no flags and their text are set and
 * read independently. The class is Serializable, so a whole instance can be written out or passed
 * along as one value.
 */
package com.zalrevan.procuratorateinterior.Bean;

import java.io.Serializable;

public class ConferenceApplyDetail implements Serializable{
	
	/**
	 * A new instance reads 0 here, the same as the first code in the list above, so an unset type
	 * cannot be told apart from that room.
	 */
	private int meeting_type;// 是 int() 会议地点类型 0=一层会议室,1=二层大会议室, 2=二层小会议室（ 备注: int 类型）
	/**
	 * The yes/no flags use 1 and 2, so their default of 0 means neither answer has been set.
	 */
	private int is_microphone;// 是 int() 无线话筒 1=需要, 2=不需要（ 备注: int 类型）
	private int is_service;//是 int() 会议保障 1=需要, 2=不需要（ 备注: int 类型）
	private int is_acard;// 是 int() IC卡 1=需要, 2=不需要（ 备注: int 类型）
	private double budget;// 预算
	/**
	 * Kept separately from the is_acard flag; setting one never changes the other.
	 */
	private String acard;
	private int apply_status;// 申请状态
	private int apply_id;
	private int meeting_id;
	/**
	 * Start and end are independent longs; no setter checks that the end falls after the start.
	 */
	private long plan_star_time;
	private long plan_end_time;
	private String meeting_name; //会议名称
	private String contents; //是 String 会议内容（ 备注: string 类型） 
	private String unit_staff;//String 单位参会工作人员名单（ 备注: string 类型） 
	private int unit_person_num;//是 int 单位参会人
	/**
	 * Each name field pairs with a count field (tc_leader with tc_leader_num, tc_dp with
	 * tc_dp_num), but the counts are stored as given and are not derived from the names.
	 */
	private String tc_leader;
	private int tc_leader_num;
	private String tc_dp;
	private int tc_dp_num;
	private String slogans;  //会议标语
	/**
	 * Flag for whether slogans applies; the slogans text is kept as set even when this flag says
	 * not needed.
	 */
	private int is_slogans;//是否需要会标语
	private int is_sure;//科长确认的状态
	
	public String getAcard(){
		return acard;
	}
	
	public void setAcard(String value){
		acard = value;
	}
	
	public int getApply_status(){
		return apply_status;
	}
	
	public void setApply_status(int value){
		apply_status = value;
	}
	
	public int getApply_id(){
		return apply_id;
	}
	
	public void setApply_id(int value){
		apply_id = value;
	}
	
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
	
	public int getMeeting_id(){
		return meeting_id;
	}
	
	public void setMeeting_id(int value){
		meeting_id = value;
	}
	
	public String getMeeting_name(){
		return meeting_name;
	}
	
	public void setMeeting_name(String value){
		meeting_name = value;
	}
	
	
	public String getContents(){
		return contents;
	}
	
	public void setContents(String value){
		contents = value;
	}
	
	public String getUnit_staff(){
		return unit_staff;
	}
	
	public void setUnit_staff(String value){
		unit_staff = value;
	}
	
	public int getUnit_person_num(){
		return unit_person_num;
	}
	
	public void setUnit_person_num(int value){
		unit_person_num = value;
	}
	
	
	public String getTc_leader(){
		return tc_leader;
	}
	
	public void setTc_leader(String value){
		tc_leader = value;
	}
	
	public int getTc_leader_num(){
		return tc_leader_num;
	}
	
	public void setTc_leader_num(int value){
		tc_leader_num = value;
	}
	
	
	public String getTc_dp(){
		return tc_dp;
	}
	
	public void setTc_dp(String value){
		tc_dp = value;
	}
	
	public int getTc_dp_num(){
		return tc_dp_num;
	}
	
	public void setTc_dp_num(int value){
		tc_dp_num = value;
	}
	
	public int getIs_slogans(){
		return is_slogans;
	}
	
	public void setIs_slogans(int value){
		is_slogans = value;
	}
	
	
	public String getSlogans(){
		return slogans;
	}
	
	public void setSlogans(String value){
		slogans = value;
	}
	
	
	public int getIs_microphone(){
		return is_microphone;
	}
	
	public void setIs_microphone(int value){
		is_microphone = value;
	}
	
	
	public int getIs_service(){
		return is_service;
	}
	
	public void setIs_service(int value){
		is_service = value;
	}
	
	public int getIs_acard(){
		return is_acard;
	}
	
	public void setIs_acard(int value){
		is_acard = value;
	}
	
	public double getBudget(){
		return budget;
	}
	
	public void setBudget(double value){
		budget = value;
	}
	
	public int getMeeting_type(){
		return meeting_type;
	}
	
	public void setMeeting_type(int value){
		meeting_type = value;
	}
	
	public int getIs_sure(){
		return is_sure;
	}
	
	public void setIs_sure(int value){
		is_sure = value;
	}
	
	
	
}
