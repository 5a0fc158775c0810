/*
 * Renders a read-only list of approval detail rows. Each row is an ApplyCarItemBean wrapping one
 * of three payload types: EditBean, TimeBean or RemarkBean. The payload type decides which views
 * are visible and what text they show. getView inflates listview_item_approval_detail only when no
 * recycled view is offered, caches its child views in an ApprovalHolder through setTag, and
 * rebinds on every call. The list is kept by reference, so changes to it show after
 * notifyDataSetChanged.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.BeanListItem.ApplyCarItemBean;
import com.zalrevan.procuratorateinterior.BeanListItem.EditBean;
import com.zalrevan.procuratorateinterior.BeanListItem.RemarkBean;
import com.zalrevan.procuratorateinterior.BeanListItem.TimeBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;

import java.util.List;

public class ApprovalDetailAdapter extends BaseAdapter {
	Context context;
	List<ApplyCarItemBean> list;
	LayoutInflater inflater;

	public ApprovalDetailAdapter(Context context, List<ApplyCarItemBean> list) {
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

	/**
	 * Caches the row's child views so a recycled convertView skips the findViewById lookups.
	 */
	static class ApprovalHolder {
		TextView tv_approval_dest, tv_approval_detail_value;
		TextView tv_approval_detail_end, tv_approval_detail_start;
		LinearLayout time_container;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApplyCarItemBean bean = (ApplyCarItemBean) getItem(position);
		ApprovalHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listview_item_approval_detail, null);
			holder = new ApprovalHolder();
			holder.tv_approval_dest = (TextView) convertView
					.findViewById(R.id.tv_approval_dest);
			holder.tv_approval_detail_end = (TextView) convertView
					.findViewById(R.id.tv_approval_detail_end);
			holder.tv_approval_detail_start = (TextView) convertView
					.findViewById(R.id.tv_approval_detail_start);
			holder.tv_approval_detail_value = (TextView) convertView
					.findViewById(R.id.tv_approval_detail_value);
			holder.time_container = (LinearLayout) convertView
					.findViewById(R.id.time_container);
			convertView.setTag(holder);
		} else {
			holder = (ApprovalHolder) convertView.getTag();
		}
		// The title color is reset to the lighter gray on every bind because a recycled row may
		// last have shown a RemarkBean, which darkens it below; without this reset the darker
		// color would carry over to edit and time rows.
		holder.tv_approval_dest.setTextColor(Color.rgb(180, 180, 180));
		// Each branch sets the visibility of both time_container and the value view, since a
		// recycled row keeps whatever the previous payload left. A payload of any other type
		// matches no branch, so the row keeps its previous text and visibility.
		if (bean.getBean() instanceof EditBean) {
			EditBean editBean = (EditBean) bean.getBean();
			holder.time_container.setVisibility(View.GONE);
			holder.tv_approval_detail_value.setVisibility(View.VISIBLE);
			holder.tv_approval_dest.setText(editBean.getTitle());
			holder.tv_approval_detail_value.setText(editBean.getValue());
		} else if (bean.getBean() instanceof TimeBean) {
			TimeBean timeBean = (TimeBean) bean.getBean();
			holder.time_container.setVisibility(View.VISIBLE);
			holder.tv_approval_detail_value.setVisibility(View.GONE);
			holder.tv_approval_dest.setText(timeBean.getTitle());
			// Start and end times come from the TimeBean and are formatted for display by
			// TimeUtil.time.
			holder.tv_approval_detail_start.setText(TimeUtil.time(timeBean.getStime()));
			holder.tv_approval_detail_end.setText(TimeUtil.time(timeBean.getEtime()));
		} else if (bean.getBean() instanceof RemarkBean) {
			RemarkBean remarkBean = (RemarkBean) bean.getBean();
			holder.time_container.setVisibility(View.GONE);
			holder.tv_approval_detail_value.setVisibility(View.GONE);
			// A remark has no title and value pair: its text goes into the title view, and both
			// detail views are hidden.
			holder.tv_approval_dest.setText(remarkBean.getValue());
			holder.tv_approval_dest.setTextColor(Color.rgb(128, 128, 128));
		}
		return convertView;
	}

}
