/*
 * Holds a pick-one field: its title, the available options, and the chosen option's display value
 * and code, all as public fields that also have setters.
 */
package com.zalrevan.procuratorateinterior.BeanListItem;

/**
 * 选择项：标题、可选数据（List<ChoiceApplyTypeBean>）以及选中的名称和编码
 */
public class ChoiceBean {
    public String title;
    /**
     * Typed as Object, so a reader has to cast it to the option list type it expects.
     */
    public Object data;
    /**
     * value and valueCode have separate setters, and changing one leaves the other as it was, so a
     * changed choice needs both updated together for the shown name to match the code.
     */
    public String value;
    public String valueCode;

    public ChoiceBean(String title, Object data, String value, String valueCode) {
        this.title = title;
        this.data = data;
        this.value = value;
        this.valueCode = valueCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueCode() {
        return valueCode;
    }

    public void setValueCode(String valueCode) {
        this.valueCode = valueCode;
    }
}
