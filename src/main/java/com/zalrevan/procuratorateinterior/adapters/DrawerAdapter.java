/*
 * Feeds a drawer ListView from a list of DrawerListBean entries. Rows are inflated from
 * listview_item_drawer and recycled through a Holldler stored as the view tag. Each row shows the
 * entry's icon and name and takes the entry's own click listener. The num badge appears only when
 * app-wide state on MyApp says that entry has something pending, and check() supplies that test
 * for the outApp entry.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.BeanListItem.DrawerListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.List;

public class DrawerAdapter extends BaseAdapter {

    Context context;
    List<DrawerListBean> list;
    LayoutInflater inflater;

    public DrawerAdapter(Context context, List<DrawerListBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order rather than the entries
        // themselves.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DrawerListBean bean = (DrawerListBean) getItem(i);
        Holldler holldler;
        if (view == null) {
            // The layout is inflated with no parent, and the holder is kept as the tag so recycled
            // rows skip the findViewById calls.
            view = inflater.inflate(R.layout.listview_item_drawer, null);
            holldler = new Holldler(view);
            view.setTag(holldler);
        } else {
            holldler = (Holldler) view.getTag();
        }
        // Any exception while binding is caught and ignored, and the row is returned with whatever
        // content it already held.
        try {
            holldler.icon.setImageURI(UriUtil.getUri(bean.getUrl()));
            // show the badge when the entry has something pending
            if (MyApp.getApp().pointDisplay&&MString.getInstence().WaitForProcessing.equals(bean.getName())
                    ||MString.getInstence().Notification.equals(bean.getName())&&MyApp.getApp().systemAriticle!=null&&MyApp.getApp().systemAriticle.size()>0
                    ||MString.getInstence().outApp.equals(bean.getName())&&check()) {
                // Because && binds tighter than ||, there are three separate cases:
                // WaitForProcessing while pointDisplay is set, Notification while systemAriticle
                // is non-null and non-empty, or outApp while check() is true.
                holldler.num.setVisibility(View.VISIBLE);
            } else {
                holldler.num.setVisibility(View.GONE);
            }
            holldler.name.setText(bean.getName());
            // The click action comes from the bean, so each drawer entry defines what a tap does.
            holldler.item.setOnClickListener(bean.listener);
        } catch (Exception e) {

        }

        return view;
    }
    /**
     * True when any one of the four id lists on the MyApp instance is non-null and non-empty; for
     * example, an empty layerId together with an npcId holding one id still gives true.
     */
    public boolean check(){
        return (MyApp.getApp().layerId!=null&&MyApp.getApp().layerId.size()>0)
        ||(MyApp.getApp().onlineId!=null&&MyApp.getApp().onlineId.size()>0)
        ||(MyApp.getApp().businessId!=null&&MyApp.getApp().businessId.size()>0)
        ||(MyApp.getApp().npcId!=null&&MyApp.getApp().npcId.size()>0);
    }
    /**
     * Caches the four child views of one drawer row so getView can bind them directly.
     */
    class Holldler {
        SimpleDraweeView icon;
        TextView num;
        TextView name;
        RelativeLayout item;

        Holldler(View v) {
            icon=(SimpleDraweeView)v.findViewById(R.id.drawerlist_icon);
            num=(TextView)v.findViewById(R.id.drawerlist_num);
            name=(TextView)v.findViewById(R.id.drawerlist_name);
            item=(RelativeLayout)v.findViewById(R.id.drawerlist_item);
        }
    }
}
