/*
 * Binds ConferenceWaitForProcessBean records to rows with the proposer's avatar and name, planned
 * times, meeting name and type label, and a status label whose text and color come from fixed
 * cases rather than a code table. An isRecord flag, false unless the three-argument constructor
 * sets it, changes only what a tap passes on. Tapping opens ConferenceProcessActivity with
 * apply_id and a cancel value of 1. In record mode, approved entries also carry a record marker.
 * Rows are recycled through a ViewHolder kept in the view tag.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.ConferenceApplyBean;
import com.zalrevan.procuratorateinterior.Bean.ConferenceWaitForProcessBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.conference.ConferenceProcessActivity;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.List;
import java.util.Map;

public class ConferenceApplyRecordAdapter extends BaseAdapter {
    private Context context;
    private List<ConferenceWaitForProcessBean> conferenceApplyBeanList;

    public ConferenceApplyRecordAdapter(Context context, List<ConferenceWaitForProcessBean> conferenceApplyBeen) {

        this.context = context;
        conferenceApplyBeanList = conferenceApplyBeen;
    }

    /**
     * Set only by the three-argument constructor; the two-argument one leaves it at false.
     */
    boolean isRecord = false;

    public ConferenceApplyRecordAdapter(Context context, List<ConferenceWaitForProcessBean> conferenceApplyBeen, boolean isRecord) {
        this.context = context;
        this.isRecord = isRecord;
        conferenceApplyBeanList = conferenceApplyBeen;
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
        final ConferenceWaitForProcessBean bean = conferenceApplyBeanList.get(position);
        ViewHolder holder;

        // A new row is inflated and its six views looked up once, then stored as the tag; a
        // recycled row takes the holder back from its tag.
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

        // Planned times are read as seconds and multiplied by 1000L in long arithmetic before
        // TimeUtil formats them.
        holder.startTime.setText(TimeUtil.time(bean.getPlan_star_time() * 1000L));
        holder.endTime.setText(TimeUtil.time(bean.getPlan_end_time() * 1000L));
        // UriUtil turns the avatar value into a Uri, which the Fresco SimpleDraweeView then loads.
        holder.icon.setImageURI(UriUtil.getUri(bean.getAvatar()));
        // Appending "" converts the proposer to text; a null proposer shows as the word "null".
        holder.user.setText(bean.getProposer() + "");
        holder.conferenceInfo.setText(bean.getMeeting_name() + "/" + getMeetingType(bean.getMeeting_type()));
        // Codes 11 and 12 both show the "under review" label in blue. Code 15 shows approved in
        // green, 16 not approved in red, and 17 cancelled in gray. Any other code sets neither
        // text nor color, so the view keeps what it held before, including values from a recycled
        // row.
        switch (bean.getApply_status()) {
            case 11:
                holder.status.setText("审核中");
                holder.status.setTextColor(context.getResources().getColor(R.color.blue4b));
                break;
            case 12:
                holder.status.setText("审核中");
                holder.status.setTextColor(context.getResources().getColor(R.color.blue4b));
                break;
            case 15:
                holder.status.setText("已通过");
                holder.status.setTextColor(context.getResources().getColor(R.color.green50));
                break;
            case 16:
                holder.status.setText("未通过");
                holder.status.setTextColor(Color.RED);
                break;
            case 17:
                holder.status.setText("已取消");
                holder.status.setTextColor(Color.GRAY);
                break;
            default:

                break;
        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Every tap sends cancel set to 1, together with the apply id.
                bundle.putInt("cancel", 1);
                bundle.putSerializable("apply_id", bean.getApply_id());
                // The marker, keyed by MString's isRecord name, is added only in record mode and
                // only for status 15; a status 16 row in record mode sends just cancel and
                // apply_id.
                if (isRecord) {
                    if (bean.getApply_status() == 15) {
                        bundle.putInt(MString.getInstence().isRecord, 1);
                    }
                }
                IntentToActivity.intent(MyApp.app.activity, ConferenceProcessActivity.class, bundle);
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
     * Parses the meetingType code table on each call and returns the label for type as a string
     * key, or the number itself as text when the table has no entry.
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
