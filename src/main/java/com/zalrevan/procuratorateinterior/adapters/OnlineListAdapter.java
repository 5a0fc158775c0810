/*
 * Lists online reports, showing the reported person's name and the reporter's phone, each after a
 * fixed Chinese label. Rows whose id is in MyApp's onlineId list show the marker view. A click
 * opens OnlineInfoActivity with the report id and a fixed title; unlike in MessageListAdapter,
 * clicking does not clear the marker.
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

import com.zalrevan.procuratorateinterior.Bean.OnlineListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.outpush.OnlineInfoActivity;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;

import java.util.List;

public class OnlineListAdapter extends BaseAdapter {
    Context context;
    List<OnlineListBean> list;
    LayoutInflater inflater;
    public OnlineListAdapter(Context context,List<OnlineListBean> list){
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final OnlineListBean bean=(OnlineListBean)getItem(position);
        int viewtype=getItemViewType(position);
        Holldler holldler=null;
        if(null==convertView){
            convertView= inflater.inflate(R.layout.listview_item_message,null);
            holldler=new Holldler(convertView);
            convertView.setTag(holldler);
        }else {
            holldler=(Holldler)convertView.getTag();
        }
        // The label is joined by concatenation, so a null name shows as the label followed by
        // "null".
        holldler.mynews_name.setText("被举报人："+bean.getBereport_name());
        // Any exception while setting the phone text is caught and ignored. The view then keeps
        // its old text, which on a recycled row is the previous report's phone.
        try {
        holldler.mynews_message.setText("举报人电话："+bean.getReport_phone());
        }catch (Exception e){}
        // Reset to hidden on every bind, then shown only for ids in onlineId.
        holldler.list_right.setVisibility(View.GONE);
        if (check(bean.getId()))holldler.list_right.setVisibility(View.VISIBLE);
        holldler.item.setOnClickListener(new MClickListener(bean,holldler,position) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                OnlineListBean bean1=(OnlineListBean)bean;
                // The report id becomes the Type extra, while the Title is always the same fixed
                // text.
                String type= bean1.getId()+"";
                if(type==null||type.length()==0)return;
                Bundle bundle=new Bundle();
                bundle.putString(MString.getInstence().Type, type);
                bundle.putString(MString.getInstence().Title, "举报信息");
                // Started from the activity held by MyApp, which must be set by the time of the
                // click.
                IntentToActivity.intent(MyApp.getApp().activity, OnlineInfoActivity.class, bundle);
            }
        });
        return convertView;
    }

    /**
     * Row view holder, created with a new row and read back from its tag afterwards.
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
     * Compares against MyApp.onlineId as longs; a null or empty list means no marker.
     */
    private boolean check(long id){
        if(MyApp.getApp().onlineId==null||MyApp.getApp().onlineId.size()==0)return false;
        for(long id1:MyApp.getApp().onlineId){
            if(id1==id)return true;
        }
        return false;
    }
    /**
     * Edits systemAriticle, not onlineId. It returns right after removing the first match, so the
     * for-each does not go on over the changed list.
     */
    private void remove(String id){
        if(MyApp.getApp().systemAriticle==null||MyApp.getApp().systemAriticle.size()==0)return;
        for(String id1:MyApp.getApp().systemAriticle){
            if(id1.equals(id)){MyApp.getApp().systemAriticle.remove(id1);return;}
        }
    }
}
