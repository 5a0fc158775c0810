/*
 * Holds a test choice as a name and an integer code, set only by the constructor and with no
 * accessors.
 */
package com.zalrevan.procuratorateinterior.BeanListItem;

/**
 * 选择项（测试数据）：名称和代码
 */
public class ChoiceDataBean {
    private String name;
    private int code;

    public ChoiceDataBean(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
