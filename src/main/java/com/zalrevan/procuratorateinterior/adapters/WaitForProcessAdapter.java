/*
 * Adapter that lists pending apply items, using one row layout for the whole list chosen by
 * itemType. Each layout-0 row shows the avatar, the proposer, a destination/purpose title built
 * from code-to-label tables loaded at construction, and the planned start and end times. When flag
 * is set, the row also shows a colored status label. Tapping a row stores its PendingBean in
 * MyApp's applyInfo and opens ProcessActivity with a type taken from the bean's ro and from the
 * adapter's type flag. Holder objects kept in each view's tag avoid repeated findViewById calls on
 * recycled rows.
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
import com.zalrevan.procuratorateinterior.Bean.ApplyListBean;
import com.zalrevan.procuratorateinterior.Bean.PendingBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.applycar.ProcessActivity;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.List;
import java.util.Map;

public class WaitForProcessAdapter extends BaseAdapter {


	LayoutInflater inflater;
	Context context;
	List<PendingBean> list;
	/**
	 * Code-to-label tables keyed by the numeric code written as a string, such as "3"; every
	 * constructor fills them.
	 */
	Map<String, String> doWhatList;
	Map<String, String> destinationList;
	Map<String, String> applyStatusList;
	int itemType = 0;// 列表项布局类型：0 或 1

	boolean flag = false;// 状态显示标志（默认不显示）.
	/**
	 * Passed to ProcessActivity as a boolean extra under MString's TRUE key on each row click.
	 */
	boolean type = false;

	/**
	 * The constructors differ only in which of flag and type they set, and any they omit stays
	 * false. Each one parses the three code tables again.
	 */
	public WaitForProcessAdapter(Context context, List<PendingBean> list, int itemType) {
		super();
		this.context = context;
		this.list = list;
		this.itemType = itemType;
		inflater = LayoutInflater.from(context);
		// Each table string from HttpStringCodeTableUtil goes through FastJsonUtil twice to give
		// the map that getView uses for lookups.
		doWhatList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil
				.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.doWhat));
		destinationList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil
				.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.destination));
		applyStatusList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil
				.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.applyStatus));
	}

	public WaitForProcessAdapter(Context context, List<PendingBean> list, int itemType, boolean flag) {
		super();
		this.context = context;
		this.list = list;
		this.itemType = itemType;
		this.flag = flag;
		inflater = LayoutInflater.from(context);
		doWhatList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil
				.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.doWhat));
		destinationList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil
				.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.destination));
		applyStatusList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil
				.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.applyStatus));
	}

	public WaitForProcessAdapter(Context context, List<PendingBean> list, int itemType, boolean flag, boolean type) {
		super();
		this.context = context;
		this.list = list;
		this.itemType = itemType;
		this.flag = flag;
		this.type = type;
		inflater = LayoutInflater.from(context);
		doWhatList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil
				.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.doWhat));
		destinationList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil
				.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.destination));
		applyStatusList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil
				.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.applyStatus));
	}

	@Override
	public int getCount() {
		// Reads the caller's list on each call, so items the caller adds or removes are counted
		// the next time the list view asks.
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

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PendingBean bean = (PendingBean) getItem(position);
		final int viewType = getItemViewType(position);
		Holldler holldler = null;
		SHolldler sholldler = null;
		if (convertView == null) {
			switch (viewType) {
			case 0:
				convertView = inflater.inflate(R.layout.listview_item_waitapply, null);
				holldler = new Holldler(convertView);
				convertView.setTag(holldler);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.listview_item_waitapply2, null);
				sholldler = new SHolldler(convertView);
				convertView.setTag(sholldler);
				break;
			}
		} else {
			switch (viewType) {
			case 0:
				holldler = (Holldler) convertView.getTag();
				break;
			case 1:
				sholldler = (SHolldler) convertView.getTag();
				break;
			}
		}
		switch (viewType) {
		case 0: {
			try {
				String url = "2130903058";// 本地图片资源 id
				String avaterUrl = bean.getAvatar();
				// Prefixes the local resource id with MString's LOCALIMAGEHEAD to form a URI
				// string for UriUtil; Holldler hides the icon view that receives it.
				url = MString.getInstence().LOCALIMAGEHEAD + url;
				// Codes become keys through "" + value. For example, destination 3 and do_what 5
				// look up "3" and "5" and show label/label, and a lookup that returns null prints
				// as the text null.
				String text = destinationList.get("" + bean.getDestination()) + "/"
						+ doWhatList.get("" + bean.getDo_what());
				holldler.apply_icon.setImageURI(UriUtil.getUri(url));
				holldler.apply_avater.setImageURI(UriUtil.getUri(avaterUrl));
				holldler.apply_name.setText(bean.getProposer());
				holldler.apply_title.setText(text);
				// Appending "000" scales the stored value by 1000 as text before TimeUtil.time
				// formats it, so 1500000000 becomes 1500000000000.
				String stime = bean.getPlan_star_time() + "000";
				String etime = bean.getPlan_end_time() + "000";
				holldler.apply_stime.setText(TimeUtil.time(stime));
				holldler.apply_etime.setText(TimeUtil.time(etime));
				// The status label is made visible and filled from applyStatusList only when flag
				// is set.
				if (flag) {
					String code = bean.getApply_status() + "";
					String codeStr = applyStatusList.get(bean.getApply_status() + "");
					holldler.apply_code.setVisibility(View.VISIBLE);
					holldler.apply_code.setText(codeStr);

					// Codes 11 and 12 show in blue, 13 and 15 in green, 14 in yellow, 16 in red
					// and 17 in gray. Any other code keeps whatever color the recycled view last
					// had.
					switch (code) {
					case "11": {
						holldler.apply_code.setTextColor(context.getResources().getColor(R.color.blue4b));
						break;
					}
					case "12": {
						holldler.apply_code.setTextColor(context.getResources().getColor(R.color.blue4b));
						break;
					}
					case "13": {
						holldler.apply_code.setTextColor(context.getResources().getColor(R.color.green50));
						break;
					}
					case "14": {
						holldler.apply_code.setTextColor(context.getResources().getColor(R.color.yellowf8));
						break;
					}
					case "15": {
						holldler.apply_code.setTextColor(context.getResources().getColor(R.color.green50));
						break;
					}
					case "16": {
						holldler.apply_code.setTextColor(Color.RED);
						break;
					}
					case "17": {
						holldler.apply_code.setTextColor(Color.GRAY);
						break;
					}
					}
				}
				// The bean, holder and position go to MClickListener at bind time, and onClick
				// uses the bean it receives, so a click acts on the item this row was bound to.
				holldler.apply_item.setOnClickListener(new MClickListener(bean, holldler, position) {
					@Override
					public void onClick(View v, Object bean, Object holldler, int position) {
						// applyInfo is created on first use and shared across the app, and setInfo
						// loads the clicked bean into it before ProcessActivity starts.
						if (MyApp.getApp().applyInfo == null) {
							MyApp.getApp().applyInfo = new ApplyListBean();
						}
						MyApp.getApp().applyInfo.setInfo((PendingBean) bean);
						Bundle b = new Bundle();
						// An ro of 1 sends Type 1; any other value, 0 included, sends Type 2.
						if (((PendingBean) bean).getRo() == 1) {
							b.putInt(MString.getInstence().Type, 1);
						} else {
							b.putInt(MString.getInstence().Type, 2);
						}
						b.putBoolean(MString.getInstence().TRUE, WaitForProcessAdapter.this.type);
						// Starts the screen from MyApp's current activity rather than from this
						// adapter's context.
						IntentToActivity.intent(MyApp.getApp().activity, ProcessActivity.class, b);
					}
				});
			} catch (Exception e) {
			}
			break;
		}
		case 1: {
			break;
		}
		}
		return convertView;
	}

	/**
	 * Caches the views of layout 0 so recycled rows skip findViewById. apply_icon is hidden once
	 * here, and this adapter never shows it again.
	 */
	class Holldler {
		RelativeLayout apply_item;
		SimpleDraweeView apply_icon;
		SimpleDraweeView apply_avater;
		TextView apply_name;
		TextView apply_title;
		TextView apply_stime;
		TextView apply_etime;
		TextView apply_code;

		Holldler(View convertView) {
			apply_item = (RelativeLayout) convertView.findViewById(R.id.apply_item);
			apply_icon = (SimpleDraweeView) convertView.findViewById(R.id.apply_icon);
			apply_avater = (SimpleDraweeView) convertView.findViewById(R.id.apply_avater);
			apply_name = (TextView) convertView.findViewById(R.id.apply_name);
			apply_title = (TextView) convertView.findViewById(R.id.apply_title);
			apply_stime = (TextView) convertView.findViewById(R.id.apply_stime);
			apply_etime = (TextView) convertView.findViewById(R.id.apply_etime);
			apply_code = (TextView) convertView.findViewById(R.id.apply_code);
			apply_icon.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds the views found in layout 1: icon, avatar, name, title and apply_text.
	 */
	class SHolldler {
		SimpleDraweeView apply_icon;
		SimpleDraweeView apply_avater;
		TextView apply_name;
		TextView apply_title;
		TextView apply_text;

		SHolldler(View convertView) {
			apply_icon = (SimpleDraweeView) convertView.findViewById(R.id.apply_icon);
			apply_avater = (SimpleDraweeView) convertView.findViewById(R.id.apply_avater);
			apply_name = (TextView) convertView.findViewById(R.id.apply_name);
			apply_title = (TextView) convertView.findViewById(R.id.apply_title);
			apply_text = (TextView) convertView.findViewById(R.id.apply_text);
		}
	}
}
