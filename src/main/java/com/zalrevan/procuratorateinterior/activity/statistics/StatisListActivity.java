/*
 * Shows a pull-to-refresh, paged list of application statistics for one of five type codes, "11"
 * to "15", taken from the launching intent or later from a popup. getApplyList sends the request
 * for the current code along with one of four Handlers. Each handler parses the JSON reply on
 * message 0 (first page) or 100 (next page), then posts message 1 to itself to bind or update its
 * adapter on the one shared SwipeRefreshListView. startNum is shared by all types; it is reset to
 * 0 on resume, refresh and type switch, and after a successful reply it equals the row count held.
 */
package com.zalrevan.procuratorateinterior.activity.statistics;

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
import com.zalrevan.procuratorateinterior.adapters.ConferenceApplyRecordAdapter;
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

public class StatisListActivity extends BaseActivity implements BarInterface, SwipeRefreshLayout.OnRefreshListener{
	LinearLayout item;
	TextView choiceapply_name;
	SwipeRefreshListView list_apply;
	
	/**
	 * One Handler per bean type. Car ("11") and conference ("12") both use applyListHandler, which
	 * also takes the type switch as message 2.
	 */
	Handler applyListHandler;
	Handler diningApplyListHandler;
	Handler equipMentServiceApplyListHandler;
	Handler assetApplyListHandler;

	/**
	 * startNum is the offset of the next request. endNum, 12, is passed unchanged to every type
	 * except "11", which gets startNum+endNum.
	 */
	int startNum = 0, endNum = 12;
	/**
	 * Type code of the list shown. It picks the request in getApplyList, and in applyListHandler
	 * it decides between conference and car data. It stays "11" until setBar reads the intent.
	 */
	String business="11";

