/*
 * Drives an ExpandableListView of departments: each group is a DepartUserAggregateBean and its
 * children are the DepartUserBean entries from its user list. checkData builds childBeans in step
 * with the groups, and Refresh then seeds map with false for every user id. With type 0, a child
 * row offers chat and call actions. With any other type, the row shows a check box whose state is
 * stored in map by user id, and getCheckCarBean joins the checked ids into a comma-separated
 * string. Because map is keyed by id and lives on the adapter, selections survive row recycling.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.DepartUserAggregateBean;
import com.zalrevan.procuratorateinterior.Bean.DepartUserBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.chat.ChatActivity;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.PhoneUtil;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandContactsAdapter extends BaseExpandableListAdapter {
    Context context;
    LayoutInflater inflater;
    List<DepartUserAggregateBean> itemBeans;
    /**
     * Kept parallel to itemBeans: childBeans.get(i) holds the users of itemBeans.get(i).
     */
    List<List<DepartUserBean>> childBeans;
    int type;
    /**
     * Selection state keyed by user id, where true means checked; it is public, so callers can
     * read it directly.
     */
    public Map<String, Boolean> map;

    public ExpandContactsAdapter(Context context, List<DepartUserAggregateBean> itemBeans, int type) {
        this.type = type;
        this.context = context;
        // checkData must run before Refresh, because Refresh walks the childBeans list that
        // checkData builds.
        this.itemBeans = checkData(itemBeans);
        inflater = LayoutInflater.from(context);
        Refresh();
    }

    /**
     * Rebuilds childBeans with one list per group, putting an empty list in place of a null or
     * empty user list so the indexes always line up. For example, group A with two users and group
     * B with null give [[u1, u2], []]. itemBeans must be non-null, and it is returned unchanged.
     */
    public List<DepartUserAggregateBean> checkData(List<DepartUserAggregateBean> itemBeans) {
        if (childBeans == null) {
            childBeans = new ArrayList<List<DepartUserBean>>();
        }
        childBeans.clear();
        for (DepartUserAggregateBean c : itemBeans) {
            if (c.getUserList() != null && c.getUserList().size() > 0) {
                childBeans.add(c.getUserList());
            } else {
                childBeans.add(new ArrayList<DepartUserBean>());
            }
        }
        return itemBeans;
    }

    /**
     * Puts false for every user id. An id that appears in two departments gets a single entry, so
     * both of its rows share one checked state.
     */
    private void Refresh() {
        if (map == null) {
            map = new HashMap<String, Boolean>();
        }
        for (int i = 0; i < childBeans.size(); i++) {
            for (int j = 0; j < childBeans.get(i).size(); j++) {
                map.put(childBeans.get(i).get(j).getUser_id(), false);
            }
        }
    }

    private void setFalse() {
        if (map == null) {
            map = new HashMap<String, Boolean>();
        }
        for (int i = 0; i < childBeans.size(); i++) {
            for (int j = 0; j < childBeans.get(i).size(); j++) {
                map.put(childBeans.get(i).get(j).getUser_id(), false);
            }
        }
    }

    /**
     * Walks the groups in order, adds each checked id followed by a comma, then drops the trailing
     * comma. For example, checked ids "3" and "7" give "3,7", and none checked gives "". Every
     * child's id must already be in map, because the lookup result is unboxed to boolean.
     */
    public String getCheckCarBean() {
        String result = "";
        for (int i = 0; i < childBeans.size(); i++) {
            for (int j = 0; j < childBeans.get(i).size(); j++) {
                if (map.get(childBeans.get(i).get(j).getUser_id())) {
                    result += childBeans.get(i).get(j).getUser_id() + ",";
                }
            }
        }
        return result.length() == 0 ? "" : result.substring(0, result.length() - 1);
    }

    @Override
    public int getGroupCount() {
        return itemBeans.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Depends on childBeans having one entry per group, which checkData guarantees.
        return childBeans.get(i).size();
    }

    @Override
    public Object getGroup(int i) {
        return itemBeans.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return childBeans.get(i).get(i1);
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
        // Ids are plain positions, so they do not follow items when the data changes.
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        DepartUserAggregateBean bean = (DepartUserAggregateBean) getGroup(i);
        Holldler holldler;
        if (view == null) {
            view = inflater.inflate(R.layout.listview_item_useraggregate, null);
            holldler = new Holldler(view);
            view.setTag(holldler);
        } else {
            holldler = (Holldler) view.getTag();
        }
        try {
            holldler.title.setText(bean.getDepartname());

        } catch (Exception e) {

        }
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        final DepartUserBean bean = (DepartUserBean) getChild(i, i1);
        CHolldler holldler;
        if (view == null) {
            view = inflater.inflate(R.layout.listview_item_departuser, null);
            holldler = new CHolldler(view);
            view.setTag(holldler);
        } else {
            holldler = (CHolldler) view.getTag();
        }
        try {
            holldler.title.setText(bean.getRealname());
            holldler.avater.setImageURI(UriUtil.getUri(bean.getAvatar()));
            // These defaults are reset on every bind (check box shown, buttons hidden) so a
            // recycled row never keeps the other mode's state before type 0 swaps them.
            holldler.checkBox.setVisibility(View.VISIBLE);
            holldler.list_button.setVisibility(View.GONE);
            if (type == 0) {
                // browse mode: chat and call buttons instead of a check box
                holldler.list_button.setVisibility(View.VISIBLE);
                holldler.checkBox.setVisibility(View.GONE);
                // A tap on the row and a tap on the message button both open ChatActivity with
                // Type 1 and the user serialized to JSON under "UserInfo"; context must be an
                // Activity for the cast.
                holldler.item.setOnClickListener(new MClickListener(bean, holldler, i) {
                    @Override
                    public void onClick(View v, Object bean, Object holldler, int position) {
                        DepartUserBean b = (DepartUserBean) bean;

                        Bundle bundle = new Bundle();
                        bundle.putInt(MString.getInstence().Type, 1);
                        bundle.putString("UserInfo", JSON.toJSONString(b));
                        IntentToActivity.intent((Activity) context, ChatActivity.class, bundle);
                    }
                });
                holldler.send_message.setOnClickListener(new MClickListener(bean, holldler, i) {
                    @Override
                    public void onClick(View v, Object bean, Object holldler, int position) {
                        DepartUserBean b = (DepartUserBean) bean;
                        Bundle bundle = new Bundle();
                        bundle.putInt(MString.getInstence().Type, 1);
                        bundle.putString("UserInfo", JSON.toJSONString(b));
                        IntentToActivity.intent((Activity) context, ChatActivity.class, bundle);
                    }
                });
                // Dials the user's mobile number through PhoneUtil.
                holldler.call_phohe.setOnClickListener(new MClickListener(bean, holldler, i) {
                    @Override
                    public void onClick(View v, Object bean, Object holldler, int position) {
                        DepartUserBean b = (DepartUserBean) bean;
                        PhoneUtil.Call(b.getMobilePhone());
                    }
                });
            } else {
                // By the time of the click the box already shows its new state. The handler
                // records that state in map under the user id and calls notifyDataSetChanged, so
                // every row that shares the id redraws.
                holldler.checkBox.setOnClickListener(new MClickListener(bean, holldler, i) {
                    @Override
                    public void onClick(View v, Object bean, Object holldler, int position) {
                        DepartUserBean b = (DepartUserBean) bean;

                        if (((CheckBox) v).isChecked()) {
                            ((CheckBox) v).setChecked(true);
                            map.put(b.getUser_id(), true);
                        } else {
                            ((CheckBox) v).setChecked(false);
                            map.put(b.getUser_id(), false);
                        }
                        notifyDataSetChanged();
                    }
                });

                boolean res;
                // An id not yet in map is shown unchecked and added with false, so getCheckCarBean
                // can read it later.
                if (map.get(bean.getUser_id()) != null) {
                    res = map.get(bean.getUser_id());
                } else {
                    res = false;
                    map.put(bean.getUser_id(), false);
                }
                holldler.checkBox.setChecked(res);
            }
        } catch (Exception e) {

        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Holder for the department group row inflated from listview_item_useraggregate.
     */
    class Holldler {
        ImageView arrow;
        TextView title;
        RelativeLayout item;

        Holldler(View v) {
            arrow = (ImageView) v.findViewById(R.id.useraggregate_arrow);
            title = (TextView) v.findViewById(R.id.useraggregate_title);
            item = (RelativeLayout) v.findViewById(R.id.useraggregate_item);
        }
    }

    /**
     * Holder for a user row from listview_item_departuser, holding both the check box and the chat
     * and call buttons that getChildView toggles between.
     */
    class CHolldler {
        SimpleDraweeView avater;
        TextView title;
        CheckBox checkBox;
        RelativeLayout item;
        SimpleDraweeView call_phohe;
        SimpleDraweeView send_message;
        LinearLayout list_button;

        CHolldler(View v) {
            avater = (SimpleDraweeView) v.findViewById(R.id.departuser_avater);
            call_phohe = (SimpleDraweeView) v.findViewById(R.id.call_phohe);
            send_message = (SimpleDraweeView) v.findViewById(R.id.send_message);
            title = (TextView) v.findViewById(R.id.departuser_title);
            checkBox = (CheckBox) v.findViewById(R.id.departuser_check);
            item = (RelativeLayout) v.findViewById(R.id.departuser_item);
            list_button = (LinearLayout) v.findViewById(R.id.list_button);
        }
    }
}
