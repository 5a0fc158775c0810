/*
 * Shows the pending applications of one chosen type in a pull-to-refresh list. The type code in
 * business comes from the launching intent and later from a type picker. It decides which HTTP
 * request getApplyList sends and which of four Handlers gets the reply: codes 11 and 12 go to
 * applyListHandler, and 13 to 15 go to their own handlers. Each handler parses the JSON from
 * message 0 (full load) or 100 (append) into its own list, then posts message 1 to itself to bind
 * or refresh its adapter on the one shared list view. startNum is shared by all types and holds
 * the row count of the type last loaded.
 */
package com.zalrevan.procuratorateinterior.activity.currency;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.AssetPendingApplyBean;
import com.zalrevan.procuratorateinterior.Bean.ConferenceWaitForProcessBean;
import com.zalrevan.procuratorateinterior.Bean.DiningPendingApplyBean;
import com.zalrevan.procuratorateinterior.Bean.PendingBean;
import com.zalrevan.procuratorateinterior.Bean.ServicePendingApplyBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceApplyTypeBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.adapters.ConferenceWaitForProcessAdapter;
import com.zalrevan.procuratorateinterior.adapters.WaitForAssetlistAdapter;
import com.zalrevan.procuratorateinterior.adapters.WaitForCarAdapter;
import com.zalrevan.procuratorateinterior.adapters.WaitForDiningListAdapter;
import com.zalrevan.procuratorateinterior.adapters.WaitForEquipMentServiceListAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.DataUtil;
import com.zalrevan.procuratorateinterior.utils.PopWindowUtil;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own title-bar host and as the swipe listener, so a pull-down on list_apply calls
 * onRefresh here.
 */
public class WaitForProcessingActivity extends BaseActivity implements BarInterface, SwipeRefreshLayout.OnRefreshListener{

	SwipeRefreshListView list_apply;
	WaitForCarAdapter adapter;
	ConferenceWaitForProcessAdapter conferenceWaitForProcessAdapter;
	TextView choiceapply_name;
	LinearLayout item;
	/**
	 * Rows for type 11 only; the other types keep separate lists further down.
	 */
	List<PendingBean> list;

