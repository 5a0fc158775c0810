/*
 * Collects a new maintenance request (equipment name, remark and a checkbox flag sent as
 * is_express) and submits it. apply validates the name, shows a loading dialog, copies the fields
 * into bean and posts it with addSubmitApplyHandler as the reply handler. On success the returned
 * apply_id is stored on bean and copied into the shared app.applyServiceInfo, which is where
 * BusinessaccountingApplyActivity reads its apply id. what 1 then opens
 * EquipMentServiceProcessActivity. success, error and closeDialog share dialog and closeHandler.
 */
package com.zalrevan.procuratorateinterior.activity.equipmentmaintenance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.zalrevan.procuratorateinterior.Bean.ServiceApplyBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.CheckClickTime;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

public class MaintenanceApplyActivity extends BaseActivity implements BarInterface{

    EditText maintenance_name,maintenance_comment;
    LinearLayout submitButton,need_sendmessage_item;

    ServiceApplyBean bean;

    CheckBox need_sendmessage;
    /**
     * Mirrors need_sendmessage; it is toggled on each click rather than read from the CheckBox,
     * and apply turns it into is_express 1 or 0.
     */
    boolean isNeesSendMessage = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenanceapply);
        setBar();
        findView();
    }
    @Override
    public void setBar(){
        ((BarPanel)findViewById(R.id.barpanel)).setBar("信息化设备维护申请","",View.GONE,null);
    }
    @Override
    protected void findView() {
        initView();
        super.findView();
    }

    private void initView(){
        maintenance_name = (EditText)findViewById(R.id.maintenance_name);
        maintenance_comment = (EditText)findViewById(R.id.maintenance_comment);
        submitButton = (LinearLayout)findViewById(R.id.btn_sumbit_container);

        need_sendmessage_item = (LinearLayout)findViewById(R.id.need_sendmessage_item);
        need_sendmessage = (CheckBox)findViewById(R.id.need_sendmessage);
    }

    @Override
    protected void initialization() {
        super.initialization();
        initData();
        addSubmitApplyHandler();
    }

    private void initData(){
        bean = new ServiceApplyBean();
        submitButton.setOnClickListener(listener);
        // A click on the CheckBox already flips its own checked state, so only the flag is toggled
        // here.
        need_sendmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeesSendMessage = !isNeesSendMessage;
            }
        });
        // The row toggles the flag and then sets the box to match, so both click paths leave the
        // flag and the box agreeing.
        need_sendmessage_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeesSendMessage = !isNeesSendMessage;
                need_sendmessage.setChecked(isNeesSendMessage);
            }
        });
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            apply();
        }
    };

    public void apply(){
        // Proceeds only when CheckClickTime's shared instance allows this click; otherwise the tap
        // is ignored without any message.
        if (CheckClickTime.getInstence().check()) {
            try {
                // check throws with a user-facing message when the equipment name is empty, and
                // that message is toasted before any dialog opens.
                check();
            } catch (Exception e) {
                ToastShow.showShort(this, e.getMessage());
                return;
            }
            // A dialog still showing from a previous attempt is reused rather than stacked; a
            // hidden or null one is replaced.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new LoadingDialog(this);
            }
            dialog.setText("处理中");
            dialog.setCancelable(false);
            // Cancels a dismissal scheduled by closeDialog for an earlier attempt, which would
            // otherwise close this new dialog within a second of showing it.
            closeHandler.removeCallbacksAndMessages(null);
            dialog.show();
            listToBean();
            int is_express;
            if (isNeesSendMessage){
                is_express = 1;
            } else {
                is_express = 0;
            }
            app.HTTP.submitApplyEquipMentServiceApply(addSubmitApplyHandler, bean,is_express);
        }
    }

    Handler addSubmitApplyHandler;
    LoadingDialog dialog;
    public void addSubmitApplyHandler(){
        addSubmitApplyHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String)msg.obj)) {
                            // The new id is read from the reply under the key held by MString and
                            // saved on bean before bean is copied into the shared
                            // applyServiceInfo.
                            int apply_id = JSON.parseObject((String) msg.obj).getInteger(MString.getInstence().apply_id);
                            bean.setApply_id(apply_id);
                            //定义全局
                            if (app.applyServiceInfo == null){
                                app.applyServiceInfo = new ServiceApplyBean();
                            }
                            app.applyServiceInfo.setInfo(bean);
                            success("提交成功");
                            // what 1 is queued behind this message, so the result text is set
                            // before navigation.
                            addSubmitApplyHandler.sendEmptyMessage(1);
                        }else {
                            error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        // The equipment name is cleared after every what 0 reply, on success or
                        // failure, and again after what 99.
                        maintenance_name.setText("");
                        break;
                    case 99:
                        // Concatenating with an empty string turns a null obj into the text "null"
                        // instead of passing null to error.
                        error(msg.obj+"");
                        maintenance_name.setText("");
                        break;
                    case 1:
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt(MString.getInstence().Type, 1);
                        IntentToActivity.intentFinish(MyApp.getApp().activity, EquipMentServiceProcessActivity.class,bundle1);
                        break;
                }
            }
        };
    }

    private void check()throws Exception{
        if (maintenance_name.getText().toString().length()==0){
            throw new Exception("报维设备不能为空！");
        }
    }
    private void listToBean(){
        // Service type 12 is the same code that EquipMentServiceActivity uses to open this screen.
        bean.setService_type(12);
        bean.setRepair_equipment(maintenance_name.getText().toString());
        bean.setRemark(maintenance_comment.getText().toString());
    }
    /**
     * success and error change the text only while the dialog is showing, and then schedule its
     * dismissal one second later.
     */
    private void success(String text){
        if (dialog!=null&&dialog.isShowing()){
            dialog.setText(text);
            closeDialog();
        }
    }

    private void error(String text){
        if (dialog!=null&&dialog.isShowing()){
            dialog.setText(text);
            closeDialog();
        }
    }
    /**
     * A single Handler is used, so apply can cancel a pending dismissal with
     * removeCallbacksAndMessages.
     */
    private final Handler closeHandler = new Handler();
    private void closeDialog(){
        closeHandler.postDelayed(new Runnable() {
            public void run() {
                if (dialog!=null&&dialog.isShowing()){
                    try{
                        dialog.dismiss();
                        dialog = null;
                    }catch (Exception e){

                    }
                }
            }

        }, 1000);
    }
}
