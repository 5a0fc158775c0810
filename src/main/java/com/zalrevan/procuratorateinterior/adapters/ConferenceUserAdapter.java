/*
 * Feeds a list view with one row per booked time slot of a conference room, showing each slot's
 * start and end time. getView inflates listview_item_conference_use only when no recycled row is
 * given, caches the two TextViews in a ViewHolder kept as the row's tag, and formats the bean's
 * second-based times as milliseconds through TimeUtil.time. The adapter keeps the list reference
 * it was given rather than a copy.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.ConferenceUseBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;

import java.util.List;

/**
 * 会议室的使用情况，每行一个已预约的时间段
 */
public class ConferenceUserAdapter extends BaseAdapter {
    private Context context;
    private List<ConferenceUseBean> conferenceUseBeanList;

    public ConferenceUserAdapter(Context context, List<ConferenceUseBean> conferenceUseBeen) {
        this.context = context;
        conferenceUseBeanList = conferenceUseBeen;
    }

    @Override
    public int getCount() {
        return conferenceUseBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return conferenceUseBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow a bean when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConferenceUseBean bean = conferenceUseBeanList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_conference_use, null);
            holder = new ViewHolder();
            holder.startTime = (TextView) convertView.findViewById(R.id.conference_use_stime);
            holder.endTime = (TextView) convertView.findViewById(R.id.conference_use_etime);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 服务器时间为秒
        holder.startTime.setText(TimeUtil.time(bean.getPlan_star_time() * 1000L));
        // The 1000L literal makes the product a long, so a value of 1,700,000,000 seconds becomes
        // 1,700,000,000,000 ms without overflowing an int.
        holder.endTime.setText(TimeUtil.time(bean.getPlan_end_time() * 1000L));
        return convertView;
    }

    /**
     * Caches the start and end TextViews of one inflated row.
     */
    static class ViewHolder {
        TextView startTime;
        TextView endTime;
    }
}
