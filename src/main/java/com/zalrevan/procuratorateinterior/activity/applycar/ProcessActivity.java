/*
 * Drives the car-use application progress screen from two requests that loadData sends together:
 * the application detail and its approval record. Each reply handler refills its list, rebuilds
 * its container with fillList and calls updateStatus. updateStatus needs the detail and reads the
 * approval list, so the screen settles correctly whichever reply arrives last. It resets the bar
 * and bottom controls, then picks progress rows, hint and buttons by status and by whether the
 * viewer is the applicant, an approver or the car manager; final statuses go to showResult.
 * Confirmed actions and cancellation each run through their own Handler, which sends the request
 * and reloads or leaves on success.
 */
package com.zalrevan.procuratorateinterior.activity.applycar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.ApplyDetailBean;
import com.zalrevan.procuratorateinterior.Bean.ApprovalBackBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ApplyCarItemBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ProcessAdressBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.activity.currency.ApplyActivity;
import com.zalrevan.procuratorateinterior.adapters.ApprovalAdapter;
import com.zalrevan.procuratorateinterior.adapters.ApprovalDetailAdapter;
import com.zalrevan.procuratorateinterior.adapters.ProcessAdressAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.ApprovalDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.MyDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.listeners.ListenerMethod;
import com.zalrevan.procuratorateinterior.listeners.ListenerSet;
import com.zalrevan.procuratorateinterior.utils.DataUtil;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用车申请的进程：当前阶段（提示、倒计时）、用车明细、审批流程，以及按身份和状态可做的操作。
 * 申请取自 app.applyInfo。Type 1 为申请人，2 为审批的领导或车辆管理员；TRUE 为 true 时只查看（统计）；
 * isrecord 为 1 时标题栏是打印。
 * 状态：11 审批中 12 已批准待分配车辆 13 已分配待领车 14 用车中待还车 15 已完成 16 不通过 17 已取消
 */
public class ProcessActivity extends BaseActivity implements BarInterface {
    private BarPanel barpanel;
    private LinearLayout inprogressLayout, resultLayout, bottomLayout;
    private ImageView hintIcon, resultIcon;
    private TextView hintText, statusText, resultText;
    /** 阶段、明细、审批流程的容器，行由对应的adapter生成 */
    private LinearLayout adressContainer, detailContainer, approvalContainer;
    private Button approvalYes, approvalNo, actionButton;

    /**
     * 1 means the viewer is the applicant, and any other value takes the approver or car manager
     * branches; it defaults to 1 when the extra is missing.
     */
    private int type;
    /**
     * When true, every action button and the cancel entry are suppressed, leaving a read-only
     * view.
     */
    private boolean onlyLook;
    /**
     * 1 makes the bar's right side a print entry and also keeps the cancel entry from being
     * offered.
     */
    private int isRecord;

    /**
     * Null until the first detail reply parses successfully, and updateStatus does nothing while
     * it is null.
     */
    private ApplyDetailBean applyDetailBean;
    /**
     * These lists are handed to the adapters in findView and are later only cleared and refilled
     * in place, so the adapters always see the current rows.
     */
    private List<ApplyCarItemBean> detailList = new ArrayList<>();
    private List<ApprovalBackBean> approvalList = new ArrayList<>();
    private List<ProcessAdressBean> adressList = new ArrayList<>();
    private ApprovalDetailAdapter detailAdapter;
    private ApprovalAdapter approvalAdapter;
    private ProcessAdressAdapter adressAdapter;
    /**
     * Maps a status code to its label, keyed by the code as a decimal string; for example, status
     * 11 is looked up as "11".
     */
    private Map<String, String> applyStatusList;
    /** 倒计时超时后换上的提示文字，没有时保留原提示 */
    private String outHint;

