/*
 * One row of a personal-information list: a label, its value, the kind of value, and whether the
 * row may be edited. The VALUE_TYPE_ and INFO_ACTION_ constants are the codes meant for valueType
 * and infoAction.
 */
package com.zalrevan.procuratorateinterior.BeanListItem;

public class PersonInfoItem {
    public static final int VALUE_TYPE_TEXT = 1;//文本
    public static final int VALUE_TYPE_PWD = 2;//密码
    public static final int VALUE_TYPE_IMG = 3;//头像
    public static final int VALUE_TYPE_IMGSIGN = 4;//签名
    public static final int VALUE_TYPE_PHONE = 5;//电话号码

    public static final int INFO_ACTION_EDIT = 1;//可编辑
    public static final int INFO_ACTION_NONE = 2;//不可编辑

    private String infoName;
    private String infoValue;
    /**
     * Meant to hold INFO_ACTION_EDIT or INFO_ACTION_NONE, but neither the constructor nor the
     * setter checks this.
     */
    private int infoAction;
    /**
     * Meant to hold one of the VALUE_TYPE_ codes, unchecked like infoAction.
     */
    private int valueType;


    /**
     * The parameter order differs from the field order: valueType comes before infoAction.
     * Swapping them compiles silently because both are int.
     */
    public PersonInfoItem(String infoName, String infoValue, int valueType,int infoAction) {
        this.infoAction=infoAction;
        this.infoName = infoName;
        this.infoValue = infoValue;
        this.valueType = valueType;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public int getInfoAction() {
        return infoAction;
    }

    public void setInfoAction(int infoAction) {
        this.infoAction = infoAction;
    }

    public String getInfoValue() {
        return infoValue;
    }

    public void setInfoValue(String infoValue) {
        this.infoValue = infoValue;
    }

    public String getInfoName() {
        return infoName;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

}
