/*
 * Lists chat conversations loaded through GetInfo and reloads them on pull-to-refresh, on
 * msgFresh, and on resume while no disconnect is recorded. setUpView fills the list, binds the
 * adapter and registers a connection listener, which onDestroy removes. The listener posts what 0
 * or 1 to handler to flip hidden, which gates the refresh in onResume. Three disconnect codes set
 * isConflict instead, and that flag is written into the saved instance state.
 */
package com.zalrevan.procuratorateinterior.activity.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.adapters.easeadapter.ConversationListAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanelWithIcon;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.listeners.ListenerSet;
import com.zalrevan.procuratorateinterior.utils.easemoutil.GetInfo;

import java.util.ArrayList;
import java.util.List;

public class InformationListActivity extends BaseActivity implements BarInterface {

    ConversationListAdapter adapter;
    protected SwipeRefreshListView conversationListView;
    /**
     * 会话对象集合
     */
    protected List<EMConversation> conversationList = new ArrayList<EMConversation>();
    /**
     * Set to true after a disconnect outside the conflict codes and to false on connect. While it
     * is true, onResume skips the refresh.
     */
    protected boolean hidden;
    /**
     * 是否发生冲突
     */
    protected boolean isConflict;

    private EaseConversationListItemClickListener listItemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informationlist);
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        BarPanelWithIcon barpanel = (BarPanelWithIcon) findViewById(R.id.barpanel);
        barpanel.setBar("消息", "", View.GONE, null);
        barpanel.setRight("", View.VISIBLE, R.mipmap.maillist, ListenerSet.founction_mail);
    }

    @Override
    protected void findView() {
        conversationListView = (SwipeRefreshListView) findViewById(R.id.list_informations);
        conversationListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        super.findView();
    }

    @Override
    protected void initialization() {
        super.initialization();
        setUpView();
    }

    /**
     * 加载会话list
     */
    protected void setUpView() {
        conversationList.addAll(GetInfo.getinstence().loadConversationList());
        adapter = new ConversationListAdapter(this, conversationList);
        conversationListView.setAdapter(adapter);
        // 注册连接状态监听
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * Kept apart from 0 and 1, which handler uses for connection state.
     */
    private static final int MSG_REFRESH = 2;

    /**
     * 连接状态监听
     */
    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            // The three listed codes only mark a conflict and leave hidden untouched. Any other
            // code posts 0 and sets hidden.
            if (error == 207 || error == 206 || error == 305) {
                isConflict = true;
            } else {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            handler.sendEmptyMessage(1);
        }
    };
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reloads the whole list, has the list view update with the given empty-list text,
                // and ends the pull-to-refresh spinner.
                case MSG_REFRESH: {
                    conversationList.clear();
                    conversationList.addAll(GetInfo.getinstence().loadConversationList());
                    conversationListView.update("你还没有任何消息哦~");
                    conversationListView.setRefreshing(false);
                    break;
                }
                case 0:
                    hidden = true;
                    break;
                case 1:
                    hidden = false;
                    break;
                default:
                    break;
            }
        }
    };

    public void refresh() {
        // Triggers that arrive before handler runs merge into a single pending reload.
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    @Override
    public void msgFresh() {
        super.msgFresh();
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销连接状态监听
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isConflict) {
            // The key is written only when a conflict happened.
            outState.putBoolean("isConflict", true);
        }
    }

    public interface EaseConversationListItemClickListener {
        /**
         * click event for conversation list
         *
         * @param conversation -- clicked item
         */
        void onListItemClicked(EMConversation conversation);
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }
}
