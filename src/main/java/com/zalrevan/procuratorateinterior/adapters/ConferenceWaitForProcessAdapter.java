/*
 * Binds ConferenceWaitForProcessBean records to rows in the same layout used for application
 * records. Each row shows the avatar, the proposer, the planned times, and the meeting name with
 * its type label, while the status view is hidden. A tap opens ConferenceApplyApprovalActivity,
 * passing the application's apply_id and its ro value as ints. Rows reuse a ViewHolder kept in the
 * view tag. Meeting-type labels are looked up in a code table that is parsed on every bind.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.ConferenceApplyBean;
import com.zalrevan.procuratorateinterior.Bean.ConferenceWaitForProcessBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.conference.ConferenceApplyApprovalActivity;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.List;
import java.util.Map;

public class ConferenceWaitForProcessAdapter extends BaseAdapter {
    private Context context;
    private List<ConferenceWaitForProcessBean> conferenceWaitForProcessBeanList;

    public ConferenceWaitForProcessAdapter(Context context, List<ConferenceWaitForProcessBean> conferenceWaitForProcessBeen) {

        this.context = context;
        conferenceWaitForProcessBeanList = conferenceWaitForProcessBeen;
    }

    @Override
    public int getCount() {
        return conferenceWaitForProcessBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return conferenceWaitForProcessBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ConferenceWaitForProcessBean bean = conferenceWaitForProcessBeanList.get(position);
        ViewHolder holder;

        // A new row is inflated and its views found once, then stored as the tag; later binds of a
        // recycled row read the holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_conference_apply_record_2, null);
            holder = new ViewHolder();
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.conference_icon);
            holder.user = (TextView) convertView.findViewById(R.id.conference_user);
            holder.endTime = (TextView) convertView.findViewById(R.id.conference_etime);
            holder.startTime = (TextView) convertView.findViewById(R.id.conference_stime);
            holder.conferenceInfo = (TextView) convertView.findViewById(R.id.conference_info);
            holder.status = (TextView) convertView.findViewById(R.id.conference_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Times are taken as seconds; multiplying by 1000L gives milliseconds in long arithmetic,
        // so large values do not overflow int.
        holder.startTime.setText(TimeUtil.time(bean.getPlan_star_time() * 1000L));
        holder.endTime.setText(TimeUtil.time(bean.getPlan_end_time() * 1000L));
        holder.icon.setImageURI(UriUtil.getUri(bean.getAvatar()));
        // Concatenating "" turns the proposer into text, and a null proposer appears as "null".
        holder.user.setText(bean.getProposer() + "");
        holder.conferenceInfo.setText(bean.getMeeting_name() + "/" + getMeetingType(bean.getMeeting_type()));
        // The shared layout includes a status view; hiding it on every bind keeps it hidden on
        // recycled rows too.
        holder.status.setVisibility(View.GONE);

        // The listener is replaced on each bind and captures the final bean, so the tap always
        // refers to the row's current record.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Both values go in as ints, under the keys "apply_id" and "ro".
                bundle.putInt("apply_id",bean.getApply_id());
                bundle.putInt("ro", bean.getRo());
                IntentToActivity.intent(MyApp.app.activity, ConferenceApplyApprovalActivity.class, bundle);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView icon;
        TextView user;
        TextView startTime;
        TextView endTime;
        TextView conferenceInfo;
        TextView status;
    }

    private ConferenceApplyBean getConferenceApplyBean(ConferenceWaitForProcessBean src) {
        ConferenceApplyBean bean = new ConferenceApplyBean();
        bean.setPlan_star_time(src.getPlan_star_time());
        bean.setApply_id(src.getApply_id());
        bean.setApply_status(src.getApply_status());
        bean.setBusiness(src.getBusiness());
        bean.setMeeting_apply_time(src.getApply_time());
        bean.setMeeting_id(src.getMeeting_id());
        bean.setMeeting_name(src.getMeeting_name());
        bean.setPlan_end_time(src.getPlan_end_time());
        bean.setMeeting_type(src.getMeeting_type());
        return bean;
    }

    /**
     * Builds a code-to-label map from the meetingType table on each call; a type missing from the
     * map is returned as its number, such as "3" for type 3.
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
