/*
 * Shows one work-dining application for review. Its details and its list of approvers are fetched
 * from the server using the apply id held on the app, and the screen switches between an
 * in-progress panel with action buttons and a finished-result panel. Two requests start in
 * initialization and their replies can arrive in either order. Each reply goes to a Handler that
 * may set the screen status, and userDecided stops the detail reply from overwriting a result
 * already taken from the current user's own approval row. The approve, reject and confirm buttons
 * open dialogs whose requests reply to their own Handlers, where code 0 carries JSON and 99
 * carries an error text.
 */
package com.zalrevan.procuratorateinterior.activity.workdining;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.ApprovalBackBean;
import com.zalrevan.procuratorateinterior.Bean.DiningApplyBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.activity.currency.WaitForProcessingActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.ApprovalDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.MyDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.PromotoDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.listeners.ListenerMethod;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen for approving or confirming a work-dining application, with a title bar set up through
 * the BarInterface contract.
 */
public class WorkDiningApplyApprovalActivity extends BaseActivity implements BarInterface{

    private RelativeLayout bottomLayout;
    /**
     * Approve and reject are visible only in status 11, confirm only in status 12, and all three
     * sit inside bottomLayout, which is hidden once a final result is shown.
     */
    private Button approvalYes/*同意*/,approvalNo/*不同意*/,approvalConfirm/*确认*/;


    private RelativeLayout approveInProgressLayout;                //正在审核过程
    private TextView approvalHint;                                 //审核提示
    private ImageView approval_hint_icon;                          //审核提示图标
    private TextView conferenceTimeLeft;                           //剩余时间


    private LinearLayout approveResultLayout;                      // 审核结果
    private ImageView approvalResultIcon;                          // 审核图标
    private TextView approvalResultText;                           // 审核结果文字描述
    /**
     * Code-to-name map built from the post code table; it gives each approver's role label and
     * decides whether a signature may appear.
     */
    private Map<String,String> post;
    private Map<String,String> meetingType;

    private LinearLayout approvalDetailContainer;                  // 审核人记录初始容器

    private TextView dining_dowhat;                                // 做什么
    private TextView dining_time;                                  // 用餐时间
    private TextView dining_num;                                   // 用餐人数
    private TextView dining_standard;                              // 用餐标准
    private TextView dining_remark;                                // 备注
    /**
     * Rows from the latest approval-detail reply; it is replaced on every reply and redrawn by
     * rebuildApproList.
     */
    private List<ApprovalBackBean> approvalList;
    /**
     * Read from the "ro" extra; a value of 1 sends the user on to WorkDiningProcessActivity
     * instead.
     */
    private int ro;
    /**
     * Set once the approval list shows the current user has approved or rejected, so the later
     * detail reply keeps that result instead of the application's own status.
     */
    private boolean userDecided = false;


