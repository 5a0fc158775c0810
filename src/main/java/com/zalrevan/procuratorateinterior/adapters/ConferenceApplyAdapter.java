/*
 * Binds a list of ConferenceApplyBean records to rows that show the planned start and end time,
 * the meeting name with a meeting-type label, and a colored application status. Status labels come
 * from a code table parsed once in the constructor. Meeting-type labels are parsed from their code
 * table each time a row is bound. Rows are recycled through a ViewHolder kept in the view tag, and
 * tapping a row opens ConferenceProcessActivity with that row's apply_id. The caller's list
 * reference is held as is, so changes to it show after notifyDataSetChanged.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.ConferenceApplyBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.conference.ConferenceProcessActivity;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;

import java.util.List;
import java.util.Map;

public class ConferenceApplyAdapter extends BaseAdapter {
    private Context context;
    private List<ConferenceApplyBean> conferenceApplyBeanList;
    /**
     * Maps an apply status code, written as a decimal string such as "15", to its display label;
     * filled from HttpStringCodeTableUtil.meetingApplyStatus through FastJsonUtil.
     */
    Map<String, String> applyStatusList;

    public ConferenceApplyAdapter(Context context, List<ConferenceApplyBean> conferenceApplyBeen) {
        this.context = context;
        conferenceApplyBeanList = conferenceApplyBeen;
        applyStatusList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.meetingApplyStatus));
    }

    @Override
    public int getCount() {
        return conferenceApplyBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return conferenceApplyBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ConferenceApplyBean bean = conferenceApplyBeanList.get(position);
        ViewHolder holder;

        // Only a new row is inflated and searched for its four TextViews; a recycled row reuses
        // the holder saved in its tag, so findViewById runs once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_conference_apply_record, null);
            holder = new ViewHolder();
            holder.endTime = (TextView) convertView.findViewById(R.id.conference_etime);
            holder.startTime = (TextView) convertView.findViewById(R.id.conference_stime);
            holder.conferenceInfo = (TextView) convertView.findViewById(R.id.conference_info);
            holder.status = (TextView) convertView.findViewById(R.id.conference_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Planned times are treated as seconds and scaled to milliseconds; the long literal makes
        // the multiply 64-bit, so 1500000000 becomes 1500000000000 instead of overflowing an int.
        holder.startTime.setText(TimeUtil.time(bean.getPlan_star_time() * 1000L));
        holder.endTime.setText(TimeUtil.time(bean.getPlan_end_time() * 1000L));
        holder.conferenceInfo.setText(bean.getMeeting_name() + "/" + getMeetingType(bean.getMeeting_type()));
        // The int code is turned into a string key to match the table; a code absent from the
        // table gives a null label.
        String statuswords = applyStatusList.get("" + bean.getApply_status());
        holder.status.setText(statuswords);
        // Codes 11 and 12 share one color; a code with no case leaves the text color as the view
        // already had it.
        switch (bean.getApply_status()) {
            case 11:
                holder.status.setTextColor(context.getResources().getColor(R.color.blue4b));
                break;
            case 12:
                holder.status.setTextColor(context.getResources().getColor(R.color.blue4b));
                break;
            case 15:
                holder.status.setTextColor(context.getResources().getColor(R.color.green50));
                break;
            case 16:
                holder.status.setTextColor(Color.RED);
                break;
            case 17:
                holder.status.setTextColor(Color.GRAY);
                break;
        }
        // The listener is set again on every bind and captures the final bean, so a recycled row
        // opens the record it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("apply_id",bean.getApply_id());
                IntentToActivity.intent(MyApp.app.activity, ConferenceProcessActivity.class, bundle);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView startTime;
        TextView endTime;
        TextView conferenceInfo;
        TextView status;
    }

    /**
     * Parses the meetingType table into a code-to-label map and looks up type as a string; an
     * unknown type falls back to its number, so a type 7 missing from the table shows "7".
     */
    private String getMeetingType(int type) {
        Map<String, String> post = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.meetingType));
        String mesg = post.get("" + type);
        if (mesg == null) {
            mesg = "" + type;
        }
        return mesg;
    }

}
