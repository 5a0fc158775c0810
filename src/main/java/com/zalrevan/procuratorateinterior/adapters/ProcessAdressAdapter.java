/*
 * Shows ProcessAdressBean title and value pairs in one text row layout and colors each value from
 * the bean. A row whose title code equals MString's processtime is treated as a time, and
 * TimeUtil.NowToTime formats its value. When that formatting yields the overdue marker, the value
 * also turns red and the status is pushed to the hosting ProcessActivity.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.BeanListItem.ProcessAdressBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.applycar.ProcessActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;

import java.util.List;
import java.util.Map;

public class ProcessAdressAdapter extends BaseAdapter {
    Map<String, String> doWhatList, destinationList, applyStatusList;
    int itemType;

    Context context;
    LayoutInflater inflater;
    List<ProcessAdressBean> list;

    public ProcessAdressAdapter(Context context, List<ProcessAdressBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        doWhatList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.doWhat));
        destinationList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.destination));
        applyStatusList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.applyStatus));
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProcessAdressBean data = (ProcessAdressBean) getItem(position);
        Holldler holldler;
        // The single layout is inflated only for new views; recycled views reuse the Holldler kept
        // in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_text, null);
            holldler = new Holldler(convertView);
            convertView.setTag(holldler);
        } else
            holldler = (Holldler) convertView.getTag();

        holldler.title.setText(data.getTitle());
       // The title code must not be null, because equals is called on it.
       if(data.getTitleCode().equals(MString.getInstence().processtime)) {
           // Appends three zeros to the value string before formatting, which multiplies it by
           // 1000, so "1500" is passed on as "1500000".
           String time = TimeUtil.NowToTime(data.getValue() + "000");
           // When the formatter returns "已超时", the value is colored R.color.reded2 and the host's
           // status is set to that same text with code 1; the context must be a ProcessActivity,
           // or the cast throws ClassCastException.
           if(time.equals("已超时")) {
               holldler.value.setTextColor(context.getResources().getColor(R.color.reded2));
               ((ProcessActivity)context).setStatus("已超时",1);
           }else{
               // getValueColor is narrowed to int and used as a color resource id. Every bind sets
               // a color, so a recycled row never keeps the red of an earlier overdue row.
               holldler.value.setTextColor(context.getResources().getColor((int) data.getValueColor()));
           }
           holldler.value.setText(time);
       }else{
           holldler.value.setText(data.getValue());
           holldler.value.setTextColor(context.getResources().getColor((int) data.getValueColor()));
       }
        return convertView;
    }

    class Holldler {
        TextView title, value;

        Holldler(View view) {
            title = (TextView) view.findViewById(R.id.listview_title);
            value = (TextView) view.findViewById(R.id.listview_value);

        }
    }
}
