/*
 * Shows one consulting item and lets the user reply to it while it has no reply. setBar reads the
 * item id and title from the intent extras and removes that id from app.businessId. findView then
 * shows a loading dialog and requests the item with handler. Case 0 parses the response into bean
 * and a row list, and case 1 sets up the bar's reply button and renders the rows into layer_list.
 * A reply goes from the input box through case 4 and Creply to case 5, which reloads the item on
 * success.
 */
package com.zalrevan.procuratorateinterior.activity.outpush;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrevan.procuratorateinterior.Bean.BusinessInfoBean;
import com.zalrevan.procuratorateinterior.BeanListItem.InfoListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.MyDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.DataListUtil;
import com.zalrevan.procuratorateinterior.utils.PublicAddItem;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessInfoActivity extends BaseActivity implements BarInterface {

    LinearLayout layer_list;
    LoadingDialog dialog;
    Handler handler;

    BusinessInfoBean bean;

    List<InfoListBean> list;

    /**
     * Read from the extras under MString's Type key; it identifies the item both for the info
     * request and for the reply submission.
     */
    String id = "";

    BarPanel barpanel;

    /**
     * Attached to the bar's right button only while the item has no reply; the 4 passed here is
     * the value handled by case 4, which submits the entered text.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MyDialog.openInputBox(handler, MString.getInstence().result, 4, 3);
        }
    };

    @Override
    public void setBar() {
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString(MString.getInstence().Type, "");

        remove(id);

        barpanel = (BarPanel) findViewById(R.id.barpanel);

        barpanel.setBar(bundle.getString(MString.getInstence().Title, "检务咨询"), "", View.GONE, null);

    }

    /**
     * A non-numeric id throws in parseInt and the exception is swallowed, leaving businessId
     * unchanged; otherwise the first matching entry is removed and the loop breaks at once, so it
     * doesn't keep iterating a collection it has just changed.
     */
    public void remove(String id) {
        try {
            Integer ids = Integer.parseInt(id);
            for (int i : MyApp.getApp().businessId) {
                if (i == ids) {
                    MyApp.getApp().businessId.remove(ids);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businessinfo);

        setBar();
        findView();
    }

    @Override
    protected void findView() {
        bean = new BusinessInfoBean();

        layer_list = (LinearLayout) findViewById(R.id.layer_list);

        addHandler();

        // The dialog is shown before the request so that case 1's success or the error path has a
        // showing dialog to update and close.
        startDialog();

        getBean();

        super.findView();
    }

    private void getBean() {
        app.HTTP.getConsultingInfo(handler, id);
    }

    private void addHandler() {

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // bean and list are cleared first so that a reload after replying doesn't
                        // keep stale rows.
                        bean.clear();
                        if (list == null)
                            list = new ArrayList<InfoListBean>();

                        list.clear();

                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            bean.setBean(FastJsonUtil.JsonToGetBusinessInfoBean((String) msg.obj));
                            list.addAll(DataListUtil.getBusinessList(bean));
                            handler.sendEmptyMessage(1);
                        } else {
                            error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }

                        break;
                    case 1:
                        // A null or empty reply shows a reply button on the right of the bar; once
                        // a reply exists, that button is hidden.
                        if (bean.getReply() == null || bean.getReply().length() == 0) {
                            barpanel.setRight("回复", View.VISIBLE, listener);
                        } else {
                            barpanel.getBar_right().setVisibility(View.GONE);
                        }

                        success("获取信息成功！");

                        PublicAddItem item = new PublicAddItem(app.activity, layer_list, list);
                        item.addItem();
                        break;

                    case 4:
                        String text = (String) msg.obj;
                        startDialog();
                        // The 5 passed to Creply is the value handled by case 5 below, which
                        // checks the submission result.
                        app.HTTP.Creply(handler, id, text, 5);
                        break;
                    case 5:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            success("正在刷新...");
                            // On success the item is fetched again, so the new reply shows and
                            // case 1 hides the reply button.
                            getBean();
                        } else {
                            error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;

                    case 99:
                        error((String) msg.obj);
                        break;
                }
            }
        };
    }


    /**
     * Always makes a new non-cancelable dialog and points the field at it, so success, error and
     * closeDialog act only on the latest one.
     */
    private void startDialog() {
        dialog = null;
        dialog = new LoadingDialog(this);
        dialog.setText("处理中");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * success and error behave the same way: they show the text and schedule the close, and they
     * do nothing when no dialog is showing.
     */
    private void success(String text) {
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
        // A local Handler, separate from the message handler field, runs the dismissal 1000 ms
        // later so the final text stays readable for a second.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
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
        }, 1000L);
    }
}
