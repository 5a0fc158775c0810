/*
 * Lets the user pick a car from a paged, searchable list and assign it to the record in
 * app.applyInfo. Replies to getCarList arrive at carListHandler: code 0 replaces the list, code
 * 100 appends to it, and both then post code 1 to build or update the adapter. The confirm button
 * opens a prompt tied to assignedCarHandler, whose code 2 runs sure(). When the assignment reply
 * passes its check, the screen closes through code 1. startNum, num and carList are shared by
 * searches, refreshes and page loads.
 */
package com.zalrevan.procuratorateinterior.activity.applycar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.CarBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.adapters.SelectVehicleAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.MyDialog;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车辆并确认分配
 */
public class SelectVehicleActivity extends BaseActivity implements BarInterface, SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshListView list_car;
    //搜索
    EditText numedit;
    SimpleDraweeView searchview;

    SelectVehicleAdapter adapter;
    List<CarBean> carList;
    Handler carListHandler, assignedCarHandler;

    /**
     * startNum is the offset of the next page and follows the number of loaded cars, while endNum
     * is the page size, not an end index. Example: the first request covers 0 to 12, and if 12
     * cars arrive startNum becomes 12, so the next page covers 12 to 24.
     */
    int startNum = 0, endNum = 12;
    /**
     * Holds the search text from the last Search call; later page loads reuse it even if the edit
     * box has changed since.
     */
    String num = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectvehicle);
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        BarPanel barpanel = (BarPanel) findViewById(R.id.barpanel);
        barpanel.setBar("选择车辆", "确认", View.VISIBLE, listener);
    }

    @Override
    protected void findView() {
        list_car = (SwipeRefreshListView) findViewById(R.id.list_car);
        numedit = (EditText) findViewById(R.id.selectvehicle_numedit);
        searchview = (SimpleDraweeView) findViewById(R.id.selectvehicle_search);

        list_car.setOnRefreshListener(this);
        super.findView();
    }

    @Override
    protected void initialization() {
        super.initialization();

        // Both handlers are created before Search, because getCarList passes whatever
        // carListHandler holds at the moment of the call.
        addCarListHandler();
        addAssignedCarHandler();
        Search(searchview);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Code 2 is the code that assignedCarHandler answers by calling sure().
            MyDialog.openPromptBox(assignedCarHandler, "确认并分配车辆？", 2, 3);
        }
    };

    public void Search(View view) {
        // Starts a fresh search by storing the text and resetting the offset to 0; the View
        // argument is not used.
        num = numedit.getText().toString();
        startNum = 0;
        getCarList();
    }

    public void getCarList(int... index) {
        // index is forwarded as given: empty for a search and 100 for a page load.
        app.HTTP.getCarList(carListHandler, num, startNum, startNum + endNum, index);
    }

    public void addCarListHandler() {
        carListHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 99:
                        // Error replies also stop the refresh spinner, so the list does not stay
                        // in its loading state.
                        list_car.setRefreshing(false);
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                    case 0:
                        // Clears the existing list object rather than replacing it, because case 1
                        // handed that object to the adapter. If the check fails the list stays
                        // empty and the view is updated, so old rows disappear.
                        if (carList == null) carList = new ArrayList<>();
                        else carList.clear();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            carList.addAll(FastJsonUtil.JsonToGetCarList((String) msg.obj));

                            startNum = carList.size();

                            carListHandler.sendEmptyMessage(1);
                        } else {
                            if (adapter != null) list_car.update();
                            list_car.setRefreshing(false);

                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 100://addMore
                        if (carList == null) carList = new ArrayList<>();
                        // Records the size before appending. If the size is unchanged afterwards
                        // the page was empty, and startNum stays where it was, so the next load
                        // asks for the same range again.
                        int s = carList.size();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            carList.addAll(FastJsonUtil.JsonToGetCarList((String) msg.obj));

                            if (s == carList.size()) ToastShow.showShort(app.activity, "没有数据了！");
                            else startNum = carList.size();

                            carListHandler.sendEmptyMessage(1);
                        } else {
                            list_car.setRefreshing(false);

                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        if (carList == null) carList = new ArrayList<>();
                        // The adapter is built once, around carList, on the first reply. Later
                        // replies only update the view, stop refreshing and remove the footer.
                        if (adapter == null) {
                            adapter = new SelectVehicleAdapter(app.activity, carList);
                            list_car.setAdapter(adapter);
                            list_car.setFragment(app.activity);
                            list_car.setCanScroll(true);
                            list_car.setRefreshing(false);
                        } else {
                            list_car.update();
                            list_car.setRefreshing(false);
                            list_car.removeFooterView();
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void addMore() {
        super.addMore();

        // Code 100 is the one carListHandler treats as an appended page.
        getCarList(100);
    }

    @Override
    public void onRefresh() {//刷新
        // A pull to refresh repeats the search with the current text, starting again at offset 0.
        Search(searchview);
    }

    public void assignedCar(long apply_id, long car_id) {
        app.HTTP.assignedCar(assignedCarHandler, apply_id, car_id);
    }

    private void addAssignedCarHandler() {
        assignedCarHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 99:
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                    case 0:
                        // A passing reply posts code 1, which leaves the screen; a failing reply
                        // shows the server's message and stays, so the user can try again.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            ToastShow.showShort(app.activity, "分配成功！");
                            assignedCarHandler.sendEmptyMessage(1);
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        app.activity.onBackPressed();
                        break;
                    case 2:
                        sure();
                        break;
                }
            }
        };
    }

    private void sure() {
        // No car can be chosen before the first list reply creates the adapter, so a null adapter
        // counts as no selection. Both a chosen car and app.applyInfo are needed before
        // assignedCar is sent.
        CarBean checkcar = adapter == null ? null : adapter.getCheckCarBean();
        if (checkcar != null) {
            if (app.applyInfo != null) {
                assignedCar(app.applyInfo.getApply_id(), checkcar.getCar_id());
            } else {
                ToastShow.showShort(app.activity, "申请信息丢失，请重新进入！");
            }
        } else {
            ToastShow.showShort(app.activity, "请选择车辆！");
        }

    }
}
