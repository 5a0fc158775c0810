/*
 * Two callbacks, each given the WheelView, for scrolling start and finish.
 */
package com.zalrevan.procuratorateinterior.customui.pickerview.lib;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
