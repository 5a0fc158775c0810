/*
 * ListView that stores a menu creator for its rows and a listener for menu item taps; this class
 * keeps both references but does not call either itself.
 */
package com.zalrevan.procuratorateinterior.customui.ui_listview.Swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that holds the creator of its rows' menus and the listener for their items
 */
public class SwipeMenuListView extends ListView {
    /**
     * Stays null until setMenuCreator is called.
     */
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        // The listener gets the row position, that row's SwipeMenu and the index of the tapped
        // item within it.
        this.mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
