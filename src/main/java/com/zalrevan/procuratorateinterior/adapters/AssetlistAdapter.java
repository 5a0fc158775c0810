/*
 * Shows a checklist of assets in which each row toggles the selected flag stored in its
 * AssetListBean. Selection lives in the beans rather than in the views, so getView reapplies the
 * checkbox state from isSelect on every bind, and a recycled row never shows another row's choice.
 * Tapping the checkbox or anywhere on the row flips the flag and syncs the checkbox. Callers read
 * the choices back through getList.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.AssetListBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AssetlistAdapter extends BaseAdapter
{
	Context context;
	List<AssetListBean> list;
	LayoutInflater inflater;
	Map<String, String> applyStatusList;

	public AssetlistAdapter(Context context, List<AssetListBean> list)
	{
		this.context=context;
		this.setList(list);
		inflater=LayoutInflater.from(context);
	}


	/**
	 * Copies the given items into a list owned by the adapter, created on the first call, so later
	 * changes to the caller's list don't alter the rows. A null argument makes addAll throw, and
	 * notifyDataSetChanged is still needed after an update.
	 */
	public void setList(List<AssetListBean> list) {
		if(this.list == null) this.list  = new ArrayList<>();
		this.list.clear();
		this.list.addAll(list);
	}

	/**
	 * Returns the internal list itself, whose beans hold the user's current selections.
	 */
	public List<AssetListBean> getList() {
		return this.list;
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

	
	class Holldler 
	{
		TextView select_title;
		LinearLayout item;
		CheckBox select_button;
		
		Holldler(View view) 
		{
			item=(LinearLayout) view.findViewById(R.id.item);
			select_title=(TextView) view.findViewById(R.id.select_title);
			select_button=(CheckBox) view.findViewById(R.id.select_button);
		}
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final AssetListBean bean=(AssetListBean) getItem(position);
		Holldler holldler;
		if(convertView==null)
		{
			convertView=inflater.inflate(R.layout.listview_item_selectasset, null);
			holldler=new Holldler(convertView);
			convertView.setTag(holldler);
		}
		else
		{
			holldler=(Holldler) convertView.getTag();
		}

		holldler.select_title.setText(bean.getName());
		// The checkbox listener flips the bean's flag and then forces the box to match it. The row
		// listener below does the same, so both kinds of tap keep the flag and the box in step.
		holldler.select_button.setOnClickListener(new MClickListener(bean, holldler, position)
		{
			@Override
			public void onClick(View v, Object obj1, Object obj2,
					int p)
			{
				AssetListBean b=(AssetListBean) obj1;
				Holldler hollder = (Holldler) obj2;
				b.setSelect(!b.isSelect());
				if (b.isSelect())
				{
					hollder.select_button.setChecked(true);
				}
				else
				{
					hollder.select_button.setChecked(false);
				}
			}
		});
		
		holldler.item.setOnClickListener(new MClickListener(bean, holldler, position)
		{
			@Override
			public void onClick(View v, Object obj1, Object obj2,
					int p)
			{
				AssetListBean b=(AssetListBean) obj1;
				Holldler hollder = (Holldler) obj2;
				b.setSelect(!b.isSelect());
				if (b.isSelect())
				{
					hollder.select_button.setChecked(true);
				}
				else
				{
					hollder.select_button.setChecked(false);
				}
			}
		});
		
		
		
		// The box is set from the bean after the listeners are attached. setChecked does not fire
		// an OnClickListener, so this step does not flip the flag again.
		if(bean.isSelect())
		{
			holldler.select_button.setChecked(true);
		}
		else
		{
			holldler.select_button.setChecked(false);
		}
		
		return convertView;
	}

}
