/*
 * Holds one code-table entry as a display name and its code, both strings. The empty constructor
 * leaves both null, to be filled through the setters or a JSON mapper. The two-argument
 * constructor sets both directly.
 */
package com.zalrevan.procuratorateinterior.BeanListItem;

/**
 * 系统类型（码表）的一项
 */
public class ChoiceApplyTypeBean {
    public String typename;
    public String typecode;

    public ChoiceApplyTypeBean() {
    }

    public ChoiceApplyTypeBean(String typename, String typecode) {
        this.typename = typename;
        this.typecode = typecode;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }
}
