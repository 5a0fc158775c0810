/*
 * Shows the paged consulting list with pull-to-refresh and load-more. Both paths call
 * app.HTTP.getConsultingList with handler, a start and end offset, and a code: 0 for a refresh,
 * whose case replaces the rows, and 100 for load-more, whose case appends them. Both cases and the
 * error case 99 end by posting 1. Case 1 builds the adapter the first time; after that it updates
 * the view, stops the spinner and removes the footer. startNum tracks the loaded row count, so
 * each load-more asks for the next 12 rows.
 */
package com.zalrevan.procuratorateinterior.activity.outpush;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.zalrevan.procuratorateinterior.Bean.BusinessListBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.adapters.BusinessListAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessListActivity extends BaseActivity implements BarInterface, SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshListView notification_list;
    List<BusinessListBean> list;
    BusinessListAdapter adapter;
    Handler handler;

    /**
     * startNum is the offset of the next page and endNum is the page size, so each request covers
     * startNum to startNum + 12.
     */
    int startNum = 0;
    int endNum = 12;

    @Override
    public void setBar() {
        BarPanel barPanel = (BarPanel) findViewById(R.id.barpanel);
        barPanel.setBar("检务咨询", "", View.GONE, null);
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

        if (notification_list == null)
            notification_list = (SwipeRefreshListView) findViewById(R.id.notification_list);
        notification_list.setOnRefreshListener(this);
    }

    @Override
    protected void initialization() {
        super.initialization();
        addHandler();
        onRefresh();
    }

    @Override
    protected void onResume() {
        // Every resume reloads the first page, and case 0 clears the list, so rows added through
        // addMore are dropped when the user comes back.
        super.onResume();

        onRefresh();

    }

    @Override
    public void onRefresh() {
        // Resetting startNum makes the request cover 0 to 12, and case 0 replaces the list.
        startNum = 0;
        getList(0);
    }

    @Override
    public void addMore() {
        super.addMore();
        getList(100);
    }

    private void getList(int i) {
        // i is 0 from onRefresh and 100 from addMore, the two values the handler tells apart.
        app.HTTP.getConsultingList(handler, startNum, startNum + endNum, i);
    }

    private void addHandler() {

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (list == null)
                            list = new ArrayList<BusinessListBean>();

                        // The list is cleared before the result is checked, so a failed refresh
                        // leaves it empty.
                        list.clear();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<BusinessListBean> l = FastJsonUtil.JsonToGetBusinessListBean((String) msg.obj);
                            if (l.size() > 0) {
                                list.addAll(l);
                            }
                            // startNum follows the row count: a first page of 12 rows sets it to
                            // 12, so the next addMore asks for 12 to 24.
                            startNum = list.size();
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }

                        handler.sendEmptyMessage(1);

                        break;
                    case 1:

                        if (list == null)
                            list = new ArrayList<BusinessListBean>();

                        // The first pass creates the adapter over list and sets up the list view
                        // once; later passes only call update() and never hand the list over
                        // again, so cases 0 and 100 keep the same list instance and clear or
                        // extend it.
                        if (adapter == null) {
                            adapter = new BusinessListAdapter(app.activity, list);

                            notification_list.setAdapter(adapter);

                            notification_list.setFragment(app.activity);
                            notification_list.setCanScroll(true);
                            notification_list.setDivider(1);
                            notification_list.setRefreshing(false);
                        } else {
                            notification_list.update();
                            notification_list.setRefreshing(false);
                            notification_list.removeFooterView();
                        }


                        break;
                    case 99:
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        // Posting 1 after an error still stops the refresh spinner and removes the
                        // footer.
                        handler.sendEmptyMessage(1);
                        break;

                    case 100://加载更多
                        if (list == null)
                            list = new ArrayList<BusinessListBean>();

                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<BusinessListBean> l = FastJsonUtil.JsonToGetBusinessListBean((String) msg.obj);
                            if (l.size() > 0) {
                                list.addAll(l);
                            } else {
                                ToastShow.showShort(app.activity, "没有数据了！");
                            }
                            // For example, 12 rows plus a page of 5 sets startNum to 17, while an
                            // empty page leaves it unchanged.
                            startNum = list.size();
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        handler.sendEmptyMessage(1);

                        break;
                }
            }
        };

    }
}
