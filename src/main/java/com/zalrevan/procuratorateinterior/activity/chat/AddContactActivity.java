/*
 * Shows departments and their users in an expandable list so users can be picked. Depending on the
 * Type extra, the picked users either form a new group or are added to an existing one. findView
 * sets up the handlers and starts the user-list request behind a loading dialog. userListHandler
 * fills list, and in add mode it first drops users already named in user_ids, then builds or
 * refreshes the adapter. The Done button feeds createHandler, where code 1 sends the request and
 * code 2 closes the screen. The loading dialog is shared by both flows and closes one second after
 * its last message.
 */
package com.zalrevan.procuratorateinterior.activity.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.zalrevan.procuratorateinterior.Bean.DepartUserAggregateBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.adapters.ExpandContactsAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.MyDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.listeners.ListenerSet;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class AddContactActivity extends BaseActivity implements BarInterface {
    ExpandableListView contacts_list;
    int activityType;//=0 create a group, other add members to an existing group
    ExpandContactsAdapter adapter;

    /**
     * Holds department groups with their users. userListHandler clears and refills this same
     * object on each reply before it reaches the adapter.
     */
    List<DepartUserAggregateBean> list;
    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcontact);
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        try {
            // If the intent has no extras, getExtras returns null and the resulting exception is
            // caught. That leaves create mode with empty ids.
            Bundle bundle = getIntent().getExtras();
            activityType = bundle.getInt(MString.getInstence().Type, 0);
            if(activityType!=0) {
                // user_ids is the string that removeUser filters against and treats as
                // comma-separated ids; group_id names the group that addGroup updates.
                user_ids = bundle.getString(MString.getInstence().user_ids, "");
                group_id = bundle.getString(MString.getInstence().group_id, "");
            }
        } catch (Exception e) {
        }

        BarPanel barpanel = (BarPanel)findViewById(R.id.barpanel);
        barpanel.setLeft("取消", ListenerSet.back);
        barpanel.setBar("添加联系人", "完成", View.VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create mode needs a name first, so the input box gets code 4, which
                // createHandler stores as group_name before posting code 1. Add mode only asks for
                // confirmation and passes code 1 directly.
                if(activityType==0)
                    MyDialog.openInputBox(createHandler, MString.getInstence().inputGroupName, 4, 3);
                else
                    MyDialog.openPromptBox(createHandler, MString.getInstence().addsure,1,3);
            }
        });
    }

    @Override
    protected void findView() {
        addCreateHandler();
        contacts_list = (ExpandableListView) findViewById(R.id.contacts_list);

        dialog = new LoadingDialog(this);
        dialog.show();
        dialog.setText("正在获取列表数据！");

        // The handler has to exist before departUserList, which passes the value the field holds
        // at that moment.
        addUserListHandler();
        departUserList();

        super.findView();
    }

    @Override
    protected void initialization() {
        super.initialization();
    }

    /***************GET************************/
    private void departUserList() {
        MyApp.app.HTTP.departUserList(userListHandler);
    }

    private Handler userListHandler;

    private void addUserListHandler() {
        userListHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 99:
                        error((String) msg.obj);
                        break;
                    case 0:
                        if (list == null)
                            list = new ArrayList<>();
                        else
                            list.clear();

                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            list.addAll(FastJsonUtil.JsonToGetDepartUserList((String) msg.obj));
                            success("正在加载...");
                        } else
                            success(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        // Code 1 is posted on both branches, so the list view is built even when
                        // the check fails and list is empty.
                        userListHandler.sendEmptyMessage(1);
                        break;
                    case 1:
                        // In add mode, users already listed in user_ids are removed before the
                        // adapter sees the list.
                        if(activityType!=0&&user_ids.length()>0)
                            removeUser();

                        if (adapter == null) {
                            adapter = new ExpandContactsAdapter(MyApp.getApp().activity, list, 1);
                            contacts_list.setAdapter(adapter);

                            contacts_list.setGroupIndicator(null);
                            contacts_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                @Override
                                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                    ImageView arrow = (ImageView) v.findViewById(R.id.useraggregate_arrow);
                                    if (parent.isGroupExpanded(groupPosition)) {
                                        parent.collapseGroup(groupPosition);
                                        arrow.setImageResource(R.mipmap.rightrow);
                                    } else {
                                        parent.expandGroup(groupPosition, true);
                                        arrow.setImageResource(R.mipmap.rightrowdrop);
                                    }

                                    // Returning true marks the click as handled, so
                                    // ExpandableListView does not toggle the group again by
                                    // itself; the arrow icon is swapped here to match the new
                                    // state.
                                    return true;
                                }
                            });
                        } else
                            adapter.notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    // drops users that are already members of the group
    private void removeUser() {
        if(list!=null&&list.size()>0) {
            List<DepartUserAggregateBean> copylist = new ArrayList<>();
            // addAll copies references, so copylist holds the same group bean objects as list, and
            // removals reach the beans that list also holds.
            copylist.addAll(list);
            // Commas are added at both ends so each id matches whole. With user_ids "3,7", user 7
            // is found as ",7,", but user 37 is not, because ",37," does not occur.
            String ids = "," + user_ids + ",";

            for(int i=0;i<list.size();i++) {
                if(list.get(i).getUserList()!=null&&list.get(i).getUserList().size()>0) {
                    for (int j = 0; j < list.get(i).getUserList().size(); j++) {
                        if (ids.contains("," + list.get(i).getUserList().get(j).getUser_id() + ",")) {
                            copylist.get(i).getUserList().remove(j);
                            // Steps back after a removal, so the user that moved into slot j is
                            // checked next.
                            j--;
                        }
                    }
                }
            }

            // Refills list from copylist, which holds the same beans in the same order.
            if(copylist!=null&&copylist.size()>0) {
                list.clear();
                list.addAll(copylist);
            }
        }
    }

    private void success(String msg) {
        // Acts only while the dialog is showing; otherwise the message is never displayed.
        if (dialog != null && dialog.isShowing()) {
            dialog.setText(msg);
            closeDialog();
        }
    }

    private void error(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setText(msg);
            closeDialog();
        }
    }

    private void closeDialog() {
        // Delays through userListHandler, so that handler must already exist, and createHandler's
        // results close through it too. After one second the dialog is dismissed and set to null,
        // which is why createHandler's code 1 creates a new one.
        userListHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing())
                    try {
                        dialog.dismiss();
                        dialog = null;
                    } catch (Exception e) {
                    }
            }
        }, 1000);
    }

    /****************CREATE******************/
    String user_ids = "";
    /**
     * group_id stays empty in create mode, because setBar reads it only in add mode.
     */
    String group_id = "";
    String group_name = "";

    private void CreateGroup() {
        // The adapter's selection overwrites user_ids, including any ids read from the extras.
        user_ids = adapter.getCheckCarBean();

        app.HTTP.saveGroupInfo(createHandler, group_id, group_name, "", "", user_ids);
    }

    private Handler createHandler;

    private void addCreateHandler() {
        if (createHandler == null) {
            createHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 99:
                            error((String) msg.obj);
                            break;
                        case 1:
                            // The dialog was set to null after the list loaded, so a new one is
                            // made here. It is shown before the request so the reply can set its
                            // text and close it.
                            if(dialog==null)
                                dialog = new LoadingDialog(MyApp.getApp().activity);
                            dialog.show();
                            dialog.setText("正在提交数据！");
                            if(activityType!=0)
                                addGroup();
                            else
                                CreateGroup();
                            break;
                        case 0:
                            // A passing reply shows the success text and posts code 2 to leave the
                            // screen; a failing reply shows the server's message and keeps the
                            // screen open.
                            if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                                success("操作成功！");
                                createHandler.sendEmptyMessage(2);
                            } else
                                success(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                            break;
                        case 4:
                            group_name = (String) msg.obj;

                            createHandler.sendEmptyMessage(1);
                            break;
                        case 2://back
                            app.activity.onBackPressed();
                        default:
                            break;
                    }
                }
            };
        }
    }

    private void addGroup() {
        // Makes sure createHandler exists before it is passed to the request; the null check
        // inside keeps any existing handler.
        addCreateHandler();

        user_ids = adapter.getCheckCarBean();

        app.HTTP.upGroupInfo(createHandler, group_id, user_ids);
    }
}