	/**
	 * Also receives message 2 from the type picker, so it serves as the type-change entry point
	 * for every type, not only 11.
	 */
	Handler applyListHandler;
	/**
	 * Set to the current type's row count after each successful parse; reset to 0 before a fresh
	 * load.
	 */
	int startNum = 0;
	int endNum = 12;
	/**
	 * Current type code, one of 11 to 15. The switch in getApplyList recognises only these five
	 * values.
	 */
	String business = "11";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waitforprocessing);
		setBar();
		findView();
	}

	@Override
	public void setBar() {
		try {
			// getExtras() returns null when the intent carries no extras; the resulting exception
			// falls through to the default code 11.
			business = getIntent().getExtras().getString(
					MString.getInstence().Type, "11");
		} catch (Exception e) {
			business = "11";
		}
		BarPanel mBarPangel = (BarPanel) findViewById(R.id.barpanel);
		mBarPangel.setBar("待处理", "", View.GONE, null);
	}

	@Override
	protected void onResume() {
		// A resume reloads the current type from scratch, so the row count starts again at zero.
		startNum = 0;
		getApplyList();
		super.onResume();
	}

	@Override
	protected void findView() {
		choiceapply_name = (TextView) findViewById(R.id.choiceapply_name);
		item = (LinearLayout) findViewById(R.id.panel_item);
		list_apply = (SwipeRefreshListView) findViewById(R.id.list_apply);
		list_apply.setOnRefreshListener(this);
		super.findView();
	}

	@Override
	protected void initialization() {
		super.initialization();
		// All four handlers must exist before getApplyList passes one of them to an HTTP call
		// below.
		addApplyListHandler();

		addDiningApplyListHandler();



		addEquipMentServiceApplyListHandler();


		addAssetApplyListHandler();

		// Fallback label, kept when no entry in the type list has a matching code. For business
		// 13, the loop instead shows the name of the first entry whose code is 13.
		choiceapply_name.setText("用车申请");
		List<ChoiceApplyTypeBean> list = DataUtil.getApplyTypeList();
		for (ChoiceApplyTypeBean applyType : list) {
			if (applyType.getTypecode().equals(business)) {
				choiceapply_name.setText(applyType.getTypename());
				break;
				}
		}
		startNum = 0;
		getApplyList();
	}

	/**
	 * Opens the type picker with applyListHandler whatever the current type is. That handler's
	 * case 2 expects the chosen type code as a String in msg.obj.
	 */
	public void choice(View v) {
		PopWindowUtil.openChoiceApplyType(WaitForProcessingActivity.this, v,
				item, applyListHandler,2);
	}

	/**
	 * Only type 11 forwards the varargs. No caller in this class passes any, so they arrive as an
	 * empty array. A code outside 11 to 15 sends no request at all.
	 */
	private void getApplyList(int... types) {

		switch (business) {
			case "11":
				app.HTTP.getPendingList(forCurrentType(applyListHandler), business, types);
				break;
			case "12":
				app.HTTP.getConferencePendingList(forCurrentType(applyListHandler));
				break;
			case "13":
				app.HTTP.diningPendingList(forCurrentType(diningApplyListHandler));
				break;
			case "14":
				app.HTTP.EquipMentServicePendingList(forCurrentType(equipMentServiceApplyListHandler));
				break;
			case "15":
				app.HTTP.assetPendingListList(forCurrentType(assetApplyListHandler));
				break;
		}

	}

	@Override
	protected String currentType() {
		return business;
	}

	/**
	 * One adapter and one list per type. Each adapter is built on the first message 1 of its
	 * handler and reused after that.
	 */
	WaitForDiningListAdapter diningAdapter;
	WaitForEquipMentServiceListAdapter equipMentServiceAdapter;
	WaitForAssetlistAdapter assetAdapter;
	List<DiningPendingApplyBean> diningList;
	List<ServicePendingApplyBean> equipMentServiceList;
	List<AssetPendingApplyBean> assetList;

	Handler diningApplyListHandler;
	Handler equipMentServiceApplyListHandler;
	Handler assetApplyListHandler;
	private void addApplyListHandler() {
		applyListHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Full load: the reply JSON replaces whatever rows are held.
				case 0:
					// Conference replies skip the shared list. A new adapter is built on every
					// load and nothing is kept in list, and the return stops the type 11 path
					// below from running.
					if (business.equals("12")) {
						if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
							List<ConferenceWaitForProcessBean> conferenceWaitForProcessBeen;
							conferenceWaitForProcessBeen = FastJsonUtil
									.JsonToGetConferencePendingList((String) msg.obj);
							conferenceWaitForProcessAdapter = new ConferenceWaitForProcessAdapter(
									WaitForProcessingActivity.this,
									conferenceWaitForProcessBeen);
							list_apply.setAdapter(conferenceWaitForProcessAdapter);
							// For example, a reply with 4 meetings sets startNum to 4.
							startNum = conferenceWaitForProcessBeen.size();
							list_apply.setRefreshing(false);
						} else {
							list_apply.setRefreshing(false);
							ToastShow.showShort(app.activity,
									FastJsonUtil
											.JsonToCheck_String((String) msg.obj));
						}
						// Runs on both the success and the error path before returning.
						list_apply.removeFooterView();
						return;
					}

					// Created on first use and cleared before the check. A failed reply therefore
					// leaves type 11 with no rows, not with stale ones.
					if (list == null)
						list = new ArrayList<PendingBean>();
					list.clear();
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						list.addAll(FastJsonUtil
								.JsonToGetPendingList((String) msg.obj));
						startNum = list.size();
						// Binding is queued as message 1 on this same handler, so it runs after
						// this message has finished.
						applyListHandler.sendEmptyMessage(1);
					} else {
						// Redraws the list, which the clear above has just emptied, before the
						// error text is shown.
						list_apply.update();
						list_apply.setRefreshing(false);
						ToastShow.showShort(app.activity,
								FastJsonUtil
										.JsonToCheck_String((String) msg.obj));
					}

					break;
				case 1:
					// The first bind creates the adapter. Later binds refresh the view, or set the
					// adapter again if another type's adapter is showing. Each stops the spinner.
					if (adapter == null) {
						adapter = new WaitForCarAdapter(app.activity,
								list, 0);
						list_apply.setAdapter(adapter);
					} else {
						if (list_apply.getAdapter() != null
								&& list_apply.getAdapter() == adapter) {
							list_apply.update();
						} else
							list_apply.setAdapter(adapter);
					}
					list_apply.setRefreshing(false);
					list_apply.removeFooterView();
					break;
				// Here msg.obj is already display text, shown as it is, while messages 0 and 100
				// carry JSON to be checked.
				case 99:
					list_apply.setRefreshing(false);
					ToastShow.showShort(app.activity, (String) msg.obj);
					break;
				// Append: rows are added after the existing ones without a clear. With 12 rows
				// held and 5 returned, startNum becomes 17.
				case 100:
					if (list == null)
						list = new ArrayList<PendingBean>();
					int num = -1;
					num = list.size();
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						list.addAll(FastJsonUtil
								.JsonToGetPendingList((String) msg.obj));
						startNum = list.size();
						if (num >= startNum) {
						}
						applyListHandler.sendEmptyMessage(1);
					} else {
						list_apply.setRefreshing(false);
						ToastShow.showShort(app.activity,
								FastJsonUtil
										.JsonToCheck_String((String) msg.obj));
					}
					break;
				// msg.obj is the new type code. All lists are emptied before the request, so rows
				// of the old type are not shown while the new one loads.
				case 2:
					business = (String) msg.obj;
					clearList();
					getApplyList();
					break;
				}
			}
		};
	}

	/**
	 * Same message protocol as applyListHandler for type 13, without the conference branch and
	 * without the type-change message 2.
	 */
	private void addDiningApplyListHandler() {
		diningApplyListHandler =new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 0:
						if (diningList == null)
							diningList = new ArrayList<DiningPendingApplyBean>();
						// As for type 11, clearing before the check leaves the list empty when the
						// reply fails.
						diningList.clear();
						if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
							diningList.addAll(FastJsonUtil
									.JsonToGetDiningPendingList((String) msg.obj));
							// For example, 9 dining entries give startNum 9.
							startNum = diningList.size();
							diningApplyListHandler.sendEmptyMessage(1);
						} else {
							// Redraws the now empty list before the error text is shown.
							list_apply.update();
							list_apply.setRefreshing(false);
							ToastShow.showShort(app.activity,
									FastJsonUtil
											.JsonToCheck_String((String) msg.obj));
						}

						break;
					case 1:
						// Built once with mode 1. Later binds refresh the view, or set the adapter
						// again if another type's adapter is on the view.
						if (diningAdapter == null) {
							diningAdapter = new WaitForDiningListAdapter(app.activity,
									diningList, 1);
							list_apply.setAdapter(diningAdapter);
						} else {
							if (list_apply.getAdapter() != null
									&& list_apply.getAdapter() == diningAdapter) {
								list_apply.update();
							} else
								list_apply.setAdapter(diningAdapter);
						}
						list_apply.setRefreshing(false);
						list_apply.removeFooterView();
						break;
					case 99:
						list_apply.setRefreshing(false);
						ToastShow.showShort(app.activity, (String) msg.obj);
						break;
					case 100:
						if (diningList == null)
							diningList = new ArrayList<DiningPendingApplyBean>();
						// num is the count before the append, for the no-new-rows check below.
						int num =-1;
						num= diningList.size();
						if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
							diningList.addAll(FastJsonUtil
									.JsonToGetDiningPendingList((String) msg.obj));
							startNum = diningList.size();
							// An append that added nothing leaves the count unchanged. For
							// example, 12 before and 12 after gives 12 >= 12, so a "no more data"
							// toast is shown.
							if (num >= startNum)
								ToastShow.showShort(app.activity, "没有数据了！");
							diningApplyListHandler.sendEmptyMessage(1);
						} else {
							list_apply.setRefreshing(false);
							ToastShow.showShort(app.activity,
									FastJsonUtil
											.JsonToCheck_String((String) msg.obj));
						}
						break;
					}
				}
		};
	}

	/**
	 * Handler for type 14, following the same protocol as the dining handler, with its own list
	 * and adapter.
	 */
	private void addEquipMentServiceApplyListHandler() {
		equipMentServiceApplyListHandler =new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 0:
						if (equipMentServiceList == null)
							equipMentServiceList = new ArrayList<ServicePendingApplyBean>();
						// Cleared before the check, so a failed reply leaves this type with no
						// rows.
						equipMentServiceList.clear();
						if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
							equipMentServiceList.addAll(FastJsonUtil
									.JsonToGetServicePendingList((String) msg.obj));
							startNum = equipMentServiceList.size();
							equipMentServiceApplyListHandler.sendEmptyMessage(1);
						} else {
							list_apply.update();
							list_apply.setRefreshing(false);
							ToastShow.showShort(app.activity,
									FastJsonUtil
											.JsonToCheck_String((String) msg.obj));
						}

						break;
					case 1:
						// Adapter built once with mode 1. Later binds refresh the view, or put
						// this adapter back if another is showing.
						if (equipMentServiceAdapter == null) {
							equipMentServiceAdapter = new WaitForEquipMentServiceListAdapter(app.activity,
									equipMentServiceList, 1);
							list_apply.setAdapter(equipMentServiceAdapter);
						} else {
							if (list_apply.getAdapter() != null
									&& list_apply.getAdapter() == equipMentServiceAdapter) {
								list_apply.update();
							} else
								list_apply.setAdapter(equipMentServiceAdapter);
						}
						list_apply.setRefreshing(false);
						list_apply.removeFooterView();
						break;
					case 99:
						list_apply.setRefreshing(false);
						ToastShow.showShort(app.activity, (String) msg.obj);
						break;
					case 100:
						if (equipMentServiceList == null)
							equipMentServiceList = new ArrayList<ServicePendingApplyBean>();
						int num =-1;
						// Count before the append. If it has not grown afterwards, no further rows
						// came back.
						num= equipMentServiceList.size();
						if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
							equipMentServiceList.addAll(FastJsonUtil
									.JsonToGetServicePendingList((String) msg.obj));
							startNum = equipMentServiceList.size();
							// For example, 24 rows before and 24 after means the page was empty,
							// so the toast is shown.
							if (num >= startNum)
								ToastShow.showShort(app.activity, "没有数据了！");
							equipMentServiceApplyListHandler.sendEmptyMessage(1);
						} else {
							list_apply.setRefreshing(false);
							ToastShow.showShort(app.activity,
									FastJsonUtil
											.JsonToCheck_String((String) msg.obj));
						}
						break;
				}
			}
		};
	}

	/**
	 * Handler for type 15, following the same protocol as the dining handler, with its own list
	 * and adapter.
	 */
	private void addAssetApplyListHandler() {
		assetApplyListHandler =new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 0:
						if (assetList == null)
							assetList = new ArrayList<AssetPendingApplyBean>();
						// Cleared before the check, so a failed reply leaves this type with no
						// rows.
						assetList.clear();
						if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
							assetList.addAll(FastJsonUtil
									.JsonToGetAssetPendingList((String) msg.obj));
							startNum = assetList.size();
							assetApplyListHandler.sendEmptyMessage(1);
						} else {
							list_apply.update();
							list_apply.setRefreshing(false);
							ToastShow.showShort(app.activity,
									FastJsonUtil
											.JsonToCheck_String((String) msg.obj));
						}

						break;
					case 1:
						// Adapter built once with mode 1, then reused or set again when another
						// type's adapter is showing.
						if (assetAdapter == null) {
							assetAdapter = new WaitForAssetlistAdapter(app.activity,
									assetList, 1);
							list_apply.setAdapter(assetAdapter);
						} else {
							if (list_apply.getAdapter() != null
									&& list_apply.getAdapter() == assetAdapter) {
								list_apply.update();
							} else
								list_apply.setAdapter(assetAdapter);
						}
						list_apply.setRefreshing(false);
						list_apply.removeFooterView();
						break;
					case 99:
						list_apply.setRefreshing(false);
						ToastShow.showShort(app.activity, (String) msg.obj);
						break;
					case 100:
						if (assetList == null)
							assetList = new ArrayList<AssetPendingApplyBean>();
						int num =-1;
						// Count before the append, for the no-new-rows check below.
						num= assetList.size();
						if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
							assetList.addAll(FastJsonUtil
									.JsonToGetAssetPendingList((String) msg.obj));
							startNum = assetList.size();
							// An equal count means the append added nothing. For example, 6 before
							// and 6 after shows the "no more data" toast.
							if (num >= startNum)
								ToastShow.showShort(app.activity, "没有数据了！");
							assetApplyListHandler.sendEmptyMessage(1);
						} else {
							list_apply.setRefreshing(false);
							ToastShow.showShort(app.activity,
									FastJsonUtil
											.JsonToCheck_String((String) msg.obj));
						}
						break;
				}
			}
		};
	}

	/**
	 * Empties each per-type list that exists, in place rather than by replacing it, so a type
	 * change leaves none of their rows behind. The shared view is then redrawn.
	 */
	private void clearList() {
		if (list != null) {
			list.clear();
		}
		if (diningList != null) {
			diningList.clear();
		}
		if (assetList != null) {
			assetList.clear();
		}
		if (equipMentServiceList != null) {
			equipMentServiceList.clear();
		}
		list_apply.update();
	}

	@Override
	public void onRefresh() {
		getApplyList();
	}

	@Override
	public void addMore() {
		super.addMore();
	}

}
