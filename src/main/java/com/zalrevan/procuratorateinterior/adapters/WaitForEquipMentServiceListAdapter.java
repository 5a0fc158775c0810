/*
 * Binds a list of pending equipment-service applications to list rows and, on a tap, routes the
 * chosen application to one of three screens. Both constructors fix one row layout for the whole
 * list and load a map from status code to label out of the shared service code table. getView
 * inflates or reuses a row and fills in the title, time and applicant, and can add a coloured
 * status label, then attaches a click listener. The click copies the bean into the
 * application-wide MyApp.app.applyServiceInfo before starting the next activity through
 * MyApp.app.activity, so the next screen reads the selection from that shared field.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.ServiceApplyBean;
import com.zalrevan.procuratorateinterior.Bean.ServicePendingApplyBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.equipmentmaintenance.BusinessaccountingApplyActivity;
import com.zalrevan.procuratorateinterior.activity.equipmentmaintenance.EquipMentServiceApplyApprovalActivity;
import com.zalrevan.procuratorateinterior.activity.equipmentmaintenance.EquipMentServiceProcessActivity;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.List;
import java.util.Map;

public class WaitForEquipMentServiceListAdapter extends BaseAdapter {
	Context context;
	List<ServicePendingApplyBean> list;
	LayoutInflater inflater;
	/**
	 * When true, rows show the status label with its colour.
	 */
	boolean flag = false;
	/**
	 * When true, a tap opens the process screen with a cancel marker; when false it routes to the
	 * accounting screen or the approval screen.
	 */
	boolean type = false;
	/**
	 * Returned for every position, so all rows share one layout; it must be 0 or 1 to stay below
	 * getViewTypeCount.
	 */
	int itemType;
	/**
	 * Maps a status code written as a string, such as "10", to the label shown in the row.
	 */
	Map<String, String> applyStatusList;

	/**
	 * Leaves flag and type false, so rows hide the status label and taps take the route without
	 * the cancel marker.
	 */
	public WaitForEquipMentServiceListAdapter(Context context, List<ServicePendingApplyBean> list, int itemType) {
		this.context = context;
		this.list = list;
		this.itemType = itemType;
		inflater = LayoutInflater.from(context);
		applyStatusList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.serviceApplyStatus));
	}

	public WaitForEquipMentServiceListAdapter(Context context, List<ServicePendingApplyBean> list, int itemType, boolean flag, boolean type) {
		this.context = context;
		this.list = list;
		this.flag = flag;
		this.type = type;
		this.itemType = itemType;
		inflater = LayoutInflater.from(context);
		applyStatusList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.serviceApplyStatus));
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return itemType;
	}

	/**
	 * Two layouts exist: listview_item_waitapply for type 0 and listview_item_waitapply2 for type
	 * 1.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServicePendingApplyBean wpab = (ServicePendingApplyBean) getItem(position);
		// This local shadows the type field and holds the layout type, while the listener reads
		// the field through WaitForEquipMentServiceListAdapter.this.type.
		int type = getItemViewType(position);

		Holldler holdler = null;
		SHolldler sholdler = null;
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.listview_item_waitapply, null);
				holdler = new Holldler(convertView);
				convertView.setTag(holdler);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.listview_item_waitapply2, null);
				sholdler = new SHolldler(convertView);
				convertView.setTag(sholdler);
				break;
			}
		} else {
			// A recycled view comes from a row of the same type, because every row reports the
			// same type, so its tag is the matching holder class.
			switch (type) {
			case 0:
				holdler = (Holldler) convertView.getTag();
				break;
			case 1:
				sholdler = (SHolldler) convertView.getTag();
				break;

			}
		}
		switch (type) {
		case 0:
			break;
		// Only the type 1 layout is filled with data; type 0 rows are returned as inflated.
		case 1:
			try {

				// the apply time is in seconds; TimeUtil expects milliseconds
				String apply_date = TimeUtil.getTime(wpab.getApply_time() + "000");

				String apply_title;
				// Service type 11 gets the property-service title; any other value, including
				// unknown ones, gets the IT equipment maintenance title.
				if (wpab.getService_type() == 11) {
					apply_title = "物业服务";
				} else {
					apply_title = "信息化设备维护";
				}

				sholdler.apply_avater.setImageURI(UriUtil.getUri(wpab.getAvatar()));
				sholdler.apply_title.setText(apply_title);
				// The time is shown after a fixed "application time" label, while the dining list
				// shows the bare date.
				sholdler.apply_text.setText("申请时间：" + apply_date);
				sholdler.apply_name.setVisibility(View.VISIBLE);
				sholdler.apply_name.setText(wpab.getProposer());

				if (flag) {

					sholdler.apply_code.setVisibility(View.VISIBLE);
					// Concatenation turns the int status into the string key that both the map
					// lookup and the switch below use.
					String status = "" + wpab.getApply_status();
					sholdler.apply_code.setText(applyStatusList.get(status));

					// Statuses outside 10 to 17 keep whatever text colour the view already had.
					switch (status) {
					// Status 10 falls through to 11 and gets the same blue.
					case "10":
					case "11":
						sholdler.apply_code.setTextColor(context.getResources().getColor(R.color.blue4b));
						break;
					case "12":
						sholdler.apply_code.setTextColor(context.getResources().getColor(R.color.blue4b));
						break;
					case "13":
						sholdler.apply_code.setTextColor(context.getResources().getColor(R.color.green50));
						break;
					case "14":
						sholdler.apply_code.setTextColor(context.getResources().getColor(R.color.yellowf8));
						break;
					case "15":
						sholdler.apply_code.setTextColor(context.getResources().getColor(R.color.green50));
						break;
					case "16":
						sholdler.apply_code.setTextColor(Color.RED);
						break;
					case "17":
						sholdler.apply_code.setTextColor(Color.GRAY);
						break;
					}
				}

				// The listener is replaced on every bind, so a recycled row opens the bean it
				// currently shows.
				sholdler.wait_item.setOnClickListener(new MClickListener(wpab, sholdler, position) {
					@Override
					public void onClick(View v, Object obj, Object holdler, final int position) {
						ServicePendingApplyBean item = (ServicePendingApplyBean) obj;
						if (WaitForEquipMentServiceListAdapter.this.type) {

							// The shared bean is created on the first tap and then overwritten
							// with each tapped item.
							if (MyApp.app.applyServiceInfo == null) {
								MyApp.app.applyServiceInfo = new ServiceApplyBean();
							}
							MyApp.app.applyServiceInfo.setInfo(item);

							Bundle bundle = new Bundle();

							// The process screen receives only this marker in the bundle; the
							// application itself travels through the shared bean.
							bundle.putInt("cancel", 1);

							IntentToActivity.intent(MyApp.app.activity, EquipMentServiceProcessActivity.class, bundle);
						}
						// 审批人查看申请详情
						else {

							if (MyApp.app.applyServiceInfo == null) {
								MyApp.app.applyServiceInfo = new ServiceApplyBean();
							}
							MyApp.app.applyServiceInfo.setInfo(item);

							Bundle bundle = new Bundle();

							bundle.putInt("ro", item.getRo());

							// Example: status 10 with ro 0 opens the accounting screen; status 10
							// with ro 1, or any other status, goes to the approval screen. The ro
							// value travels in the bundle either way.
							if (item.getApply_status() == 10 && item.getRo() != 1) {
								IntentToActivity.intent(MyApp.app.activity, BusinessaccountingApplyActivity.class, bundle);
							} else {
								// isRecord is set only in a list that shows statuses and only for
								// applications whose status is 15.
								if (flag) {
									if (!WaitForEquipMentServiceListAdapter.this.type) {
										if (item.getApply_status() == 15) {
											bundle.putInt(MString.getInstence().isRecord, 1);
										}
									}
								}
								IntentToActivity.intent(MyApp.app.activity, EquipMentServiceApplyApprovalActivity.class, bundle);
							}
						}
					}
				});
			} catch (Exception e) {
			}

			break;

		}

		return convertView;
	}

	/**
	 * Holds the views of the type 0 layout; getView never writes to them.
	 */
	class Holldler {
		public Holldler(View item) {
			apply_item = (RelativeLayout) item.findViewById(R.id.apply_item);
			apply_icon = (SimpleDraweeView) item.findViewById(R.id.apply_icon);
			apply_avater = (SimpleDraweeView) item.findViewById(R.id.apply_avater);
			apply_name = (TextView) item.findViewById(R.id.apply_name);
			apply_title = (TextView) item.findViewById(R.id.apply_title);
			apply_stime = (TextView) item.findViewById(R.id.apply_stime);
			apply_etime = (TextView) item.findViewById(R.id.apply_etime);
			apply_code = (TextView) item.findViewById(R.id.apply_code);
			apply_icon.setVisibility(View.GONE);
		}

		SimpleDraweeView apply_avater, apply_icon;
		RelativeLayout apply_item;
		TextView apply_stime, apply_etime, apply_title, apply_name, apply_code;
	}

	/**
	 * Holds the views of the type 1 layout; wait_item is the row area that takes the click.
	 */
	class SHolldler {
		public SHolldler(View item) {
			apply_icon = (SimpleDraweeView) item.findViewById(R.id.apply_icon);
			apply_icon.setVisibility(View.GONE);
			apply_avater = (SimpleDraweeView) item.findViewById(R.id.apply_avater);
			apply_name = (TextView) item.findViewById(R.id.apply_name);
			apply_title = (TextView) item.findViewById(R.id.apply_title);
			apply_text = (TextView) item.findViewById(R.id.apply_text);
			wait_item = (RelativeLayout) item.findViewById(R.id.wait_item);
			apply_code = (TextView) item.findViewById(R.id.apply_code);
			apply_icon.setVisibility(View.GONE);
		}

		SimpleDraweeView apply_avater, apply_icon;
		RelativeLayout wait_item;
		TextView apply_text, apply_title, apply_name, apply_code;
	}
}
