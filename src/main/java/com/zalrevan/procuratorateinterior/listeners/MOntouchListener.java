/*
 * Binds a bean, holder and position to a View.OnTouchListener and forwards each touch to the
 * abstract five-argument onTouch.
 */
package com.zalrevan.procuratorateinterior.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Get通用方法的Listener
 */


public abstract class MOntouchListener implements  View.OnTouchListener {
    public abstract boolean onTouch(View v, MotionEvent event, Object bean, Object holldler, int position);

    Object bean;
    Object holldler;
    int position;

    public MOntouchListener(Object bean, Object holldler, int position) {
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        onTouch(v, event, bean, holldler, position);
        // The subclass's result is dropped; returning false leaves the touch unconsumed, so the
        // view still handles it.
        return false;
    }
}
