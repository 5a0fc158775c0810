/*
 * Screen for picking one of five request categories (car, conference room, work meal, equipment
 * repair, office supplies). The integer extra read in setBar picks the mode: it sets the title and
 * which screen a click opens. onResume shows or hides each category's badge depending on whether
 * the matching list on the MyApp singleton has entries. In pending mode, a click empties that
 * category's list before opening the pending screen, so the badge is hidden on return.
 */
package com.zalrevan.procuratorateinterior.activity.currency;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;

import java.util.List;

/**
 * 我的申请类型选择，进入申请表，或者申请记录
 */
public class ApplyTypeChoiceActivity extends BaseActivity implements BarInterface{
	/**
	 * Mode from the intent: 1 shows "我的申请" and opens ApplyActivity; 2 shows "待处理" and opens
	 * WaitForProcessingActivity; any other value shows "待处理" but opens ApplyActivity.
	 */
	int code;
	@Override
	public void setBar() {
		// If the extras lack this key, the mode falls back to 1.
		code = getIntent().getExtras().getInt(MString.getInstence().Type, 1);
		BarPanel barpanel = (BarPanel) findViewById(R.id.barpanel);
		if (code==1) {
			barpanel.setBar("我的申请", "", View.GONE, null);
		}else{
			barpanel.setBar("待处理", "", View.GONE, null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_record);
		// Runs after setContentView because setBar looks up the barpanel view in that layout.
		setBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Badges are recomputed on every resume, so a list emptied by RecordClick shows up once
		// the user comes back.
		findView();
	}
	@Override
	protected void findView() {
		 TextView drawerlist_num = (TextView) findViewById(R.id.drawerlist_num);
		 TextView drawerlist_num1 = (TextView) findViewById(R.id.drawerlist_num1);
		 TextView drawerlist_num2 = (TextView) findViewById(R.id.drawerlist_num2);
		 TextView drawerlist_num3 = (TextView) findViewById(R.id.drawerlist_num3);
		 TextView drawerlist_num4 = (TextView) findViewById(R.id.drawerlist_num4);
		 setText(drawerlist_num, 0);
		 setText(drawerlist_num1, 1);
		 setText(drawerlist_num2, 2);
		 setText(drawerlist_num3, 3);
		 setText(drawerlist_num4, 4);
		super.findView();
	}
	/**
	 * The index picks the list: 0 car, 1 conference, 2 dining, 3 equipment, 4 office. Any other
	 * index leaves the view unchanged.
	 */
	private void setText(TextView textView,int type){
		switch (type) {
		case 0:
			if (check(MyApp.getApp().carId)) {
				textView.setVisibility(View.VISIBLE);
			}else {
				textView.setVisibility(View.GONE);
			}
			break;
		case 1:
			if (check(MyApp.getApp().conferenceId)) {
				textView.setVisibility(View.VISIBLE);
			}else {
				textView.setVisibility(View.GONE);
			}
			break;
		case 2:
			if (check(MyApp.getApp().diningId)) {
				textView.setVisibility(View.VISIBLE);
			}else {
				textView.setVisibility(View.GONE);
			}
			break;
		case 3:
			if (check(MyApp.getApp().equipmentId)) {
				textView.setVisibility(View.VISIBLE);
			}else {
				textView.setVisibility(View.GONE);
			}
			break;
		case 4:
			if (check(MyApp.getApp().officeId)) {
				textView.setVisibility(View.VISIBLE);
			}else {
				textView.setVisibility(View.GONE);
			}
			break;
		}
	}
	/**
	 * Returns true only for a non-null list with entries. For example, null or size 0 gives false
	 * and size 3 gives true.
	 */
	public boolean check(List list){
		if (list!=null&&list.size()>0) {
			return true;
		}
		return false;
	}
	/**
	 * Empties the shared list in place and always returns false. It needs a non-null list.
	 */
	public boolean clear(List list){
		list.clear();
		return false;
	}
	@Override
	protected void initialization() {
		super.initialization();
	}
	public void RecordClick(View v) {
		Bundle bundle = new Bundle();
		// Defaults to "11", so a view id that matches no case opens the car type.
		String type = "11";
		switch (v.getId()) {
		case R.id.car_apply_container:// 用车申请表
			type = "11";
			if (code==2) {
				clear(MyApp.getApp().carId);
			}
			break;
		case R.id.conference_apply_container:// 会议室申请
			type = "12";
			if (code==2) {
				clear(MyApp.getApp().conferenceId);
			}
			break;
		case R.id.workdining_apply_container:// 工作餐申请
			type = "13";
			if (code==2) {
				clear(MyApp.getApp().diningId);
			}
			break;
		case R.id.maintain_apply_container:// 设备维修申请
			type = "14";
			if (code==2) {
				clear(MyApp.getApp().equipmentId);
			}
			break;
		case R.id.officesupplies_apply_container:// 办公物品申请
			type = "15";
			if (code==2) {
				clear(MyApp.getApp().officeId);
			}
			break;
		}
		// Every branch puts the type under the same key; only the target activity class differs.
		if (code==1) {
			bundle.putString(MString.getInstence().Type, type);
			IntentToActivity.intent(app.activity, ApplyActivity.class,bundle);
		}else if (code==2) {
			bundle.putString(MString.getInstence().Type, type);
			IntentToActivity.intent(app.activity, WaitForProcessingActivity.class,bundle);
		}else {
			bundle.putString(MString.getInstence().Type, type);
			IntentToActivity.intent(app.activity, ApplyActivity.class,bundle);
		}
		
	}
}
