/*
 * Shows a list of applications of one selected type in a pull-to-refresh list and loads them page
 * by page through app.HTTP. The type code in business decides two things: which request
 * getApplyList sends and which Handler receives the reply. Codes 11 and 12 share applyListHandler,
 * while 13, 14 and 15 each have their own handler, list and adapter. Each handler parses the JSON
 * reply into its list, either replacing the rows (what 0) or appending them (what 100). It then
 * sets startNum to the list size and posts what 1 to itself to attach or refresh the adapter on
 * list_apply. Resume, pull-to-refresh and a type change reset startNum to 0 and reload, while
 * addMore asks for the next page.
 */
package com.zalrevan.procuratorateinterior.activity.currency;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.ApplyListBean;
import com.zalrevan.procuratorateinterior.Bean.AssetApplyBean;
import com.zalrevan.procuratorateinterior.Bean.ConferenceApplyBean;
import com.zalrevan.procuratorateinterior.Bean.DiningApplyBean;
import com.zalrevan.procuratorateinterior.Bean.ServiceApplyBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceApplyTypeBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.adapters.ApplyListAdapter;
import com.zalrevan.procuratorateinterior.adapters.AssetApplyListAdapter;
import com.zalrevan.procuratorateinterior.adapters.ConferenceApplyAdapter;
import com.zalrevan.procuratorateinterior.adapters.DiningApplyListAdapter;
import com.zalrevan.procuratorateinterior.adapters.EquipMentServiceApplyListAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.DataUtil;
import com.zalrevan.procuratorateinterior.utils.PopWindowUtil;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the refresh listener of its own list_apply, and it is the BarInterface whose
 * setBar fills the title bar.
 */
public class ApplyActivity extends BaseActivity implements BarInterface, SwipeRefreshLayout.OnRefreshListener {

    LinearLayout item;
    TextView choiceapply_name;
    /**
     * One list view is shared by every application type, and the adapter for the current type is
     * swapped onto it.
     */
    SwipeRefreshListView list_apply;

    /**
     * Holds the rows for type 11. Conference rows of type 12 go to conferenceApplyBeanList
     * instead, although applyListHandler fills both.
     */
    List<ApplyListBean> list;                   //通用的列表
    ApplyListAdapter adapter;
    /**
     * Receives the replies for types 11 and 12, and also the what 2 type change that choice hands
     * over.
     */
    Handler applyListHandler;

    List<DiningApplyBean> diningList;           //用餐列表
    DiningApplyListAdapter diningAdapter;
    Handler diningApplyListHandler;

    List<ServiceApplyBean> equipMentServiceList;//设备维修列表
    EquipMentServiceApplyListAdapter equipMentService;
    Handler equipMentServiceApplyListHandler;

    /**
     * onResume and onRefresh clear this list without a null check, so initialization must create
     * it before either of them runs.
     */
    List<ConferenceApplyBean> conferenceApplyBeanList;//会议室的列表
    ConferenceApplyAdapter conferenceApplyAdapter;

    List<AssetApplyBean> assetList;
    AssetApplyListAdapter assetAdapter;
    Handler assetApplyListHandler;


    /**
     * Falls back to 11 when the launching intent carries no type, and currentType returns it to
     * the base class.
     */
    String business = "11";//申请类型
    /**
     * Offset of the next page. After each successful load it equals the number of rows held for
     * the current type, e.g. 12 after a first page of 12 and 17 after a further page of 5. All
     * types share it, so every type change resets it to 0.
     */
    int startNum = 0;
    /**
     * Page size. Type 11 sends startNum + endNum as an end position, so offset 12 asks for 12 to
     * 24; the other types pass endNum unchanged next to startNum.
     */
    int endNum = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        // setBar runs first so business is read from the intent before any later step uses it.
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        try {
            // getExtras() returns null when the intent has no extras, so the catch covers that
            // case and any other failure by falling back to type 11.
            business = getIntent().getExtras().getString(MString.getInstence().Type, "11");
        } catch (Exception e) {
            business = "11";
        }

