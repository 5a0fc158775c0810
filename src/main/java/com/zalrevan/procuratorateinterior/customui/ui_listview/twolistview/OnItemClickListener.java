/*
 * Callback that reports a tapped row's view, data object and position.
 */
package com.zalrevan.procuratorateinterior.customui.ui_listview.twolistview;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, Object bean, int position);
}
