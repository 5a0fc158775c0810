/*
 * Holds one row of a list of online submissions: a long id plus report_name, report_sex,
 * report_phone, bereport_name and bereport_type, with the same types OnlineInfoBean gives them. It
 * has plain getters and setters only, with no copy or reset method, so its fields start at 0 or
 * null.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class OnlineListBean {
    /**
     * A long, so an id beyond the int range is kept whole.
     */
    public long id;
    public String report_name;
    public int report_sex;
    public String report_phone;
    public String bereport_name;
    public int bereport_type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getReport_name() {
        return report_name;
    }

    public void setReport_name(String report_name) {
        this.report_name = report_name;
    }

    public int getReport_sex() {
        return report_sex;
    }

    public void setReport_sex(int report_sex) {
        this.report_sex = report_sex;
    }

    public String getReport_phone() {
        return report_phone;
    }

    public void setReport_phone(String report_phone) {
        this.report_phone = report_phone;
    }

    public String getBereport_name() {
        return bereport_name;
    }

    public void setBereport_name(String bereport_name) {
        this.bereport_name = bereport_name;
    }

    public int getBereport_type() {
        return bereport_type;
    }

    public void setBereport_type(int bereport_type) {
        this.bereport_type = bereport_type;
    }
}
