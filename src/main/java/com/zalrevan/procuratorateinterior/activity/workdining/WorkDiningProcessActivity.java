/*
 * Shows one work-dining application: its details, its approval chain and a status bar that reads
 * either "in progress" or a final result. Two requests keyed by the same apply id from
 * app.applyDiningInfo report back through Handlers, each on its own schedule. applyDetailHandler
 * fills the detail fields and picks the bar from the status code. approvalHandler builds one row
 * per approver, reading the shared post map to turn post codes into role names. Cancelling goes
 * from the bar's right button to a prompt dialog and then to cancelApplyHandler, which sends the
 * request, shows the result and returns to ApplyActivity.
 */
package com.zalrevan.procuratorateinterior.activity.workdining;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.ApprovalBackBean;
import com.zalrevan.procuratorateinterior.Bean.DiningApplyBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.activity.currency.ApplyActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.MyDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.List;
import java.util.Map;

public class WorkDiningProcessActivity extends BaseActivity implements BarInterface {
    private RelativeLayout processBigBarbg,processSmallBarBg;
    private LinearLayout barAddressHead;
    private LinearLayout barInprogress,barResult,approval_list;
    private SimpleDraweeView barInProgressIcon,barResultIcon;
    private TextView barInProgressText,barResultText;
    private TextView dining_dowhat,dining_time,dining_num,dining_standard,dining_remark;
    /**
     * Replaced as a whole by each approval response and read only by rebuildApproList.
     */
    private List<ApprovalBackBean> approvalList;
    /**
     * Maps approver post codes to display names; rows with a code missing from it show the raw
     * code instead.
     */
    private Map<String,String> post;
    private BarPanel barpanel;
    /**
     * Created on the first detail response and then reused, so the view methods must not run
     * before that response.
     */
    private DiningApplyBean applyDetailBean;
    private  SimpleDraweeView conferenceProgressIcon;
    private int cancelable = 0;//是否可以取消申请，0 为可取消
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workdining_process);

        setBar();
        findView();
    }

    @Override
    public void setBar() {
        barpanel = (BarPanel) findViewById(R.id.barpanel);
        barpanel.setBar("工作用餐申请","",View.GONE,null);
        barpanel.getBar_right().setTextColor(getResources().getColor(R.color.bluea0));
    }

    @Override
    protected void findView() {
        processBigBarbg = (RelativeLayout) findViewById(R.id.progress_bigBar);
        processSmallBarBg = (RelativeLayout) findViewById(R.id.progress_sBar);
        barAddressHead = (LinearLayout) findViewById(R.id.bar_address_head);
        barInprogress = (LinearLayout) findViewById(R.id.bar_in_progress);
        barResult = (LinearLayout) findViewById(R.id.progress_result_container);
        barInProgressIcon = (SimpleDraweeView) findViewById(R.id.progress_expression);
        barInProgressText = (TextView) findViewById(R.id.progress_stateswords);
        barResultIcon = (SimpleDraweeView) findViewById(R.id.progress_result);
        barResultText = (TextView) findViewById(R.id.progress_result_words);
        approval_list = (LinearLayout) findViewById(R.id.approval_list);
        approval_list.removeAllViews();
        dining_dowhat = (TextView) findViewById(R.id.dining_dowhat);
        dining_time = (TextView) findViewById(R.id.dining_time);
        dining_num = (TextView) findViewById(R.id.dining_num_value);
        dining_standard = (TextView) findViewById(R.id.dining_standard_value);
        dining_remark = (TextView) findViewById(R.id.dining_remark);
        conferenceProgressIcon = (SimpleDraweeView) findViewById(R.id.progressicon);
        super.findView();
    }

    @Override
    protected void initialization() {
        super.initialization();
        // A missing "cancel" extra falls back to 0, so the cancel button is offered unless the
        // caller passes another value.
        cancelable = getIntent().getIntExtra("cancel", 0);
        // The post map is built before either request goes out, because approval rows look up role
        // names in it as soon as they are built.
        post = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.post));
        initApprovalHandler();
        initCancelHandler();
        initApplyDetailHandler();
        // The two requests finish in either order; neither response depends on the other, so each
        // handler updates only its own part of the screen.
        app.HTTP.diningApprovalDetail(approvalHandler,app.applyDiningInfo.getApply_id());
        app.HTTP.diningApplyDetail(applyDetailHandler, app.applyDiningInfo.getApply_id());
    }

    private void updateApplyInfoView() {
        dining_dowhat.setText(applyDetailBean.getDo_what());
        // Appending "000" to the text multiplies the number by 1000 before TimeUtil formats it,
        // e.g. 1500 becomes "1500000".
        dining_time.setText(TimeUtil.getTime(applyDetailBean.getDining_time()+"000"));
        dining_num.setText(applyDetailBean.getNum()+"");
        // A null or empty standard shows the placeholder "无"; the remark below follows the same
        // rule.
        if (applyDetailBean.getStandard() != null && applyDetailBean.getStandard().length() != 0) {
            dining_standard.setText(applyDetailBean.getStandard());
        } else {
            dining_standard.setText("无");
        }

        if (applyDetailBean.getRemark() != null && applyDetailBean.getRemark().length() != 0) {
            dining_remark.setText(applyDetailBean.getRemark());
        } else {
            dining_remark.setText("无");
        }
    }

    /**
     * 进行中状态栏，state 为显示的状态文字
     */
    private void showInProgerssBar(String state) {
        processBigBarbg.setVisibility(View.VISIBLE);
        barAddressHead.setVisibility(View.VISIBLE);
        barInprogress.setVisibility(View.VISIBLE);
        conferenceProgressIcon.setVisibility(View.VISIBLE);
        barResult.setVisibility(View.GONE);
        barResultText.setVisibility(View.GONE);

        barInProgressText.setText(state);
        // The cancel button is added only in this in-progress state; showResultBar and status 12
        // both remove it again.
        if(cancelable == 0 ){
            barpanel.setBar("工作用餐申请","取消申请", View.VISIBLE, new CancelApplyListener());
        } else {
            barpanel.setBar("工作用餐申请","", View.GONE, null);
        }
    }

    /***
     *  结果栏：result＝15 已完成 ＝16 未通过 ＝17 申请已取消
     */
    private void showResultBar(int result) {
        // The final-state layout hides every in-progress view and shows the result container, even
        // for a code that the switch below does not handle.
        processBigBarbg.setVisibility(View.GONE);
        barAddressHead.setVisibility(View.GONE);
        barInprogress.setVisibility(View.GONE);
        conferenceProgressIcon.setVisibility(View.GONE);
        barResult.setVisibility(View.VISIBLE);
        barResultText.setVisibility(View.VISIBLE);
        // A finished, rejected or cancelled application can no longer be cancelled, so the right
        // button is cleared.
        barpanel.setBar("工作用餐申请","", View.GONE, null);
        switch (result) {
            case 15:
                barResultText.setText("已完成");
                barResultText.setTextColor(getResources().getColor(R.color.green30));
                barResultIcon.setVisibility(View.VISIBLE);
                barResultIcon.setImageDrawable(getResources().getDrawable(R.mipmap.complete));
                break;
            case 16:
                barResultText.setText("未通过");
                barResultText.setTextColor(getResources().getColor(R.color.red));
                barResultIcon.setVisibility(View.VISIBLE);
                barResultIcon.setImageDrawable(getResources().getDrawable(R.mipmap.conference_no));
                break;
            case 17:
                barResultText.setText("申请已取消");
                barResultText.setTextColor(getResources().getColor(R.color.gray80));
                // A cancelled application shows no icon, only grey text.
                barResultIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Codes 11 and 12 give the in-progress bar and 15, 16 and 17 the result bar; any other code
     * leaves the screen as it was.
     */
    private void updateApplyStatus(int status) {
        switch (status){
            case 11:
                showInProgerssBar("审核中");
                break;
            case 12:
                showInProgerssBar("等待管理员确认");
                // This runs after showInProgerssBar, so it overrides any cancel button just added;
                // an application waiting for admin confirmation cannot be cancelled even when
                // cancelable is 0.
                barpanel.setBar("工作用餐申请","",View.GONE,null);
                break;
            case 15:
                showResultBar(status);
                break;
            case 16:
                showResultBar(status);
                break;
            case 17:
                showResultBar(status);
                break;
            default:
                break;
        }
    }

    private Handler approvalHandler ;
    private void initApprovalHandler() {
        // A Handler made with the no-argument constructor runs on the Looper of the thread that
        // creates it, so these callbacks run where initialization ran and may touch views.
        approvalHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                            // A what of 0 carries the response JSON. JsonToCheck decides success;
                            // on failure, the message text taken from the same JSON is shown as a
                            // toast.
                            if(FastJsonUtil.JsonToCheck((String) msg.obj)){
                                approvalList = FastJsonUtil.JsonToGetApprovalDetail((String)msg.obj);
                                rebuildApproList();
                            }else {
                                ToastShow.showShort(app.activity,FastJsonUtil.JsonToCheck_String((String) msg.obj));
                            }
                        break;
                    // A what of 99 carries ready-made error text, shown as it stands.
                    case 99://failing
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
    }
    private Handler applyDetailHandler ;
    private void initApplyDetailHandler() {
        applyDetailHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        // The bean is created only once, and setInfo loads each parsed response
                        // into that same instance.
                        if(applyDetailBean==null) applyDetailBean = new DiningApplyBean();
                        if(FastJsonUtil.JsonToCheck((String) msg.obj)){
                            applyDetailBean.setInfo(FastJsonUtil.JsonToGetDiningApply((String) msg.obj));
                            updateApplyInfoView();
                            // The status comes from the freshly loaded bean, so the bar always
                            // matches the detail text shown above it.
                            updateApplyStatus(applyDetailBean.getApply_status());
                        }else {
                            ToastShow.showShort(app.activity,FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 99://failing
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Each entry adds a row and then a divider, so n approvers give 2n children, with a divider
     * after the last row. An empty list leaves the container empty.
     */
    private void rebuildApproList(){
        approval_list.removeAllViews();
        View line;
        LayoutInflater inflater = LayoutInflater.from(this);
        for (ApprovalBackBean anApprovalList : approvalList) {
            View view = getApprovalItem(anApprovalList);
            approval_list.addView(view);
            line = inflater.inflate(R.layout.list_item_line, null);
            approval_list.addView(line);
        }
    }

    /**
     * Builds one detached row from its own inflated layout; the caller is what attaches it to
     * approval_list.
     */
    private View getApprovalItem(ApprovalBackBean anApprovalList){
        View view = LayoutInflater.from(this).inflate(R.layout.listview_item_approval,null);
        RelativeLayout approval_item = (RelativeLayout) view.findViewById(R.id.approval_item);
        TextView nameText = (TextView) view.findViewById(R.id.tv_approval_name);
        TextView roleText = (TextView) view.findViewById(R.id.tv_approval_role);
        TextView statusText = (TextView) view.findViewById(R.id.tv_approval_status);
        final SimpleDraweeView userIcon = (SimpleDraweeView) view.findViewById(R.id.approval_user_icon);

        nameText.setText(anApprovalList.getApprovers());
        final SimpleDraweeView sign_image = (SimpleDraweeView)view.findViewById(R.id.sign_image);

        // The signature image starts hidden when there is no signature; later steps may show or
        // hide it again, depending on post and status.
        if(anApprovalList.getSign()==null||anApprovalList.getSign().length()==0){
            sign_image.setVisibility(View.GONE);
        }else {
            sign_image.setImageURI(UriUtil.getUri(anApprovalList.getSign()));
        }
        // An unknown post code shows the code itself and hides the signature, but the status-1
        // branch below can show the signature again.
        if(!post.containsKey(anApprovalList.getPost())){
            roleText.setText(anApprovalList.getPost());
            sign_image.setVisibility(View.GONE);
        }else {
            roleText.setText(post.get(anApprovalList.getPost()));
        }
        // An empty status leaves the text blank. Any other value goes through Integer.parseInt, so
        // it must be numeric text, or a NumberFormatException is thrown.
        if(anApprovalList.getApproval_status().length()==0){
            statusText.setText("");
        }else {
            switch (Integer.parseInt(anApprovalList.getApproval_status())){
                case 0:
                    statusText.setText("进行中");
                    statusText.setTextColor(getResources().getColor(R.color.yellowf8));
                    break;
                case 1:
                    statusText.setText("同意");
                    // For an approved row, the signature shows only when one exists, whatever the
                    // post check above decided; e.g. unknown post plus status 1 plus a signature
                    // still shows it.
                    if(anApprovalList.getSign()==null||anApprovalList.getSign().length()==0){
                        sign_image.setVisibility(View.GONE);
                    }else {
                        sign_image.setVisibility(View.VISIBLE);
                    }
                    statusText.setTextColor(getResources().getColor(R.color.green50));
                    break;
                case 2:
                    statusText.setText("不同意");
                    statusText.setTextColor(getResources().getColor(R.color.reded2));
                    break;
                case 3:
                    statusText.setText("待处理");
                    statusText.setTextColor(getResources().getColor(R.color.gray80));
                    break;
                default:
                    break;
            }
        }
        // MClickListener is handed this row's bean and passes it back to onClick as bean, so each
        // row's click sees its own approver.
        approval_item.setOnClickListener(new MClickListener(anApprovalList, null, 0) {
            @Override
            public void onClick(View view, Object bean, Object holldler,int position) {
                ApprovalBackBean b = (ApprovalBackBean) bean;

                // Rows whose post is the applicant label do nothing when tapped.
                if(b.getPost().equals("申请人")){
                }else {
                    // Only these five post codes can open a dialog, and only when the code is also
                    // in the post map.
                    if(b.getPost().equals("100")||b.getPost().equals("101")||b.getPost().equals("102")||b.getPost().equals("105")||b.getPost().equals("106")){
                    if(!post.containsKey(b.getPost())){
                        String postS = b.getPost();
                    } else {
                        String postS =post.get(b.getPost());
                        if(b.getApproval_status().length()==0){

                        }else {
                            // Only approved (1) or rejected (2) entries open the dialog; pending,
                            // in-progress and empty statuses do nothing.
                            switch (Integer.parseInt(b.getApproval_status())){
                                case 1:
                                    // The dialog shows the mapped role name, the raw status code
                                    // and the approver's suggestion.
                                    MyDialog.displayFrame(app.activity,postS,b.getApproval_status(),b.getSuggestion());
                                    break;
                                case 2:
                                    MyDialog.displayFrame(app.activity,postS,b.getApproval_status(),b.getSuggestion());
                                    break;

                                default:break;
                            }
                        }
                    }}
                }
            }
        });
        // The avatar URI is set last; every other field of the row is filled before this.
        userIcon.setImageURI(UriUtil.getUri(anApprovalList.getAvatar()));
        return view;
    }

    /**
     * Set as the bar's right-button listener only by showInProgerssBar, when cancelable is 0.
     */
    class CancelApplyListener implements  View.OnClickListener{
        @Override
        public void onClick(View v) {
           openCancleDialog();
        }
    }

    private Handler cancelApplyHandler;
    /**
     * A fresh handler is created each time the dialog opens, and the dialog is given it. The
     * cancel request is sent only when something posts what 2 to that handler.
     */
    private void openCancleDialog() {
        addCancelApplyHandler();
        MyDialog.openPromptBox(cancelApplyHandler, MString.getInstence().approval, 2, 3);
    }

    private void addCancelApplyHandler() {
        cancelApplyHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            ToastShow.showShort(app.activity, "取消申请成功！");
                            // Navigation is queued as a separate what 1 message on the same
                            // handler, after the success toast has been shown.
                            cancelApplyHandler.sendEmptyMessage(1);
                        }else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        Bundle bundle = new Bundle();
                        // ApplyActivity is opened with Type "13". FLAG_ACTIVITY_CLEAR_TOP removes
                        // any activities above an existing ApplyActivity in the task, and this
                        // screen then finishes.
                        bundle.putString(MString.getInstence().Type, "13");
                        IntentToActivity.intent(app.activity, ApplyActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP, bundle);
                        finish();
                        break;
                    case 2:
                        // The request gets this same handler, so its reply comes back here as what
                        // 0 (response JSON) or what 99 (error text).
                        app.HTTP.diningCancelApply(cancelApplyHandler,app.applyDiningInfo.getApply_id());
                        break;
                    case 99://failing
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                    default:
                        break;

                }
            }
        };
    }

    private Handler cancelHandler;
    private void initCancelHandler(){
        // On success it opens ApplyActivity with no flags or bundle and finishes this screen. A
        // failed check or a what of 99 shows a toast and leaves the screen open.
        cancelHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        if(FastJsonUtil.JsonToCheck((String) msg.obj)){
                            IntentToActivity.intent(app.activity, ApplyActivity.class);
                            finish();
                        }else {
                            ToastShow.showShort(app.activity,FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 99://failing
                        ToastShow.showShort(app.activity,(String)msg.obj);
                        break;
                    default:break;
                }
            }
        };
    }

}