    /**
     * Each Handler is created on the main thread and runs its messages there, so reply processing
     * can update views directly.
     */
    private Handler applyDetailHandler, approvalHandler, sureHandler, cancelApplyHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process);
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        // The intent extras are read here rather than in onCreate because setBar runs first after
        // setContentView, and setBarRight already needs isRecord.
        type = getIntent().getIntExtra(MString.getInstence().Type, 1);
        onlyLook = getIntent().getBooleanExtra(MString.getInstence().TRUE, false);
        isRecord = getIntent().getIntExtra(MString.getInstence().isRecord, 0);
        barpanel = (BarPanel) findViewById(R.id.barpanel);
        setBarRight();
        barpanel.getBar_right().setTextColor(getResources().getColor(R.color.bluea0));
    }

    /**
     * 记录中已完成的申请可打印，按钮的显示由 MyApp.isPrint 决定
     */
    private void setBarRight() {
        if (isRecord == 1) {
            barpanel.setBar("用车申请", MString.getInstence().print, MyApp.getApp().isPrint,
                    ListenerMethod.founction_print(11, app.applyInfo.getApply_id()));
        } else {
            barpanel.setBar("用车申请", "", View.GONE, null);
        }
    }

    @Override
    protected void findView() {
        inprogressLayout = (LinearLayout) findViewById(R.id.process_inprogress);
        hintIcon = (ImageView) findViewById(R.id.process_hint_icon);
        hintText = (TextView) findViewById(R.id.process_hint);
        statusText = (TextView) findViewById(R.id.process_status);
        resultLayout = (LinearLayout) findViewById(R.id.process_result);
        resultIcon = (ImageView) findViewById(R.id.process_result_icon);
        resultText = (TextView) findViewById(R.id.process_result_text);
        adressContainer = (LinearLayout) findViewById(R.id.process_adress_list);
        detailContainer = (LinearLayout) findViewById(R.id.process_detail_list);
        approvalContainer = (LinearLayout) findViewById(R.id.process_approval_list);
        bottomLayout = (LinearLayout) findViewById(R.id.process_bottom);
        approvalYes = (Button) findViewById(R.id.process_btn_yes);
        approvalNo = (Button) findViewById(R.id.process_btn_no);
        actionButton = (Button) findViewById(R.id.process_btn_action);

        // The adapters are bound to the field lists before any data arrives, so later reloads only
        // need fillList to redraw.
        detailAdapter = new ApprovalDetailAdapter(this, detailList);
        approvalAdapter = new ApprovalAdapter(this, approvalList);
        adressAdapter = new ProcessAdressAdapter(this, adressList);
        super.findView();
    }

    @Override
    protected void initialization() {
        super.initialization();
        // The status label map is built once, before any request is sent, because both
        // updateStatus and showResult look labels up in it.
        applyStatusList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.applyStatus));
        // Approve and reject open the same dialog helper and differ only in the TYPE_YES or
        // TYPE_NO mode.
        approvalYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialog.openQnoOrQyes(app.activity, ApprovalDialog.TYPE_YES);
            }
        });
        approvalNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialog.openQnoOrQyes(app.activity, ApprovalDialog.TYPE_NO);
            }
        });
        // All four Handlers must exist before loadData runs, since the requests post their replies
        // to them.
        initApplyDetailHandler();
        initApprovalHandler();
        initSureHandler();
        initCancelApplyHandler();
        loadData();
    }

    private void loadData() {
        // The two requests are independent and may finish in either order, so each handler calls
        // updateStatus and whichever reply comes later completes the screen.
        app.HTTP.applyDetail(applyDetailHandler, app.applyInfo.getApply_id());
        app.HTTP.approvalDetail(approvalHandler, app.applyInfo.getApply_id());
    }

    /**
     * 用adapter生成全部的行放进容器（容器在ScrollView里，不用ListView）
     */
    private void fillList(LinearLayout container, BaseAdapter adapter) {
        // Old rows are removed first, so a reload does not stack duplicates under the previous
        // ones.
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView makes the adapter build a fresh row for each index;
            // nothing is recycled, because every row stays inside the ScrollView.
            container.addView(adapter.getView(i, null, container));
        }
    }

    /**
     * 显示状态文字；flag 为 1 表示已超时：提示换成超时的文字并标红
     */
    public void setStatus(String text, int flag) {
        statusText.setText(text);
        // Any flag other than 1 gives green text and the smile icon. With flag 1, the hint is
        // replaced only when the current status set outHint; otherwise the normal hint stays and
        // just turns red.
        if (flag == 1) {
            if (outHint != null) hintText.setText(outHint);
            hintText.setTextColor(getResources().getColor(R.color.reded2));
            statusText.setTextColor(getResources().getColor(R.color.reded2));
            hintIcon.setImageResource(R.mipmap.ecry);
        } else {
            hintText.setTextColor(getResources().getColor(R.color.green50));
            statusText.setTextColor(getResources().getColor(R.color.green50));
            hintIcon.setImageResource(R.mipmap.esmile);
        }
    }

    /**
     * 车辆管理员（岗位103）的操作：分配车辆、交车、确认还车
     */
    private boolean isCarManager() {
        // contains matches substrings, so any post text that includes 103 counts as the car
        // manager; read-only viewing always returns false.
        return !onlyLook && app.userInfo.getPost().contains("103");
    }

    /**
     * 当前用户在审批流程中已同意或不同意（按姓名匹配）
     */
    private boolean hasApproved() {
        for (ApprovalBackBean bean : approvalList) {
            // Matches by real name, not by id. Only statuses 1 and 2 count as having voted, so 0
            // and 3 still leave the approve and reject buttons available.
            if (bean.getApprovers() != null && bean.getApprovers().equals(app.userInfo.realname)
                    && (bean.getApproval_status().equals("1") || bean.getApproval_status().equals("2"))) {
                return true;
            }
        }
        return false;
    }

    private void showAction(String text, View.OnClickListener listener) {
        // Shows the bottom bar with the single action button; the approve and reject buttons stay
        // as updateStatus left them.
        bottomLayout.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(text);
        actionButton.setOnClickListener(listener);
    }

    /**
     * 确认框，确认后 sureHandler 收到 what 发出对应的请求
     */
    private View.OnClickListener sureListener(final String text, final int what) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialog.openPromptBox(sureHandler, text, what, 0);
            }
        };
    }

    /**
     * 按状态和身份刷新阶段、提示和操作；明细未取到时不做
     */
    private void updateStatus() {
        if (applyDetailBean == null) return;
        // Cast to int for the switch and for building the label key.
        int status = (int) applyDetailBean.getApply_status();
        // Every refresh first restores the default bar and hides all bottom controls, so nothing
        // from the previous status remains; each case then turns on only what applies.
        setBarRight();
        bottomLayout.setVisibility(View.GONE);
        approvalYes.setVisibility(View.GONE);
        approvalNo.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        // This is the label for the status and also the default hint; it is null when the code is
        // missing from the code table.
        String label = applyStatusList.get("" + status);
        String hint = label;
        // Cleared here so a timeout hint chosen for an earlier status is not reused.
        outHint = null;
        List<ProcessAdressBean> rows;
        switch (status) {
            // Under review: the applicant gets a cancel entry in the bar unless the view is
            // read-only or a record. Others get the approve and reject buttons only if they have
            // not yet voted.
            case 11:
                rows = DataUtil.getProcessBean_ToExamine(applyDetailBean);
                if (type == 1) {
                    hint = MString.getInstence().applyprogress01;
                    if (!onlyLook && isRecord != 1)
                        barpanel.setBar("用车申请", "取消申请", View.VISIBLE, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After confirmation, message 2 reaches cancelApplyHandler, which
                                // sends the cancel request.
                                MyDialog.openPromptBox(cancelApplyHandler, MString.getInstence().approval, 2, 3);
                            }
                        });
                } else {
                    hint = MString.getInstence().adminprogress00;
                    outHint = MString.getInstence().adminprogress00_out;
                    if (!onlyLook && !hasApproved()) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        approvalYes.setVisibility(View.VISIBLE);
                        approvalNo.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 12:
                // This case builds rows from app.applyInfo rather than applyDetailBean; the detail
                // handler copies the detail into app.applyInfo with setInfo before it calls
                // updateStatus.
                rows = DataUtil.getProcessBean_Distribution(app.applyInfo);
                if (type == 1) {
                    hint = MString.getInstence().applyprogress01;
                } else {
                    hint = MString.getInstence().adminprogress01;
                    outHint = MString.getInstence().adminprogress01_out;
                    // Only the car manager gets the assign-vehicle action, and it does so outside
                    // read-only viewing.
                    if (isCarManager()) showAction("分配车辆", ListenerSet.founction_selectvehicle);
                }
                break;
            case 13:
                rows = DataUtil.getProcessBean_Receive(applyDetailBean);
                if (type == 1) {
                    hint = MString.getInstence().applyprogress02;
                    outHint = MString.getInstence().applyprogress02_out;
                } else {
                    hint = MString.getInstence().adminprogress02;
                    // The hand-over button appears only while getManager_sure_d() is 0.
                    if (isCarManager() && applyDetailBean.getManager_sure_d() == 0)
                        showAction("交车", sureListener(MString.getInstence().managerPaySure, 11));
                }
                break;
            case 14:
                rows = DataUtil.getProcessBean_Return(applyDetailBean);
                if (type == 1) {
                    hint = MString.getInstence().applyprogress03;
                    outHint = MString.getInstence().applyprogress03_out;
                    // The applicant's return action appears only while getProposer_sure_r() is 0,
                    // and the manager's confirm-return only while getManager_sure_r() is 0.
                    if (!onlyLook && applyDetailBean.getProposer_sure_r() == 0)
                        showAction("还车", sureListener(MString.getInstence().proposerReturnSure, 12));
                } else {
                    // No hint is assigned on this side, so the approver's hint stays the status
                    // label.
                    if (isCarManager() && applyDetailBean.getManager_sure_r() == 0)
                        showAction("确认还车", sureListener(MString.getInstence().managerReturnSure, 13));
                }
                break;
            // 15, 16, 17 and any unknown code skip the progress section and return before the rows
            // or hint are touched.
            default:
                showResult(status);
                return;
        }
        // Only in-progress statuses reach this point: the result panel is hidden and the progress
        // panel shows the chosen hint.
        resultLayout.setVisibility(View.GONE);
        inprogressLayout.setVisibility(View.VISIBLE);
        adressContainer.setVisibility(View.VISIBLE);
        hintText.setText(hint);
        // Each refresh starts in the green, on-time look; the red look comes only from a later
        // setStatus call with flag 1.
        setStatus(label, 0);
        adressList.clear();
        // Refilled in place because adressAdapter holds this same list object.
        adressList.addAll(rows);
        // 倒计时已到的行会调 setStatus("已超时",1)
        fillList(adressContainer, adressAdapter);
    }

    /**
     * 结果：15 已完成 16 不通过 17 已取消
     */
    private void showResult(int status) {
        inprogressLayout.setVisibility(View.GONE);
        adressContainer.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // Each known code has fixed text, color and icon, while any other code falls back to its
        // code-table label with no icon.
        switch (status) {
            case 15:
                resultText.setText(MString.getInstence().hassuccess);
                resultText.setTextColor(getResources().getColor(R.color.green30));
                resultIcon.setVisibility(View.VISIBLE);
                resultIcon.setImageResource(R.mipmap.complete);
                break;
            case 16:
                resultText.setText(MString.getInstence().hasnotpass);
                resultText.setTextColor(getResources().getColor(R.color.red));
                resultIcon.setVisibility(View.VISIBLE);
                resultIcon.setImageResource(R.mipmap.conference_no);
                break;
            case 17:
                resultText.setText(MString.getInstence().hascancle);
                resultText.setTextColor(getResources().getColor(R.color.gray80));
                resultIcon.setVisibility(View.GONE);
                break;
            default:
                resultText.setText(applyStatusList.get("" + status));
                resultIcon.setVisibility(View.GONE);
                break;
        }
    }

    private void initApplyDetailHandler() {
        applyDetailHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 0 carries the reply JSON as a String, and 99 carries an error text that is
                // shown as is; the other reply handlers follow the same pattern.
                switch (msg.what) {
                    case 0:
                        // JsonToCheck decides whether the reply reports success; otherwise the
                        // server's message is shown and the screen is left unchanged.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            applyDetailBean = FastJsonUtil.JsonToGetApplyDetail((String) msg.obj);
                            // Writes the fresh detail back into the shared app.applyInfo, which
                            // the status-12 rows read.
                            app.applyInfo.setInfo(applyDetailBean);
                            detailList.clear();
                            detailList.addAll(DataUtil.getApprovalDetailList(applyDetailBean));
                            fillList(detailContainer, detailAdapter);
                            // If this runs before the approval reply, hasApproved sees an empty
                            // list and the approve buttons can show until that reply calls
                            // updateStatus again.
                            updateStatus();
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 99:
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                }
            }
        };
    }

    private void initApprovalHandler() {
        approvalHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            // Cleared and refilled in place because approvalAdapter and
                            // hasApproved both read this same list.
                            approvalList.clear();
                            approvalList.addAll(FastJsonUtil.JsonToGetApprovalDetail((String) msg.obj));
                            fillList(approvalContainer, approvalAdapter);
                            // 审批按钮要看当前用户是否已审批
                            updateStatus();
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 99:
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                }
            }
        };
    }

    /**
     * 11 交车 12 申请人还车 13 管理员确认还车；请求的回复为 0/99，成功后重新取明细
     */
    private void initSureHandler() {
        sureHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            ToastShow.showShort(app.activity, MString.getInstence().SUCCESSWORDS);
                            // On success both detail and approval are reloaded, so the status and
                            // buttons move on to the next stage.
                            loadData();
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 11:
                        // Each request reuses sureHandler, so its reply comes back here as 0 or
                        // 99.
                        app.HTTP.managerPaySure(sureHandler, app.applyInfo.getApply_id());
                        break;
                    case 12:
                        app.HTTP.proposerReturnSure(sureHandler, app.applyInfo.getApply_id());
                        break;
                    case 13:
                        app.HTTP.managerReturnSure(sureHandler, app.applyInfo.getApply_id());
                        break;
                    case 99:
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                }
            }
        };
    }

    /**
     * 2 发出取消请求，0/99 为回复，成功后 1 回到我的用车申请
     */
    private void initCancelApplyHandler() {
        cancelApplyHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            ToastShow.showShort(app.activity, "取消申请成功！");
                            // Navigation is queued as message 1 rather than done inline, so it
                            // runs after the current message has been handled.
                            cancelApplyHandler.sendEmptyMessage(1);
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        Bundle bundle = new Bundle();
                        // Type is passed here as a String, unlike the int Type this screen reads
                        // from its own intent.
                        bundle.putString(MString.getInstence().Type, "11");
                        // FLAG_ACTIVITY_CLEAR_TOP removes the screens above an existing
                        // ApplyActivity in the task, and finish closes this one.
                        IntentToActivity.intent(app.activity, ApplyActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP, bundle);
                        finish();
                        break;
                    case 2:
                        // Sends the cancel request for the current apply id; its reply returns to
                        // this handler as 0 or 99.
                        app.HTTP.cancelApply(cancelApplyHandler, app.applyInfo.getApply_id());
                        break;
                    case 99:
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                }
            }
        };
    }
}
