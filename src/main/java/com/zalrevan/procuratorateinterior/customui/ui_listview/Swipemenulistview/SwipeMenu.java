package com.zalrevan.procuratorateinterior.customui.ui_listview.Swipemenulistview;

/**
 * The menu of one list row, handed to SwipeMenuCreator.create to be filled in. No screen sets a
 * menu creator, so it has no items yet.
 */
public class SwipeMenu {
}
