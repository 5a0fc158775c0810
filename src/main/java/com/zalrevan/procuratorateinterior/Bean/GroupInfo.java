/*
 * Holds a chat group's id, name, avatar, details, member count and member list, and can copy from
 * another instance or reset itself to empty. setBean reads through the source's getters, so the
 * defaults those getters apply are carried into the copy. clear puts every field back to zero or
 * null.
 */
package com.zalrevan.procuratorateinterior.Bean;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo {
    public long group_id;
    /**(是，string, 群组无名字的时候，以群组id+成员id字符拼接形式,
     最大限制10个，超过不拼接)*/
    public String group_name;
    /**(是,String, 群头像,用户最新头像)*/
    public String avatar;
    /** (String, 群详情)*/
    public String details;
    /** (是，int, 总人数)*/
    public int sum_user_num;
    /** (是，Array, 群成员名单)*/
    public List<DepartUserBean> group_user_list ;
    
    /**
     * Because it goes through getters, a copy never has null details or a null list: null or
     * "null" details becomes "", a null list becomes a new empty ArrayList, and a non-null list is
     * shared by reference.
     */
    public void setBean(GroupInfo info){
        if(null != info){
            this.group_id = info.getGroup_id();
            this.group_name = info.getGroup_name();
            this.avatar = info.getAvatar();
            this.details = info.getDetails();
            this.sum_user_num = info.getSum_user_num();
            this.group_user_list = info.getGroup_user_list();
        }
    }
     
    public void clear(){
        this.group_id = 0;
        this.group_name = null;
        this.avatar = null;
        this.details = null;
        this.sum_user_num = 0;
        this.group_user_list = null;
    }
    
    
    

    public long getGroup_id() {
        return group_id;
    }
    
    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }
    
    
    public String getGroup_name() {
        return group_name;
    }
    
    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }
    
    public String getAvatar() {
        return avatar;
    }
    
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    
    public String getDetails() {
        // Treats the text "null" in any letter case as missing; for example "NULL" returns "".
        return (null == details || details.equalsIgnoreCase("null")? "" : details);
    }
    
    public void setDetails(String details) {
        this.details = details;
    }
    
    public int getSum_user_num() {
        return sum_user_num;
    }
    
    public void setSum_user_num(int sum_user_num) {
        this.sum_user_num = sum_user_num;
    }
    
    public  List<DepartUserBean>getGroup_user_list() {
        // Each call on a null list returns a fresh empty list, so items added to it are not kept;
        // setGroup_user_list is the way to store a list.
        return null == group_user_list ? new ArrayList<DepartUserBean>() : group_user_list;
    }
    
    public void setGroup_user_list( List<DepartUserBean> group_user_list) {
        this.group_user_list = group_user_list;
    }
}
