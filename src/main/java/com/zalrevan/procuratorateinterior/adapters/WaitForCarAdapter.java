/*
 * Feeds a ListView with pending public-car requests (PendingBean), using one of two row layouts
 * chosen per adapter by itemType. getView inflates or reuses a row and keeps its child views in a
 * holder tag. For view type 0 it shows the purpose label with the plate number and the planned
 * start and end times, plus a coloured status label when flag is set. A tap copies the bean into
 * the app-wide MyApp.getApp().applyInfo and opens ProcessActivity with a Bundle built from ro, the
 * type field and the status.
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

/**
 * 公车申请列表listview的adapter
 */
public class WaitForCarAdapter extends BaseAdapter{
	Context context;
	List<PendingBean> list;
	LayoutInflater inflater;
	int  itemType;
	/**
	 * flag shows the status label and, for status 15, adds isRecord to the click Bundle unless
	 * type is set; type is also passed to ProcessActivity under the TRUE key.
	 */
	boolean flag=false;
	boolean type=false;
	/**
	 * Code-to-label maps keyed by the decimal string of an int code; each constructor builds every
	 * one from its code table through two nested JsonToChoiceApplyTypeBeanList calls.
	 */
	Map<String, String> doWhatList;
	Map<String, String> destinationList;
	Map<String, String> applyStatusList;
	public WaitForCarAdapter(final Context context, List<PendingBean> list, int itemType ) {
		this.context=context;
		this.list=list;
		this.itemType=itemType;
		this.inflater=LayoutInflater.from(context);
		this.doWhatList=FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.doWhat));
		this.destinationList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.destination));		
		this.applyStatusList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.applyStatus));
	}
	/**
	 * The constructors differ only in which of flag and type they set; any field left unset stays
	 * false.
	 */
	public WaitForCarAdapter(final Context context, List<PendingBean> list, int itemType,boolean flag ) {
		this.context=context;
		this.list=list;
		this.itemType=itemType;
		this.flag=flag;		
		this.inflater=LayoutInflater.from(context);	
		this.doWhatList=FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.doWhat));
		this.destinationList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.destination));		
		this.applyStatusList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.applyStatus));
	}
	public WaitForCarAdapter(final Context context, List<PendingBean> list, int itemType,boolean flag,boolean type) {
		this.context=context;
		this.list=list;
		this.itemType=itemType;
		this.flag=flag;
		this.type=type;
		this.inflater=LayoutInflater.from(context);	
		this.doWhatList=FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.doWhat));
		this.destinationList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.destination));		
		this.applyStatusList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.applyStatus));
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
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getViewTypeCount() {
		// Two layouts are declared, so itemType must be 0 or 1; every row of one adapter reports
		// that same view type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return itemType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//指定一个变量接收
		final PendingBean bean = (PendingBean)getItem(position);
		// Local view type; the boolean field of the same name is reached as
		// WaitForCarAdapter.this.type inside the listener.
		int type = getItemViewType(position);
		Holldler holldler = null;
		SHolldler sholldler = null;
		//为view指定锚点
		if(convertView==null) {
			switch (type) {
			case 0:
				convertView=inflater.inflate(R.layout.listview_item_waitapply, null);				
				holldler = new Holldler(convertView);
				convertView.setTag(holldler);
				break;
			case 1:				
				convertView=inflater.inflate(R.layout.listview_item_waitapply2, null);				
				sholldler = new SHolldler(convertView);
				convertView.setTag(sholldler);
				break;
			}
		}else {
			// A recycled view comes from a row of the same single view type, so its tag is the
			// holder class cast here.
			switch (type) {
			case 0:
				holldler = (Holldler) convertView.getTag();				
				break;
			case 1:
				sholldler = (SHolldler) convertView.getTag();
				break;
			}
		}
		//给view设置视图数据并设置点击事件
		switch (type) {
		case 0:
			try {
			// 本地图标资源
			final String portrait = MString.getInstence().LOCALIMAGEHEAD+"2130903058";			
			String num = "";			
			// The plate number is added in parentheses only when it is non-null and non-empty;
			// e.g. "A123" gives "(A123)", which is appended after the do_what label.
			if(bean.getPlates_num()!=null){
				if(bean.getPlates_num().length()>0){
					num = "("+bean.getPlates_num()+")";
				}						
			}			
			// do_what is looked up by its string form, so code 2 uses key "2"; an unknown code
			// gives null, and string concatenation turns it into the text "null".
			final String title = doWhatList.get(""+bean.getDo_what())+num;			
			holldler.apply_icon.setImageURI(UriUtil.getUri(portrait));
			holldler.apply_avater.setImageURI(UriUtil.getUri(bean.getAvatar()));
			holldler.apply_name.setText(bean.getProposer());
			holldler.apply_title.setText(title);
			// Appending "000" scales the time value by 1000 as text before TimeUtil.time formats
			// it, e.g. 1500000000 becomes "1500000000000".
			holldler.apply_stime.setText(TimeUtil.time(bean.getPlan_star_time()+"000"));
			holldler.apply_etime.setText(TimeUtil.time(bean.getPlan_end_time()+"000"));
			if(flag){
				final String status = ""+bean.getApply_status();
				final String statuswords = applyStatusList.get(""+bean.getApply_status()+"");
				holldler.apply_code.setVisibility(View.VISIBLE);
				holldler.apply_code.setText(statuswords);
				// Codes 11 and 12 are blue, 13 and 15 green, 14 yellow, 16 red and 17 gray; other
				// codes keep the colour left on the recycled view.
				switch (status) {
				case "11":
					holldler.apply_code.setTextColor(context.getResources().getColor(R.color.blue4b));
					break;
				case "12":
					holldler.apply_code.setTextColor(context.getResources().getColor(R.color.blue4b));
					break;
				case "13":
					holldler.apply_code.setTextColor(context.getResources().getColor(R.color.green50));
					break;
				case "14":
					holldler.apply_code.setTextColor(context.getResources().getColor(R.color.yellowf8));
					break;
				case "15":
					holldler.apply_code.setTextColor(context.getResources().getColor(R.color.green50));
					break;
				case "16":
					holldler.apply_code.setTextColor(Color.RED);
					break;
				case "17":
					holldler.apply_code.setTextColor(Color.GRAY);
					break;
				}
			}
			
			// MClickListener stores the bean, holder and position when the row is bound and passes
			// them back to onClick.
			holldler.apply_item.setOnClickListener(new MClickListener(bean, holldler, position) {						
				@Override
				public void onClick(View v, Object bean, Object holldler, int position) {
					final PendingBean b = (PendingBean)bean;
					// The selected bean reaches ProcessActivity through the shared
					// MyApp.getApp().applyInfo, created on first use, not through the Bundle.
					if(MyApp.getApp().applyInfo==null){
						MyApp.getApp().applyInfo = new ApplyListBean();
					}
					MyApp.getApp().applyInfo.setInfo(b);
					Bundle data = new Bundle();
					// An ro of 1 sends Type 1; any other ro value sends Type 2.
					if (b.getRo() == 1) {
						data.putInt(MString.getInstence().Type, 1);						
					}else{
						data.putInt(MString.getInstence().Type, 2);						
					}
					data.putBoolean(MString.getInstence().TRUE, WaitForCarAdapter.this.type);
					// isRecord=1 is added only when type is false, flag is true and the status is
					// 15.
					if(!WaitForCarAdapter.this.type){
						if(WaitForCarAdapter.this.flag){
							if(b.getApply_status()==15){
								data.putInt(MString.getInstence().isRecord, 1);
							}
						}
					}
					
					// The activity is started from MyApp.getApp().activity, not from this
					// adapter's context.
					IntentToActivity.intent(MyApp.getApp().activity, ProcessActivity.class, data);
				}
			});
			}catch (Exception e) {
			}
			break;
		}
		
		return convertView;
	}

	/**
	 * Holder for listview_item_waitapply2 rows; getView only looks these views up and never fills
	 * type 1 rows in this adapter.
	 */
	class SHolldler{
		SimpleDraweeView apply_icon;
		SimpleDraweeView apply_avater;
		TextView apply_name;
		TextView apply_title;
		TextView apply_text;		
		SHolldler(View v){
			apply_icon = (SimpleDraweeView) v.findViewById(R.id.apply_icon);
			apply_avater = (SimpleDraweeView) v.findViewById(R.id.apply_avater);
			apply_name = (TextView) v.findViewById(R.id.apply_name);
			apply_title = (TextView) v.findViewById(R.id.apply_title);
			apply_text = (TextView) v.findViewById(R.id.apply_text);
		}
	}
	/**
	 * Holder for listview_item_waitapply rows used by view type 0; apply_item receives the click
	 * listener and apply_icon starts hidden.
	 */
	class Holldler{
		RelativeLayout apply_item;
		SimpleDraweeView apply_icon;
		SimpleDraweeView apply_avater;
		TextView apply_name;
		TextView apply_title;
		TextView apply_stime;
		TextView apply_etime;
		TextView apply_code;
		Holldler(View v){
			apply_item = (RelativeLayout) v.findViewById(R.id.apply_item);
			apply_icon = (SimpleDraweeView) v.findViewById(R.id.apply_icon);
			apply_avater = (SimpleDraweeView) v.findViewById(R.id.apply_avater);
			apply_name = (TextView) v.findViewById(R.id.apply_name);
			apply_title = (TextView) v.findViewById(R.id.apply_title);
			apply_stime = (TextView) v.findViewById(R.id.apply_stime);
			apply_etime = (TextView) v.findViewById(R.id.apply_etime);			
			apply_code = (TextView) v.findViewById(R.id.apply_code);
			apply_icon.setVisibility(View.GONE);
		}
	}
	
}
