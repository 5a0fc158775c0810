/*
 * Shows group members as a grid of avatar tiles, where an entry with user id "-1" and no real name
 * stands for an action tile rather than a person. A tile click either opens AddContactActivity
 * with the members' ids and the group id, or shows that user's info through ListenerMethod.
 * ViewHolerHelper caches each tile's child views and is stored as the tile's tag, which is how
 * recycled tiles find their views again.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.DepartUserBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.chat.AddContactActivity;
import com.zalrevan.procuratorateinterior.listeners.ListenerMethod;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.HashMap;
import java.util.List;

public class GroupUserGridAdapter extends BaseAdapter {
    List<DepartUserBean> itemBeanList;
    Context context;
    LayoutInflater inflater;
    /**
     * Group id handed to AddContactActivity when the action tile is clicked.
     */
    String groupid;
    public GroupUserGridAdapter(List<DepartUserBean> itemBeanList, Context context,String groupid) {
        this.itemBeanList = itemBeanList;
        this.context = context;
        this.groupid=groupid;
        inflater=LayoutInflater.from(context);
    }
    /**
     * Joins every entry's user id with commas, the "-1" entry included: ids 7, 9 and -1 give
     * "7,9,-1,", which is trimmed to "7,9,-1". An empty list gives "".
     */
    private String getIds(){
        String ids="";
        for(DepartUserBean departUserBean:itemBeanList){
            ids=ids+departUserBean.getUser_id()+",";
        }
        ids=ids.length()==0?"":ids.substring(0,ids.length()-1);
        return ids;
    }
    @Override
    public int getCount() {
        return itemBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 0 marks the action entry (user id "-1" with a null or empty real name); every other
     * entry is type 1, matching the two types declared below.
     */
    public int getItemViewType(int position) {
        int dex=0;
        if(itemBeanList.get(position).getUser_id().equals("-1") &&
                (itemBeanList.get(position).getRealname()==null||itemBeanList.get(position).getRealname().length()==0))dex=0;
        else dex=1;
        return dex;
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final DepartUserBean itemBean = (DepartUserBean) getItem(position);
        int viewType = getItemViewType(position);
        ViewHolerHelper helper=null;
        // Both view types inflate the same layout. A new tile's helper sets itself as the tag in
        // its constructor, and the else branch depends on that tag being there.
        if (convertView == null) {
            convertView=inflater.inflate(R.layout.gridview_item_groupuser, null);
            helper=new ViewHolerHelper(convertView);
        } else {
            helper = (ViewHolerHelper) convertView.getTag();
        }
        LinearLayout item=helper.getView(R.id.userinfo_item);
        SimpleDraweeView icon=helper.getView(R.id.user_avater);
        TextView name=helper.getView(R.id.user_name);
        // The action tile hides its name. Other tiles must set visibility back to VISIBLE, because
        // a recycled view may come from an action tile.
        if(itemBean.getUser_id().equals("-1") &&
                (itemBean.getRealname()==null||itemBean.getRealname().length()==0)){
            name.setVisibility(View.GONE);
        }
        else { name.setText(itemBean.getRealname());name.setVisibility(View.VISIBLE);}
        // The listener is rebuilt on every bind, so it carries this position's entry rather than
        // the one the recycled view last showed.
        item.setOnClickListener(new MClickListener(itemBean,null,position) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                DepartUserBean itemBean=(DepartUserBean)bean;
                // This test needs a non-null, empty real name, while the display test above also
                // accepts null. An entry with user id "-1" and a null name is therefore hidden but
                // takes the user-info branch.
                if(itemBean.getUser_id().equals("-1") &&
                        (itemBean.getRealname()!=null&&itemBean.getRealname().length()==0)){
                    Bundle bundle = new Bundle();
                    bundle.putInt(MString.getInstence().Type, 1);
                    bundle.putString(MString.getInstence().user_ids,getIds());
                    bundle.putString(MString.getInstence().group_id,groupid);
                    // The adapter's context is cast to Activity here, so it must be an Activity
                    // for this click to work.
                    IntentToActivity.intent((Activity)context, AddContactActivity.class, bundle);
                }else{
                    ListenerMethod.founction_userinfo(itemBean.getUser_id(),"GroupChat");
                }
                // Refreshes the grid after either branch.
                notifyDataSetChanged();
            }
        });
        icon.setImageURI(UriUtil.getUri(itemBean.getAvatar()));
        return convertView;
    }
    /**
     * Looks up each child view by id once per tile and keeps it in mViews. An id that finds no
     * view is not stored, so it is looked up again on the next call.
     */
    public class ViewHolerHelper{
        View convertView;
        private HashMap<Integer,View> mViews=new HashMap<>();
        public ViewHolerHelper(View convertView) {
            if (convertView==null){
                convertView=LayoutInflater.from(context).inflate(R.layout.gridview_item_groupuser, null);
            }
            convertView.setTag(this);
            this.convertView=convertView;
        }
        /**获取item上的控件*/
        public <T> T getView(Integer R_Id){
            View view=null;
            if (!mViews.containsKey(R_Id)){
                view=convertView.findViewById(R_Id);
                if (view!=null){
                    mViews.put(R_Id,view);
                }
            }else{
                view=mViews.get(R_Id);
            }
            return(T)view;
        }

    }

    /**
     * Same caching as ViewHolerHelper, but when given no view it inflates the add-more layout
     * instead.
     */
    public class HolerHelper{
        View convertView;
        private HashMap<Integer,View> mViews=new HashMap<>();
        public HolerHelper(View convertView) {
            if (convertView==null){
                convertView=LayoutInflater.from(context).inflate(R.layout.gridview_item_addmore, null);
            }
            convertView.setTag(this);
            this.convertView=convertView;
        }
        /**获取item上的控件*/
        public <T> T getView(Integer R_Id){
            View view=null;
            if (!mViews.containsKey(R_Id)){
                view=convertView.findViewById(R_Id);
                if (view!=null){
                    mViews.put(R_Id,view);
                }
            }else{
                view=mViews.get(R_Id);
            }
            return(T)view;
        }

    }
}
