/*
 * Declares one callback name, overloaded for two custom scroll view types. Each overload receives
 * the current and previous scroll offsets, so implementers must handle both.
 */
package com.zalrevan.procuratorateinterior.interfaces;

import com.zalrevan.procuratorateinterior.customui.ui_scrollview.ObservableScrollView;
import com.zalrevan.procuratorateinterior.customui.ui_scrollview.PageScrollView;

public interface ScrollViewListener {
    //自定义上拉下拉改变监听
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int old_x, int old_y);
    //自定义adapter页面滑动监听
    void onScrollChanged(PageScrollView scrollView, int x, int y, int old_x, int old_y);

}
