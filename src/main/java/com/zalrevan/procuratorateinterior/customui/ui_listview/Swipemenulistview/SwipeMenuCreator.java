package com.zalrevan.procuratorateinterior.customui.ui_listview.Swipemenulistview;

/**
 * Used to set up the appearance of the menu kind of menu
 */
public interface SwipeMenuCreator {

    /**
     * Implementations fill in the given menu's items and how they look.
     */
    void create(SwipeMenu menu);
}
