/*
 * Shows one conference reception application and its approval chain, and lets the current user
 * approve, reject or confirm it. initialization reads the apply id from the intent, loads the code
 * tables for posts and meeting types, builds five handlers and then sends two requests: one for
 * the application detail and one for the approval list. The two responses can arrive in either
 * order. They share conferenceApplyDetail and userDecided so that a decision by the current user,
 * found in the list, takes priority over the application's own status. Each action button opens a
 * dialog, shows the loading dialog and sends a request; its handler dismisses the dialog and, on
 * success, reloads the approval list.
 */
package com.zalrevan.procuratorateinterior.activity.conference;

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
import com.zalrevan.procuratorateinterior.Bean.ConferenceApplyDetail;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.ApprovalDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.MyDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.PromotoDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every handler below reads msg.what 0 as a finished request with a JSON string in msg.obj,
 * checked by FastJsonUtil.JsonToCheck. It reads 99 as a failure whose msg.obj is a message shown
 * as a toast. Other what values are ignored.
 */
public class ConferenceApplyApprovalActivity extends BaseActivity implements BarInterface {
    private RelativeLayout bottomLayout;
    private Button approvalYes, approvalNo,approvalConfirm;
    private RelativeLayout approveInProgressLayout;
    private TextView approvalHint, conferenceTimeLeft;
    private ImageView approval_hint_icon;
    private LinearLayout approvalDetailContainer, approveResultLayout;
    private ImageView approvalResultIcon;
    private TextView approvalResultText;
    private TextView conferenceStime, conferenceETime, conferenceContent, conferenceType, conferencePoi;
    private TextView conferenceDetailText;
    private SimpleDraweeView conferenceDetailIcon;

    /**
     * Each handler is created in initialization before any request or click that targets it. The
     * three action handlers reuse approvalHandler to refresh the list after a successful request.
     */
    private Handler applyDetailHandler, approvalHandler,approvalConnfirmHandler, approvalYesHandler, approvalNoHandler;
    /**
     * Assigned only by approvalHandler, right before rebuildApproList reads it, so it stays null
     * until the first list response.
     */
    private List<ApprovalBackBean> approvalList;
    /**
     * Null until applyDetailHandler parses the detail. approvalHandler checks for null, while the
     * click listeners pass it on as it stands.
     */
    private ConferenceApplyDetail conferenceApplyDetail;
    /**
     * Code-to-name maps built in initialization: post turns an approver's post code into a role
     * name, and meetingType turns a meeting type code into its name.
     */
    private Map<String, String> post,meetingType;

    //进入方式，1：转到处理页面并关闭本页面
    private int ro;
    /**
     * Becomes true when the current user's own row in the approval list reads 1 or 2. From then
     * on, a later detail response no longer replaces that view with the application status.
     */
    private boolean userDecided = false;



