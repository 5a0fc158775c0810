/*
 * HorizontalScrollView that passes every horizontal scroll position change, with new and old x and
 * y, to one registered ScrollViewListener.
 */
package com.zalrevan.procuratorateinterior.customui.ui_scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.zalrevan.procuratorateinterior.interfaces.ScrollViewListener;

/**
 * 可监听左右翻页滑动的ScrollView
 */
public class PageScrollView extends HorizontalScrollView {
    private ScrollViewListener scrollViewListener;

    public PageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first, so the listener is told after the scroll state has been
        // updated.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
