/*
 * Lists business entries with their title and phone number, marks those whose id appears in the
 * app-wide MyApp businessId list, and opens BusinessInfoActivity for the tapped entry.
 * getItemViewType is not overridden, so BaseAdapter returns 0 for every row and only the case 0
 * paths run. Rows reuse a Holldler stored in the view tag. Every bind replaces the click listener,
 * so a tap reads the bean currently bound to the row.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.BusinessListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.outpush.BusinessInfoActivity;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;

import java.util.List;

public class BusinessListAdapter extends BaseAdapter {

	Context context;
	List<BusinessListBean> list;
	LayoutInflater inflater;

	public BusinessListAdapter(Context context, List<BusinessListBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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

	class Holldler {
		TextView mynews_name;
		TextView mynews_message;
		TextView list_right;
		RelativeLayout item;

		Holldler(View view) {
			item = (RelativeLayout) view.findViewById(R.id.mynews_item);
			mynews_name = (TextView) view.findViewById(R.id.mynews_name);
			mynews_message = (TextView) view.findViewById(R.id.mynews_message);
			list_right = (TextView) view.findViewById(R.id.list_right);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final BusinessListBean bean = (BusinessListBean) getItem(position);
		// Always 0 here, from BaseAdapter's default.
		int Type = getItemViewType(position);
		Holldler holldler = null;
		if (convertView == null) {
			switch (Type) {
			case 0:
				convertView = inflater.inflate(R.layout.listview_item_message, null);
				holldler = new Holldler(convertView);
				break;
			}
			convertView.setTag(holldler);
		} else {
			switch (Type) {
			case 0:
				holldler = (Holldler) convertView.getTag();
				break;
			}
		}
		switch (Type) {
		case 0:
			holldler.mynews_name.setText(bean.getTitle());
			try {
				// The row shows the 电话： (phone) label followed by the phone value.
				holldler.mynews_message.setText("电话："+bean.getPhone());
			} catch (Exception e) {

			}
			// The marker is hidden first and shown only on a match, so a recycled row that was
			// marked before is cleared when its new bean has no match.
			holldler.list_right.setVisibility(View.GONE);
			if (check(bean.getId())) {
				holldler.list_right.setVisibility(View.VISIBLE);
			}
			break;

		}
		
		
		holldler.item.setOnClickListener(new MClickListener(bean, holldler, position)
		{
			
			@Override
			public void onClick(View v, Object obj1, Object obj2, int p)
			{
				BusinessListBean b = (BusinessListBean) obj1;
				// The id is passed as text, for example 42 becomes "42", under MString's Type key,
				// with the title under its Title key.
				String id=b.getId()+"";
				if(id==null||id.length()==0)
					return ;
				Bundle bundle=new Bundle();
				bundle.putString(MString.getInstence().Type, id);
				bundle.putString(MString.getInstence().Title, b.getTitle());
				IntentToActivity.intent(MyApp.getApp().activity, BusinessInfoActivity.class, bundle);
			}
		});

		return convertView;
	}

	/**
	 * Searches MyApp's businessId list linearly for the given id; a null or empty list means no
	 * row is marked. Each element is read as an int and compared with the long, so an element of 7
	 * matches an id of 7.
	 */
	private boolean check(long where) {
		if (MyApp.getApp().businessId == null
				|| MyApp.getApp().businessId.size() == 0) {
			return false;
		}
		for (int i : MyApp.getApp().businessId) {
			if (i == where) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unused")
	private void remove(String articleInfo) {

		if (MyApp.getApp().systemAriticle == null
				|| MyApp.getApp().systemAriticle.size() == 0) {
			return;
		}
		for (String i : MyApp.getApp().systemAriticle) {
			if (i.equals(articleInfo)) {
				MyApp.getApp().systemAriticle.remove(i);
				return;
			}
		}

	}
}
