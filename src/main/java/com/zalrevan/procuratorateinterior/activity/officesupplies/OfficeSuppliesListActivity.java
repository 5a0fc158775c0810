/*
 * Loads the asset type list for category 11 or 12 and shows it in a TwoListView for picking items.
 * setBar reads the category from the intent under MString's Type key, sets the title and hands the
 * bar's counter view to DateUtil. findView wires the list, builds typeHandler, sends the request
 * and shows a loading dialog. The reply fills listType and passes it to the list together with the
 * category.
 */
package com.zalrevan.procuratorateinterior.activity.officesupplies;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalrevan.procuratorateinterior.Bean.AssetTypeListBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarOfficeListPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.customui.ui_listview.twolistview.TwoListView;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请办公用品的列表
 */
public class OfficeSuppliesListActivity extends BaseActivity implements BarInterface {

    BarOfficeListPanel barpanel;
    TwoListView choice_list;
    int category;

    Handler typeHandler;
    List<AssetTypeListBean> listType;

    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_officesupplieslist);

        setBar();
        findView();
    }


    /**
     * 设置标题
     */
    @Override
    public void setBar() {
        // Defaults to 11; any other value, not only 12, gets the fixed-assets title.
        category = getIntent().getExtras().getInt(MString.getInstence().Type, 11);
        barpanel = (BarOfficeListPanel) findViewById(R.id.barpanel);
        if (category == 11) {
            barpanel.setBar("办公用品列表", "0", View.VISIBLE, null);
        } else {
            barpanel.setBar("固定资产列表", "0", View.VISIBLE, null);
        }
        // DateUtil receives the bar's right-hand view, which starts at "0"; setRef is called only
        // when items are already picked, as when the user comes back to add more.
        DateUtil.getInstence().setText(barpanel.getBar_right());
        if (DateUtil.getInstence().getNum() > 0) {
            DateUtil.getInstence().setRef();
        }
    }

    /**
     * Click handler for the layout; it goes through onBackPressed, so it behaves exactly like the
     * back key.
     */
    public void finish(View v) {
        onBackPressed();
    }


    /**
     * 查找控件
     */
    @Override
    protected void findView() {
        choice_list = (TwoListView) findViewById(R.id.choice_list);
        choice_list.setOnSelectListener(new TwoListView.OnSelectListener() {
            @Override
            public void getValue(String showText) {
                // Picking a value only shows a toast with its text.
                ToastShow.showShort(app.activity,"选择了" + showText);
            }
        });
        addTypeHandler();
        getAssetTypeList();
        dialog = new LoadingDialog(OfficeSuppliesListActivity.this);
        dialog.setText("正在获取数据");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        super.findView();
    }
    /**
     * 获取资产类别
     */
    private void getAssetTypeList() {
        app.HTTP.assetTypeList(typeHandler,category);
    }
    private void addTypeHandler() {
        typeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // listType is kept across replies and cleared before each refill, so a
                        // repeat reply replaces the data rather than appending. On a failed check
                        // the list stays empty and setData is not called.
                        if (listType == null) {
                            listType = new ArrayList<>();
                        }
                        listType.clear();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            listType.addAll(FastJsonUtil.JsonToGetAssetTypeListBean((String) msg.obj));
                            choice_list.setData(listType, category);
                            success("获取成功！");
                        }else {
                            error(FastJsonUtil.JsonToCheck_String((String)msg.obj));
                        }
                        break;
                    case 99:
                        // what 99 carries an error message that is shown in the dialog.
                        error((String)msg.obj);
                        break;
                }
            }
        };
    }

    private void success(String text) {
        // Text is shown only while the dialog is visible; otherwise it is dropped.
        if (dialog != null && dialog.isShowing()) {
            dialog.setText(text);
            closeDialog();
        }
    }

    private void error(String text) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setText(text);
            closeDialog();
        }
    }
    private void closeDialog() {
        // Keeps the dialog up for 1000 ms so the message can be read, then dismisses it and clears
        // the field; any exception from dismiss is swallowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                        dialog = null;
                    } catch (Exception e) {
                    }
                }
            }
        }, 1000);
    }
}
