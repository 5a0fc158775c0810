/*
 * Loads an existing equipment maintenance application and lets the user enter a maintenance cost
 * and an opinion, then submits them. initialization builds both handlers before it requests the
 * application detail for the apply id held in app.applyServiceInfo, and applyDetailHandler fills
 * the equipment name and remark from the reply. submit parses the cost and opens a prompt worded
 * by cost band. submitHandler's what 2 then shows loadingDialog and sends the cost, and its what 0
 * finishes the screen on success. success, error and closeDialog share loadingDialog, which
 * closeDialog sets to null after dismissing it.
 */
package com.zalrevan.procuratorateinterior.activity.equipmentmaintenance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.ApprovalBackBean;
import com.zalrevan.procuratorateinterior.Bean.ServiceApplyBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.MyDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessaccountingApplyActivity extends BaseActivity implements BarInterface{

    private TextView businessaccounting_name, businessaccounting_remark;
    EditText businessaccounting_num, businessaccounting_opinion;

    ServiceApplyBean bean;
    private List<ApprovalBackBean> approvalList;
    LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businessaccountingapply);
        MyApp.getApp().pointDisplay = false;
        setBar();
        findView();
    }
    @Override
    public void setBar() {
        // The shared equipmentId list is created if absent and always emptied here, so each visit
        // to this screen starts with an empty list.
        if (MyApp.getApp().equipmentId == null){
            MyApp.getApp().equipmentId = new ArrayList<>();
        }
        MyApp.getApp().equipmentId.clear();
        ((BarPanel)findViewById(R.id.barpanel)).setBar("信息化设备维护申请","",View.GONE,null);
    }
    @Override
    protected void findView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setText("处理中");
        businessaccounting_name = (TextView)findViewById(R.id.businessaccounting_name);
        businessaccounting_remark = (TextView)findViewById(R.id.businessaccounting_remark);
        businessaccounting_num = (EditText)findViewById(R.id.businessaccounting_num);
        businessaccounting_opinion = (EditText)findViewById(R.id.businessaccounting_opinion);
        super.findView();
    }
    @Override
    protected void initialization() {
        super.initialization();
        // Both handlers are built before the detail request at the end of this method, because the
        // request and the later prompt box are handed these fields and would otherwise receive
        // null.
        initApplyDetailHandler();
        addSubmitHandler();
        // Falls back to an empty ServiceApplyBean when no application was stored earlier, so
        // getApply_id below is called on an object rather than on null.
        if (app.applyServiceInfo == null){
            app.applyServiceInfo = new ServiceApplyBean();
        }
        if (bean == null){
            bean = new ServiceApplyBean();
        }
        app.HTTP.EquipMentServiceApplyDetail(applyDetailHandler,app.applyServiceInfo.getApply_id());
    }

    private Handler applyDetailHandler;
    private void initApplyDetailHandler(){
        applyDetailHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        // what 0 carries the raw JSON reply, and JsonToCheck decides whether it
                        // reports success; on failure both fields are blanked and the message from
                        // JsonToCheck_String is toasted instead.
                        if (FastJsonUtil.JsonToCheck((String)msg.obj)){
                            bean.setInfo(FastJsonUtil.JsonToGetServiceApplyBean((String)msg.obj));

                            businessaccounting_name.setText(bean.getRepair_equipment());
                            businessaccounting_remark.setText(bean.getRemark());
                        } else {
                            businessaccounting_name.setText("");
                            businessaccounting_remark.setText("");
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    // what 99 carries a ready-made error text, which is shown as is.
                    case  99:
                        ToastShow.showShort(app.activity, (String)msg.obj);
                        break;
                }
            }
        };
    }

    /**
     * Kept as a field because the cost is parsed in submit but only sent later, when submitHandler
     * handles what 2.
     */
    int money;
    public void submit(View v){
        // Empty and non-integer input give the same toast; for example "12.5" or "abc" make
        // parseInt throw, so the method returns without opening any prompt.
        if (businessaccounting_num.getText().toString().length() == 0){
            ToastShow.showShort(this,"请填写维护费用！");
        }else {
            try {
                money = Integer.parseInt(businessaccounting_num.getText().toString());
            } catch (NumberFormatException e) {
                ToastShow.showShort(this,"请填写维护费用！");
                return;
            }
            // Three bands choose the prompt text: 300 gives the direct-completion prompt, 750 the
            // two-leader approval prompt, and 10000 or more the prompt that adds the chief
            // procurator. Negative numbers also parse and fall into the first band.
            if (money < 500) {
                MyDialog.openPromptBox(submitHandler, "维护费用小于500元\n可直接确认完成维护", "取消", "维护完成", 2, 1);
            } else if (money >= 500 && money < 10000){
                MyDialog.openPromptBox(submitHandler, "维护费用大于500元\n将提交部门领导和分管领导审批", "取消", "确认提交", 2, 1);
            } else if (money >= 10000){
                MyDialog.openPromptBox(submitHandler, "维护费用大于10000元\n将提交部门领导、分管领导\n及检察长审批", "取消", "确认提交", 2, 1);
            }
        }
    }

    private void addSubmitHandler(){
        submitHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        // On success the activity finishes straight away, while success has only
                        // scheduled the dialog to close one second later.
                        if (FastJsonUtil.JsonToCheck((String)msg.obj)){
                            success("操作成功！");
                            finish();
                        }else {
                            error(FastJsonUtil.JsonToCheck_String((String)msg.obj));
                        }
                        break;
                    case 2:
                        // the dialog is released after a previous attempt was closed
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(BusinessaccountingApplyActivity.this);
                        }
                        loadingDialog.setText("处理中");
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();
                        // Sends the apply id from app.applyServiceInfo, the parsed money and the
                        // opinion text, with submitHandler passed to receive the reply.
                        app.HTTP.EquipMentServiceSubmitCostAccount(submitHandler,app.applyServiceInfo.getApply_id(),money,businessaccounting_opinion.getText().toString());
                        break;
                    case 99:
                        error((String)msg.obj);
                        break;
                }
            }
        };
    }

    /**
     * success and error act only while loadingDialog is showing: they put the text on it and leave
     * it visible for one second. If no dialog is showing, the text is dropped.
     */
    private void success(String text){
        if (loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.setText(text);
            closeDialog();
        }
    }

    private void error(String text){
        if (loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.setText(text);
            closeDialog();
        }
    }
    /**
     * Dismisses loadingDialog 1000 ms later through a new Handler, so the result text stays
     * readable for a second. The null and isShowing check skips a dialog that is already gone.
     */
    private void closeDialog(){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (loadingDialog!=null&&loadingDialog.isShowing()){
                    try{
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }catch (Exception e){

                    }
                }
            }

        }, 1000);
    }
    /**
     * Assigned in addSubmitHandler during initialization and null before that, so submit depends
     * on initialization having run.
     */
    private Handler submitHandler;
}
