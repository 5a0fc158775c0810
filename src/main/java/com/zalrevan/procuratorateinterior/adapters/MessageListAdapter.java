/*
 * Lists messages with their title and creation time, marking those whose id is in MyApp's
 * systemAriticle list, the same list InfoListAdapter's check reads. Clicking a row removes its id
 * from that list, then opens ArticleDisplayActivity for the message's object id. The marker is
 * therefore gone the next time the row is bound.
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

import com.zalrevan.procuratorateinterior.Bean.MessBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.ArticleDisplayActivity;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    Context context;
    List<MessBean> list;
    LayoutInflater inflater;
    public MessageListAdapter(Context context,List<MessBean> list){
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
        final MessBean bean=(MessBean)getItem(position);
        int viewtype=getItemViewType(position);
        Holldler holldler=null;
        if(null==convertView){
            convertView= inflater.inflate(R.layout.listview_item_message,null);
            holldler=new Holldler(convertView);
            convertView.setTag(holldler);
        }else {
            holldler=(Holldler)convertView.getTag();
        }
        holldler.mynews_name.setText(bean.getTitle());
        // "000" is appended to the creation time, multiplying its digits by 1000, before
        // TimeUtil.time_L formats it. Unlike in LayerListAdapter, no try block surrounds this
        // call.
        holldler.mynews_message.setText(TimeUtil.time_L(bean.getCreate_time()+"000"));
        holldler.list_right.setVisibility(View.GONE);
        // The marker needs the message id, as text, in systemAriticle. The row is hidden first so
        // recycled rows reset.
        if (check(bean.getId()+""))holldler.list_right.setVisibility(View.VISIBLE);
        // Rebuilt on each bind, so the click uses this row's current message.
        holldler.item.setOnClickListener(new MClickListener(bean,holldler,position) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                MessBean bean1=(MessBean)bean;
                // Type carries the object id, not the message id; the message id is used only for
                // the marker.
                String type= bean1.getObject_id()+"";
                if(type==null||type.length()==0)return;
                Bundle bundle=new Bundle();
                bundle.putString(MString.getInstence().Type, type);
                bundle.putString(MString.getInstence().Title, bean1.getTitle());
                // Removed before the new screen starts. No notifyDataSetChanged follows, so a
                // marker already on screen stays until the list binds this row again.
                remove(""+bean1.getId());
                IntentToActivity.intent(MyApp.getApp().activity, ArticleDisplayActivity.class, bundle);
            }
        });
        return convertView;
    }

    /**
     * View holder for listview_item_message rows, stored as the row's tag.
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
     * Matches by string equality, so ids must be stored in the same text form that getId()+""
     * produces. A null or empty list means no marker.
     */
    private boolean check(String id){
        if(MyApp.getApp().systemAriticle==null||MyApp.getApp().systemAriticle.size()==0)return false;
        for(String id1:MyApp.getApp().systemAriticle){
            if(id1.equals(id))return true;
        }
        return false;
    }
    private void remove(String id){
        if(MyApp.getApp().systemAriticle==null||MyApp.getApp().systemAriticle.size()==0)return;
        for(String id1:MyApp.getApp().systemAriticle){
            // Returning at once avoids continuing a for-each over a list that was just changed;
            // only the first match is removed.
            if(id1.equals(id)){MyApp.getApp().systemAriticle.remove(id1);return;}
        }
    }
}
