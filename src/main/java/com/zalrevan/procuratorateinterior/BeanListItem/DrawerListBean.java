/*
 * Holds one drawer menu entry: an icon URL, a label, a count and the click listener to run. The
 * listener is held directly, so the entry keeps it, and anything it references, reachable for as
 * long as the entry lives. Only url and name have accessors; num and listener are read as public
 * fields.
 */
package com.zalrevan.procuratorateinterior.BeanListItem;

import android.view.View;

/**
 * 抽屉菜单的一项：图标、名称、数量和点击事件
 */
public class DrawerListBean {
    public String url;
    public String name;
    public int num;
    public View.OnClickListener listener;

    public DrawerListBean(String url, String name, int num, View.OnClickListener listener) {
        this.url = url;
        this.name = name;
        this.num = num;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
