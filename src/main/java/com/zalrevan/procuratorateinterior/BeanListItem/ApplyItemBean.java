/*
 * Holds one entry of an approval list: who applied (name and avatar), the title, type and state of
 * the request, and its timing. Two constructors fill different subsets of the public fields. One
 * takes a start and end time. The other takes a count and a meal type with only a start time.
 * Fields a constructor does not set keep the Java defaults of 0 or null. The getters and setters
 * only read and write those same public fields.
 */
package com.zalrevan.procuratorateinterior.BeanListItem;

/**
 * 审批
 */

public class ApplyItemBean {
    public String applyUserName;
    public String applyUseravater;
    public String applyTitle;
    public int applyType;
    public int applyNum;
    public String mealType;
    /**
     * Set by both constructors, while etime is set only by the first constructor or through
     * setEtime.
     */
    public long stime;
    public long etime;
    public int itemType;
    public int applystate;//状态


    /**
     * For entries with a time span. applyNum stays 0 and mealType stays null, so readers of this
     * kind of entry must not rely on them.
     */
    public ApplyItemBean(String applyUserName, String applyUseravater, String applyTitle, int applyType, long stime, long etime, int itemType, int applystate) {
        this.applyUserName = applyUserName;
        this.applyUseravater = applyUseravater;
        this.applyTitle = applyTitle;
        this.applyType = applyType;
        this.stime = stime;
        this.etime = etime;
        this.itemType = itemType;
        this.applystate = applystate;
    }

    /**
     * For entries with a count and a meal type. etime is not set here and stays 0 unless setEtime
     * is called later.
     */
    public ApplyItemBean(String applyUserName, String applyUseravater, String applyTitle, int applyType, int applyNum, String mealType, long stime, int itemType, int applystate) {
        this.applyUserName = applyUserName;
        this.applyUseravater = applyUseravater;
        this.applyTitle = applyTitle;
        this.applyType = applyType;
        this.applyNum = applyNum;
        this.mealType = mealType;
        this.stime = stime;
        this.itemType = itemType;
        this.applystate = applystate;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public String getApplyUseravater() {
        return applyUseravater;
    }

    public void setApplyUseravater(String applyUseravater) {
        this.applyUseravater = applyUseravater;
    }

    public String getApplyTitle() {
        return applyTitle;
    }

    public void setApplyTitle(String applyTitle) {
        this.applyTitle = applyTitle;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public long getStime() {
        return stime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public long getEtime() {
        return etime;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getApplystate() {
        return applystate;
    }

    public void setApplystate(int applystate) {
        this.applystate = applystate;
    }
}