	List<PendingBean> list;
	WaitForCarAdapter adapter;
	ConferenceApplyRecordAdapter conferenceApplyAdapter;
	/**
	 * Built eagerly, unlike the other lists, because onResume and onRefresh clear it before any
	 * reply arrives.
	 */
	List<ConferenceWaitForProcessBean> conferenceApplyBeanList = new ArrayList<ConferenceWaitForProcessBean>();
	List<DiningPendingApplyBean> diningList;
	WaitForDiningListAdapter diningAdapter;
	List<ServicePendingApplyBean> equipMentServiceList;
	WaitForEquipMentServiceListAdapter equipMentServiceAdapter;
	List<AssetPendingApplyBean> assetList;
	WaitForAssetlistAdapter assetAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply);
		setBar();
		findView();
	}
	@Override
	public void setBar(){
		// Reads the type code from the intent's extras. When the key is absent, "11" is used,
		// which matches the default label set in initialization.
		business = getIntent().getExtras().getString(MString.getInstence().Type, "11");//获取传递过来的Bundle对象
		((BarPanel)findViewById(R.id.barpanel)).setBar("申请统计", "", View.GONE, null);
	}
	@Override
	protected void onResume() {
		startNum = 0;// 重置开始进行加载的起始位置
		// Conference results start from an empty list each time the screen comes back. It is
		// cleared in place, since the conference adapter keeps the list it was built on.
		conferenceApplyBeanList.clear();
		list_apply.update();
		// Reloads from offset 0 each time the screen returns.
		getApplyList();
		super.onResume();
	}
	@Override
	protected void findView() {
		 choiceapply_name= (TextView) findViewById(R.id.choiceapply_name);
		 item = (LinearLayout) findViewById(R.id.panel_item);
		 list_apply = (SwipeRefreshListView) findViewById(R.id.list_apply);
		 // The activity itself handles pull-to-refresh, through onRefresh.
		 list_apply.setOnRefreshListener(this);
		super.findView();
	}
	
	@Override
	protected void initialization() {
		super.initialization();
		// All four handlers are built here, and getApplyList hands them to requests, so this must
		// run before any load.
		addApplyListHandler();
		addDiningApplyListHandler();
		addEquipMentServiceApplyListHandler();
		addAssetApplyListHandler();
		
		choiceapply_name.setText("用车申请");// 默认为用车申请
		// Looks up the display name for business. If no entry's code matches, the default car
		// label stays.
		List<ChoiceApplyTypeBean> list = DataUtil.getApplyTypeList();
		for (ChoiceApplyTypeBean c : list) {
			if (c.getTypecode().equals(business)) {
				choiceapply_name.setText(c.getTypename());
				break;
			}
		}
		startNum = 0;
	}
	
	/**
	 * Click handler that opens the type-choice popup with applyListHandler and 2, the code that
	 * applyListHandler treats as a type switch carrying the new code in msg.obj.
	 */
	public void choice(View v) {
		PopWindowUtil.openChoiceApplyType(this, v, item, applyListHandler,2);
	}
	
	/**
	 * Any arguments are passed on to the request unchanged, but for "12", whose case 0 appends
	 * conference pages itself. addMore passes 100, the same code the handlers use for a page that
	 * is appended, while code 0 replaces the list.
	 */
	private void getApplyList(int...i) {
		switch (business) {
		case "11":// 车辆申请
			// Only this request gets an end position built from startNum. On the second page it
			// sends 12 and 24, where the other types send 12 and 12.
			app.HTTP.getCarConferenceStatisList(forCurrentType(applyListHandler), startNum, (startNum+endNum), i);
			break;
		case "12":// 会议申请
			// The varargs are dropped here. Conference pages are accumulated by applyListHandler's
			// case 0, which is why onResume and onRefresh clear conferenceApplyBeanList first.
			app.HTTP.getConferenceStatisList(forCurrentType(applyListHandler), startNum, endNum);
			break;
		case "13":// 工作餐申请
			app.HTTP.getDiningStatisList(forCurrentType(diningApplyListHandler), startNum, endNum, i);
			break;
		case "14":// 设备维修申请
			app.HTTP.getEquipMentServiceStatisList(
					forCurrentType(equipMentServiceApplyListHandler), startNum, endNum, i);
			break;
		case "15":// 资产申请
				app.HTTP.getAssetStatisList(
						forCurrentType(assetApplyListHandler), startNum, endNum, i);
			break;
		}
	}

	@Override
	protected String currentType() {
		// Returns the live type code, so it reflects any change made by a type switch.
		return business;
	}
	
	/**
	 * 请求后解析并显示列表
	 */
	private void addApplyListHandler() {
		// Message codes: 0 loads a reply, 1 binds the view, 2 switches type, 99 shows the text in
		// msg.obj, and 100 appends a car page.
		applyListHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					if (list == null) {
						list = new ArrayList<PendingBean>();
					}
					// list is cleared even for a conference reply, so the car adapter keeps no
					// rows from an earlier load.
					list.clear();
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						// Conference rows are appended, not replaced. After pages of 12 and 5 rows
						// the list holds 17 and startNum becomes 17. An empty page leaves startNum
						// unchanged and shows the no-more-data toast.
						if(business.equals("12")){
							List<ConferenceWaitForProcessBean> applyList = FastJsonUtil.JsonToGetConferencePendingList((String) msg.obj);
							if(applyList.size()>0){
								conferenceApplyBeanList.addAll(applyList);
							}else{
								ToastShow.showShort(app.activity, "没有数据了！");
							}
							startNum = conferenceApplyBeanList.size();
						}else{
							list.addAll(FastJsonUtil.JsonToGetPendingList((String) msg.obj));
							startNum = list.size();
						}
						// Posts message 1 to this same handler, so binding runs in a later pass of
						// the message queue, after parsing is done.
						applyListHandler.sendEmptyMessage(1);
					} else {
						// On a failed reply the view is redrawn, the spinner stops and the message
						// taken from the reply is shown. startNum keeps its last value.
						list_apply.update();
						list_apply.setRefreshing(false);
						ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;
				case 1:
					// Each adapter is created once, on the list object it then shares. Later
					// passes reattach it only if another type's adapter took the shared view;
					// otherwise the view is just updated.
					if(business.equals("12")){
						if(conferenceApplyAdapter==null){
							conferenceApplyAdapter = new ConferenceApplyRecordAdapter(app.activity, conferenceApplyBeanList);
							list_apply.setAdapter(conferenceApplyAdapter);
							list_apply.setFragment(app.activity);
							list_apply.setCanScroll(true);// listview能否滚动
						}else{
							if(list_apply.getAdapter() ==null || list_apply.getAdapter() !=conferenceApplyAdapter){
								list_apply.setAdapter(conferenceApplyAdapter);
								list_apply.setFragment(app.activity);
								list_apply.setCanScroll(true);// listview能否滚动
							}else{
								list_apply.update();
							}
							list_apply.setRefreshing(false);
						}
						list_apply.setRefreshing(false);
						list_apply.removeFooterView();
					}else{
						if (adapter == null) {
							adapter = new WaitForCarAdapter(app.activity, list,0, true, true);
							list_apply.setAdapter(adapter);
							list_apply.setFragment(app.activity);
							list_apply.setCanScroll(true);// listview能否滚动
						} else {
							if(list_apply.getAdapter() ==null || list_apply.getAdapter() !=adapter){
								list_apply.setAdapter(adapter);
								list_apply.setFragment(app.activity);
								list_apply.setCanScroll(true);// listview能否滚动
							}else{
								list_apply.update();
							}
						}
						list_apply.setRefreshing(false);
						list_apply.removeFooterView();
					}
					
					break;
				case 2:// 切换列表
					// Resetting startNum and clearing every list before loading stops the new type
					// from starting at the old type's offset or showing its rows.
					business = (String) msg.obj;
					startNum = 0;// 重置开始进行加载的起始位置
					clearList();
					getApplyList();
					break;
				case 99:
					// Stops the spinner and shows a ready-made message; no list or offset changes.
					list_apply.setRefreshing(false);
					ToastShow.showShort(app.activity, (String) msg.obj);
					break;
				case 100:
					if (list == null) {
						list = new ArrayList<PendingBean>();
					}
					// num is the size before adding, so no growth means no more data. With 24 rows
					// held and an empty page, startNum stays 24, 24 >= 24 shows the toast, and
					// message 1 is still sent.
					int num=list.size();
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						list.addAll(FastJsonUtil.JsonToGetPendingList((String) msg.obj));
						startNum = list.size();
						if(num >= startNum){
							ToastShow.showShort(app.activity, "没有数据了！");
						}
						applyListHandler.sendEmptyMessage(1);
					} else {
						// Unlike case 0, a failed append leaves the list and view untouched.
						list_apply.setRefreshing(false);
						ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;
				}
			}
		};
	}
	
	private void addDiningApplyListHandler(){
		// Dining ("13") counterpart of applyListHandler, without a type switch. Message 0 replaces
		// diningList, 100 appends to it, and both set startNum to its new size.
		diningApplyListHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					if (diningList == null) {
						diningList = new ArrayList<DiningPendingApplyBean>();
					}
					diningList.clear();
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						diningList.addAll(FastJsonUtil.JsonToGetDiningPendingList((String) msg.obj));
						startNum = diningList.size();
						diningApplyListHandler.sendEmptyMessage(1);
					} else {
						list_apply.update();
						list_apply.setRefreshing(false);
						ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;
				case 1:
					if (diningAdapter == null) {
						diningAdapter = new WaitForDiningListAdapter(app.activity, diningList,1, true, true);
						// Unlike the car and conference branch, setFragment and setCanScroll are
						// not called here.
						list_apply.setAdapter(diningAdapter);
					} else {
						if(list_apply.getAdapter() ==null || list_apply.getAdapter() !=diningAdapter){
							list_apply.setAdapter(diningAdapter);
						}else{
							list_apply.update();
						}				
					}
					list_apply.setRefreshing(false);
					list_apply.removeFooterView();
					break;
				case 99:
					list_apply.setRefreshing(false);
					ToastShow.showShort(app.activity, (String) msg.obj);
					break;
				case 100:
					if (diningList == null) {
						diningList = new ArrayList<DiningPendingApplyBean>();
					}
					int num = diningList.size();
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						diningList.addAll(FastJsonUtil.JsonToGetDiningPendingList((String) msg.obj));
						startNum = diningList.size();
						if(num>= startNum){
							ToastShow.showShort(app.activity, "没有数据了！");
						}
						diningApplyListHandler.sendEmptyMessage(1);
					} else {
						list_apply.setRefreshing(false);
						ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;
				}
			}
		};
	}
	
	private void addEquipMentServiceApplyListHandler(){
		// Equipment-service ("14") counterpart of the dining handler. It drives
		// equipMentServiceList and its adapter with the same codes 0, 1, 99 and 100.
		equipMentServiceApplyListHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					if (equipMentServiceList == null) {
						equipMentServiceList = new ArrayList<ServicePendingApplyBean>();
					}
					equipMentServiceList.clear();
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						equipMentServiceList.addAll(FastJsonUtil.JsonToGetServicePendingList((String) msg.obj));
						startNum = equipMentServiceList.size();
						equipMentServiceApplyListHandler.sendEmptyMessage(1);
					} else {
						list_apply.update();
						list_apply.setRefreshing(false);
						ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;
				case 1:
					if (equipMentServiceAdapter == null) {
						equipMentServiceAdapter = new WaitForEquipMentServiceListAdapter(app.activity, equipMentServiceList,1, true, true);
						list_apply.setAdapter(equipMentServiceAdapter);
					} else {
						if(list_apply.getAdapter() ==null || list_apply.getAdapter() !=equipMentServiceAdapter){
							list_apply.setAdapter(equipMentServiceAdapter);
						}else{
							list_apply.update();
						}	
					}
					list_apply.setRefreshing(false);
					list_apply.removeFooterView();
					break;
				case 99:
					list_apply.setRefreshing(false);
					ToastShow.showShort(app.activity, (String) msg.obj);
					break;
				case 100:
					if (equipMentServiceList == null) {
						equipMentServiceList = new ArrayList<ServicePendingApplyBean>();
					}
					int num = equipMentServiceList.size();
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						equipMentServiceList.addAll(FastJsonUtil.JsonToGetServicePendingList((String) msg.obj));
						startNum = equipMentServiceList.size();
						if(num >= startNum){
							ToastShow.showShort(app.activity, "没有数据了！");
						}
						equipMentServiceApplyListHandler.sendEmptyMessage(1);
					} else {
						list_apply.setRefreshing(false);
						ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;
				}
			}
		};
	}
	
	private void addAssetApplyListHandler(){
		// Asset ("15") counterpart with the same flow, over assetList and assetAdapter.
		assetApplyListHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					if (assetList == null) {
						assetList = new ArrayList<AssetPendingApplyBean>();
					}
					assetList.clear();
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						assetList.addAll(FastJsonUtil.JsonToGetAssetPendingList((String) msg.obj));
						startNum = assetList.size();
						assetApplyListHandler.sendEmptyMessage(1);
					} else {
						list_apply.update();
						list_apply.setRefreshing(false);
						ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;
				case 1:
					if (assetAdapter == null) {
						assetAdapter = new WaitForAssetlistAdapter(app.activity, assetList,1, true, true);
						list_apply.setAdapter(assetAdapter);
					} else {
						if(list_apply.getAdapter() ==null || list_apply.getAdapter() !=assetAdapter){
							list_apply.setAdapter(assetAdapter);
						}else{
							list_apply.update();
						}	
					}
					list_apply.setRefreshing(false);
					list_apply.removeFooterView();
					break;
				case 99:
					list_apply.setRefreshing(false);
					ToastShow.showShort(app.activity, (String) msg.obj);
					break;
				case 100:
					if (assetList == null) {
						assetList = new ArrayList<AssetPendingApplyBean>();
					}
					int num = assetList.size();
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						assetList.addAll(FastJsonUtil.JsonToGetAssetPendingList((String) msg.obj));
						startNum = assetList.size();
						if(num >= startNum){
							ToastShow.showShort(app.activity, "没有数据了！");
						}
						assetApplyListHandler.sendEmptyMessage(1);
					} else {
						list_apply.setRefreshing(false);
						ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;
				}
			}
		};
	}

	/**
	 * Empties every type's list in place, including lists not shown, so whichever adapter is still
	 * attached shows no old rows while the new type loads. The null checks cover lists whose first
	 * reply has not arrived yet.
	 */
	private void clearList(){
		if(list!=null){
			list.clear();
		}
		if(diningList!=null){
			diningList.clear();
		}
		if(equipMentServiceList!=null){
			equipMentServiceList.clear();
		}
		if(assetList!=null){
			assetList.clear();
		}
		if(conferenceApplyBeanList!=null){
			conferenceApplyBeanList.clear();
		}
		list_apply.update();
	}
	
	@Override
	public void onRefresh() {
		startNum = 0;// 重置开始进行加载的起始位置
		conferenceApplyBeanList.clear();
		list_apply.update();
		getApplyList();
	}
	@Override
	public void addMore() {
		getApplyList(100);
		super.addMore();
	}
	
}
