/*
 * Shows a paged car list with pull-to-refresh. initialization asks for the first page. Replies
 * reach carInfoHandler, where code 0 replaces the list and 100 appends to it; both then post 1,
 * which attaches the adapter on first use or updates the view, and stops the spinner and footer.
 * startNum always ends up equal to the number of cars held, so the next addMore request starts
 * right after them.
 */
package com.zalrevan.procuratorateinterior.activity.applycar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.zalrevan.procuratorateinterior.Bean.CarInfoBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.adapters.CarInfoAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class CarInfoActivity extends BaseActivity implements BarInterface,SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshListView carInfoListView;
    /**
     * count is the page step. Example: after a first load of 11 cars startNum is 11, so addMore
     * requests 11 to 22.
     */
    private int startNum = 0, count = 11;
    private Handler carInfoHandler;
    private CarInfoAdapter carInfoAdapter;
    private List<CarInfoBean> carInfoBeanList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carinfo);
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        BarPanel barPanel = (BarPanel) findViewById(R.id.barpanel);
        barPanel.setBar("车辆信息", "", View.GONE, null);
    }

    @Override
    protected void findView() {
        carInfoListView = (SwipeRefreshListView) findViewById(R.id.list_apply);
        carInfoListView.setOnRefreshListener(this);
        super.findView();
    }

    @Override
    protected void initialization() {
        super.initialization();
        carInfoBeanList = new ArrayList<>();
        initCarInfoHandler();
        // The first load uses the four-argument call with an end index, for example 0 and 11.
        // Refresh (from 0) and addMore pass the same end index plus a reply code.
        app.HTTP.getAllCarList(carInfoHandler, "", startNum, startNum + count);

    }
    private void initCarInfoHandler() {
        carInfoHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Replies can arrive after the list is cleared, so every branch makes sure
                        // a list exists before using it.
                        if (carInfoBeanList == null) {
                            carInfoBeanList = new ArrayList<>();
                        }
                        // The list is cleared before the reply is checked, so a failed reload
                        // leaves an empty list with only the error toast.
                        carInfoBeanList.clear();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<CarInfoBean> useBean = FastJsonUtil.JsonToCarInfo((String) msg.obj);
                            if (useBean != null && useBean.size() > 0)
                                carInfoBeanList.addAll(useBean);
                            startNum = carInfoBeanList.size();
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        carInfoHandler.sendEmptyMessage(1);
                        break;
                    case 100:
                        if (carInfoBeanList == null) {
                            carInfoBeanList = new ArrayList<>();
                        }
                        // num is the size before appending. If the reply adds nothing, num equals
                        // the new startNum. Example: 22 held and an empty page gives 22 >= 22,
                        // which triggers the no-more-data toast.
                        int num = carInfoBeanList.size();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<CarInfoBean> useBean = FastJsonUtil.JsonToCarInfo((String) msg.obj);
                            if (useBean != null && useBean.size() > 0)
                                carInfoBeanList.addAll(useBean);
                            startNum = carInfoBeanList.size();
                            if (num >= startNum) {
                                ToastShow.showShort(app.activity, "没有数据了！");
                            }
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        carInfoHandler.sendEmptyMessage(1);
                        break;
                    case 1:
                        if (carInfoBeanList == null) {
                            carInfoBeanList = new ArrayList<>();
                        }
                        // The adapter is built once on carInfoBeanList. Later clear and addAll
                        // calls change that same object, so update is enough to redraw it.
                        if (carInfoAdapter == null) {
                            carInfoAdapter = new CarInfoAdapter(app.activity,
                                    carInfoBeanList);
                            carInfoListView.setAdapter(carInfoAdapter);
                            carInfoListView.setFragment(app.activity);
                            carInfoListView.setCanScroll(true);
                        } else {
                            carInfoListView.update();
                        }
                        // Runs after every data reply, and the same two calls appear in the 99
                        // branch, so the spinner and footer never stay on.
                        carInfoListView.setRefreshing(false);
                        carInfoListView.removeFooterView();
                        break;
                    case 99:
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        carInfoListView.setRefreshing(false);
                        carInfoListView.removeFooterView();
                        break;
                }

            }
        };
    }

    @Override
    public void onRefresh() {
        // Resetting startNum means the next addMore continues from the fresh first page, not the
        // old offset.
        startNum = 0;
        // The list is emptied before the reply arrives, and the view is told of it at once.
        carInfoBeanList.clear();
        if (carInfoAdapter != null) {
            carInfoListView.update();
        }
        app.HTTP.getAllCarList(carInfoHandler, "",  startNum, count, 0);
    }

    @Override
    public void addMore() {
        app.HTTP.getAllCarList(carInfoHandler, "", startNum, startNum + count, 100);
        // The request is issued before the base addMore runs; its reply comes back as code 100 and
        // is appended.
        super.addMore();
    }
}
