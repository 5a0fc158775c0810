/*
 * Adapts CompoundButton's two-argument checked callback to an abstract three-argument one. It
 * appends the position fixed at construction, so each instance reports which item it was built
 * for.
 */
package com.zalrevan.procuratorateinterior.listeners;

import android.widget.CompoundButton;

public abstract class MCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
    int position;
    public MCheckedChangeListener(int position){
        this.position = position;
    }

    public abstract void onCheckedChanged(CompoundButton buttonView, boolean isChecked,int position);

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onCheckedChanged(buttonView,isChecked,position);
    }
}
