/*
 * Runs the home screen: a title bar whose avatar opens a side drawer, a drawer listing features
 * chosen by the user's post, a weather line, a red dot and an unread chat count. onCreate sets the
 * layout, then the bar, then the views. The drawer adapter is built in initialization from
 * DataUtil.getFunctions. onResume refreshes avatar, name, weather and both badges from shared app
 * state. msgNotification and msgFresh post the same badge refreshes onto the UI thread, and the
 * feature buttons are layout click handlers that hand off to ListenerMethod.
 */
package com.zalrevan.procuratorateinterior.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMConversation;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.userinfo.PersonInfoActivity;
import com.zalrevan.procuratorateinterior.adapters.DrawerAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.listeners.ListenerMethod;
import com.zalrevan.procuratorateinterior.listeners.ListenerSet;
import com.zalrevan.procuratorateinterior.utils.DataUtil;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.easemoutil.GetInfo;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

/**
 * 首页：功能入口、侧边抽屉（按岗位的功能列表）、天气
 */
public class HomePageActivity extends BaseActivity implements BarInterface {
    DrawerLayout home_drawer;
    ListView home_drawer_list;
    DrawerAdapter drawerAdapter;
    SimpleDraweeView bar_icon_left, home_drawer_icon;
    /**
     * home_point is the red dot and home_msg_num is the unread chat count badge.
     */
    TextView home_drawer_name, home_point, home_weather, home_msg_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before setBar and findView, because both look up views in
        // it.
        setContentView(R.layout.activity_homepage);
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        BarPanel barpanel = (BarPanel) findViewById(R.id.barpanel);
        barpanel.setBar(getString(R.string.app_name), "更多", View.VISIBLE, ListenerSet.founction_no);
        // 左侧显示头像，点击打开抽屉
        findViewById(R.id.bar_words_left).setVisibility(View.GONE);
        bar_icon_left = (SimpleDraweeView) findViewById(R.id.bar_icon_left);
        bar_icon_left.setVisibility(View.VISIBLE);
        bar_icon_left.getHierarchy().setPlaceholderImage(R.mipmap.chatuser);
        // The bar's back area is repurposed to open the drawer from the left instead of leaving
        // the screen.
        barpanel.getBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home_drawer.openDrawer(Gravity.LEFT);
            }
        });
    }

    @Override
    protected void findView() {
        home_drawer = (DrawerLayout) findViewById(R.id.home_drawer);
        home_drawer_list = (ListView) findViewById(R.id.home_drawer_list);
        home_drawer_icon = (SimpleDraweeView) findViewById(R.id.home_drawer_icon);
        home_drawer_name = (TextView) findViewById(R.id.home_drawer_name);
        home_point = (TextView) findViewById(R.id.home_point);
        home_weather = (TextView) findViewById(R.id.home_weather);
        home_msg_num = (TextView) findViewById(R.id.home_msg_num);
        findViewById(R.id.home_message).setOnClickListener(ListenerSet.founction_message);
        findViewById(R.id.home_update).setOnClickListener(ListenerSet.founction_update);
        findViewById(R.id.home_aboutus).setOnClickListener(ListenerSet.founction_aboutus);
        // Called last, so the base class step runs only after every view field here has been
        // assigned.
        super.findView();
    }

    @Override
    protected void initialization() {
        super.initialization();
        // The drawer list is built once from the post code read at this moment; later calls to
        // notifyDataSetChanged redraw these same rows but never rebuild the list for another post.
        drawerAdapter = new DrawerAdapter(this, DataUtil.getFunctions(app.userInfo.getPost()));
        home_drawer_list.setAdapter(drawerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Avatar, name and weather are reread on every resume, so changes to app.userInfo or
        // app.weather show up when returning to this screen.
        bar_icon_left.setImageURI(UriUtil.getUri(app.userInfo.getAvatar()));
        home_drawer_icon.setImageURI(UriUtil.getUri(app.userInfo.getAvatar()));
        home_drawer_name.setText(app.userInfo.getRealname());
        // When app.weather holds the text "null", the line is left empty instead of showing the
        // weather label.
        home_weather.setText("null".equals(app.weather) ? "" : "今日天气：" + app.weather);
        updateNotification();
        updateMessageNum();
    }

    /**
     * 关闭抽屉
     */
    public void backDrawer() {
        home_drawer.closeDrawers();
    }

    /**
     * 个人中心
     */
    public void personInfo(View v) {
        // Closes the drawer first, so it is already shut when the user comes back.
        backDrawer();
        Bundle bundle = new Bundle();
        // Passes 0 under the currentuser key; PersonInfoActivity reads this value to decide what
        // to show.
        bundle.putInt(MString.getInstence().currentuser, 0);
        IntentToActivity.intent(this, PersonInfoActivity.class, bundle);
    }

    /**
     * Public, takes a View and returns void so it can serve as a layout onClick handler; the View
     * argument is unused, and the same holds for the handlers below.
     */
    public void carApply(View v) {
        ListenerMethod.founction_carapply();
    }

    public void conferenceApply(View v) {
        ListenerMethod.function_conferenceApply();
    }

    public void officeSuppliesApply(View v) {
        ListenerMethod.function_officesuppliesapply(11);
    }

    public void assets(View v) {
        ListenerMethod.function_assets();
    }

    public void diningApply(View v) {
        ListenerMethod.function_diningapply();
    }

    public void equipmentServiceApply(View v) {
        ListenerMethod.function_equipmentserviceapply();
    }

    /**
     * 推送、登录聊天后刷新红点
     */
    @Override
    public void msgNotification() {
        // Views may only be changed on the main thread, so the refresh is posted there in case the
        // callback arrives on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateNotification();
                updateMessageNum();
            }
        });
    }

    /**
     * 收到聊天消息后刷新未读数
     */
    @Override
    public void msgFresh() {
        // A new chat message only changes the count, so the drawer rows and the red dot are left
        // as they are.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateMessageNum();
            }
        });
    }

    private void updateNotification() {
        // Redraws the drawer rows, then shows the dot when app.pointDisplay is set or app.check()
        // returns true; check() is skipped when pointDisplay is already true.
        drawerAdapter.notifyDataSetChanged();
        home_point.setVisibility(app.pointDisplay || app.check() ? View.VISIBLE : View.GONE);
    }

    private void updateMessageNum() {
        int num = 0;
        // The count stays 0 until chat login has succeeded, so no conversation list is loaded
        // before that.
        if (MyApp.isLoginIM) {
            for (EMConversation conversation : GetInfo.getinstence().loadConversationList()) {
                // Sums unread messages across all loaded conversations; for example, conversations
                // with 3 and 2 unread give a badge of 5.
                num += conversation.getUnreadMsgCount();
            }
        }
        home_msg_num.setText(num + "");
        // The badge hides at 0, so an empty inbox shows nothing.
        home_msg_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }
}
