/*
 * Wraps a swipe-menu list in a pull-to-refresh layout and adds an empty-data hint and a load-more
 * trigger at the bottom of the list. onFinishInflate finds the child list and the hint text in the
 * inflated layout, so every method that touches listView or swiperefresh_no needs inflation to
 * have finished first. The adapter setters and the update variants show the hint whenever the
 * adapter has zero items. When scrolling stops at the last row, loading is enabled and more than
 * two seconds have passed since the last trigger, a footer is added and the host activity's
 * addMore is called; callers take the footer away with removeFooterView.
 */
package com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.ui_listview.Swipemenulistview.SwipeMenuCreator;
import com.zalrevan.procuratorateinterior.customui.ui_listview.Swipemenulistview.SwipeMenuListView;

/**
 * 封装了下拉刷新和加载更多的列表控件
 * 
 */
public class SwipeRefreshListView extends SwipeRefreshLayout implements
		AbsListView.OnScrollListener {
	SwipeMenuListView listView;
	View mListViewFooter;
	Context context;
	TextView swiperefresh_no;
	BaseAdapter adapter;
	boolean canScroll = false;
	BaseActivity baseActivity;
	private long mExitTime;

	public SwipeRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Lets the refresh gesture start only at the very top of the list. It returns true when the
	 * first visible row is past index 0, or when row 0's top sits above the top padding because it
	 * is partly scrolled off. With no children it returns false. Before inflation listView is
	 * null, and the parent's default check is used.
	 */
	@Override
	public boolean canChildScrollUp() {
		if (listView == null || !(listView instanceof AbsListView)) {
			return super.canChildScrollUp();
		}
		AbsListView absListView = listView;
		return absListView.getChildCount() > 0
				&& (absListView.getFirstVisiblePosition() > 0 || absListView
						.getChildAt(0).getTop() < absListView.getPaddingTop());

	}

	/**
	 * Needs children with the ids swiperefresh_listview and swiperefresh_no. The footer is
	 * inflated once here and reused for every load-more, so adding and removing always work on the
	 * same instance.
	 */
	@Override
	protected void onFinishInflate() {
		listView = (SwipeMenuListView) findViewById(R.id.swiperefresh_listview);
		swiperefresh_no = (TextView) findViewById(R.id.swiperefresh_no);
		swiperefresh_no.setVisibility(View.GONE);
		listView.setOnScrollListener(this);

		mListViewFooter = LayoutInflater.from(context).inflate(
				R.layout.listview_footer, null, false);
		setColorScheme(android.R.color.holo_red_light,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_blue_bright);
		// A height of 0 hides row dividers by default; setDividerInfo switches to a visible
		// 2-pixel divider.
		setDivider(0);

	}

	// 设置菜单
	public void setMenuCreator(SwipeMenuCreator mSwipeMenuCreator,
			SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener) {
		listView.setMenuCreator(mSwipeMenuCreator);
		listView.setOnMenuItemClickListener(onMenuItemClickListener);
	}

	public void setPosition(int position) {
		listView.setSelection(position);
	}

	// 条目的单击事件
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		listView.setOnItemClickListener(onItemClickListener);
	}

	// 设置数据的适配器
	public void setAdapter(BaseAdapter adapter) {
		// The adapter is stored even when the list is missing, so update() can refresh it later.
		// An adapter with getCount() == 0 makes the hint visible.
		this.adapter = adapter;
		if (listView != null) {
			listView.setAdapter(adapter);
			if (adapter.getCount() == 0) {
				swiperefresh_no.setVisibility(View.VISIBLE);
			} else {
				swiperefresh_no.setVisibility(View.GONE);
			}
		}
	}

	// 设置无数据的醒目提示
	public void setAdapter(BaseAdapter adapter, String inf) {
		this.adapter = adapter;
		if (listView != null) {
			listView.setAdapter(adapter);
			if (adapter.getCount() == 0) {
				swiperefresh_no.setVisibility(View.VISIBLE);
				swiperefresh_no.setText(inf);
			} else {
				swiperefresh_no.setVisibility(View.GONE);
			}
		}
	}

	// 刷新
	public void update() {
		// Does nothing until an adapter has been set. Otherwise it notifies the list and checks
		// the new count again to decide whether the hint shows.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			if (adapter.getCount() == 0) {
				swiperefresh_no.setVisibility(View.VISIBLE);
			} else {
				swiperefresh_no.setVisibility(View.GONE);
			}
		}
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	// 刷新
	public void update(String inf) {
		// Needs an adapter to have been set. When the list is empty, it also replaces the hint
		// text with inf.
		adapter.notifyDataSetChanged();
		if (adapter.getCount() == 0) {
			swiperefresh_no.setVisibility(View.VISIBLE);
			swiperefresh_no.setText(inf);
		} else {
			swiperefresh_no.setVisibility(View.GONE);
		}
	}

	// 显示提示文字
	public void setUpdate(String inf) {
		// Shows the hint whatever the adapter's item count is.
		swiperefresh_no.setVisibility(View.VISIBLE);
		swiperefresh_no.setText(inf);
	}

	public void destory(SwipeRefreshListView swiperefreshListView) {
	}

	// 设置分割线的高度
	public void setDivider(int value) {
		if (listView != null) {
			listView.setDividerHeight(value);
		}
	}

	// 自定义的分割线
	public void setDividerInfo(int value) {
		if (listView != null) {
			listView.setDivider(new ColorDrawable(0xffd4d5d6));
			listView.setDividerHeight(2);
		}
	}

	// 是否可以加载更多
	public void setCanScroll(boolean canScroll) {
		// canScroll starts false, so load-more stays off until a caller enables it.
		this.canScroll = canScroll;
	}

	// 设置传递的对象
	public void setFragment(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// With 20 rows, a last visible position of 19 equals 20 - 1, so the check passes.
			// back() is evaluated before canScroll, so the two-second timer is reset even while
			// loading is disabled.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				if (back() && canScroll) {
					listView.addFooterView(mListViewFooter);
					if (baseActivity != null) {
						baseActivity.addMore();
					}
				}
			}

		}
	}

	// 两秒内只允许触发一次加载
	private boolean back() {
		// mExitTime starts at 0, so the first call passes. A trigger at t=5000 ms blocks further
		// triggers until a call more than 2000 ms later, that is after t=7000 ms.
		if ((System.currentTimeMillis() - mExitTime) > 2000) {
			mExitTime = System.currentTimeMillis();
			return true;
		}
		return false;
	}

	/**
	 * Per-frame scroll callbacks are not needed, because only state changes drive load-more.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	// 删除底部加载视图
	public void removeFooterView() {
		try {
			// Removes the footer only when the list reports one, and ignores any exception thrown
			// during removal.
			if (listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(mListViewFooter);
			}
		} catch (Exception e) {
		}
	}

	public SwipeMenuListView getListView() {
		return listView;
	}

}
