/*
 * Wraps View.OnClickListener so that a click handler made for one list row keeps that row's bean,
 * holder and position, and passes them to the abstract four-argument onClick when the view is
 * clicked.
 */
package com.zalrevan.procuratorateinterior.listeners;

import android.view.View;

/**
 * Get通用方法的Listener
 */


public abstract class MClickListener implements  View.OnClickListener {
    public abstract void onClick(View v, Object bean, Object holldler, int position);

    public Object holldler;
    public Object value;
    Object bean;
    int position;

    public MClickListener(Object bean, Object holldler, int position, Object value) {
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
        this.value = value;
    }
    /**
     * Leaves value null; only the four-argument constructor sets it.
     */
    public MClickListener(Object bean, Object holldler, int position) {
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        onClick(v, bean, holldler, position);
    }
}
