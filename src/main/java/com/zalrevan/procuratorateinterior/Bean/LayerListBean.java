/*
 * Holds one row of a lawyer application list: a long id plus the type code, suspect and lawyer
 * fields also found in LayerInfoBean, without remark, attachments or reply. Every method is a
 * plain getter or setter with no checks, and the fields are public as well.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class LayerListBean {
	
	/** (是，long, new_record内的id)*/
	public long id ;
	
	/** (是，int, (0提审法律咨询律师,1侦查律师会见,2调取证据复印申请,3团队会见))*/
	public int apply_type ;
	
	/** (是，String, （0提审法律咨询律师,3团队会见）被告人名字)*/
	public String suspect_name;
	
	/** (是，String, （0提审法律咨询律师,3团队会见）被告人身份证号码)*/
	public String suspect_card ;
	
	/** (是，String, （0提审法律咨询律师,3团队会见）申请时间)*/
	public String apple_date ;
	
	/** (是，String, （0提审法律咨询律师,3团队会见）律师姓名)*/
	public String lawyer_name ;
	
	/** (是，String, （0提审法律咨询律师,3团队会见）律师证号码)*/
	public String lawyer_license ;
	
	/** (是，String, （0提审法律咨询律师,3团队会见）律师电话号码)*/
	public String lawyer_phone ;
	
	/** (是，String, （0提审法律咨询律师,3团队会见）是否执业律师)*/
	public String lawyer_status ;

	/**
	 * The long id is the only field here with no counterpart in LayerInfoBean.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * apply_type is stored as any int; only 0 to 3 are listed in its note.
	 */
	public int getApply_type() {
		return apply_type;
	}

	public void setApply_type(int apply_type) {
		this.apply_type = apply_type;
	}

	public String getSuspect_name() {
		return suspect_name;
	}

	public void setSuspect_name(String suspect_name) {
		this.suspect_name = suspect_name;
	}

	public String getSuspect_card() {
		return suspect_card;
	}

	public void setSuspect_card(String suspect_card) {
		this.suspect_card = suspect_card;
	}

	/**
	 * apple_date stays a String, so any date format passes through unchanged.
	 */
	public String getApple_date() {
		return apple_date;
	}

	public void setApple_date(String apple_date) {
		this.apple_date = apple_date;
	}

	public String getLawyer_name() {
		return lawyer_name;
	}

	public void setLawyer_name(String lawyer_name) {
		this.lawyer_name = lawyer_name;
	}

	public String getLawyer_license() {
		return lawyer_license;
	}

	public void setLawyer_license(String lawyer_license) {
		this.lawyer_license = lawyer_license;
	}

	public String getLawyer_phone() {
		return lawyer_phone;
	}

	public void setLawyer_phone(String lawyer_phone) {
		this.lawyer_phone = lawyer_phone;
	}

	public String getLawyer_status() {
		return lawyer_status;
	}

	public void setLawyer_status(String lawyer_status) {
		this.lawyer_status = lawyer_status;
	}
	
	
}
