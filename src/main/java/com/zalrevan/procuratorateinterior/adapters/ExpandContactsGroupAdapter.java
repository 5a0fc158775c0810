/*
 * Shows chat groups in a flat ExpandableListView: every GroupListBean is a group with no children,
 * drawn with the same listview_item_departuser layout used for users. Each row shows the group
 * name and avatar on a white background with the check box hidden. Tapping a row opens
 * ChatActivity with Type 2 and the group serialized to JSON under "GroupInfo".
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.GroupListBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.chat.ChatActivity;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.List;

public class ExpandContactsGroupAdapter extends BaseExpandableListAdapter{
    Context context;
    LayoutInflater inflater;
    List<GroupListBean> itemBeans;

    public ExpandContactsGroupAdapter(Context context, List<GroupListBean> itemBeans) {
        this.context = context;
        this.itemBeans = itemBeans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return itemBeans.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Every group reports zero children, so groups expand to nothing and getChild only ever
        // returns null.
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        return itemBeans.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupListBean bean = (GroupListBean) getGroup(i);
        CHolldler holldler;
        if (view == null) {
            view = inflater.inflate(R.layout.listview_item_departuser, null);
            holldler = new CHolldler(view);
            view.setTag(holldler);
        } else {
            holldler = (CHolldler) view.getTag();
        }
        try {
            // The background is set to white on every bind, so recycled rows always show it
            // whatever colour the layout carries.
            holldler.departuser_bg.setBackgroundColor(context.getResources().getColor(R.color.white));
            holldler.title.setText(bean.getGroup_name());
            holldler.avater.setImageURI(UriUtil.getUri(bean.getAvatar()));
            // The check box is hidden on each bind because group rows offer no selection.
            holldler.checkBox.setVisibility(View.GONE);

            // The listener is replaced on each bind so a recycled row opens the group now at
            // position i; context must be an Activity for the cast.
            holldler.item.setOnClickListener(new MClickListener(bean, holldler, i) {
                @Override
                public void onClick(View v, Object bean, Object holldler, int position) {
                    GroupListBean b = (GroupListBean) bean;

                    Bundle bundle = new Bundle();
                    bundle.putInt(MString.getInstence().Type, 2);
                    bundle.putString("GroupInfo", JSON.toJSONString(b));
                    IntentToActivity.intent((Activity) context, ChatActivity.class, bundle);
                }
            });
        } catch (Exception e) {

        }
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        // With no children reported, this only hands back the view it was given.
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Holder for listview_item_departuser rows; departuser_bg is the background view that
     * getGroupView recolours.
     */
    class CHolldler {
        SimpleDraweeView avater;
        TextView title;
        CheckBox checkBox;
        RelativeLayout item;
        RelativeLayout departuser_bg;

        CHolldler(View v) {
            avater = (SimpleDraweeView) v.findViewById(R.id.departuser_avater);
            title = (TextView) v.findViewById(R.id.departuser_title);
            checkBox = (CheckBox) v.findViewById(R.id.departuser_check);
            item = (RelativeLayout) v.findViewById(R.id.departuser_item);
            departuser_bg = (RelativeLayout) v.findViewById(R.id.departuser_bg);
        }
    }
}
