/*
 * Wraps one row of an application or detail list as an int kind plus a payload. Both are set once
 * in the constructor. Because the payload is an Object, readers must cast it to the class that
 * matches itemType; a mismatched pair fails with ClassCastException at that cast.
 */
package com.zalrevan.procuratorateinterior.BeanListItem;

/**
 * 申请单/明细的一个条目
 * itemType：0 目的地选择 1 文字 2 时间段 3 弹出选择 4 备注；bean 为对应的条目数据
 */
public class ApplyCarItemBean {
    private int itemType;
    private Object bean;

    public ApplyCarItemBean(int itemType, Object bean) {
        this.itemType = itemType;
        this.bean = bean;
    }

    public int getItemType() {
        return itemType;
    }

    public Object getBean() {
        return bean;
    }
}
