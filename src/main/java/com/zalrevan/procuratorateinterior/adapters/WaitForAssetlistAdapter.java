/*
 * Feeds a ListView with pending asset requests (AssetPendingApplyBean), using one of two row
 * layouts chosen once per adapter by itemType. getView inflates or reuses a row and keeps its
 * child views in a holder tag. For view type 1 it fills in the category, the request kind, the
 * time and the proposer, plus a coloured status label when flag is set. Tapping a row copies the
 * bean into the app-wide MyApp.app.applyAssetInfo and opens either AssetProcessActivity or
 * AssetApplyApprovalActivity, depending on the type field, with extra values in a Bundle.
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
import com.zalrevan.procuratorateinterior.Bean.AssetApplyBean;
import com.zalrevan.procuratorateinterior.Bean.AssetPendingApplyBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.officesupplies.AssetApplyApprovalActivity;
import com.zalrevan.procuratorateinterior.activity.officesupplies.AssetProcessActivity;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.List;
import java.util.Map;

public class WaitForAssetlistAdapter extends BaseAdapter{
	Context context;
	List<AssetPendingApplyBean> list;
	LayoutInflater inflater;
	int  itemType;
	/**
	 * flag turns on the status label and, for status 15, the isRecord extra; type sends clicks to
	 * the process screen instead of the approval screen. Both stay false with the three-argument
	 * constructor.
	 */
	boolean flag=false;
	boolean type=false;
	/**
	 * Maps a status code written as a decimal string, such as "13", to its display label; it is
	 * built from the assetApplyStatus code table by two nested JsonToChoiceApplyTypeBeanList
	 * calls.
	 */
	Map<String, String> applyStatusList;
	public WaitForAssetlistAdapter(final Context context, List<AssetPendingApplyBean> list, int itemType ) {
		this.context=context;
		this.list=list;
		this.itemType=itemType;
		this.inflater=LayoutInflater.from(context);		
		this.applyStatusList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.assetApplyStatus));	
	}
	public WaitForAssetlistAdapter(final Context context, List<AssetPendingApplyBean> list, int itemType,boolean flag,boolean type) {
		this.context=context;
		this.list=list;
		this.flag=flag;
		this.type=type;
		this.itemType=itemType;
		this.inflater=LayoutInflater.from(context);				
		this.applyStatusList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.assetApplyStatus));	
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
		// ListView fixes the number of layouts at two, so itemType must be 0 or 1; getItemViewType
		// returns that same value for every row.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return itemType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//指定一个变量接收
		final AssetPendingApplyBean bean = (AssetPendingApplyBean)getItem(position);
		// This local type is the view type and shadows the boolean field, which the click listener
		// reaches as WaitForAssetlistAdapter.this.type.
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
		case 1:
			try {
			// Appending "000" scales the value by 1000 as text before TimeUtil formats it, e.g.
			// 1500000000 becomes "1500000000000".
			final String time = TimeUtil.getTime(bean.getApply_time()+"000");
			sholldler.apply_avater.setImageURI(UriUtil.getUri(bean.getAvatar()));
			// Category 11 shows the office-supplies label, 12 the fixed-assets label and any other
			// value the error label; the title then gets the return word when is_return is 1 and
			// the apply word otherwise.
			if(bean.getCategory()==11){
				sholldler.apply_title.setText("办公用品");
			}else if(bean.getCategory()==12){
				sholldler.apply_title.setText("固定资产");
			}else{
				sholldler.apply_title.setText("异常");
			}						
			if(bean.getIs_return()==1){
				sholldler.apply_title.append("\t归还");
			}else{
				sholldler.apply_title.append("\t申领");
			}					
			sholldler.apply_text.setText("申请时间:"+time);
			sholldler.apply_name.setVisibility(View.VISIBLE);
			sholldler.apply_name.setText(bean.getProposer());
			if(flag){
				sholldler.apply_code.setVisibility(View.VISIBLE);
				String status = "" + bean.getApply_status();						
				// The int status becomes a string key, so status 13 looks up "13"; a code missing
				// from the map yields null.
				sholldler.apply_code.setText(applyStatusList.get(status));						
				// Codes 11 and 12 are blue, 13 and 15 green, 14 yellow, 16 red and 17 gray; any
				// other code leaves the colour the recycled view already had.
				switch (status) {
				case "11":
					sholldler.apply_code.setTextColor(context.getResources().getColor(R.color.blue4b));
					break;
				case "12":
					sholldler.apply_code.setTextColor(context.getResources().getColor(R.color.blue4b));
					break;
				case "13":
					sholldler.apply_code.setTextColor(context.getResources().getColor(R.color.green50));
					break;
				case "14":
					sholldler.apply_code.setTextColor(context.getResources().getColor(R.color.yellowf8));
					break;
				case "15":
					sholldler.apply_code.setTextColor(context.getResources().getColor(R.color.green50));
					break;
				case "16":
					sholldler.apply_code.setTextColor(Color.RED);
					break;
				case "17":
					sholldler.apply_code.setTextColor(Color.GRAY);
					break;
				}
			}

			// MClickListener is given the bean, holder and position when the row is bound and
			// passes them back to onClick, so each row's listener keeps its own bean.
			sholldler.wait_item.setOnClickListener(new MClickListener(bean, sholldler, position) {						
				@Override
				public void onClick(View v, Object bean, Object holldler, int position) {
					//点击这一项listview的父项目
					if(WaitForAssetlistAdapter.this.type){
						final AssetPendingApplyBean b = (AssetPendingApplyBean)bean;
						// The bean reaches the next screen through the shared
						// MyApp.app.applyAssetInfo, created on first use, rather than through the
						// Bundle; every click calls setInfo on that same object.
						if(MyApp.app.applyAssetInfo==null){
							MyApp.app.applyAssetInfo = new AssetApplyBean();
						}
						MyApp.app.applyAssetInfo.setInfo(b);
						Bundle data = new Bundle();
						data.putInt("cancel", 1);
						data.putInt("is_return", b.getIs_return());
						IntentToActivity.intent(MyApp.app.activity, AssetProcessActivity.class,data);
						return ;
					}	
					final AssetPendingApplyBean b = (AssetPendingApplyBean)bean;
					if(MyApp.app.applyAssetInfo==null){
						MyApp.app.applyAssetInfo = new AssetApplyBean();
					}
					MyApp.app.applyAssetInfo.setInfo(b);
					Bundle data = new Bundle();
					data.putInt("ro", b.getRo());
					data.putInt("is_return", b.getIs_return());					
					// isRecord is set only when flag is on and the status is 15; the type field is
					// always false here, because the true case returned above.
					if(WaitForAssetlistAdapter.this.flag){
						if(!WaitForAssetlistAdapter.this.type){
							if(b.getApply_status()==15){
								data.putInt(MString.getInstence().isRecord, 1);
							}
						}
					}
					IntentToActivity.intent(MyApp.app.activity, AssetApplyApprovalActivity.class,data);
				}
			});
			}catch (Exception e) {
			}
			break;
		}
		
		return convertView;
	}

	/**
	 * Caches the views of listview_item_waitapply2 for type 1 rows; wait_item takes the click
	 * listener and apply_icon is hidden.
	 */
	class SHolldler{
		RelativeLayout wait_item;
		SimpleDraweeView apply_icon;
		SimpleDraweeView apply_avater;
		TextView apply_name;
		TextView apply_title;
		TextView apply_text;		
		TextView apply_code;	
		SHolldler(View v){
			apply_icon = (SimpleDraweeView) v.findViewById(R.id.apply_icon);
			apply_icon.setVisibility(View.GONE);
			apply_avater = (SimpleDraweeView) v.findViewById(R.id.apply_avater);
			apply_name = (TextView) v.findViewById(R.id.apply_name);
			apply_title = (TextView) v.findViewById(R.id.apply_title);
			apply_text = (TextView) v.findViewById(R.id.apply_text);
			wait_item=(RelativeLayout) v.findViewById(R.id.wait_item);
			apply_code = (TextView)v.findViewById(R.id.apply_code);
			apply_icon.setVisibility(View.GONE);
		}
	}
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
