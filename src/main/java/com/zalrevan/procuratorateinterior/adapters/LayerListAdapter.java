/*
 * Lists layer entries by name and formatted application date, marking rows whose id appears in
 * MyApp's layerId list. A click opens LayerInfoActivity with the entry's id and name, started from
 * the activity MyApp holds rather than from the adapter's context. Rows reuse their views through
 * the Holldler kept in the view's tag.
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

import com.zalrevan.procuratorateinterior.Bean.LayerListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.outpush.LayerInfoActivity;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;

import java.util.List;

public class LayerListAdapter extends BaseAdapter {
    Context context;
    List<LayerListBean> list;
    LayoutInflater inflater;
    public LayerListAdapter(Context context,List<LayerListBean> list){
        this.context=context;
        this.list=list;
        this.inflater= LayoutInflater.from(this.context);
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final LayerListBean bean=(LayerListBean)getItem(position);
         int viewtype=getItemViewType( position);
        Holldler holldler=null;
        if(null==convertView){
            // Every row uses the same layout, so any recycled view already carries a Holldler tag.
            convertView= inflater.inflate(R.layout.listview_item_message,null);
            holldler=new Holldler(convertView);
            convertView.setTag(holldler);
        }else {
            holldler=(Holldler)convertView.getTag();
        }
        holldler.mynews_name.setText(bean.getLawyer_name());
        // A failure to format the date clears the text, so a recycled row doesn't keep the text it
        // had before.
        try {
        holldler.mynews_message.setText(TimeUtil.time_L(bean.getApple_date() + "000"));
        }catch (Exception e){holldler.mynews_message.setText("");}
        // Hidden first, so a recycled row that showed the marker loses it unless this entry's id
        // matches.
        holldler.list_right.setVisibility(View.GONE);
        if (check(bean.getId()))holldler.list_right.setVisibility(View.VISIBLE);
        // A new listener on each bind keeps the click tied to this row's current entry.
        holldler.item.setOnClickListener(new MClickListener(bean,holldler,position) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                LayerListBean layerListBean=(LayerListBean)bean;
                // The id is turned into text for the Type extra. String concatenation never gives
                // null, and an id always gives at least one character.
                String type=layerListBean.getId()+"";

                if(type==null||type.length()==0)return;
                Bundle bundle=new Bundle();
                bundle.putString(MString.getInstence().Type, type);
                bundle.putString(MString.getInstence().Title,layerListBean.getLawyer_name());
                // MyApp.getApp().activity must be set when a row is clicked, since it starts the
                // new screen.
                IntentToActivity.intent(MyApp.getApp().activity, LayerInfoActivity.class, bundle);
            }
        });
        return convertView;
    }

    /**
     * Caches the four row views found in listview_item_message.
     */
    class Holldler{
        RelativeLayout item;
        TextView mynews_name;
        TextView mynews_message;
        TextView list_right;
        Holldler(View v){
            item=(RelativeLayout)v.findViewById(R.id.mynews_item);
            mynews_name=(TextView)v.findViewById(R.id.mynews_name);
            mynews_message=(TextView)v.findViewById(R.id.mynews_message);
            list_right=(TextView)v.findViewById(R.id.list_right);
        }
    }
    /**
     * Compares ids as longs against MyApp.layerId; a null or empty list means no row is marked.
     */
    private boolean check(long id){
        if(MyApp.getApp().layerId==null||MyApp.getApp().layerId.size()==0)return false;
        for(long id1:MyApp.getApp().layerId){
            if(id1==id)return true;
        }
        return false;
    }
    /**
     * Removes the first equal id from systemAriticle, not from layerId, and returns at once so the
     * loop does not continue over the changed list.
     */
    private void remove(String id){
        if(MyApp.getApp().systemAriticle==null||MyApp.getApp().systemAriticle.size()==0)return;
        for(String id1:MyApp.getApp().systemAriticle){
            if(id1.equals(id)){MyApp.getApp().systemAriticle.remove(id1);return;}
        }
    }
}
