/*
 * Supplies wheel items as strings by index, their count and a maximum length.
 */
package com.zalrevan.procuratorateinterior.customui.pickerview.lib;

public interface WheelAdapter {

    String getItem(int index);
    int getItemsCount();

    int getMaximumLength();
}
