/*
 * Lists the fixed assets the user has applied for and lets the user pick some of them to return.
 * Each load calls app.HTTP.getAssetList with applyListHandler. Its case 0 parses the JSON into
 * assetList and posts case 1, which binds or updates the adapter and stops the refresh spinner.
 * opendialog joins the ids of the selected rows and opens the return dialog on applyListHandler,
 * whose case 2 submits the return with handler as the callback. On a successful submission,
 * handler stores the returned apply id in applyBean, copies it into app.applyAssetInfo and moves
 * to AssetProcessActivity.
 */
package com.zalrevan.procuratorateinterior.activity.officesupplies;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zalrevan.procuratorateinterior.Bean.ApplyReturnBean;
import com.zalrevan.procuratorateinterior.Bean.AssetApplyBean;
import com.zalrevan.procuratorateinterior.Bean.AssetListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.adapters.AssetlistAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.MyDialog;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.LoadingUtil;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ReturnApplyActivity extends BaseActivity implements BarInterface, SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshListView list_apply;

    /**
     * Filled by case 0 of applyListHandler and handed to the adapter in case 1; each load clears
     * and refills it rather than replacing it.
     */
    List<AssetListBean> assetList;

    /**
     * Gets category 12 in findView, and the apply id from a successful submission is added before
     * it is copied into app.applyAssetInfo.
     */
    AssetApplyBean applyBean;

    AssetlistAdapter assetAdapter;

    /**
     * applyListHandler takes the list load (0, 1, 99) and the return dialog's result (2); handler
     * takes only the submission outcome (0, 99).
     */
    Handler applyListHandler;
    Handler handler;
    /**
     * Created lazily in case 2 and reused afterwards; handler's cases use it without a null check
     * because they only follow a submission started there.
     */
    LoadingUtil dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returnapply);

        setBar();

        findView();
    }

    @Override
    public void setBar() {
        BarPanel barPanel = (BarPanel) findViewById(R.id.barpanel);
        barPanel.setBar("已申领的固定资产", "", View.GONE, null);
    }

    @Override
    protected void findView() {
        // Both handlers are built before the list view gets this refresh listener, since every
        // refresh passes applyListHandler to the HTTP layer.
        applyBean = new AssetApplyBean();
        applyBean.setCategory(12);

        addAssetApplyListHandler();
        addHandler();

        list_apply = (SwipeRefreshListView) findViewById(R.id.list_apply);
        list_apply.setOnRefreshListener(this);

        super.findView();
    }

    @Override
    protected void initialization() {
        super.initialization();

        // The first load goes through the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getAssetList();
    }

    private void getAssetList() {
        app.HTTP.getAssetList(applyListHandler);
    }

    private void addAssetApplyListHandler() {
        applyListHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0://填充申请信息
                        // If the check fails, the list stays empty after clear and message 1 is
                        // still sent, so the adapter is given an empty list and the old rows
                        // disappear.
                        if (assetList == null)
                            assetList = new ArrayList<AssetListBean>();

                        assetList.clear();

                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            assetList.addAll(FastJsonUtil.JsonToGetAssetListBean((String) msg.obj));
                        } else {
                            list_apply.setRefreshing(false);
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }

                        applyListHandler.sendEmptyMessage(1);

                        break;
                    case 1:
                        // The first load creates the adapter; later loads hand the list over again
                        // through setList and redraw.
                        if (assetAdapter == null) {
                            assetAdapter = new AssetlistAdapter(app.activity, assetList);
                            list_apply.setAdapter(assetAdapter);
                        } else {
                            assetAdapter.setList(assetList);
                            list_apply.update();
                        }
                        list_apply.setRefreshing(false);
                        break;
                    case 2:
                        if (dialog == null) {
                            dialog = new LoadingUtil(MyApp.getApp().activity);
                        }

                        dialog.start("正在处理...");
                        ApplyReturnBean bean = FastJsonUtil.JsonToGetApplyReturnBean((String) msg.obj);

                        // The outcome of this submission arrives on handler, not on
                        // applyListHandler.
                        app.HTTP.returnSubmitApply(handler, bean.getAsset_ids(), bean.getRemark(), bean.getIs_express());

                        break;

                    // Case 99 carries a plain message string, not JSON, so it is shown as is and
                    // only stops the spinner.
                    case 99:
                        list_apply.setRefreshing(false);
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;

                }
            }
        };
    }

    private void addHandler() {

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            dialog.success("操作成功!");
                            // The new apply id is read from the success response under the key
                            // held by MString.
                            int apply_id = JSON.parseObject((String) msg.obj).getInteger(MString.getInstence().apply_id);

                            applyBean.setApply_id(apply_id);

                            if (app.applyAssetInfo == null)
                                app.applyAssetInfo = new AssetApplyBean();

                            app.applyAssetInfo.setInfo(applyBean);


                            Bundle bundle = new Bundle();
                            bundle.putInt(MString.getInstence().Type, 1);
                            bundle.putInt("is_return", 1);

                            // The bundle passes Type 1 and is_return 1 to AssetProcessActivity.
                            IntentToActivity.intentFinish(MyApp.getApp().activity, AssetProcessActivity.class, bundle);

                        } else {
                            dialog.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 99:
                        dialog.error((String) msg.obj);
                        break;

                }
            }
        };

    }


    public void opendialog(View v) {

        // With no adapter, no list was ever loaded; an adapter whose list is empty or has nothing
        // selected falls through to the second check instead.
        List<AssetListBean> list = assetAdapter == null ? null : assetAdapter.getList();
        if (list == null) {
            ToastShow.showShort(this, "没有需要归还的固定资产！");
            return;
        }

        // Selected asset ids are joined with commas: selections 5 and 9 build "5,9," and the
        // trailing comma is cut below, leaving "5,9".
        String ids = "";
        for (AssetListBean b : list) {
            if (b.isSelect()) {
                ids += b.getAsset_id() + ",";
            }
        }

        if (ids == null || ids.length() == 0) {
            ToastShow.showShort(this, "请选中需要归还的固定资产！");
            return;
        }

        ids = ids.substring(0, ids.length() - 1);

        // The dialog is given applyListHandler, and that handler's case 2 parses the dialog result
        // as an ApplyReturnBean and submits it.
        MyDialog.openReturnFrame(applyListHandler, ids, 2, 3);

    }
}
