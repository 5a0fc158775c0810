/*
 * Binds a bean, holder, position and optional value to a View.OnLongClickListener and forwards
 * each long click to the abstract four-argument onLongClick.
 */
package com.zalrevan.procuratorateinterior.listeners;

import android.view.View;

/**
 * Get通用方法的Listener
 */


public abstract class MyOnLongClickListener implements  View.OnLongClickListener {


    public abstract boolean onLongClick(View v, Object bean, Object holldler, int position);

    public Object holldler;
    public Object value;

    Object bean;
    int position;

    public MyOnLongClickListener(Object bean, Object holldler, int position, Object value) {
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
        this.value = value;
    }
    public MyOnLongClickListener(Object bean, Object holldler, int position) {
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        onLongClick(v, bean, holldler, position);
        // The subclass's result is discarded; false marks the long click as unhandled, so a normal
        // click may still follow on release.
        return false;
    }
}
