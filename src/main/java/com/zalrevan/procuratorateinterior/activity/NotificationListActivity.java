/*
 * Shows a paged list of system messages with pull-to-refresh and load-more. onRefresh resets the
 * offset and requests the first page. addMore requests the next page from the current offset. The
 * handler's refresh (0) or append (100) branch merges the parsed reply into the shared list, then
 * posts 1 to bind or refresh the list view. The offset, startNum, only moves after a reply passes
 * the JSON check.
 */
package com.zalrevan.procuratorateinterior.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.zalrevan.procuratorateinterior.Bean.MessBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.adapters.MessageListAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class NotificationListActivity extends BaseActivity implements
		BarInterface, SwipeRefreshLayout.OnRefreshListener {
	SwipeRefreshListView notification_list;
	MessageListAdapter adapter;
	Handler handler;
	/**
	 * Handed to the adapter on first render, so it must be changed in place and never reassigned
	 * afterwards, or the view would keep showing the old list.
	 */
	List<MessBean> list;
	int startNum = 0;
	/**
	 * Used as a page size: each request spans startNum to startNum + 12, e.g. with 12 items loaded
	 * the next page asks for 12 to 24.
	 */
	int endNum = 12;

	@Override
	public void setBar() {
		BarPanel barpanel = (BarPanel) findViewById(R.id.barpanel);
		barpanel.setBar(MString.getInstence().Notification, "", View.GONE, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notificationlist);
		setBar();
		findView();
	}

	@Override
	protected void findView() {
		super.findView();
		if (notification_list == null) {
			notification_list = (SwipeRefreshListView) findViewById(R.id.notification_list);
		}
		notification_list.setOnRefreshListener(this);
	}

	@Override
	protected void initialization() {
		super.initialization();
		addHandler();
		onRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the first page each time the screen comes back to the foreground, dropping any
		// extra pages loaded before.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		startNum = 0;
		getList(0);
	}

	@Override
	public void addMore() {
		super.addMore();
		getList(100);
	}

	/**
	 * The type values used here, 0 for refresh and 100 for append, are the same codes the handler
	 * switches on to choose between replacing and appending.
	 */
	private void getList(int type) {
		app.HTTP.getSysMessList(handler, startNum, startNum + endNum, type);
	}

	private void addHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					if (list == null) {
						list = new ArrayList<MessBean>();
					}
					// Cleared before the reply is checked, so a failed refresh leaves the list
					// empty rather than showing the old page.
					list.clear();
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						List<MessBean> beanList = FastJsonUtil
								.JsonToGetMessBeanList((String) msg.obj);
						if (beanList.size() > 0) {
							list.addAll(beanList);
						}
						startNum = list.size();
					} else {
						ToastShow.showShort(app.activity,
								FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					handler.sendEmptyMessage(1);
					break;
				case 99:
					ToastShow.showShort(app.activity, (String) msg.obj);
					handler.sendEmptyMessage(1);
					break;
				// Render step that every other branch ends in; the first pass creates the adapter
				// and configures the list view, later passes only refresh it, hide the spinner and
				// remove the footer.
				case 1:
					if (list == null) {
						list = new ArrayList<MessBean>();
					}
					if (adapter == null) {
						adapter = new MessageListAdapter(app.activity, list);
						notification_list.setAdapter(adapter);
						notification_list.setFragment(app.activity);
						notification_list.setCanScroll(true);
						notification_list.setDivider(1);
						notification_list.setRefreshing(false);
					} else {
						notification_list.update();
						notification_list.setRefreshing(false);
						notification_list.removeFooterView();
					}
					break;
				case 100:
					if (list == null) {
						list = new ArrayList<MessBean>();
					}
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						List<MessBean> beanList = FastJsonUtil
								.JsonToGetMessBeanList((String) msg.obj);
						if (beanList.size() > 0) {
							list.addAll(beanList);
						} else {
							// An empty append leaves startNum unchanged, so the next load-more
							// asks for the same range again.
							ToastShow.showShort(app.activity, "没有数据了！");
						}
						startNum = list.size();
					} else {
						ToastShow.showShort(app.activity,
								FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					handler.sendEmptyMessage(1);
					break;
				default:
					break;
				}
			}
		};
	}
}
