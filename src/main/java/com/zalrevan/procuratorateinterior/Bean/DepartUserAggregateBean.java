/*
 * Groups users under one department: the department name plus the list of DepartUserBean entries
 * that belong to it. The list is kept as given, so it may be null when the source carried none.
 */
package com.zalrevan.procuratorateinterior.Bean;

import java.util.List;

/**
 * 按科室分组的用户列表（departList）
 */
public class DepartUserAggregateBean {
    /** (String, 科室名)*/
    public String departname;
    /** (Array, 科室下的用户)*/
    public List<DepartUserBean> userList;

    public String getDepartname() {
        return departname;
    }

    public void setDepartname(String departname) {
        this.departname = departname;
    }

    public List<DepartUserBean> getUserList() {
        return userList;
    }

    public void setUserList(List<DepartUserBean> userList) {
        this.userList = userList;
    }
}
