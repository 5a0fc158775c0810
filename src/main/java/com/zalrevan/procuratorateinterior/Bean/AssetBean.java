/*
 * Holds one asset line on an application form: its name, unit and quantity, with plain getters and
 * setters that apply no checks to the values.
 */
package com.zalrevan.procuratorateinterior.Bean;

/**
 * 申请单中的一项资产
 */
public class AssetBean {
    public String name;// 资产名称
    public String unit;// 单位
    public int num;// 数量

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
