/*
 * Holds one destination option. The title is fixed at construction, while the state has a setter,
 * so one option can switch between the two area values without being rebuilt.
 */
package com.zalrevan.procuratorateinterior.BeanListItem;

/**
 * 目的地条目，state：1 市内 2 市外
 */
public class AdressBean {
    private String title;
    private int state;

    public AdressBean(String title, int state) {
        this.title = title;
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
