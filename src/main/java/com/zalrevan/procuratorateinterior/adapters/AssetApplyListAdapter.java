/*
 * Lists asset applications, each for office supplies or fixed assets and each a claim or a return,
 * and opens AssetProcessActivity for the tapped one. Every row uses the single view type given to
 * the constructor, so one adapter instance inflates only listview_item_apply (type 0) or only
 * listview_item_apply2 (type 1). getView picks the matching holder class by that type, both when
 * creating a row and when reusing one. Only type 1 rows are filled with data: category icon and
 * title, apply time, and a status label that is colored by its status code. A tap copies the bean
 * into the app-wide MyApp.app.applyAssetInfo before the activity starts.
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
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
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

public class AssetApplyListAdapter extends BaseAdapter
{
	Context context;
	List<AssetApplyBean> list;
	LayoutInflater inflater;
	/**
	 * View type shared by every row; it must be 0 or 1 to stay below getViewTypeCount.
	 */
	int itemType;
	boolean flag=false;
	boolean type = false;
	/**
	 * Maps a status code, written as a decimal string, to the label shown in apply_code.
	 */
	Map<String, String> applyStatusList;
	
	public AssetApplyListAdapter(Context context, List<AssetApplyBean> list, int pos)
	{
		this.context=context;
		this.list=list;
		itemType = pos;
		inflater=LayoutInflater.from(context);
		// The inner call parses the asset apply status code table, and the outer call turns that
		// result into the code-to-label map.
		applyStatusList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(
				FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.assetApplyStatus));
	}


	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	

	/**
	 * Holder for the type 0 layout; its constructor hides apply_icon once, when the row is
	 * inflated.
	 */
	class Holldler
	{
		SimpleDraweeView apply_icon;
		SimpleDraweeView apply_avater;
		TextView apply_name;
		TextView apply_title;
		TextView apply_stime;
		TextView apply_etime;
		TextView apply_code;

		RelativeLayout apply_item;
		
		Holldler(View view)
		{
			apply_item=(RelativeLayout) view.findViewById(R.id.apply_item);
			
			apply_icon=(SimpleDraweeView) view.findViewById(R.id.apply_icon);
			apply_avater=(SimpleDraweeView) view.findViewById(R.id.apply_avater);
			
			apply_name=(TextView) view.findViewById(R.id.apply_name);
			apply_title=(TextView) view.findViewById(R.id.apply_title);
			
			apply_stime=(TextView) view.findViewById(R.id.apply_stime);
			apply_etime=(TextView) view.findViewById(R.id.apply_etime);
			
			apply_code=(TextView) view.findViewById(R.id.apply_code);
			
			apply_icon.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Holder for the type 1 layout, whose dining_item container takes the row click.
	 */
	private class SHolldler
	{
		TextView apply_title;
		TextView apply_text;
		TextView apply_code;

		SimpleDraweeView apply_icon;
		RelativeLayout dining_item;
		
		SHolldler(View view)
		{
			dining_item=(RelativeLayout) view.findViewById(R.id.dining_item);
			
			apply_icon=(SimpleDraweeView) view.findViewById(R.id.apply_icon);
			
			apply_title=(TextView) view.findViewById(R.id.apply_title);
			apply_text=(TextView) view.findViewById(R.id.apply_text);
			
			apply_code=(TextView) view.findViewById(R.id.apply_code);
			
		}
	}
	
	
	
	
	/**
	 * Returns the constructor's type for every position, so the list never hands a view of one
	 * layout to a row expecting the other.
	 */
	@Override
	public int getItemViewType(int position)
	{
		return itemType;
	}

	/**
	 * Two types are declared so that either layout is valid; itemType must be 0 or 1.
	 */
	@Override
	public int getViewTypeCount()
	{
		return 2;
	}
	
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final AssetApplyBean bean=(AssetApplyBean) getItem(position);
		int Type=getItemViewType(position);
		Holldler holldler = null;
		SHolldler sHolldler= null;
		// Only the holder matching Type is assigned and the other stays null, so the binding below
		// touches only the holder of its own case.
		if(convertView==null)
		{
			switch (Type)
			{
				case 0:
				{
					convertView=inflater.inflate(R.layout.listview_item_apply, null);
					holldler=new Holldler(convertView);
					convertView.setTag(holldler);
				}
				break;

				case 1:
				{
					convertView=inflater.inflate(R.layout.listview_item_apply2, null);
					sHolldler=new SHolldler(convertView);
					convertView.setTag(sHolldler);
				}
				break;
			}
			
		}
		else
		{
			switch (Type)
			{
				case 0:
				{
					holldler=(Holldler) convertView.getTag();
				}
				break;

				case 1:
				{
					sHolldler=(SHolldler) convertView.getTag();
				}
				break;

			}
			
		}
		
		
		
		switch (Type)
		{
			case 1:
			{
				try
				{
					// Appending "000" as text scales apply_time by 1000 before formatting; for
					// example, 1500000000 becomes 1500000000000.
					String date=TimeUtil.getTime(bean.getApply_time()+"000");
					// Category 11 is shown as office supplies (办公用品) and 12 as fixed assets
					// (固定资产), each with its own local drawable loaded through LOCALIMAGEHEAD. Any
					// other category gets the title 异常.
					if (bean.getCategory() == 11) {
						sHolldler.apply_icon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+R.drawable.office_supplies_ic));
						sHolldler.apply_title.setText("办公用品");
					}else if (bean.getCategory() == 12){
						sHolldler.apply_icon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+R.drawable.fixed_assets_ic));
						sHolldler.apply_title.setText("固定资产");
					}else {
						sHolldler.apply_title.setText("异常");
					}

					// is_return 1 appends 归还 (return), and any other value appends 申领 (claim).
					// setText runs just above, so the append never stacks onto text left by a
					// recycled row.
					if (bean.getIs_return() == 1){
						sHolldler.apply_title.append("\t归还");
					}else{
						sHolldler.apply_title.append("\t申领");
					}
					sHolldler.apply_text.setText("申请时间:"+date);


					// The status code is turned into a string for the color switch. The label
					// lookup uses the same string form, and a code with no entry in
					// applyStatusList yields null.
					String statuswords = bean.getApply_status()+"";
					sHolldler.apply_code.setVisibility(View.VISIBLE);
					String value = applyStatusList.get(bean.getApply_status()+"");
					sHolldler.apply_code.setText(value);
					// Codes 11 and 12 get blue, 13 and 15 green, 14 yellow, 16 red and 17 gray.
					// Any other code sets no color, so the view keeps the color from its previous
					// bind.
					switch (statuswords){
						case "11":
							sHolldler.apply_code.setTextColor(context.getResources().getColor(R.color.blue4b));
							break;
						case "12":
							sHolldler.apply_code.setTextColor(context.getResources().getColor(R.color.blue4b));
							break;
						case "13":
							sHolldler.apply_code.setTextColor(context.getResources().getColor(R.color.green50));
							break;
						case "14":
							sHolldler.apply_code.setTextColor(context.getResources().getColor(R.color.yellowf8));
							break;
						case "15":
							sHolldler.apply_code.setTextColor(context.getResources().getColor(R.color.green50));
							break;
						case "16":
							sHolldler.apply_code.setTextColor(Color.RED);
							break;
						case "17":
							sHolldler.apply_code.setTextColor(Color.GRAY);
							break;
					}
					// MClickListener passes the bean, holder and position into onClick as obj1,
					// obj2 and p. Because a new listener is set on every bind, a tap acts on the
					// bean currently shown in the row.
					sHolldler.dining_item.setOnClickListener(new MClickListener(bean, sHolldler, position)
					{
						@Override
						public void onClick(View v, Object obj1, Object obj2,
								int p)
						{
							AssetApplyBean b=(AssetApplyBean) obj1;

							// The bundle carries only is_return; the rest of the selected
							// application goes through the shared MyApp.app.applyAssetInfo, which
							// is created on first use and then filled by setInfo.
							if (MyApp.app.applyAssetInfo == null){
								MyApp.app.applyAssetInfo = new AssetApplyBean();
							}
							MyApp.app.applyAssetInfo.setInfo(b);
							Bundle bundle=new Bundle();
							bundle.putInt("is_return", b.getIs_return());
							IntentToActivity.intent(MyApp.app.activity, AssetProcessActivity.class, bundle);
						}
					});
				}
				catch (Exception e)
				{
				
				}
			}
			break;
			
			

		}
		
		return convertView;
	}
	
}
