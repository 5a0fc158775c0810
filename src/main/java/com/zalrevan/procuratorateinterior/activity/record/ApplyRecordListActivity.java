/*
 * Shows a paged list of the user's past applications for one of five types, picked by the business
 * code ("11" to "15") from the launching intent or from the type popup. getApplyList sends the
 * request for the current code, with startNum as the offset. The reply returns as a Handler
 * message to the handler for that type: what 0 replaces the list with a fresh page, 100 appends a
 * page, 1 binds or refreshes the adapter, and 99 shows an error text, while 2 switches type in
 * applyListHandler only. Each type has its own list and adapter, but list_apply, startNum and
 * is_personally are shared, so every type switch, refresh, resume or scope toggle resets startNum
 * to 0 before loading.
 */
package com.zalrevan.procuratorateinterior.activity.record;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.AssetPendingApplyBean;
import com.zalrevan.procuratorateinterior.Bean.ConferenceWaitForProcessBean;
import com.zalrevan.procuratorateinterior.Bean.DiningPendingApplyBean;
import com.zalrevan.procuratorateinterior.Bean.PendingBean;
import com.zalrevan.procuratorateinterior.Bean.ServicePendingApplyBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceApplyTypeBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.adapters.ConferenceApplyRecordAdapter;
import com.zalrevan.procuratorateinterior.adapters.WaitForAssetlistAdapter;
import com.zalrevan.procuratorateinterior.adapters.WaitForCarAdapter;
import com.zalrevan.procuratorateinterior.adapters.WaitForDiningListAdapter;
import com.zalrevan.procuratorateinterior.adapters.WaitForEquipMentServiceListAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanelWithIcon;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.DataUtil;
import com.zalrevan.procuratorateinterior.utils.PopWindowUtil;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplyRecordListActivity extends BaseActivity implements BarInterface, SwipeRefreshLayout.OnRefreshListener {
    BarPanelWithIcon barpanel;

    /**
     * startNum is the offset of the next page and is set to the number of rows held after each
     * successful load; endNum is the page size of 12, except that "11" sends startNum + endNum as
     * an end index.
     */
    int startNum = 0, endNum = 12;

    TextView choiceapply_name;
    LinearLayout item;

    SwipeRefreshListView list_apply;

    /**
     * Lists are created only while null and are otherwise cleared and refilled in place, so each
     * adapter built on first bind keeps seeing the current contents.
     */
    List<PendingBean> list;
    WaitForCarAdapter adapter;
    Handler applyListHandler;


    List<DiningPendingApplyBean> diningList;
    WaitForDiningListAdapter diningAdapter;
    Handler diningApplyListHandler;

    List<ServicePendingApplyBean> equipMentServiceList;
    WaitForEquipMentServiceListAdapter equipMentServiceAdapter;
    Handler equipMentServiceApplyListHandler;

    List<AssetPendingApplyBean> assetList;
    WaitForAssetlistAdapter assetAdapter;
    Handler assetApplyListHandler;

    /**
     * Created in initialization rather than on first result, because onResume and onRefresh clear
     * it before any load and case 0 appends to it without clearing.
     */
    List<ConferenceWaitForProcessBean> conferenceApplyBeanList;
    ConferenceApplyRecordAdapter conferenceApplyAdapter;

    /**
     * business selects both the request and the handler that receives its reply; is_personally is
     * only sent with the "12" and "14" requests.
     */
    String business = "11";
    int is_personally = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyforrecord);
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        // Reads the type code from the intent extras, defaulting to "11"; getExtras() is
        // dereferenced directly, so the launching intent is expected to carry a bundle.
        business = getIntent().getExtras().getString(MString.getInstence().Type, "11");
        barpanel = (BarPanelWithIcon) findViewById(R.id.barpanel);
        barpanel.setBar("申请记录", "", View.GONE, null);

        // The scope button appears for "14", or for "12" when the position string contains "109";
        // the check runs once with the intent's code, so a later type change from the popup
        // neither adds nor removes the button.
        if (MyApp.getApp().userInfo.getPosition() != null
                && ((MyApp.getApp().userInfo.getPosition().contains("109") && business.equals("12"))
                || business.equals("14"))) {
            is_personally = 1;
            barpanel.setRight("全部", View.VISIBLE, R.mipmap.all, listener);
        }
    }

    /**
     * Uses conferenceApplyBeanList directly, so initialization() must have created it before the
     * first resume.
     */
    @Override
    protected void onResume() {
        // An emptied conference list and offset 0 make each return to this screen reload from the
        // first page.
        conferenceApplyBeanList.clear();
        // Redraws so the cleared conference rows disappear at once; the other types keep showing
        // their old rows until case 0 of their handler clears them.
        list_apply.update();
        startNum = 0;
        getApplyList();
        super.onResume();
    }


    @Override
    protected void findView() {
        choiceapply_name = (TextView) findViewById(R.id.choiceapply_name);
        item = (LinearLayout) findViewById(R.id.panel_item);

        list_apply = (SwipeRefreshListView) findViewById(R.id.list_apply);
        list_apply.setOnRefreshListener(this);
        // initialization() writes to choiceapply_name, so the views must be looked up before it
        // runs.
        super.findView();
    }

    @Override
    protected void initialization() {
        super.initialization();
        // Handlers must exist before any request, since getApplyList passes them to the HTTP calls
        // and choice() passes applyListHandler to the popup.
        addApplyListHandler();
        addDiningApplyListHandler();
        addEquipMentServiceApplyListHandler();
        addAssetApplyListHandler();
        if (conferenceApplyBeanList == null) {
            conferenceApplyBeanList = new ArrayList<>();
        }
        // Default label, kept when no entry of DataUtil.getApplyTypeList() has a type code equal
        // to business; otherwise the first matching name replaces it.
        choiceapply_name.setText("用车申请");
        List<ChoiceApplyTypeBean> list = DataUtil.getApplyTypeList();
        for (ChoiceApplyTypeBean choiceType : list) {
            if (choiceType.getTypecode().equals(business)) {
                choiceapply_name.setText(choiceType.getTypename());
                break;
            }
        }
        startNum = 0;
    }

    /**
     * Hands the popup applyListHandler together with 2, the same value as the case in that handler
     * that takes a new type code from msg.obj.
     */
    public void choice(android.view.View v) {
        PopWindowUtil.openChoiceApplyType(this, v, item, applyListHandler, 2);
    }

    /**
     * isAppend is empty for a fresh load and holds 100 when called from addMore. It is passed on
     * unchanged to whichever HTTP call matches business, but for "12": case 0 appends conference
     * pages itself.
     */
    private void getApplyList(int... isAppend) {
        // "12" shares applyListHandler with "11", and the other codes each use their own handler;
        // a code outside "11" to "15" matches no case and sends nothing.
        switch (business) {
            case "11":
                // Only this call gets an end index: from offset 24 it asks for 24 to 36, while the
                // other branches pass the page size 12 as it is.
                app.HTTP.getCarConferenceRecordList(forCurrentType(applyListHandler), startNum, startNum + endNum, isAppend);
                break;
            case "12":
                // isAppend is not forwarded here, so a load-more for conferences sends the same
                // arguments as a fresh load except for the value of startNum.
                app.HTTP.getConferenceRecordList(forCurrentType(applyListHandler), startNum, endNum, is_personally);
                break;
            case "13":
                app.HTTP.getDiningRecordList(forCurrentType(diningApplyListHandler), startNum, endNum, isAppend);
                break;
            case "14":
                app.HTTP.getEquipMentServiceRecordList(forCurrentType(equipMentServiceApplyListHandler), startNum, endNum, is_personally, isAppend);
                break;
            case "15":
                app.HTTP.getAssetRecordList(forCurrentType(assetApplyListHandler), startNum, endNum, isAppend);
                break;
        }
    }

    /**
     * Returns the live business code, so it follows type changes made through the popup.
     */
    @Override
    protected String currentType() {
        return business;
    }

    private void addApplyListHandler() {
        applyListHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Conference rows bind their own adapter and return early, leaving the car
                        // adapter untouched.
                        if (business.equals("12")) {
                            if (conferenceApplyAdapter == null) {
                                conferenceApplyAdapter = new ConferenceApplyRecordAdapter(app.activity, conferenceApplyBeanList, true);
                                list_apply.setAdapter(conferenceApplyAdapter);
                                list_apply.setFragment(app.activity);
                                list_apply.setCanScroll(true); //设置侧滑是否可用
                            } else {
                                // If list_apply already shows this adapter, update() is enough;
                                // otherwise another type's adapter is on screen, so this one is
                                // set again and the fragment and swipe settings are reapplied.
                                if (list_apply.getAdapter() != null && list_apply.getAdapter() == conferenceApplyAdapter) {
                                    list_apply.update();
                                } else {
                                    list_apply.setAdapter(conferenceApplyAdapter);
                                    list_apply.setFragment(app.activity);
                                    list_apply.setCanScroll(true); //设置侧滑是否可用
                                }
                            }
                            // Ends the pull-to-refresh spinner and removes the load-more footer
                            // once rows are bound.
                            list_apply.setRefreshing(false);
                            list_apply.removeFooterView();
                            return;
                        }
                        if (adapter == null) {
                            adapter = new WaitForCarAdapter(app.activity, list,
                                    0, true);
                            list_apply.setAdapter(adapter);
                            list_apply.setFragment(app.activity);
                            list_apply.setCanScroll(true); //设置侧滑是否可用
                        } else {
                            if (list_apply.getAdapter() != null && list_apply.getAdapter() == adapter) {
                                list_apply.update();
                            } else {
                                list_apply.setAdapter(adapter);
                                list_apply.setFragment(app.activity);
                                list_apply.setCanScroll(true); //设置侧滑是否可用
                            }
                        }
                        list_apply.setRefreshing(false);
                        list_apply.removeFooterView();
                        break;
                    case 2:
                        // msg.obj must be the new type code string; the offset and every list are
                        // reset so no rows of the previous type remain, then the new type's first
                        // page is requested.
                        business = (String) msg.obj;
                        startNum = 0;
                        clearList();
                        getApplyList();
                        break;
                    // msg.obj carries ready message text; only the spinner stops and the list
                    // stays as it was.
                    case 99:
                        list_apply.setRefreshing(false);
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                    case 0:
                        if (list == null) {
                            list = new ArrayList<PendingBean>();
                        }
                        // The car list is emptied before the reply is checked, so a failed fresh
                        // load leaves it empty; the conference list is not cleared here because
                        // callers clear it before a fresh request.
                        list.clear();
                        // JsonToCheck decides whether the reply counts as success; on failure
                        // JsonToCheck_String supplies the toast text.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            if (business.equals("12")) {
                                List<ConferenceWaitForProcessBean> conferenceApplyBeans = FastJsonUtil.JsonToGetConferencePendingList((String) msg.obj);
                                if (conferenceApplyBeans.size() > 0) {
                                    conferenceApplyBeanList.addAll(conferenceApplyBeans);
                                } else {
                                    ToastShow.showShort(app.activity, "没有数据了！");
                                }
                                // The offset follows the total held: a first page of 12 gives 12,
                                // and a further page of 7 gives 19; an empty page leaves it
                                // unchanged and shows the no-more-data toast.
                                startNum = conferenceApplyBeanList.size();
                            } else {
                                list.addAll(FastJsonUtil
                                        .JsonToGetPendingList((String) msg.obj));
                                startNum = list.size();
                            }
                            // Binding is queued as what 1 on the same handler, so it runs after
                            // this message has finished.
                            applyListHandler.sendEmptyMessage(1);
                        } else {
                            // Redraws the now empty list before showing the error text.
                            list_apply.update();
                            list_apply.setRefreshing(false);
                            ToastShow.showShort(app.activity,
                                    FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 100:
                        if (list == null) {
                            list = new ArrayList<PendingBean>();
                        }
                        // num is the row count before the page is added; if startNum does not grow
                        // past it, nothing came back: for example, 12 rows and an empty reply give
                        // 12 >= 12 and the no-more-data toast.
                        int num = list.size();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            list.addAll(FastJsonUtil
                                    .JsonToGetPendingList((String) msg.obj));
                            startNum = list.size();
                            if (num >= startNum) {
                                ToastShow.showShort(app.activity, "没有数据了！");
                            }
                            applyListHandler.sendEmptyMessage(1);
                        } else {
                            // On a failed append, the rows already shown are untouched, so only
                            // the spinner is stopped.
                            list_apply.setRefreshing(false);
                            ToastShow.showShort(app.activity,
                                    FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    default:
                        break;
                }
            }

            ;
        };
    }

    private void addDiningApplyListHandler() {
        // Dining records follow the same message protocol as applyListHandler, but without the
        // conference branch and without case 2, since the popup is given applyListHandler instead.
        diningApplyListHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Unlike the car adapter, no fragment or swipe setting is applied;
                        // diningList has just been created by case 0 or 100 before what 1 is sent.
                        if (diningAdapter == null) {
                            diningAdapter = new WaitForDiningListAdapter(app.activity, diningList, 1, true, false);
                            list_apply.setAdapter(diningAdapter);
                        } else {
                            if (list_apply.getAdapter() != null && list_apply.getAdapter() == diningAdapter) {
                                list_apply.update();
                            } else {
                                list_apply.setAdapter(diningAdapter);
                            }
                        }
                        list_apply.setRefreshing(false);
                        list_apply.removeFooterView();
                        break;
                    case 99:
                        list_apply.setRefreshing(false);
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                    case 0:
                        if (diningList == null) {
                            diningList = new ArrayList<DiningPendingApplyBean>();
                        }
                        diningList.clear();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            diningList.addAll(FastJsonUtil.JsonToGetDiningPendingList((String) msg.obj));
                            // As with cars, the offset becomes the number of dining rows now held.
                            startNum = diningList.size();
                            diningApplyListHandler.sendEmptyMessage(1);
                        } else {
                            list_apply.update();
                            list_apply.setRefreshing(false);
                            ToastShow.showShort(app.activity,
                                    FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }

                        break;
                    case 100:
                        if (diningList == null) {
                            diningList = new ArrayList<DiningPendingApplyBean>();
                        }
                        int num = diningList.size();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            diningList.addAll(FastJsonUtil.JsonToGetDiningPendingList((String) msg.obj));
                            startNum = diningList.size();
                            if (num >= startNum) {
                                ToastShow.showShort(app.activity, "没有数据了！");
                            }
                            diningApplyListHandler.sendEmptyMessage(1);
                        } else {
                            list_apply.setRefreshing(false);
                            ToastShow.showShort(app.activity,
                                    FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    default:
                        break;
                }
            }

            ;
        };
    }

    private void addEquipMentServiceApplyListHandler() {
        // Equipment-service records use the same protocol and checks as the dining handler, with
        // their own list and adapter.
        equipMentServiceApplyListHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        if (equipMentServiceAdapter == null) {
                            equipMentServiceAdapter = new WaitForEquipMentServiceListAdapter(app.activity, equipMentServiceList, 1, true, false);
                            list_apply.setAdapter(equipMentServiceAdapter);
                        } else {
                            if (list_apply.getAdapter() != null && list_apply.getAdapter() == equipMentServiceAdapter) {
                                list_apply.update();
                            } else {
                                list_apply.setAdapter(equipMentServiceAdapter);
                            }
                        }
                        list_apply.setRefreshing(false);
                        list_apply.removeFooterView();
                        break;
                    case 99:
                        list_apply.setRefreshing(false);
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                    case 0:
                        if (equipMentServiceList == null) {
                            equipMentServiceList = new ArrayList<ServicePendingApplyBean>();
                        }
                        equipMentServiceList.clear();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            equipMentServiceList.addAll(FastJsonUtil.JsonToGetServicePendingList((String) msg.obj));
                            startNum = equipMentServiceList.size();
                            equipMentServiceApplyListHandler.sendEmptyMessage(1);
                        } else {
                            list_apply.update();
                            list_apply.setRefreshing(false);
                            ToastShow.showShort(app.activity,
                                    FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }

                        break;
                    case 100:
                        if (equipMentServiceList == null) {
                            equipMentServiceList = new ArrayList<ServicePendingApplyBean>();
                        }
                        int num = equipMentServiceList.size();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            equipMentServiceList.addAll(FastJsonUtil.JsonToGetServicePendingList((String) msg.obj));
                            startNum = equipMentServiceList.size();
                            // A page that adds no rows leaves startNum equal to num, which
                            // triggers the no-more-data toast.
                            if (num >= startNum) {
                                ToastShow.showShort(app.activity, "没有数据了！");
                            }
                            equipMentServiceApplyListHandler.sendEmptyMessage(1);
                        } else {
                            list_apply.setRefreshing(false);
                            ToastShow.showShort(app.activity,
                                    FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    default:
                        break;
                }
            }

            ;
        };
    }

    private void addAssetApplyListHandler() {
        // Asset records use the same protocol with assetList and assetAdapter, and, like the other
        // handlers, write the shared startNum.
        assetApplyListHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        if (assetAdapter == null) {
                            assetAdapter = new WaitForAssetlistAdapter(app.activity, assetList, 1, true, false);
                            list_apply.setAdapter(assetAdapter);
                        } else {
                            if (list_apply.getAdapter() != null && list_apply.getAdapter() == assetAdapter) {
                                list_apply.update();
                            } else {
                                list_apply.setAdapter(assetAdapter);
                            }
                        }
                        list_apply.setRefreshing(false);
                        list_apply.removeFooterView();
                        break;
                    case 99:
                        list_apply.setRefreshing(false);
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                    case 0:
                        if (assetList == null) {
                            assetList = new ArrayList<AssetPendingApplyBean>();
                        }
                        // Cleared before the check, so a failed fresh load shows an empty asset
                        // list.
                        assetList.clear();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            assetList.addAll(FastJsonUtil.JsonToGetAssetPendingList((String) msg.obj));
                            startNum = assetList.size();
                            assetApplyListHandler.sendEmptyMessage(1);
                        } else {
                            list_apply.update();
                            list_apply.setRefreshing(false);
                            ToastShow.showShort(app.activity,
                                    FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }

                        break;
                    case 100:
                        if (assetList == null) {
                            assetList = new ArrayList<AssetPendingApplyBean>();
                        }
                        int num = assetList.size();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            assetList.addAll(FastJsonUtil.JsonToGetAssetPendingList((String) msg.obj));
                            startNum = assetList.size();
                            if (num >= startNum) {
                                ToastShow.showShort(app.activity, "没有数据了！");
                            }
                            assetApplyListHandler.sendEmptyMessage(1);
                        } else {
                            list_apply.setRefreshing(false);
                            ToastShow.showShort(app.activity,
                                    FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    default:
                        break;
                }
            }

            ;
        };
    }

    /**
     * Empties every type's list, not only the current one, and redraws, so the screen stays blank
     * until the next reply; adapters are kept and reused when their type is shown again.
     */
    private void clearList() {
        if (list != null) {
            list.clear();
        }
        if (diningList != null) {
            diningList.clear();
        }
        if (equipMentServiceList != null) {
            equipMentServiceList.clear();
        }
        if (assetList != null) {
            assetList.clear();
        }
        if (conferenceApplyBeanList != null) {
            conferenceApplyBeanList.clear();
        }
        list_apply.update();
    }

    // Toggles between showing only the user's own records and all records
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // After switching to 0, the button reads "自己" with the me icon, and after switching
            // back to 1 it reads "全部" again, matching the label set in setBar.
            if (is_personally == 1) {
                is_personally = 0;
                barpanel.setRightValue("自己", R.mipmap.me);
            } else {
                is_personally = 1;
                barpanel.setRightValue("全部", R.mipmap.all);
            }
            // The new scope only changes the "12" and "14" requests, the ones that send
            // is_personally, but every type reloads from offset 0.
            startNum = 0;
            clearList();
            getApplyList();
        }
    };

    @Override
    public void onRefresh() {
        // Only the conference list is cleared up front, because the other handlers clear their own
        // list in case 0 while conference rows are appended there.
        startNum = 0;
        conferenceApplyBeanList.clear();
        list_apply.update();
        getApplyList();
    }

    @Override
    public void addMore() {
        // 100 marks the request as an append for every type except "12", which ignores it;
        // super.addMore() runs after the request is sent.
        getApplyList(100);
        super.addMore();
    }
}
