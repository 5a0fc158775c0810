/*
 * Holds one day's menu, with an id, a date as a long and three meal texts, and substitutes a
 * placeholder when a meal is missing.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class CookBookListBean {
    public int cookbook_id ; // (是，int, 食谱id)
    public long cookbook_date ; // (是，date, 食谱日期)
    /**
     * The fields are public, so reading breakfast, lunch or dinner directly skips the placeholder
     * that the getters add.
     */
    public String breakfast ; // (是，String, 早晨)
    public String lunch ; // (是，String, 中餐)
    public String dinner ; // (是，String, 晚餐)
    
    public int getCookbook_id() {
        return cookbook_id;
    }
    
    public void setCookbook_id(int cookbook_id) {
        this.cookbook_id = cookbook_id;
    }
    
    public long getCookbook_date() {
        return cookbook_date;
    }
    
    public void setCookbook_date(long cookbook_date) {
        this.cookbook_date = cookbook_date;
    }
    
    /**
     * Returns "无" when breakfast is null or empty, so callers never get null; a value made only of
     * spaces still passes through unchanged.
     */
    public String getBreakfast() {
        return (null == breakfast || breakfast.length() == 0 ? "无" : breakfast);
    }
    
    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }
    
    public String getLunch() {
        return (null == lunch || lunch.length() == 0 ? "无" : lunch);
    }
    
    public void setLunch(String lunch) {
        this.lunch = lunch;
    }
    
    public String getDinner() {
        return (null == dinner || dinner.length() == 0 ? "无" : dinner);
    }
    
    public void setDinner(String dinner) {
        this.dinner = dinner;
    }
}