        ((BarPanel) findViewById(R.id.barpanel)).setBar(
                "我的申请", "", View.GONE, null
        );
    }

    @Override
    protected void onResume() {
        // Each time the screen comes back, the list restarts from offset 0. Only the conference
        // list is cleared here; the other types' lists are emptied by their handler's what 0
        // branch before parsing.
        startNum = 0;
        // There is no null check here, so initialization must already have created this list.
        conferenceApplyBeanList.clear();
        list_apply.update();
        getApplyList();
        super.onResume();
    }

    @Override
    protected void findView() {
        choiceapply_name = (TextView) this.findViewById(R.id.choiceapply_name);
        item = (LinearLayout) this.findViewById(R.id.panel_item);
        list_apply = (SwipeRefreshListView) this.findViewById(R.id.list_apply);
        // Pull-to-refresh events reach this activity through onRefresh.
        list_apply.setOnRefreshListener(this);
        super.findView();
    }

    @Override
    protected void initialization() {
        super.initialization();
        // All four handlers are created here, and getApplyList passes them to requests.
        addApplyListHandler();
        addDiningApplyListHandler();
        addEquipMentServiceApplyListHandler();
        addAssetApplyListHandler();
        if (conferenceApplyBeanList == null)
            conferenceApplyBeanList = new ArrayList<>();

        // This default label is kept when no entry of DataUtil.getApplyTypeList has a typecode
        // equal to business; otherwise the first matching typename replaces it and the loop stops.
        choiceapply_name.setText("用车申请");
        for (ChoiceApplyTypeBean c : DataUtil.getApplyTypeList()) {
            if (c.getTypecode().equals(business)) {
                choiceapply_name.setText(c.getTypename());
                break;
            }
        }

        startNum = 0;
    }

    public void choice(View v) {
        // Passes applyListHandler and the code 2 to the type picker; 2 matches the what 2 branch,
        // which takes a new type code from msg.obj, switches business and reloads.
        PopWindowUtil.openChoiceApplyType(this, v, item, applyListHandler, 2);
    }

    /**
     * Starts the request for the current business code, and forwards the optional i untouched.
     * addMore passes 100, the what code each handler treats as an appended page. Each reply
     * handler is wrapped by forCurrentType, and an unknown code sends no request at all.
     */
    private void getApplyList(int... i) {
        switch (business) {
            case "11":  //通用申请单
                // For this type the third bound is an end position, so startNum 12 gives the pair
                // 12 and 24.
                app.HTTP.getApplyList(forCurrentType(applyListHandler), business, startNum, startNum + endNum, i);
                break;
            case "12":  //我的会议室申请单
                // Conference replies also go to applyListHandler, which branches on business to
                // fill conferenceApplyBeanList instead of list.
                app.HTTP.getMyConferenceApplyList(forCurrentType(applyListHandler), startNum, endNum, i);
                break;
            case "13":  //我的用餐申请单
                app.HTTP.diningApplyList(forCurrentType(diningApplyListHandler), startNum, endNum, i);
                break;
            case "14":  //设备维修
                app.HTTP.EquipMentServiceApplyList(forCurrentType(equipMentServiceApplyListHandler), startNum, endNum, i);
                break;
            case "15":  //我的工勤申请列表
                app.HTTP.assetApplyList(forCurrentType(assetApplyListHandler), startNum, endNum, i);
                break;
            default:
                break;
        }
    }

    @Override
    protected String currentType() {
        // Exposes the active type code to BaseActivity.
        return business;
    }

    private void addApplyListHandler() {
        applyListHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The what codes are: 0 is a first page that replaces the rows, 1 renders, 2
                // changes type, 99 carries plain error text in obj, and 100 is a next page that is
                // appended.
                switch (msg.what) {
                    case 0:
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // The general list is emptied even for a conference reply, so after a type
                        // 12 load it holds nothing.
                        list.clear();
                        // JsonToCheck decides whether the reply counts as success. On failure,
                        // JsonToCheck_String gives the text shown in the toast.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            if (business.equals("12")) {//如果会议室
                                List<ConferenceApplyBean> applyList = FastJsonUtil.JsonToGetConferenceApplyList((String) msg.obj);
                                if (conferenceApplyBeanList == null)
                                    conferenceApplyBeanList = new ArrayList<>();
                                conferenceApplyBeanList.clear();
                                if (applyList.size() > 0) {
                                    conferenceApplyBeanList.addAll(applyList);
                                }
                                // The next conference page starts after the rows now held.
                                startNum = conferenceApplyBeanList.size();
                            } else {
                                list.addAll(FastJsonUtil.JsonToGetApplyList((String) msg.obj));
                                startNum = list.size();
                            }
                            // Rendering goes through what 1 on this same handler, so it runs as a
                            // later message on the handler's thread rather than inline.
                            applyListHandler.sendEmptyMessage(1);
                        } else {
                            // update redraws the list with whatever the current adapter holds, and
                            // the spinner is stopped so a failed pull does not keep showing as
                            // refreshing.
                            list_apply.update();
                            list_apply.setRefreshing(false);
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        // Each adapter is built once and then reused. If it is already on
                        // list_apply, only update is called; otherwise it is put back, as happens
                        // after switching from another type.
                        if (business.equals("12")) {    //如果会议室
                            if (conferenceApplyAdapter == null) {
                                conferenceApplyAdapter = new ConferenceApplyAdapter(app.activity, conferenceApplyBeanList);
                                list_apply.setAdapter(conferenceApplyAdapter);
                                list_apply.setFragment(app.activity);
                                list_apply.setCanScroll(true);
                            } else if (list_apply.getAdapter() != null && list_apply.getAdapter() == conferenceApplyAdapter) {
                                list_apply.update();
                            } else {
                                list_apply.setAdapter(conferenceApplyAdapter);
                                list_apply.setFragment(app.activity);
                                list_apply.setCanScroll(true);
                            }
                            list_apply.setRefreshing(false);
                            // The footer is removed after every render, whether the page was a
                            // first page or an appended one.
                            list_apply.removeFooterView();
                        } else {
                            if (adapter == null) {
                                adapter = new ApplyListAdapter(app.activity, list, 0);
                                list_apply.setAdapter(adapter);
                                list_apply.setFragment(app.activity);
                                list_apply.setCanScroll(true);
                            } else {
                                if (list_apply.getAdapter() != null && list_apply.getAdapter() == adapter) {
                                    list_apply.update();
                                } else {
                                    list_apply.setAdapter(adapter);
                                }
                            }
                            list_apply.setRefreshing(false);
                            list_apply.removeFooterView();
                        }
                        break;
                    case 2:
                        // business must change before clearList and getApplyList, so that both the
                        // request and its handler follow the new type.
                        business = (String) msg.obj;
                        startNum = 0;
                        // Rows of every type are dropped, so no rows of the previous type stay on
                        // screen while the new one loads.
                        clearList();
                        getApplyList();
                        break;

                    case 99:    //获取不到
                        list_apply.setRefreshing(false);
                        // Here obj is already the text to show, not JSON.
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;

                    case 100://更多
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        int num = list.size();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            // Unlike what 0, nothing is cleared here, so the new page is added
                            // after the rows already held; 12 held plus 5 received leaves startNum
                            // at 17.
                            if (business.equals("12")) {
                                List<ConferenceApplyBean> applyList = FastJsonUtil.JsonToGetConferenceApplyList((String) msg.obj);
                                if (conferenceApplyBeanList == null)
                                    conferenceApplyBeanList = new ArrayList<>();
                                if (applyList.size() > 0) {
                                    conferenceApplyBeanList.addAll(applyList);
                                }
                                startNum = conferenceApplyBeanList.size();
                            } else {
                                list.addAll(FastJsonUtil.JsonToGetApplyList((String) msg.obj));
                                startNum = list.size();
                                if (num >= startNum) {
                                }
                            }
                            applyListHandler.sendEmptyMessage(1);
                        } else {
                            // Unlike what 0, no update is done on failure, so rows already loaded
                            // stay on screen.
                            list_apply.setRefreshing(false);
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    //用餐记录集合
    private void addDiningApplyListHandler() {
        // Uses the same what codes as applyListHandler except 2, over diningList only, for type
        // 13.
        diningApplyListHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (diningList == null) {
                            diningList = new ArrayList<>();
                        }
                        diningList.clear();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            diningList.addAll(FastJsonUtil.JsonToGetDiningApplyList((String) msg.obj));
                            // The next dining page starts after the rows just loaded.
                            startNum = diningList.size();
                            diningApplyListHandler.sendEmptyMessage(1);
                        } else {
                            list_apply.update();
                            list_apply.setRefreshing(false);
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        if (diningAdapter == null) {
                            diningAdapter = new DiningApplyListAdapter(app.activity, diningList, 1);
                            list_apply.setAdapter(diningAdapter);
                            list_apply.setFragment(app.activity);
                            list_apply.setCanScroll(true);
                        } else if (list_apply.getAdapter() != null && list_apply.getAdapter() == diningAdapter) {
                            list_apply.update();
                        } else {
                            list_apply.setAdapter(diningAdapter);
                        }
                        list_apply.setRefreshing(false);
                        list_apply.removeFooterView();
                        break;
                    case 99:
                        list_apply.setRefreshing(false);
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                    case 100:
                        if (diningList == null) {
                            diningList = new ArrayList<>();
                        }
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {//如果有数据
                            // Appended, not replaced, so paging continues after the dining rows
                            // already held.
                            diningList.addAll(FastJsonUtil.JsonToGetDiningApplyList((String) msg.obj));
                            startNum = diningList.size();
                            diningApplyListHandler.sendEmptyMessage(1);
                        } else {
                            list_apply.setRefreshing(false);
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                    default:
                        break;
                }
            }
        };
    }

    //设备维修
    private void addEquipMentServiceApplyListHandler() {
        // Mirrors the dining handler for type 14, over equipMentServiceList and the
        // equipMentService adapter.
        equipMentServiceApplyListHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (equipMentServiceList == null) {
                            equipMentServiceList = new ArrayList<>();
                        }
                        equipMentServiceList.clear();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            equipMentServiceList.addAll(FastJsonUtil.JsonToGetServiceApplyList((String) msg.obj));
                            // The next maintenance page starts after the rows just loaded.
                            startNum = equipMentServiceList.size();
                            equipMentServiceApplyListHandler.sendEmptyMessage(1);
                        } else {
                            list_apply.update();
                            list_apply.setRefreshing(false);
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        if (equipMentService == null) {
                            equipMentService = new EquipMentServiceApplyListAdapter(app.activity, equipMentServiceList, 1);
                            list_apply.setAdapter(equipMentService);
                            list_apply.setFragment(app.activity);
                            list_apply.setCanScroll(true);
                        } else if (list_apply.getAdapter() != null && list_apply.getAdapter() == equipMentService) {
                            list_apply.update();
                        } else {
                            list_apply.setAdapter(equipMentService);
                        }
                        list_apply.setRefreshing(false);
                        list_apply.removeFooterView();
                        break;
                    case 99:
                        list_apply.setRefreshing(false);
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                    case 100:
                        if (equipMentServiceList == null) {
                            equipMentServiceList = new ArrayList<>();
                        }
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {//如果有数据
                            // Appended to the rows already held, so startNum grows by the size of
                            // this page.
                            equipMentServiceList.addAll(FastJsonUtil.JsonToGetServiceApplyList((String) msg.obj));
                            startNum = equipMentServiceList.size();
                            equipMentServiceApplyListHandler.sendEmptyMessage(1);
                        } else {
                            list_apply.setRefreshing(false);
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                    default:
                        break;
                }
            }
        };
    }

    //工勤列表
    private void addAssetApplyListHandler() {
        // Mirrors the dining handler for type 15, over assetList and assetAdapter.
        assetApplyListHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (assetList == null) {
                            assetList = new ArrayList<>();
                        }
                        assetList.clear();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            assetList.addAll(FastJsonUtil.JsonToGetAssetApplyList((String) msg.obj));
                            // The next page for this type starts after the rows just loaded.
                            startNum = assetList.size();
                            assetApplyListHandler.sendEmptyMessage(1);
                        } else {
                            list_apply.update();
                            list_apply.setRefreshing(false);
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        if (assetAdapter == null) {
                            assetAdapter = new AssetApplyListAdapter(app.activity, assetList, 1);
                            list_apply.setAdapter(assetAdapter);
                            list_apply.setFragment(app.activity);
                            list_apply.setCanScroll(true);
                        } else if (list_apply.getAdapter() != null && list_apply.getAdapter() == assetAdapter) {
                            list_apply.update();
                        } else {
                            list_apply.setAdapter(assetAdapter);
                        }
                        list_apply.setRefreshing(false);
                        list_apply.removeFooterView();
                        break;
                    case 99:
                        list_apply.setRefreshing(false);
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                    case 100:
                        if (assetList == null) {
                            assetList = new ArrayList<>();
                        }
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {//如果有数据
                            // Appended to the rows already held, so startNum grows by the size of
                            // this page.
                            assetList.addAll(FastJsonUtil.JsonToGetAssetApplyList((String) msg.obj));
                            startNum = assetList.size();
                            assetApplyListHandler.sendEmptyMessage(1);
                        } else {
                            list_apply.setRefreshing(false);
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                    default:
                        break;
                }
            }
        };
    }

    //切换申请类型清空集合
    private void clearList() {
        // Lists are cleared in place rather than replaced, so each adapter keeps the same list
        // object it was built with. The null checks cover types that have not been loaded yet.
        if (list != null)
            list.clear();
        if (conferenceApplyBeanList != null)
            conferenceApplyBeanList.clear();
        if (diningList != null)
            diningList.clear();
        if (equipMentServiceList != null)
            equipMentServiceList.clear();
        if (assetList!=null)
            assetList.clear();
        // Redraws with the now empty rows before the new type's request is sent.
        list_apply.update();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts again at offset 0. As in onResume, the other types' lists are
        // emptied by their what 0 branch when the reply is handled.
        startNum = 0;
        // conferenceApplyBeanList is non-null here, since initialization assigns it before the
        // list can be pulled.
        conferenceApplyBeanList.clear();
        list_apply.update();
        getApplyList();
    }

    @Override
    public void addMore() {
        // Requests the page that starts at the current startNum with code 100, so the reply is
        // appended rather than replacing the rows.
        getApplyList(100);
        super.addMore();
    }
}
