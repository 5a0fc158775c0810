/*
 * Shows either a department-grouped contact list or a group list in a single ExpandableListView,
 * chosen by the Type argument. onCreateView reads the arguments, then findView shows a loading
 * dialog, creates the matching Handler and starts a request through MyApp.app.HTTP with that
 * handler. Each handler takes what 0 to refill its list from a JSON string, then sends itself what
 * 1 to build or refresh the adapter and the empty-state text. It takes what 99 to show an error
 * string. The loading dialog is shared by both paths and is dismissed a second after the first
 * success or error. Later reloads then leave it alone.
 */
package com.zalrevan.procuratorateinterior.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.DepartUserAggregateBean;
import com.zalrevan.procuratorateinterior.Bean.GroupListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.adapters.ExpandContactsAdapter;
import com.zalrevan.procuratorateinterior.adapters.ExpandContactsGroupAdapter;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends BaseFragment {
    /**********联系人列表***********/
    ExpandableListView contacts_list;
    /**********获取联系人信息***********/
    private Handler          userListHandler;
    List<DepartUserAggregateBean> list;
    ExpandContactsAdapter adapter;
    /**********获取群组列表***********/
    private Handler          groupListHandler;
    List<GroupListBean> data;
    ExpandContactsGroupAdapter groupAdapter;

    /**
     * Defaults to 1. getBundle overwrites it before findView reads it.
     */
    int type = 1;//1是联系人列表,其他是群组列表

    /**
     * Empty-state label, shown only when the loaded list has no entries.
     */
    TextView swiperefresh_no;
    //等待弹框
    LoadingDialog dialog;
    /**
     * getBundle must run before findView, because findView reads type to pick the handler, request
     * and button visibility.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contactsLayout = inflater.inflate(R.layout.fragment_contacts,container,false);

        //获取参数
        getBundle();
        //加载控件
        findView(contactsLayout);

        return contactsLayout;
    }

    private void getBundle(){
        Bundle bundle = getArguments();
        try {
            // getArguments() is null when no arguments were set, so this throws and the catch
            // picks the group list (type 2). A bundle without the key falls back to 1, the contact
            // list.
            type = bundle.getInt(MString.getInstence().Type,1);
        }catch (Exception e){
            type = 2;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The group list is fetched again on every resume, including the first one, when findView
        // has already requested it. The contact list is fetched only when the view is created.
        if (type != 1){
            groupList();
        }
    }

    @Override
    void findView(View v) {
        swiperefresh_no = (TextView)v.findViewById(R.id.swiperefresh_no);
        RelativeLayout creatgroup = (RelativeLayout)v.findViewById(R.id.creatgroup_button);

        contacts_list = (ExpandableListView)v.findViewById(R.id.contacts_list);
        contacts_list.setGroupIndicator(null);


        // The dialog is created once per view and stays up until success or error closes it.
        // Reloads after it is closed run with dialog null.
        dialog = new LoadingDialog(getActivity());
        dialog.show();
        dialog.setText("正在获取列表数据！");
        // Each handler is created before its request method runs, because the request is handed
        // the handler field; the reverse order would pass null.
        if (type == 1){
            creatgroup.setVisibility(View.GONE);
            addUserListHandler();
            findViewChat(v);
        }else{
            creatgroup.setVisibility(View.VISIBLE);
            addGroupListHandler();
            findViewGroup(v);
        }
        super.findView(v);
    }

    void findViewChat(View v){
        departUserList();
    }

    void findViewGroup(View v){
        groupList();
    }




    /**********获取用户信息***********/
    //获取按科室分组的用户列表
    private void departUserList(){
        // userListHandler handles what 0 with a JSON string in obj and what 99 with an error
        // string in obj.
        MyApp.app.HTTP.departUserList(userListHandler);
    }
    private void addUserListHandler(){
        userListHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        // One list object is kept across loads, so every reload refills the
                        // instance given to the adapter. Clearing first means a response that
                        // fails JsonToCheck leaves the list empty.
                        if (list == null){
                            list = new ArrayList<>();
                        }else{
                            list.clear();
                        }
                        // On a failed check, the dialog shows the message from JsonToCheck_String
                        // instead of the loading text.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)){
                            list.addAll(FastJsonUtil.JsonToGetDepartUserList((String) msg.obj));
                            success("正在加载...");
                        }else{
                            success(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }

                        // Queues what 1 on this same handler, so binding the adapter runs as a
                        // separate message after parsing.
                        userListHandler.sendEmptyMessage(1);
                        break;
                    case 1:
                        // The first load creates the adapter and installs the click listener.
                        // Later loads only notify the existing adapter of the refilled list.
                        if (adapter == null){
                            adapter = new ExpandContactsAdapter(MyApp.getApp().activity, list, 0);
                            contacts_list.setAdapter(adapter);
                            // Returning true consumes the click, so the default toggle does not
                            // run. This listener expands or collapses the group itself and swaps
                            // the arrow between rightrow and rightrowdrop.
                            contacts_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
                            {
                                @Override
                                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                                            long id)
                                {

                                    ImageView arrow = (ImageView) v.findViewById(R.id.useraggregate_arrow);

                                    MyLog.I(MyApp.getLog() + " groupPosition=" + groupPosition + " id=" + id + " v=" + v + " parent=" + parent);
                                    MyLog.I(MyApp.getLog() + " isGroupExpanded=" + parent.isGroupExpanded(groupPosition));

                                    if (parent.isGroupExpanded(groupPosition))
                                    {

                                        parent.collapseGroup(groupPosition);
                                        arrow.setImageResource(R.mipmap.rightrow);
                                    }
                                    else
                                    {

                                        parent.expandGroup(groupPosition, true);
                                        arrow.setImageResource(R.mipmap.rightrowdrop);
                                    }

                                    return true;
                                }
                            });

                        }else{
                            adapter.notifyDataSetChanged();
                        }
                        // The empty message appears when nothing was loaded. type is 1 on this
                        // path, so the friends text is the one shown.
                        if (list == null || list.size() == 0){
                            swiperefresh_no.setVisibility(View.VISIBLE);
                            if (type == 1){
                                swiperefresh_no.setText("你还没有好友哦~");
                            }else{
                                swiperefresh_no.setText("你还没有群组哦~");
                            }
                        }else{
                            swiperefresh_no.setVisibility(View.GONE);
                        }
                        break;
                    // An error only updates and closes the dialog. The list, adapter and empty
                    // label keep their previous state.
                    case 99:
                        error((String) msg.obj);
                        break;
                }
            }
        };
    }


    /**********群组***********/
    //获取群组列表
    private void groupList(){
        // Called from findViewGroup on view creation and from onResume when type is not 1.
        MyApp.app.HTTP.groupList(groupListHandler);
    }
    private void addGroupListHandler(){
        groupListHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Follows the same two-step flow as the contact handler, but fills data and binds
                // ExpandContactsGroupAdapter.
                switch (msg.what){
                    case 0:
                        // As with the contact list, data is refilled in place, so the adapter's
                        // list stays the same object across reloads.
                        if (data == null){
                            data = new ArrayList<>();
                        }else{
                            data.clear();
                        }
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)){
                            data.addAll(FastJsonUtil.JsonToGetGroupList((String) msg.obj));
                            success("正在加载...");
                        }else{
                            success(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }

                        groupListHandler.sendEmptyMessage(1);
                        break;
                    case 1:
                        if (groupAdapter == null){
                            groupAdapter = new ExpandContactsGroupAdapter(MyApp.getApp().activity, data);
                            contacts_list.setAdapter(groupAdapter);
                            // Toggles the group without animation and updates no arrow icon,
                            // unlike the contact list listener.
                            contacts_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
                                @Override
                                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                                            long id){
                                    if (parent.isGroupExpanded(groupPosition)){

                                        parent.collapseGroup(groupPosition);
                                    }else{

                                        parent.expandGroup(groupPosition, false);
                                    }

                                    return true;
                                }
                            });

                        }else{
                            groupAdapter.notifyDataSetChanged();
                        }
                        // On the group path type is not 1, so an empty result shows the groups
                        // text.
                        if (data == null || data.size() == 0){
                            swiperefresh_no.setVisibility(View.VISIBLE);
                            if (type == 1){
                                swiperefresh_no.setText("你还没有好友哦~");
                            }else{
                                swiperefresh_no.setText("你还没有群组哦~");
                            }
                        }else{
                            swiperefresh_no.setVisibility(View.GONE);
                        }
                        break;
                    case 99:
                        // Leaves data and groupAdapter unchanged, so a failed reload keeps the
                        // previous list on screen.
                        error((String) msg.obj);
                        break;
                }
            }
        };
    }






//等待加载结束
    private void success(String text){
        // Acts only while the first dialog is still showing. Once closeDialog has set dialog to
        // null, later responses change nothing here.
        if (dialog != null && dialog.isShowing()){
            dialog.setText(text);
            closeDialog();
        }
    }
    /**
     * Does the same as success. Only the text passed in differs: the error string from what 99.
     */
    private void error(String text){
        if (dialog != null && dialog.isShowing()){
            dialog.setText(text);
            closeDialog();
        }
    }
    private void closeDialog(){
        // The no-argument Handler binds to the calling thread's Looper. The dismissal runs 1000 ms
        // after the text is set, so the final text stays visible for about a second.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (dialog != null && dialog.isShowing()){
                    // If dismiss throws, the exception is swallowed and dialog stays set, so a
                    // later success or error can try again.
                    try {
                        dialog.dismiss();
                        dialog = null;
                    }catch (Exception e){

                    }
                }
            }
        }, 1000);

    }



    /**
     * Only delegates to the empty base hook and adds no work of its own.
     */
    @Override
    void initialization() {
        super.initialization();
    }
}
