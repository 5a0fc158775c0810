/*
 * Carries one pending conference-room application for a to-do list: who applied (name, avatar,
 * user id), which room and when, and where the application stands. Every field has a plain getter
 * and setter with no validation. The class is Serializable, so a whole instance can be passed
 * along as one value. Times and ids are stored exactly as supplied, with no unit conversion.
 */
package com.zalrevan.procuratorateinterior.Bean;

import java.io.Serializable;

/**
 *      会议 代办 Bean类
 */

public class ConferenceWaitForProcessBean implements Serializable{
    private String proposer;//申请人
    private String avatar;//头像
    /**
     * apply_user_id identifies the applicant and apply_id identifies the application itself;
     * nothing here ties the two together.
     */
    private int apply_user_id;//申请人id
    private int apply_id;//申请id
    /**
     * business and ro are int department codes stored as given; no lookup or relation between them
     * happens here.
     */
    private int business;//上级部门
    private int ro;//下级部门
    private int meeting_id; //会议id
    private String meeting_name;//会议室名称
    private int meeting_type;//会议室类型
    /**
     * The planned start and end are separate longs with no check that the end is not earlier than
     * the start; apply_time is likewise a bare long.
     */
    private long plan_star_time;//开始时间
    private long plan_end_time;
    private int apply_status;//申请状态
    private long apply_time;//申请时间
    
    public int getApply_user_id(){
        return apply_user_id;
    }
    
    public void setApply_user_id(int value){
        apply_user_id = value;
    }
    
    public int getApply_id(){
        return apply_id;
    }
    
    public void setApply_id(int value){
        apply_id = value;
    }
    
    public int getBusiness(){
        return business;
    }
    
    public void setBusiness(int value){
        business = value;
    }
    
    public int getRo(){
        return ro;
    }
    
    public void setRo(int value){
        ro = value;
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
    
    public int getMeeting_type(){
        return meeting_type;
    }
    
    public void setMeeting_type(int value){
        meeting_type = value;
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
    
    public int getApply_status(){
        return apply_status;
    }
    
    public void setApply_status(int value){
        apply_status = value;
    }
    
    public long getApply_time(){
        return apply_time;
    }
    
    public void setApply_time(long value){
        apply_time = value;
    }
    
    public String getProposer(){
        return proposer;
    }
    
    public void setProposer(String value){
        proposer = value;
    }
    
    public String getAvatar(){
        return avatar;
    }
    
    public void setAvatar(String value){
        avatar = value;
    }
    
    
}
