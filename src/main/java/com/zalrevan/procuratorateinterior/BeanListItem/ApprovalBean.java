/*
 * Holds one approval-list row built from demo data. All four fields are private and set only by
 * the constructor, and there are no getters to read them.
 */
package com.zalrevan.procuratorateinterior.BeanListItem;

/**
 * 审批清单的一行（演示数据）：角色、姓名、头像、状态（0 为申请人）
 */
public class ApprovalBean {
    private String roleTitle;
    private String name;
    private String avatar;
    private int state;

    public ApprovalBean(String roleTitle, String name, String avatar, int state) {
        this.roleTitle = roleTitle;
        this.name = name;
        this.avatar = avatar;
        this.state = state;
    }
}
