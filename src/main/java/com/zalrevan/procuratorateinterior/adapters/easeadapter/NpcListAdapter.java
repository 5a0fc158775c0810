/*
 * Binds a list of NpcBean records to message-style rows, reusing each row's views through a holder
 * stored as the view's tag. Each row shows the title and a formatted creation time, and a marker
 * that is visible only when the record's id is in MyApp.getApp().npcId. Tapping a row opens
 * NpcInfoActivity with the bean passed as an extra.
 */
package com.zalrevan.procuratorateinterior.adapters.easeadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.NpcBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.outpush.NpcInfoActivity;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;

import java.util.List;

public class NpcListAdapter extends BaseAdapter {


    List<NpcBean> list;
    Context context;
    LayoutInflater inflater;

    public NpcListAdapter(Context context, List<NpcBean> list) {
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
        // Uses the position as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NpcBean bean = (NpcBean) getItem(position);
        int type = getItemViewType(position);
        Holldler holldler;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_message, null);
            holldler = new Holldler(convertView);
            convertView.setTag(holldler);
        } else
            holldler = (Holldler) convertView.getTag();
        holldler.mynews_name.setText(bean.getTitle());
        try {
            // Appends three zeros to the stored time, so 1500000000 becomes the string
            // 1500000000000 (the value times 1000) before formatting; any exception is swallowed
            // and the field keeps whatever text it had.
            holldler.mynews_message.setText(TimeUtil.time_L(bean.getCreate_time() + "000"));
        } catch (Exception e) {

        }
        // Hidden first because recycled rows may still show the marker from an earlier item.
        holldler.list_right.setVisibility(View.GONE);
        if (check(bean.getId()))
            holldler.list_right.setVisibility(View.VISIBLE);
        // The bean is passed to MClickListener and read back as item in onClick, and the activity
        // is started from the one held by MyApp.getApp().
        holldler.item.setOnClickListener(new MClickListener(bean, holldler, position) {
            @Override
            public void onClick(View view, Object item, Object item2, int position) {
                NpcBean b = (NpcBean) item;
                Intent i = new Intent(MyApp.getApp().activity, NpcInfoActivity.class);
                i.putExtra("bean", b);
                MyApp.getApp().activity.startActivity(i);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views once per inflated view so getView avoids repeated findViewById
     * calls.
     */
    class Holldler {
        RelativeLayout item;
        TextView mynews_name, mynews_message, list_right;

        Holldler(View v) {
            item = (RelativeLayout) v.findViewById(R.id.mynews_item);
            mynews_message = (TextView) v.findViewById(R.id.mynews_message);
            mynews_name = (TextView) v.findViewById(R.id.mynews_name);
            list_right = (TextView) v.findViewById(R.id.list_right);
        }
    }

    /**
     * Linear scan of MyApp.getApp().npcId; a null or empty list means no row shows the marker.
     */
    private boolean check(long id) {
        if (MyApp.getApp().npcId == null || MyApp.getApp().npcId.size() == 0)
            return false;
        for (long s : MyApp.getApp().npcId) {
            if (s == id)
                return true;
        }
        return false;
    }
}
