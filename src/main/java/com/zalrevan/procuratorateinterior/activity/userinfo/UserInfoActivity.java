/*
 * Shows one user's profile: avatar, real name, role labels and a list of info rows, fetched by the
 * user id passed in the intent extras. initialization builds consumerInfoHandler first, then
 * starts the request that reports back to it. A reply comes as message 0, carrying the reply body,
 * or message 99 on failure. Both reset Info and then post message 1, which rebuilds the row list,
 * adapter and header views from Info. A loading dialog stays up during the fetch and is dismissed
 * one second after a result. sendMessage either goes back or opens a chat screen for this user.
 */
package com.zalrevan.procuratorateinterior.activity.userinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.DepartUserBean;
import com.zalrevan.procuratorateinterior.Bean.UserInfo;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.activity.chat.ChatActivity;
import com.zalrevan.procuratorateinterior.adapters.UserInfoAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.DataUtil;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity implements BarInterface {

    String type;
    String user_id;
    ListView userlist;
    private List personInfoList;
    UserInfoAdapter adapter;
    UserInfo Info;
    SimpleDraweeView userImg;
    TextView personName;
    LinearLayout rolesLayout;
    LoadingDialog dialog;
    Handler consumerInfoHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        setBar();
        findView();
    }


    @Override
    @SuppressWarnings("deprecation")
    public void setBar() {
        Bundle bundle = getIntent().getExtras();
        user_id = bundle.getString("User_id");
        // Falls back to an empty string when the extra is missing, so the equals check in
        // sendMessage is made on a value.
        type = bundle.getString(MString.getInstence().Type, "");
        BarPanel barPanel = (BarPanel) findViewById(R.id.barpanel);
        barPanel.setBar("", "", View.GONE, null);
    }

    @Override
    protected void findView() {
        userlist = (ListView) findViewById(R.id.userlist);
        userImg = (SimpleDraweeView) findViewById(R.id.user_icon);
        personName = (TextView) findViewById(R.id.tv_name);
        rolesLayout = (LinearLayout) findViewById(R.id.tv_role_container);
        super.findView();
    }


    @Override
    protected void initialization() {
        super.initialization();
        // The handler must exist before getUserInfo hands it to the HTTP call; swapping these two
        // calls would pass null.
        getConsumerInfoHandler();
        getUserInfo();
    }

    private void setUpdate() {
        // Reached only from message 1, after branches 0 and 99 have both made Info non-null.
        userImg.setImageURI(UriUtil.getUri(Info.getAvatar()));
        personName.setText(Info.getRealname());
        addRoles(DataUtil.getUserRoleList(Info));
    }

    private void addRoles(List<String> roles) {
        // Clearing first keeps a repeated refresh from stacking duplicate role labels.
        rolesLayout.removeAllViews();
        for (String role : roles) {
            View roleLayout = LayoutInflater.from(this).inflate(R.layout.activity_person_item_role, null);
            TextView roleName = (TextView) roleLayout.findViewById(R.id.tv_role);
            if (roleName != null) {
                roleName.setText(role);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so this gap is 20 px whatever the screen
            // density.
            params.leftMargin = 20;
            rolesLayout.addView(roleLayout, params);
        }
    }

    //获取个人信息
    private void getUserInfo() {
        // The dialog is tied to the activity MyApp reports as current, not to this instance.
        dialog = new LoadingDialog(MyApp.getApp().activity);
        dialog.show();
        dialog.setText("正在获取用户信息！");
        app.HTTP.consumerInfo(consumerInfoHandler, user_id);
    }

    private void getConsumerInfoHandler() {
        consumerInfoHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:// 成功返回
                        if (Info == null) {
                            Info = new UserInfo();
                        }
                        // Cleared before parsing, so a rejected reply leaves empty fields rather
                        // than data from an earlier load.
                        Info.clear();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {

                            Info.setInfo(FastJsonUtil.JsonToLoginData((String) msg.obj));
                            success("加载中...");
                        } else {
                            error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                            if (Info == null) {
                                Info = new UserInfo();
                            }
                            Info.clear();

                        }

                        // The refresh runs whether or not parsing succeeded, so a failed reply
                        // still redraws the screen, with empty fields.
                        consumerInfoHandler.sendEmptyMessage(1);
                        break;
                    case 1:// 刷新界面
                        if (personInfoList == null) {
                            // The adapter keeps this same list instance, so later refreshes clear
                            // and refill it instead of assigning a new one.
                            personInfoList = new ArrayList<>();
                        }
                        personInfoList.clear();
                        personInfoList.addAll(DataUtil.getUserInfoList(Info));
                        if (adapter == null) {
                            adapter = new UserInfoAdapter(app.activity, personInfoList);
                            userlist.setAdapter(adapter);
                        } else {
                            // Only the first refresh creates and attaches the adapter; later ones
                            // just notify it of the refilled list.
                            adapter.notifyDataSetChanged();
                        }
                        setUpdate();
                        break;
                    case 99:// 失败
                        error((String) msg.obj);
                        if (Info == null) {
                            Info = new UserInfo();
                        }
                        Info.clear();
                        consumerInfoHandler.sendEmptyMessage(1);
                        break;
                }

            }
        };
    }


    /**
     * Behaves the same as error: shows the text, then schedules the close.
     */
    private void success(String str) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setText(str);
            closeDialog();
        }
    }

    private void error(String str) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setText(str);
            closeDialog();
        }
    }

    private void closeDialog() {
        Handler handler = new Handler();
        // The one-second delay keeps the final message readable before the dialog goes away.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                        // Nulling the field makes later success or error calls skip the dialog
                        // entirely.
                        dialog = null;
                    } catch (Exception e) {

                    }
                }
            }
        }, 1000);
    }


    @SuppressWarnings("deprecation")
    public void sendMessage(View v) {
        // With the CHAT type this only goes back. Otherwise it acts only once Info is loaded, and
        // sends the avatar, name and id as DepartUserBean JSON under "UserInfo", with type 1.
        if (type.equals("CHAT")) {
            onBackPressed();
        } else if (Info != null) {
            DepartUserBean b = new DepartUserBean();
            b.setAvatar(Info.getAvatar());
            b.setRealname(Info.getRealname());
            b.setUser_id(Info.getUser_id());
            Bundle bundle = new Bundle();
            bundle.putInt(MString.getInstence().Type, 1);
            bundle.putString("UserInfo", JSON.toJSONString(b));
            IntentToActivity.intent(MyApp.getApp().activity, ChatActivity.class, bundle);
        }
    }


}
