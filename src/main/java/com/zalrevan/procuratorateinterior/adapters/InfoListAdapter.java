/*
 * Lists info entries by title in rows of the message layout, taking the view type from each
 * entry's own type. check and remove read and edit the app-wide systemAriticle id list held by
 * MyApp.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.BeanListItem.InfoListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;

import java.util.List;

public class InfoListAdapter extends BaseAdapter {
    Context context;
    List<InfoListBean> list;
    LayoutInflater inflater;
    public InfoListAdapter(Context context,List<InfoListBean> list){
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
    public int getItemViewType(int position) {
        // The entry's type is used directly as the view type, so it must be 0, 1 or 2 to stay
        // below getViewTypeCount. Any other value leaves no holder on a fresh row, and the title
        // write below throws a NullPointerException.
        return list.get(position).getType();
    }
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final InfoListBean bean=(InfoListBean)getItem(position);
        int viewtype=getItemViewType(position);
        Holldler holldler=null;
        if(null==convertView){
            // All three types inflate the same layout, so rows differ only in which recycle pool
            // the list keeps them in.
            switch (viewtype){
                case 0:
                    convertView= inflater.inflate(R.layout.listview_item_message,null);
                    holldler=new Holldler(convertView);
                    convertView.setTag(holldler);
                    break;
                case 1:
                    convertView= inflater.inflate(R.layout.listview_item_message,null);
                    holldler=new Holldler(convertView);
                    convertView.setTag(holldler);
                    break;
                case 2:
                    convertView= inflater.inflate(R.layout.listview_item_message,null);
                    holldler=new Holldler(convertView);
                    convertView.setTag(holldler);
                    break;
            }
        }else {
            holldler=(Holldler)convertView.getTag();
        }
        // Only the title is set. The time and marker views keep whatever the layout or a recycled
        // row of the same type left in them.
        holldler.mynews_name.setText(bean.getTitle());
        return convertView;
    }

    /**
     * Holds the four row views of listview_item_message. They are found once when the row is
     * inflated and then read back from the view's tag.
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
     * Linear search; a null or empty list means no id is marked.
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
            // Returns straight after removing, so the for-each loop never advances over the
            // changed list, which would throw ConcurrentModificationException. Only the first
            // matching id is removed.
            if(id1.equals(id)){MyApp.getApp().systemAriticle.remove(id1);return;}
        }
    }
}
