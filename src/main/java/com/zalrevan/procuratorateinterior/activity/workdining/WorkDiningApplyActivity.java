/*
 * Collects a work dining request from a form and submits it, with a flag for whether a message
 * should also be sent. The form's views are looked up in initView, and initData then attaches the
 * click handlers, including the pickers for the meal type and the time. apply() validates the form
 * through check(), shows a blocking dialog, copies the form into the shared bean and sends it with
 * the HTTP helper. Replies arrive on addSubmitApplyHandler: on success it stores the returned id
 * and moves to the progress screen, and on failure it shows the error in the dialog.
 */
package com.zalrevan.procuratorateinterior.activity.workdining;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalrevan.procuratorateinterior.Bean.DiningApplyBean;
import com.zalrevan.procuratorateinterior.BeanListItem.TimeBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.PopWindowUtil;
import com.zalrevan.procuratorateinterior.utils.currency.CheckClickTime;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;

public class WorkDiningApplyActivity extends BaseActivity implements BarInterface {

    EditText dining_standard, dining_comment;
    TextView dining_do_what, dining_time, dining_memeber_count;
    LinearLayout submitButton;
    RelativeLayout dining_do_what_item, dining_time_button;
    LinearLayout need_sendmessage_item;
    CheckBox need_sendmessage;
    /**
     * Mirrors the checkbox state and is sent as is_express, 1 when true and 0 when false.
     */
    boolean isNeesSendMessage = false;

    /**
     * Reused across submissions; listToBean overwrites its fields before each send, and the
     * success branch copies it into app.applyDiningInfo.
     */
    DiningApplyBean bean;
    private TimeBean timebean;

