/*
 * Callback receiving a WheelView with its old and new int values.
 */
package com.zalrevan.procuratorateinterior.customui.pickerview.lib;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