    /**
     * Shared progress dialog, shown before each approve, reject or confirm request and dismissed
     * by the matching handler on both success and failure.
     */
    LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confernce_apply_approval);
        MyApp.getApp().pointDisplay = false;

        setBar();
        findView();
    }


    @Override
    public void setBar() {
        // Creates the app-wide conferenceId list if it is missing and empties it, so it starts
        // empty whenever this screen is opened.
        if (MyApp.getApp().conferenceId == null)
            MyApp.getApp().conferenceId = new ArrayList<>();
        MyApp.getApp().conferenceId.clear();
        BarPanel barpanel = (BarPanel) findViewById(R.id.barpanel);
        // Title only, with the right button hidden; the 修改 button is added later, only for status
        // 12.
        barpanel.setBar("会务接待申请", "", View.GONE, null);
        barpanel.getBar_right().setTextColor(getResources().getColor(R.color.bluea0));
    }

    @Override
    protected void findView() {
        // Every view field is assigned here, because setListener in initialization dereferences
        // these fields when it attaches the click handlers.
        loadingDialog=new LoadingDialog(this);
        loadingDialog.setText("处理中");
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_action_container);
        approvalYes = (Button) findViewById(R.id.btn_approval_yes);
        approvalNo = (Button) findViewById(R.id.btn_approval_no);
        approvalConfirm=(Button)findViewById(R.id.btn_approval_confirm);
        approveInProgressLayout = (RelativeLayout) findViewById(R.id.approval_inprogress_layout);
        approvalHint = (TextView) findViewById(R.id.approval_hint);
        approval_hint_icon = (ImageView) findViewById(R.id.approval_hint_icon);
        conferenceTimeLeft = (TextView) findViewById(R.id.tv_conference_time);
        approveResultLayout = (LinearLayout) findViewById(R.id.approval_complete_layout);
        approvalResultIcon = (ImageView) findViewById(R.id.approval_result_icon);
        approvalResultText = (TextView) findViewById(R.id.approval_result_text);
        approvalDetailContainer = (LinearLayout) findViewById(R.id.approval_detail_container);
        conferenceStime = (TextView) findViewById(R.id.conference_stime);
        conferenceETime = (TextView) findViewById(R.id.conference_etime);
        conferenceContent = (TextView) findViewById(R.id.conference_content);
        conferenceType = (TextView) findViewById(R.id.conference_type);
        conferencePoi = (TextView) findViewById(R.id.conference_poi);
        conferenceDetailIcon = (SimpleDraweeView) findViewById(R.id.tv_conference_detail_icon);
        conferenceDetailText = (TextView) findViewById(R.id.tv_conference_detail);
        super.findView();
    }

    /**
     * 显示审批中信息
     */
    private void showInProgressInfo(String timeLeft, String hint) {
        // The timed-out label 已超时 is matched by exact text. It turns the hint, countdown and icon
        // red; any other value turns them green.
        if (timeLeft.equals("已超时")) {
            approvalHint.setTextColor(getResources().getColor(R.color.reded2));
            conferenceTimeLeft.setTextColor(getResources().getColor(R.color.reded2));
            //错误加强
            approval_hint_icon.setImageResource(R.mipmap.ecry);
        } else {
            conferenceTimeLeft.setTextColor(getResources().getColor(R.color.green50));
            approvalHint.setTextColor(getResources().getColor(R.color.green50));
            //正确加强
            approval_hint_icon.setImageResource(R.mipmap.esmile);
        }
        // Switches the screen into in-progress mode: the result block is hidden, and the countdown
        // block and bottom action bar are shown. updateViewStatus decides which buttons in the bar
        // are visible.
        approveResultLayout.setVisibility(View.GONE);
        approveInProgressLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        conferenceTimeLeft.setText(timeLeft);
        approvalHint.setText(hint);
    }

    /**
     * 显示审批结果
     * 1.审批完成（显示完成，显示图标）2.审批未通过（显示未通过，显示图标）3.申请已取消（已取消，不显示图标）
     */
    private void showApprovalResult(int result) {
        // Result mode hides the countdown and the whole bottom bar, so none of the three action
        // buttons stays visible.
        approveResultLayout.setVisibility(View.VISIBLE);
        approveInProgressLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        BarPanel barpanel = (BarPanel) findViewById(R.id.barpanel);
        // Resetting the bar removes the 修改 button that status 12 installs.
        barpanel.setBar("会务接待申请", "", View.GONE, null);
        // Codes follow the application status values listed in updateViewStatus. Any other value
        // changes only the layout visibility and leaves the text and icon as they were.
        switch (result) {
            case 15:
                approvalResultText.setText("已完成");
                approvalResultText.setTextColor(getResources().getColor(R.color.green30));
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
     * 更具申请状态，更新View显示状态
     */
    private void updateViewStatus(int result) {
        // Only 11, 12, 15, 16 and 17 change anything; other values leave the view as it is.
        switch (result) {
//            申请状态：11：审核中,12：待申请人确认,15：已完成,16：未通过,17：已取消
            case 11://申请审核中
                //统一显示
                long startTime = conferenceApplyDetail.getPlan_star_time();
                // getPlan_star_time is in seconds; multiplying by a long 1000 gives milliseconds,
                // passed on as a string, e.g. 1000 becomes "1000000". This needs
                // conferenceApplyDetail to be loaded.
                String timeLeft = TimeUtil.NowToTime(startTime * 1000l + "");
                showInProgressInfo(timeLeft, "请在会议时间到达前完成审批");
                //底栏显示
                approvalYes.setVisibility(View.VISIBLE);
                approvalNo.setVisibility(View.VISIBLE);
                approvalConfirm.setVisibility(View.GONE);
                break;

            case 12://申请人进行确认
                //统一显示
                long startTime2 = conferenceApplyDetail.getPlan_star_time();
                String timeLeft2 = TimeUtil.NowToTime(startTime2 * 1000l + "");
                showInProgressInfo(timeLeft2, "上级领导已审批，请确认会议明细");
                //底栏显示
                approvalYes.setVisibility(View.GONE);
                approvalNo.setVisibility(View.GONE);
                approvalConfirm.setVisibility(View.VISIBLE);
                BarPanel barpanel = (BarPanel) findViewById(R.id.barpanel);
                // 修改 opens ConferenceManagerConfirmActivity with the current detail and the entry
                // mode ro.
                barpanel.setBar("会务接待申请", "修改", View.VISIBLE, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("apply",conferenceApplyDetail);
                        bundle.putInt("ro",ro);
                        IntentToActivity.intent(app.activity,ConferenceManagerConfirmActivity.class,bundle);
                    }
                });
                break;
            case 15:
            case 16:
            case 17:
                showApprovalResult(result);
                break;

        }
    }

    /**
     * 重绘审批列表
     */
    private void rebuildApproList() {
        // Old rows are cleared first, so a repeated list response replaces the list rather than
        // appending to it. A divider follows every item, including the last.
        approvalDetailContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Requires approvalList to be non-null; the only caller, approvalHandler, assigns it just
        // before.
        for (ApprovalBackBean bean : approvalList) {
            View item = getApprovalItem(bean);
            approvalDetailContainer.addView(item);
            View line = inflater.inflate(R.layout.list_item_line, null);
            approvalDetailContainer.addView(line);
        }
    }

    /**
     * 根据审批对象创建View
     *
     * @param bean 审批对象
     * @return View
     */
    private View getApprovalItem(ApprovalBackBean bean) {
        View view = LayoutInflater.from(this).inflate(R.layout.listview_item_approval, null);
        RelativeLayout approval_item = (RelativeLayout) view.findViewById(R.id.approval_item);
        TextView nameText = (TextView) view.findViewById(R.id.tv_approval_name);
        TextView roleText = (TextView) view.findViewById(R.id.tv_approval_role);
        TextView statusText = (TextView) view.findViewById(R.id.tv_approval_status);
        SimpleDraweeView userIcon = (SimpleDraweeView) view.findViewById(R.id.approval_user_icon);
        SimpleDraweeView sign_image=(SimpleDraweeView)view.findViewById(R.id.sign_image);

        // A null or empty signature hides the signature image. Otherwise its URI is loaded, but
        // the post and status checks below can still change its visibility.
        if (bean.getSign() == null||bean.getSign().length()==0) {
            sign_image.setVisibility(View.GONE);
        } else {
            sign_image.setImageURI(UriUtil.getUri(bean.getSign()));
        }
        //审批人姓名
        nameText.setText(bean.getApprovers());
        // Posts missing from the code table show their raw value as the role and hide the
        // signature. Mapped posts show the role name from the table.
        if (!post.containsKey(bean.getPost())) {
            roleText.setText(bean.getPost());
            sign_image.setVisibility(View.GONE);
        }else{
            roleText.setText(post.get(bean.getPost()));
        }

        // An empty status shows no text. Otherwise the string is parsed as an integer, and values
        // outside 0 to 3 keep the layout's default text and colour.
        if(bean.getApproval_status().length()==0){
            statusText.setText("");
        }else{
            /*
            审批状态：0:进行中,1,同意;2:不同意;3待处理
             */
            switch (Integer.parseInt(bean.getApproval_status())) {

                case 0:
                    statusText.setText("进行中");
                    statusText.setTextColor(getResources().getColor(R.color.yellowf8));
                    break;
                case 1:
                    statusText.setText("同意");
                    // For an agreeing row, signature visibility is set again from the sign value
                    // alone. So a signed row shows its signature even when its post was not found
                    // in the code table above.
                    if(bean.getSign()==null||bean.getSign().length()==0){
                        sign_image.setVisibility(View.GONE);
                    }else{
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
            }
        }

        // MClickListener hands the bound bean back into onClick, so each row's listener works on
        // its own ApprovalBackBean.
        approval_item.setOnClickListener(new MClickListener(bean, null, 0) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                ApprovalBackBean b = (ApprovalBackBean) bean;
                //屏蔽申请人，只对岗位 100、101、102 显示审批意见
                if (!b.getPost().equals("申请人")) {
                    // Only the post codes 100, 101 and 102 open the opinion dialog. The code must
                    // also be in the post table and the row's status must be 1 or 2; taps on any
                    // other row do nothing.
                    if (b.getPost().equals("100")
                            || b.getPost().equals("101")
                            || b.getPost().equals("102")) {
                        if (post.containsKey(b.getPost())) {
                            String postS = post.get(b.getPost());
                            if(b.getApproval_status().length()!=0){
                                switch (Integer.parseInt(b.getApproval_status())){
                                    case 1:
                                        // The dialog gets the role name, the raw status string and
                                        // the approver's suggestion; cases 1 and 2 make the same
                                        // call.
                                        MyDialog.displayFrame(app.activity,postS,b.getApproval_status(),b.getSuggestion());
                                        break;
                                    case 2:
                                        MyDialog.displayFrame(app.activity,postS,b.getApproval_status(),b.getSuggestion());
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        });

        // The avatar is loaded for every row, whatever its status or signature.
        userIcon.setImageURI(UriUtil.getUri(bean.getAvatar()));
        return view;
    }

    @Override
    protected void initialization() {
        super.initialization();
        // The caller must put "apply_id" and "ro" in the extras; Bundle.getInt yields 0 for a key
        // that is absent.
        int applyId = getIntent().getExtras().getInt("apply_id");
        ro=getIntent().getExtras().getInt("ro");
        // Entry mode 1 forwards the same id and mode to ConferenceProcessActivity and closes this
        // screen. finish() does not return from this method, so the setup and requests below still
        // run.
        if(ro==1){
            Bundle bundle=new Bundle();
            bundle.putInt("apply_id",applyId);
            bundle.putInt("ro",ro);
            IntentToActivity.intent(app.activity,ConferenceProcessActivity.class,bundle);
            finish();
        }
        // Nested calls turn the code-table JSON held in HttpStringCodeTableUtil into code-to-name
        // maps. Both maps are ready before the requests below go out, and getApprovalItem and
        // updateApplyInfoView read them.
        post = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.post));
        meetingType = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.meetingType));
        // Handlers are built before setListener and before the two requests, because the requests
        // and the click listeners hold references to them.
        initApprovalConfirmHandler();
        initApprovalNoHandler();
        initApprovalYesHandler();
        initApprovalHandler();
        initApplyDetailHandler();
        setListener();
        // The detail and the approval list are requested together, with no fixed order between the
        // responses. approvalHandler and applyDetailHandler each cope with the other one arriving
        // first or last.
        app.HTTP.getConferenceApplyDetail(applyDetailHandler, applyId);
        app.HTTP.getConferenceApprovalDetail(approvalHandler, applyId);

    }

    private void setListener() {
        // Both the icon and the text open ConferenceDetalActivity with whatever detail has been
        // loaded so far.
        conferenceDetailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putSerializable("apply", conferenceApplyDetail);
                IntentToActivity.intent(app.activity, ConferenceDetalActivity.class, b);
            }
        });
        conferenceDetailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putSerializable("apply", conferenceApplyDetail);
                IntentToActivity.intent(app.activity, ConferenceDetalActivity.class, b);
            }
        });
        approvalYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dialog type 1 is the approve dialog. On confirm, its entered text is sent as the
                // opinion with decision "1" and answered on approvalYesHandler.
                ApprovalDialog dialog = new ApprovalDialog(app.activity, 1, new ApprovalDialog.OnPromoteSelectListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(String result, int type) {
                        loadingDialog.show();
                        app.HTTP.conferenceApproval(approvalYesHandler,conferenceApplyDetail.getApply_id(),"1",result);
                    }
                });
                dialog.show();
            }
        });
        approvalNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as approve, but with dialog type 2 and decision "2", answered on
                // approvalNoHandler.
                ApprovalDialog dialog = new ApprovalDialog(app.activity, 2, new ApprovalDialog.OnPromoteSelectListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(String result, int type) {
                        loadingDialog.show();
                        app.HTTP.conferenceApproval(approvalNoHandler,conferenceApplyDetail.getApply_id(),"2",result);
                    }
                });
                dialog.show();
            }
        });
        approvalConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation asks once, then sends the whole detail object; the answer comes
                // back on approvalConnfirmHandler.
                PromotoDialog dialog=new PromotoDialog(app.activity,"确认申请?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingDialog.show();
                        app.HTTP.conferenceConfirm(approvalConnfirmHandler,conferenceApplyDetail);
                    }
                });
                dialog.show();
            }
        });
    }
    private void initApprovalYesHandler() {
        approvalYesHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        // On success, the list is fetched again and both decision buttons hide at
                        // once. If the user's row in the refreshed list reads 1, approvalHandler
                        // then switches to the finished view.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            app.HTTP.getConferenceApprovalDetail(approvalHandler, conferenceApplyDetail.getApply_id());
                            approvalYes.setVisibility(View.GONE);
                            approvalNo.setVisibility(View.GONE);
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 99:
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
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
                            approvalList = FastJsonUtil.JsonToGetApprovalDetail((String) msg.obj);
/*重绘审批明细*/
                            rebuildApproList();
                            /*设置标记状态*/
                            boolean check=false;
                            // Scans for rows whose approver name equals the logged-in user's
                            // realname. The first such row with status "1" shows the finished view
                            // (15), and one with "2" shows the rejected view (16). Rows with any
                            // other status are skipped and the scan goes on.
                            for (ApprovalBackBean bean : approvalList) {
                                if(!bean.getApprovers().equals(MyApp.app.userInfo.realname)){
                                    continue;
                                }else{
                                    if (bean.getApproval_status().equals(1+"")) {
                                        updateViewStatus(15);
                                        check=true;
                                        userDecided=true;
                                        break;
                                    } else if(bean.getApproval_status().equals(2+"")) {
                                        updateViewStatus(16);
                                        check=true;
                                        userDecided=true;
                                        break;
                                    }else{
                                        continue;
                                    }
                                }
                            }
                            // If the user has no decided row, the view falls back to the
                            // application's own status. That only works once the detail response
                            // has arrived. A detail arriving after the list leaves the user's
                            // decided state in place.
                            if(!check){
                                if(conferenceApplyDetail!=null)
                                updateViewStatus(conferenceApplyDetail.getApply_status());
                            }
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

    private void updateApplyInfoView() {
        // Plan times are stored in seconds and scaled to milliseconds for TimeUtil.getTime.
        conferenceStime.setText(TimeUtil.getTime(conferenceApplyDetail.getPlan_star_time() * 1000L));
        conferenceETime.setText(TimeUtil.getTime(conferenceApplyDetail.getPlan_end_time() * 1000L));
        // The meeting type code is looked up as a string; an unknown code is shown as the raw
        // number.
        String meetingTypeName=meetingType.get(conferenceApplyDetail.getMeeting_type()+"");
        conferenceType.setText(meetingTypeName==null?conferenceApplyDetail.getMeeting_type()+"":meetingTypeName);
        conferenceContent.setText(conferenceApplyDetail.getContents());
        conferencePoi.setText(conferenceApplyDetail.getMeeting_name());
    }

    private void initApplyDetailHandler() {
        applyDetailHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            // The parsed detail is stored before any view update, so the later
                            // status handling and approvalHandler's fallback can read it.
                            conferenceApplyDetail = FastJsonUtil.JsonToConferenceApplyDetail((String) msg.obj);
                            updateApplyInfoView();
                            // The application status is applied only when the list has not already
                            // shown the user's own decision. If the list arrived first without
                            // such a decision, this is where the status view gets set.
                            if(!userDecided)
                                updateViewStatus(conferenceApplyDetail.getApply_status());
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
    private void initApprovalNoHandler() {
        approvalNoHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            app.HTTP.getConferenceApprovalDetail(approvalHandler, conferenceApplyDetail.getApply_id());
                            // A reject shows the rejected result at once instead of waiting for
                            // the refreshed list.
                            showApprovalResult(16);
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 99:
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                }
            }
        };
    }
    private void initApprovalConfirmHandler() {
        approvalConnfirmHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            app.HTTP.getConferenceApprovalDetail(approvalHandler, conferenceApplyDetail.getApply_id());
                            // A successful confirmation goes straight to the finished view (15),
                            // which also hides the bottom bar and the 修改 button.
                            updateViewStatus(15);
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 99:
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                }
            }
        };
    }

}
