/*
 * Holds one row of the progress section: the shown title, a code for the kind of row, the value
 * text and a color resource id for that value. All four are fixed at construction. For a time row
 * the value is text, so it has to be parsed before any arithmetic.
 */
package com.zalrevan.procuratorateinterior.BeanListItem;

/**
 * 进程页的一行：标题、标题代码（MString.processtime/processadress/processbrand）、值、值的颜色资源id
 * processtime 行的值是秒数的文字
 */
public class ProcessAdressBean {
    private String title;
    private String titleCode;
    private String value;
    /**
     * Holds a color resource id in a long, so it must be narrowed to int before being passed to
     * Android resource calls.
     */
    private long valueColor;

    public ProcessAdressBean(String title, String titleCode, String value, long valueColor) {
        this.title = title;
        this.titleCode = titleCode;
        this.value = value;
        this.valueColor = valueColor;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleCode() {
        return titleCode;
    }

    public String getValue() {
        return value;
    }

    public long getValueColor() {
        return valueColor;
    }
}
