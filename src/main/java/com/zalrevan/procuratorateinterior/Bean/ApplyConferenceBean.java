/*
 * Holds the fields of one conference application as private values reached only through getters
 * and setters, with no other logic. Yes/no options are kept as int rather than boolean, times as
 * long and the budget as double. Each setter stores its argument as given, with no range or
 * consistency check. A new instance starts with 0 in every number, 0.0 as budget and null in every
 * string until the setters fill it.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class ApplyConferenceBean {
    /**
     * The four is_ flags are plain ints with no constants defined for their values, so whatever
     * codes the caller sets are kept unchanged.
     */
    private int is_slogans;//☆是否悬挂横幅
    private int is_microphone;//☆是否提供话筒
    private int is_service;//☆是否提供会务服务
    private int is_acard;//☆是否办理会议安保卡
    private String acard;//☆会议安保卡持有人
    /**
     * Nothing here checks that plan_end_time is later than plan_star_time; for example, setting
     * 200 as start and 100 as end is stored as is.
     */
    private long plan_star_time;//☆预计开始时间
    private long plan_end_time;//☆预计结束时间
    private int meeting_id;//☆会议id
    private String contents;//☆会议主要内容
    private String unit_staff;//预计参会单位和人员
    private int unit_person_num;//预计参会人数
    private String tc_leader;//陪同、迎接领导
    private int tc_leader_num;//领导预计人员
    private String tc_dp;//陪同、接待单位
    private int tc_dp_num;//单位预计人员
    private String slogans;//横幅内容
    /**
     * Stored as double, so an amount like 0.1 is held only approximately in binary floating point.
     */
    private double budget;//会议经费预算
    private int meeting_type;//会议类型

    public String getAcard() {
        return acard;
    }

    public void setAcard(String acard) {
        this.acard = acard;
    }

    /**
     * Accessor names keep the field names with their underscores, including the spelling
     * plan_star_time, so callers must use exactly these names.
     */
    public long getPlan_star_time() {
        return plan_star_time;
    }

    public void setPlan_star_time(long plan_star_time) {
        this.plan_star_time = plan_star_time;
    }

    public long getPlan_end_time() {
        return plan_end_time;
    }

    public void setPlan_end_time(long plan_end_time) {
        this.plan_end_time = plan_end_time;
    }

    public int getIs_slogans() {
        return is_slogans;
    }

    public void setIs_slogans(int is_slogans) {
        this.is_slogans = is_slogans;
    }

    public int getIs_microphone() {
        return is_microphone;
    }

    public void setIs_microphone(int is_microphone) {
        this.is_microphone = is_microphone;
    }

    public int getIs_service() {
        return is_service;
    }

    public void setIs_service(int is_service) {
        this.is_service = is_service;
    }

    public int getIs_acard() {
        return is_acard;
    }

    public void setIs_acard(int is_acard) {
        this.is_acard = is_acard;
    }

    public int getMeeting_id() {
        return meeting_id;
    }

    public void setMeeting_id(int meeting_id) {
        this.meeting_id = meeting_id;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getUnit_staff() {
        return unit_staff;
    }

    public void setUnit_staff(String unit_staff) {
        this.unit_staff = unit_staff;
    }

    public int getUnit_person_num() {
        return unit_person_num;
    }

    public void setUnit_person_num(int unit_person_num) {
        this.unit_person_num = unit_person_num;
    }

    public String getTc_leader() {
        return tc_leader;
    }

    public void setTc_leader(String tc_leader) {
        this.tc_leader = tc_leader;
    }

    public int getTc_leader_num() {
        return tc_leader_num;
    }

    public void setTc_leader_num(int tc_leader_num) {
        this.tc_leader_num = tc_leader_num;
    }

    public String getTc_dp() {
        return tc_dp;
    }

    public void setTc_dp(String tc_dp) {
        this.tc_dp = tc_dp;
    }

    public int getTc_dp_num() {
        return tc_dp_num;
    }

    public void setTc_dp_num(int tc_dp_num) {
        this.tc_dp_num = tc_dp_num;
    }

    public String getSlogans() {
        return slogans;
    }

    public void setSlogans(String slogans) {
        this.slogans = slogans;
    }

    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public int getMeeting_type() {
        return meeting_type;
    }

    public void setMeeting_type(int meeting_type) {
        this.meeting_type = meeting_type;
    }
}