    LoadingDialog dialog;
    Handler addSubmitApplyHandler;

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            apply();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_workdiningapply);

        setBar();

        findView();

    }

    @Override
    public void setBar() {
        BarPanel bar = (BarPanel) findViewById(R.id.barpanel);
        bar.setBar("工作用餐申请", "", View.GONE, null);
    }

    @Override
    protected void findView() {

        // initView must run before initData, because initData attaches listeners to views that
        // initView looks up.
        initView();

        super.findView();
    }

    private void initView() {
        dining_do_what_item = (RelativeLayout) findViewById(R.id.dining_do_what_item);
        dining_do_what = (TextView) findViewById(R.id.dining_do_what_2);
        dining_standard = (EditText) findViewById(R.id.dining_standard);
        dining_comment = (EditText) findViewById(R.id.dining_comment);
        dining_time_button = (RelativeLayout) findViewById(R.id.dining_time_button);
        dining_time = (TextView) findViewById(R.id.dining_time);
        dining_memeber_count = (TextView) findViewById(R.id.dining_memeber_count);
        submitButton = (LinearLayout) findViewById(R.id.btn_sumbit_container);
        need_sendmessage_item = (LinearLayout) findViewById(R.id.need_sendmessage_item);
        need_sendmessage = (CheckBox) findViewById(R.id.need_sendmessage);

        dining_do_what_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<String>();
                list.add("工作午餐");
                list.add("工作晚餐");
                list.add("深夜餐");
                list.add("值班餐");
                // The popup writes the chosen label into dining_do_what, and check() reads it back
                // as the reason.
                PopWindowUtil.popChoice(app.activity, dining_do_what, list);
            }
        });


    }

    @Override
    protected void initialization() {
        super.initialization();

        initData();
        addSubmitApplyHandler();

    }

    private void initData() {
        bean = new DiningApplyBean();
        // Filled in by the time picker; check() and listToBean read its start time in
        // milliseconds.
        timebean = new TimeBean("", 0, 0);
        dining_time_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowUtil.timeChoice(app.activity, v, timebean, dining_time, 1);
            }
        });

        submitButton.setOnClickListener(listener);

        need_sendmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox toggles its own checked state, so only the flag needs flipping here
                // to stay in step.
                isNeesSendMessage = !isNeesSendMessage;

            }
        });

        need_sendmessage_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeesSendMessage = !isNeesSendMessage;
                // A tap on the row does not reach the checkbox, so both the flag and the box are
                // updated here.
                need_sendmessage.setChecked(isNeesSendMessage);
            }
        });
    }

    public void apply() {
        // When this check fails, the click is ignored and nothing is validated or sent.
        if (CheckClickTime.getInstence().check()) {
            try {
                // Any exception from check() ends up as a toast showing its message, and no
                // request is sent. A non-numeric member count also lands here, as a
                // NumberFormatException from parseInt.
                check();
            } catch (Exception e) {
                ToastShow.showShort(this, e.getMessage());
                return;
            }

            dialog = new LoadingDialog(this);
            dialog.setText("处理中");
            // The dialog cannot be cancelled. Only success() or error() closes it once a reply
            // message arrives.
            dialog.setCancelable(false);
            dialog.show();

            listToBean();

            int is_express;
            if (isNeesSendMessage) {
                is_express = 1;
            } else {
                is_express = 0;
            }

            app.HTTP.submitApplyDiningApply(addSubmitApplyHandler, this.bean, is_express);

        }
    }

    public void addSubmitApplyHandler() {
        addSubmitApplyHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:

                        // JsonToCheck decides whether the reply counts as a success. Otherwise
                        // JsonToCheck_String extracts the text shown to the user.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            int apply_id = JSON
                                    .parseObject((String) msg.obj).getInteger(
                                            MString.getInstence().apply_id);
                            bean.setApply_id(apply_id);

                            if (app.applyDiningInfo == null) {
                                app.applyDiningInfo = new DiningApplyBean();
                            }

                            // Copies the submitted bean, now carrying its server id, into app-wide
                            // state, where other screens can read the latest application.
                            app.applyDiningInfo.setInfo(bean);

                            success("提交成功");
                            // Navigation is deferred through message 1 so that the success text is
                            // set before the screen changes.
                            addSubmitApplyHandler.sendEmptyMessage(1);
                        } else {
                            error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }

                        // Runs after both success and failure, so the reason field is always
                        // cleared and has to be chosen again before the next submit.
                        dining_do_what.setText("");
                        break;

                    case 1:

                        Bundle bundle = new Bundle();
                        // Type 1 is passed to WorkDiningProcessActivity in the bundle.
                        bundle.putInt(MString.getInstence().Type, 1);
                        IntentToActivity.intentFinish(MyApp.getApp().activity,
                                WorkDiningProcessActivity.class, bundle);

                        break;

                    // Message 99 carries an error object, and its string form is shown in the
                    // dialog.
                    case 99:
                        error(msg.obj + "");
                        dining_do_what.setText("");
                        break;
                }
            }

            ;
        };

    }

    /**
     * 检查
     *
     * @throws Exception
     */
    private void check() throws Exception {
        if (dining_do_what.getText().toString().length() == 0) {
            throw new Exception("事由未填写！");
        }

        // Both values are epoch milliseconds, so any start time earlier than this moment is
        // rejected.
        if (timebean.getStime() < System.currentTimeMillis()) {
            throw new Exception("时间选择不能早于当前时间！");
        }

        // A count of zero passes the minus button but is rejected here.
        if (Integer.parseInt(dining_memeber_count.getText().toString()) <= 0) {
            throw new Exception("用餐人数选择有误！");
        }
    }

    private void listToBean() {
        bean.setDo_what(dining_do_what.getText().toString());
        // The server receives the dining time in seconds, for example 1700000000000 ms becomes
        // 1700000000. The apply time on the next line stays in milliseconds.
        bean.setDining_time(timebean.getStime() / 1000);
        bean.setApply_time(System.currentTimeMillis());
        bean.setNum(Integer.parseInt(dining_memeber_count.getText().toString()));
        bean.setRemark(dining_comment.getText().toString());
        bean.setStandard(dining_standard.getText().toString());
        // Every new application starts with status 0.
        bean.setApply_status(0);
    }

    /**
     * plus and minus take a View, which fits a layout onClick attribute. Both parse the displayed
     * count, so the text must stay a plain integer.
     */
    public void plus(View v) {
        int i = Integer.parseInt(dining_memeber_count.getText().toString());
        i++;
        dining_memeber_count.setText(i + "");
    }

    public void minus(View v) {
        int i = Integer.parseInt(dining_memeber_count.getText().toString());
        // The count stops at 0. Pressing minus at 0 leaves the text unchanged.
        if (i != 0) {
            i--;
            dining_memeber_count.setText(i + "");
        }
    }

    /**
     * success and error do the same thing: they show the text in the open dialog and schedule it
     * to close. With no dialog showing, nothing happens.
     */
    private void success(String erro) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setText(erro);
            closeDialog();
        }
    }

    private void error(String erro) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setText(erro);
            closeDialog();
        }
    }

    private void closeDialog() {
        // The delay of 1000 ms keeps the result text visible for one second before the dialog is
        // dismissed and the reference is cleared. Any exception from dismiss is ignored.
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