    /**
     * Stays null until the first detail reply; the button callbacks read its apply id, so they
     * depend on that reply having arrived.
     */
    private DiningApplyBean applyDetailBean;//申请详情
    /**
     * Each Handler is created in initialization before any request that replies to it is sent.
     */
    private Handler approvalYesHandler;
    private Handler approvalNoHandler;
    private Handler approvalHandler;
    private Handler applyDetailHandler;
    private Handler approvalConnfirmHandler;
    /**
     * Shown before each action request and dismissed by the matching Handler; closeDialog sets it
     * to null after a delay.
     */
    LoadingDialog loadingDialog;
    /**
     * Read from the intent extras; only 1 adds the print action to the title bar, and a missing
     * key gives 0.
     */
    int isRecord = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workdining_apply_approval);
        MyApp.getApp().pointDisplay=false;
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        // The app-wide diningId list is created if absent and then emptied, so this screen always
        // starts with it empty.
        if(MyApp.getApp().diningId==null)
        {
            MyApp.getApp().diningId=new ArrayList<>();
        }
        MyApp.getApp().diningId.clear();
        // getExtras() must not be null here, because the intent is expected to carry at least this
        // flag.
        isRecord = getIntent().getExtras().getInt(MString.getInstence().isRecord,0);
        BarPanel barpanel = (BarPanel) findViewById(R.id.barpanel);
        if(isRecord == 1)
        {
            // The print action gets code 13 and the id of the application currently held on the
            // app.
            barpanel.setBar("工作用餐申请",MString.getInstence().print,MyApp.getApp().isPrint,ListenerMethod.founction_print(13,app.applyDiningInfo.getApply_id()));
        }
        else
        {
            barpanel.setBar("工作用餐申请", "", ImageView.GONE,null);
        }
        // The right-hand bar text is recoloured on both branches, even when it is empty.
        barpanel.getBar_right().setTextColor(getResources().getColor(R.color.bluea0));

    }

    /**
     * Binds every view field; setListener, the Handlers and the status methods later use these
     * fields without null checks.
     */
    @Override
    protected void findView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setText("处理中");
        bottomLayout = ((RelativeLayout) findViewById(R.id.bottom_action_container));
        approvalYes = ((Button) findViewById(R.id.btn_approval_yes));              //同意按钮
        approvalNo = ((Button) findViewById(R.id.btn_approval_no));                //不同意按钮
        approvalConfirm = ((Button) findViewById(R.id.btn_approval_confirm));      //确认按钮

        approveInProgressLayout = (RelativeLayout) findViewById(R.id.approval_inprogress_layout);   //正在审核过程
        approvalHint = ((TextView) findViewById(R.id.approval_hint));
        approval_hint_icon = ((ImageView) findViewById(R.id.approval_hint_icon));
        conferenceTimeLeft = ((TextView) findViewById(R.id.tv_conference_time));

        approveResultLayout = (LinearLayout) findViewById(R.id.approval_complete_layout);
        approvalResultIcon = ((ImageView) findViewById(R.id.approval_result_icon));
        approvalResultText = ((TextView) findViewById(R.id.approval_result_text));

        approvalDetailContainer = (LinearLayout) findViewById(R.id.approval_detail_container);       // 有多个别的记录添加到这个容器中

        dining_dowhat = ((TextView) findViewById(R.id.dining_dowhat));  // 做什么
        dining_time = ((TextView) findViewById(R.id.dining_time));  // 用餐时间
        dining_num = ((TextView) findViewById(R.id.dining_num_value));  // 用餐人数
        dining_standard = ((TextView) findViewById(R.id.dining_standard_value));  // 用餐标准
        dining_remark = ((TextView) findViewById(R.id.dining_remark));  // 备注

        // Delegates to the base class only after all fields are bound.
        super.findView();
    }


    /**
     * 显示审核中界面信息
     * @param timeLeft
     * @param hint
     */
    private void showInProgressInfo(String timeLeft,String hint){
        if (timeLeft.equals("已超时"))
        {
            approvalHint.setTextColor(getResources().getColor(R.color.reded2));
            conferenceTimeLeft.setTextColor(getResources().getColor(R.color.reded2));
            approval_hint_icon.setImageResource(R.mipmap.ecry);
        }
        else
        {
            conferenceTimeLeft.setTextColor(getResources().getColor(R.color.green50));
            approvalHint.setTextColor(getResources().getColor(R.color.green50));
            approval_hint_icon.setImageResource(R.mipmap.esmile);
        }
        // The in-progress and result panels are mutually exclusive; this branch hides the result
        // panel and shows the action bar again.
        approveResultLayout.setVisibility(View.GONE);
        approveInProgressLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        conferenceTimeLeft.setText(timeLeft);
        approvalHint.setText(hint);
    }

    /**
     * 正常状态下显示审核结果
     * @param result
     */
    private void showApprovalResult(int result){
        // Hides the action bar so no further approve, reject or confirm is possible once a result
        // is shown.
        approveResultLayout.setVisibility(View.VISIBLE);
        approveInProgressLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        // The title bar is rebuilt with the same rule as setBar, so the print action follows
        // isRecord here as well.
        BarPanel barpanel = (BarPanel) findViewById(R.id.barpanel);
        if(isRecord == 1)
            {
                barpanel.setBar("工作用餐申请",MString.getInstence().print,MyApp.getApp().isPrint,ListenerMethod.founction_print(13,app.applyDiningInfo.getApply_id()));
            }
        else
            {
                barpanel.setBar("工作用餐申请", "", ImageView.GONE,null);
            }
        // Only 15, 16 and 17 set text and icon; any other value swaps the panels but leaves the
        // previous result text unchanged.
        switch (result){
            case 15:
                approvalResultText.setText("已完成");
                approvalResultText.setTextColor(getResources().getColor(R.color.green50));
                approvalResultIcon.setVisibility(View.VISIBLE);
                approvalResultIcon.setImageDrawable(getResources().getDrawable(R.mipmap.complete));
                break;

            case 16:
                approvalResultText.setText("未通过");
                approvalResultText.setTextColor(getResources().getColor(R.color.red));
                approvalResultIcon.setVisibility(View.VISIBLE);
                approvalResultIcon.setImageDrawable(getResources().getDrawable(R.mipmap.conference_no));
                break;

            case 17:
                approvalResultText.setText("申请已取消");
                approvalResultText.setTextColor(getResources().getColor(R.color.gray80));
                approvalResultIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 根据申请状态更改界面
     */
    private void updateViewStatus(int status){
        // Maps the application status to a layout: 11 is awaiting approval, 12 is approved and
        // awaiting the applicant's confirmation, and 15 to 17 are final; any other value leaves
        // the screen as it was.
        switch (status){
            case 11:
                //待审批 显示进度
                String timeLeft = TimeUtil.NowToTime(applyDetailBean.getDining_time()+"000");
                showInProgressInfo(timeLeft,"请在用餐时间到达前完成审批");
                approvalYes.setVisibility(View.VISIBLE);
                approvalNo.setVisibility(View.VISIBLE);
                approvalConfirm.setVisibility(View.GONE);
                break;
            // Status 12 swaps approve and reject for the single confirm button.
            case 12:
                //人员审批完成，待申请人确定申请
                String timeLeft2 = TimeUtil.NowToTime(applyDetailBean.getDining_time()+"000");
                showInProgressInfo(timeLeft2,"上级领导已审批，请确认用餐申请明细");
                approvalYes.setVisibility(View.GONE);
                approvalNo.setVisibility(View.GONE);
                approvalConfirm.setVisibility(View.VISIBLE);
                break;
            case 15:
            case 16:
            case 17:
                showApprovalResult(status);
                break;
        }
    }

    private void rebuildApproList(){
        // Old rows are removed first, so the re-fetch after approving or rejecting does not
        // duplicate the list.
        approvalDetailContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        // approvalList must already be set; a divider line is added after every row, the last one
        // included.
        for (ApprovalBackBean bean: approvalList){
            View item = getApprovalItem(bean);
            approvalDetailContainer.addView(item);
            View line = inflater.inflate(R.layout.list_item_line,null);
            approvalDetailContainer.addView(line);
        }
    }

    /**
     * Builds one approver row: name, mapped role, coloured status text, avatar and optional
     * signature, plus a click that shows the approver's opinion.
     */
    private View getApprovalItem(final ApprovalBackBean bean){
        final View view = LayoutInflater.from(this).inflate(R.layout.listview_item_approval,null);
        RelativeLayout approval_item = (RelativeLayout) view.findViewById(R.id.approval_item);
        TextView nameText = (TextView) view.findViewById(R.id.tv_approval_name);
        TextView roleText = (TextView) view.findViewById(R.id.tv_approval_role);
        TextView statusText = (TextView) view.findViewById(R.id.tv_approval_status);
        SimpleDraweeView userIcon = (SimpleDraweeView) view.findViewById(R.id.approval_user_icon);
        SimpleDraweeView sign_image = ((SimpleDraweeView) view.findViewById(R.id.sign_image));
        // A missing or empty signature hides the image; otherwise its URI is loaded, and
        // visibility may still change below.
        if (bean.getSign()==null || bean.getSign().length()==0)
        {
            sign_image.setVisibility(View.GONE);
        }
        else
        {
            sign_image.setImageURI(UriUtil.getUri(bean.getSign()));
        }
        nameText.setText(bean.getApprovers());
        // A post code missing from the map is shown raw and its signature is hidden; a known code
        // shows the mapped name.
        if(!post.containsKey(bean.getPost()))
        {
            roleText.setText(bean.getPost());
            sign_image.setVisibility(View.GONE);
        }
        else
        {
            roleText.setText(post.get(bean.getPost()));
        }

        // An empty status gives blank text; any other value is parsed as an int, so non-numeric
        // text throws NumberFormatException.
        if(bean.getApproval_status().length()==0)
        {
            statusText.setText("");
        }
        else
        {
            // 0 in progress (yellow), 1 agreed (green), 2 disagreed (red), 3 pending (grey); other
            // numbers leave the layout's default text.
            switch (Integer.parseInt(bean.getApproval_status())){
                case 0:             //未审核
                    statusText.setText("进行中");
                    statusText.setTextColor(getResources().getColor(R.color.yellowf8));
                    break;

                case 1:             //同意
                    statusText.setText("同意");
                    // For an agreeing approver the signature visibility is decided again, so a
                    // non-empty signature is shown even when an unknown post hid it above.
                    if (bean.getSign() != null && bean.getSign().length() != 0)
                    {
                        sign_image.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        sign_image.setVisibility(View.GONE);
                    }
                    statusText.setTextColor(getResources().getColor(R.color.green50));
                    break;

                case 2:             //不同意
                    statusText.setText("不同意");
                    statusText.setTextColor(getResources().getColor(R.color.reded2));
                    break;
                case 3:  //待处理
                    statusText.setText("待处理");
                    statusText.setTextColor(getResources().getColor(R.color.gray80));
                    break;
            }
        }
        // The bean travels through MClickListener and comes back as object, so the click reads the
        // row it was built for.
        approval_item.setOnClickListener(new MClickListener(bean,null,0)
        {
            @Override
            public void onClick(View v, Object object, Object hide, int code)
            {
                ApprovalBackBean b = (ApprovalBackBean) object;
                // Only rows whose post is 100, 101, 102, 105 or 106 and present in the map, with
                // status 1 or 2, open the opinion dialog; applicant rows and all other rows do
                // nothing.
                if (!b.getPost().equals("申请人")) {
                    if (b.getPost().equals("100")||b.getPost().equals("101")||b.getPost().equals("102")||b.getPost().equals("105")||b.getPost().equals("106"))
                    {
                        if(!post.containsKey(b.getPost()))
                        {
                            b.getPost();
                        }
                        else
                        {
                            String postS = post.get(b.getPost());
                            if(b.getApproval_status().length()!=0)
                            {
                                switch (Integer.parseInt(b.getApproval_status())){
                                    case 1:             //同意
                                        // The dialog gets the role name, the raw status and the
                                        // approver's suggestion text.
                                        MyDialog.displayFrame(app.activity, postS, b.getApproval_status(), b.getSuggestion());
                                        break;

                                    case 2:             //不同意
                                        MyDialog.displayFrame(app.activity, postS, b.getApproval_status(), b.getSuggestion());
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        });

        // The avatar is loaded last, after the click handler is attached.
        userIcon.setImageURI(UriUtil.getUri(bean.getAvatar()));
        return view;
    }



    @Override
    protected void initialization() {
        super.initialization();
        // getInt returns 0 when the key is absent, so only an explicit 1 redirects.
        ro = getIntent().getExtras().getInt("ro");
        if(ro==1)
        {
            Bundle bundle = new Bundle();
            bundle.putInt("ro",ro);
            IntentToActivity.intent(app.activity,WorkDiningProcessActivity.class,bundle);
            // finish() only schedules closing, so the setup and requests below still run for this
            // instance.
            finish();
        }
        // The nested conversion turns the code-table text into the code-to-name map used for
        // roles.
        post = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.post));
        meetingType = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.meetingType));
        // Handlers are built before the two requests below so every reply has a target.
        initApprovalConfirmHandler();
        initApprovalNoHandler();
        initApprovalYesHandler();
        initApprovalHandler();
        initApplyDetailHandler();
        setListener();
        // Detail and approval-list requests run at the same time; because either may answer first,
        // the approval handler checks applyDetailBean for null and the detail handler checks
        // userDecided.
        app.HTTP.diningApplyDetail(applyDetailHandler,app.applyDiningInfo.getApply_id());

        app.HTTP.diningApprovalDetail(approvalHandler,app.applyDiningInfo.getApply_id());
    }

    private void setListener() {
        approvalYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the approve dialog; on confirm the typed text is sent as the
                // opinion with decision "1", and cancelling sends nothing.
                ApprovalDialog dialog = new ApprovalDialog(app.activity, 1,new ApprovalDialog.OnPromoteSelectListener(){
                    @Override
                    public void onCancel()
                    {

                    }

                    @Override
                    public void onConfirm(String text, int position)
                    {
                        loadingDialog.show();
                        app.HTTP.diningApproval(approvalYesHandler,applyDetailBean.getApply_id(),"1",text);
                    }
                });
                dialog.show();
            }
        });

        approvalNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 opens the reject dialog and sends decision "2" with the typed opinion.
                ApprovalDialog dialog = new ApprovalDialog(app.activity, 2,new ApprovalDialog.OnPromoteSelectListener(){
                    @Override
                    public void onCancel()
                    {

                    }
                    @Override
                    public void onConfirm(String text, int position)
                    {
                        loadingDialog.show();
                        app.HTTP.diningApproval(approvalNoHandler,applyDetailBean.getApply_id(),"2",text);
                    }
                });
                dialog.show();
            }
        });

        approvalConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation is asked in a prompt, and only its OK click sends the applicant's
                // confirm request.
                PromotoDialog dialog = new PromotoDialog(app.activity,"确认申请?",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingDialog.show();
                        app.HTTP.diningManagerSureApply(approvalConnfirmHandler,applyDetailBean.getApply_id());
                    }
                });
                dialog.show();
            }
        });
    }

    private void initApprovalYesHandler() {
        approvalYesHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // On success the approval list is fetched again, so approvalHandler finds the
                // user's new "1" row and shows result 15; the buttons are hidden at once so they
                // cannot be pressed twice in the meantime.
                switch (msg.what){
                    case 0:
                        if(loadingDialog.isShowing())
                        {
                            loadingDialog.dismiss();
                        }
                        if(FastJsonUtil.JsonToCheck((String) msg.obj))
                        {
                            app.HTTP.diningApprovalDetail(approvalHandler,applyDetailBean.getApply_id());
                            approvalYes.setVisibility(View.GONE);
                            approvalNo.setVisibility(View.GONE);
                        }
                        else
                        {
                            // A reply that fails the check shows the server's own message; code 99
                            // shows the error text that was passed.
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;

                    case 99:
                        if(loadingDialog.isShowing())
                        {
                            loadingDialog.dismiss();
                        }
                        ToastShow.showShort(app.activity,(String) msg.obj);
                        break;
                }
            }
        };
    }




    private void initApprovalHandler() {
        approvalHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        // Derives the screen status from the list: the first row whose approver
                        // equals the user's real name and whose status is "1" gives 15, or "2"
                        // gives 16, and the search stops there. That user's rows with other
                        // statuses are skipped.
                        if(FastJsonUtil.JsonToCheck((String) msg.obj))
                        {
                            approvalList = FastJsonUtil.JsonToGetApprovalDetail((String)msg.obj);
                            rebuildApproList();
                            boolean update=false;
                            for(ApprovalBackBean bean:approvalList){
                                if(bean.getApprovers().equals(MyApp.app.userInfo.realname))
                                {
                                    if(bean.getApproval_status().equals("1"))
                                    {//通过
                                        // For example, a row of the user's with status "1" shows
                                        // 已完成 even while the application's own status is still 11.
                                        updateViewStatus(15);
                                        update=true;
                                        userDecided=true;
                                        break;
                                    }else if(bean.getApproval_status().equals("2")){
                                        updateViewStatus(16);
                                        update=true;
                                        userDecided=true;
                                        break;
                                    }
                                }
                            }
                            // With no decision from the user, the application's status is used if
                            // the details have loaded; otherwise the detail reply applies it
                            // later.
                            if (!update) {
                                if (applyDetailBean != null) {
                                    updateViewStatus(applyDetailBean.getApply_status());
                                }
                            }
                        }
                        else
                        {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;

                    case 99:
                        ToastShow.showShort(app.activity,(String) msg.obj);
                        break;
                }
            }
        };
    }

    private void updateApplyInfoView() {
        dining_dowhat.setText(applyDetailBean.getDo_what());
        // Uses the same "000" scaling as the remaining-time text, formatted as a time of day.
        dining_time.setText(TimeUtil.getTime(applyDetailBean.getDining_time()+"000"));
        // The count is turned into a string, so it is not read as a resource id.
        dining_num.setText(applyDetailBean.getNum()+"");
        // A null or empty standard or remark is shown as "无".
        if(applyDetailBean.getStandard()!=null && applyDetailBean.getStandard().length()!=0)
        {
            dining_standard.setText(applyDetailBean.getStandard());
        }
        else
        {
            dining_standard.setText("无");
        }

        if(applyDetailBean.getRemark()!=null && applyDetailBean.getRemark().length()!=0)
        {
            dining_remark.setText(applyDetailBean.getRemark());
        }
        else
        {
            dining_remark.setText("无");
        }
    }


    private void initApplyDetailHandler() {
        applyDetailHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        // The bean is created before the check, so it is non-null afterwards even
                        // when this reply fails.
                        if(applyDetailBean==null)
                        {
                            applyDetailBean = new DiningApplyBean();
                        }
                        if(FastJsonUtil.JsonToCheck((String) msg.obj))
                        {
                            // Parsed fields are copied into the existing bean rather than
                            // replacing it.
                            applyDetailBean.setInfo(FastJsonUtil.JsonToGetDiningApply((String)msg.obj));
                            updateApplyInfoView();
                            // Skipped when approvalHandler has already shown the user's own
                            // decision.
                            if(!userDecided)
                                updateViewStatus(applyDetailBean.getApply_status());
                        }
                        else
                        {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;

                    case 99:
                        ToastShow.showShort(app.activity,(String) msg.obj);
                        break;
                }
            }
        };
    }


    private void initApprovalNoHandler() {
        approvalNoHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        if(loadingDialog.isShowing())
                        {
                            loadingDialog.dismiss();
                        }
                        if(FastJsonUtil.JsonToCheck((String) msg.obj))
                        {
                            // The result is shown as not passed at once, and the list is fetched
                            // again to refresh the approver rows.
                            app.HTTP.diningApprovalDetail(approvalHandler,applyDetailBean.getApply_id());
                            showApprovalResult(16);
                        }
                        else
                        {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;

                    case 99:
                        if(loadingDialog.isShowing())
                        {
                            loadingDialog.dismiss();
                        }
                        ToastShow.showShort(app.activity,(String) msg.obj);
                        break;
                }
            }
        };
    }

    private void initApprovalConfirmHandler() {
        approvalConnfirmHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        if(loadingDialog.isShowing())
                        {
                            loadingDialog.dismiss();
                        }
                        if(FastJsonUtil.JsonToCheck((String) msg.obj))
                        {
                            // After a confirmed application the user is sent to the waiting list
                            // with type "13".
                            success("操作成功！");

                            Bundle bundle = new Bundle();
                            bundle.putString(MString.getInstence().Type, "13");
                            // With FLAG_ACTIVITY_CLEAR_TOP, an existing instance of the target in
                            // the task is brought forward and the activities above it are closed,
                            // and this screen then finishes.
                            IntentToActivity.intent(app.activity,WaitForProcessingActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP,bundle);
                            finish();
                        }
                        else
                        {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;

                    case 99:
                        if(loadingDialog.isShowing())
                        {
                            loadingDialog.dismiss();
                        }
                        ToastShow.showShort(app.activity,(String) msg.obj);
                        break;
                }
            }
        };
    }

    /**
     * Acts only while the loading dialog is showing: its text is replaced and the dialog closes
     * after a delay.
     */
    private void success(String str)
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.setText(str);
            closeDialog();
        }
    }



    private void error(String str)
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.setText(str);
            closeDialog();
        }
    }

    private void closeDialog()
    {
        // The Handler uses the calling thread's looper, and after 1000 ms it dismisses the dialog
        // and drops the reference; any exception from dismiss is swallowed.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (loadingDialog != null && loadingDialog.isShowing())
                {
                    try
                    {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }, 1000);
    }
}
