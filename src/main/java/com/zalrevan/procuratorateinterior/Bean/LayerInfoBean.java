/*
 * Holds one lawyer application: its type code, the suspect's name and id card, the lawyer's name,
 * licence, phone and status, a remark, four attachment file paths and a reply. setBean copies all
 * of these from another instance and clear resets them, so a single instance can be refilled or
 * emptied in place. Every other method is a plain getter or setter.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class LayerInfoBean {
	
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
	
	/** (是，String, （0提审法律咨询律师,3团队会见）备注)*/
	public String remark ;
	
	/** (是，String, （0提审法律咨询律师,3团队会见）律师证附件名字)*/
	public String lawyer_license_filepath ;
	
	/** (是，String, （0提审法律咨询律师,3团队会见）授权委托书)*/
	public String authorization_filepath ;
	
	/** (是，String, （0提审法律咨询律师,3团队会见）律师函)*/
	public String lawyer_letter_filepath ;
	
	/** (是，String, （0提审法律咨询律师,3团队会见）其他信息)*/
	public String other_filepath ;
	
	/**
	 * Copied by setBean and reset by clear along with the other fields, so a refilled instance
	 * does not keep an earlier record's reply.
	 */
	public String reply;//信息回复
	
	
	
	/**
	 * Copies all fourteen fields through bean's getters. bean must not be null: the first getter
	 * call throws NullPointerException, so no field is changed.
	 */
	public void setBean(LayerInfoBean bean){
		this.apply_type = bean.getApply_type();
		this.suspect_name = bean.getSuspect_name();
		this.suspect_card = bean.getSuspect_card();
		this.apple_date = bean.getApple_date();
		this.lawyer_name = bean.getLawyer_name();
		this.lawyer_license = bean.getLawyer_license();
		this.lawyer_phone = bean.getLawyer_phone();
		this.lawyer_status = bean.getLawyer_status();
		this.remark = bean.getRemark();
		this.lawyer_license_filepath = bean.getLawyer_license_filepath();
		this.authorization_filepath = bean.getAuthorization_filepath();
		this.lawyer_letter_filepath = bean.getLawyer_letter_filepath();
		this.other_filepath = bean.getOther_filepath();
		this.reply = bean.getReply();
	}
	
	/**
	 * Sets apply_type to 0, which is the first type in the code list rather than "none", so a
	 * cleared bean cannot be told apart from a type-0 application by that field alone.
	 */
	public void clear(){
		this.apply_type = 0;
		this.suspect_name = null;
		this.suspect_card = null;
		this.apple_date = null;
		this.lawyer_name = null;
		this.lawyer_license = null;
		this.lawyer_phone = null;
		this.lawyer_status = null;
		this.remark = null;
		this.lawyer_license_filepath = null;
		this.authorization_filepath = null;
		this.lawyer_letter_filepath = null;
		this.other_filepath = null;
		this.reply = null;
	}
	
	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	/**
	 * Only the four codes 0 to 3 are listed; the setter stores any int without checking.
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
	 * The date is held as a String, so no parsing or format check happens here.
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
	
	public String getRemark() {
		return remark;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * The four file path fields are plain Strings with no existence check; each may hold a path or
	 * be null.
	 */
	public String getLawyer_license_filepath() {
		return lawyer_license_filepath;
	}
	
	public void setLawyer_license_filepath(String lawyer_license_filepath) {
		this.lawyer_license_filepath = lawyer_license_filepath;
	}
	
	public String getAuthorization_filepath() {
		return authorization_filepath;
	}
	
	public void setAuthorization_filepath(String authorization_filepath) {
		this.authorization_filepath = authorization_filepath;
	}
	
	public String getLawyer_letter_filepath() {
		return lawyer_letter_filepath;
	}
	
	public void setLawyer_letter_filepath(String lawyer_letter_filepath) {
		this.lawyer_letter_filepath = lawyer_letter_filepath;
	}
	
	public String getOther_filepath() {
		return other_filepath;
	}
	
	public void setOther_filepath(String other_filepath) {
		this.other_filepath = other_filepath;
	}
	
}
