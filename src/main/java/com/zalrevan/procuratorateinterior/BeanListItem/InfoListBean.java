/*
 * Holds one detail-screen row as an int kind, a title and a value string. All three are set only
 * in the constructor and read through getters, so a row cannot change after it is built.
 */
package com.zalrevan.procuratorateinterior.BeanListItem;

/**
 * 详情界面的一行：type 0 文本，1 备注，2 文件，3 附件，4 回复
 */
public class InfoListBean {
    private int type;
    private String title;
    private String value;

    public InfoListBean(int type, String title, String value) {
        this.type = type;
        this.title = title;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
