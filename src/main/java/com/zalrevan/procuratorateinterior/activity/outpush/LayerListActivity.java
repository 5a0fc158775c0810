/*
 * Shows appointments as a paged list in a pull-to-refresh list view. onRefresh resets startNum to
 * 0 and requests the first page, and addMore requests the next page starting at startNum. Both
 * responses update the shared list and startNum, then send code 1, which creates the adapter the
 * first time and afterwards tells the list view to update and stop its refresh indicator. The
 * first page is requested during initialization and again on every onResume.
 */
package com.zalrevan.procuratorateinterior.activity.outpush;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.zalrevan.procuratorateinterior.Bean.LayerListBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.adapters.LayerListAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class LayerListActivity extends BaseActivity implements BarInterface, SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshListView notification_list;
    Handler handler;

    /**
     * Offset of the next page to request. After each successful response it equals the number of
     * items loaded.
     */
    int startNum = 0;

    /**
     * Page size, not an end index: the request covers startNum to startNum + endNum. For example,
     * after a first page of 12 items startNum is 12, so the next request covers 12 to 24.
     */
    int endNum = 12;

    List<LayerListBean> list;

    LayerListAdapter adapter;

    @Override
    public void setBar() {
        BarPanel barpanel = (BarPanel) findViewById(R.id.barpanel);
        barpanel.setBar("律师预约", "", View.GONE, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layerlist);
        setBar();
        findView();
    }

    @Override
    protected void findView() {
        super.findView();
        // The null check keeps a view that was already found.
        if (notification_list == null) {
            notification_list = (SwipeRefreshListView) findViewById(R.id.notification_list);
        }
        notification_list.setOnRefreshListener(this);
    }

    @Override
    protected void initialization() {
        super.initialization();
        // addHandler must come before onRefresh, because getList passes the handler.
        addHandler();
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page each time the screen comes back to the foreground.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        startNum = 0;
        getList(0);
    }

    @Override
    public void addMore() {
        super.addMore();
        // Passes type 100, which matches the handler case that appends a page. onRefresh passes 0,
        // which matches the case that replaces the list.
        getList(100);
    }


    private void getList(int type) {
        app.HTTP.getAppointmentList(handler, startNum, startNum + endNum, type);
    }

    // 0: first page loaded, 1: refresh list view, 100: next page loaded, 99: request failed
    private void addHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // The list is cleared before parsing, so a failed first-page response
                        // leaves it empty.
                        list.clear();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<LayerListBean> ts = FastJsonUtil.JsonToGetLayerListBean((String) msg.obj);
                            if (ts.size() > 0) {
                                list.addAll(ts);
                            }
                            startNum = list.size();
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        // Code 1 is sent on both success and failure, so the refresh indicator
                        // always stops.
                        handler.sendEmptyMessage(1);
                        break;
                    case 1:
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        if (adapter == null) {
                            // The adapter holds this same list object, so later addAll and clear
                            // calls show up after update(). The list is only created when null and
                            // never reassigned.
                            adapter = new LayerListAdapter(app.activity, list);
                            notification_list.setAdapter(adapter);
                            notification_list.setFragment(app.activity);
                            notification_list.setCanScroll(true);
                            notification_list.setDivider(1);
                            notification_list.setRefreshing(false);
                        } else {
                            notification_list.update();
                            notification_list.setRefreshing(false);
                            // Removes the footer left by a load-more request.
                            notification_list.removeFooterView();
                        }

                        break;
                    case 100:
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<LayerListBean> ts = FastJsonUtil.JsonToGetLayerListBean((String) msg.obj);
                            if (ts.size() > 0) {
                                list.addAll(ts);
                            } else {
                                // An empty page means no more data. startNum stays the same, so
                                // the next addMore asks for the same range again.
                                ToastShow.showShort(app.activity, "没有数据了！");
                            }
                            startNum = list.size();
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        handler.sendEmptyMessage(1);
                        break;
                    case 99:
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        // Failures also go through code 1, so the refresh indicator stops.
                        handler.sendEmptyMessage(1);
                        break;
                }
            }
        };
    }

}
