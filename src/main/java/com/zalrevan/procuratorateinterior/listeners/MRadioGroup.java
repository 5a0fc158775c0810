/*
 * Binds a bean, holder and position to a RadioGroup checked-change listener and passes each change
 * of the checked button, with those stored values, to the abstract five-argument onCheckedChanged.
 */
package com.zalrevan.procuratorateinterior.listeners;

import android.widget.RadioGroup;

/**
 * Get通用方法的Listener
 */


public abstract class MRadioGroup implements RadioGroup.OnCheckedChangeListener {
    public abstract void onCheckedChanged(RadioGroup group, int checkedId, Object bean, Object holldler, int position);

    Object bean;
    Object holldler;
    int position;

    public MRadioGroup(Object bean, Object holldler, int position) {
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        onCheckedChanged(group, checkedId, bean, holldler, position);
    }
}
