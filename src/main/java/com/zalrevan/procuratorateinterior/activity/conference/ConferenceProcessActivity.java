/*
 * Shows the approval progress of one conference reception application, identified by the
 * "apply_id" extra. initialization builds lookup maps for post codes and meeting types, wires the
 * detail links and creates the reply handlers. It then requests the approval chain and the
 * application detail. Each reply arrives as message 0 carrying JSON or message 99 carrying error
 * text: the approval reply rebuilds the approver rows, and the detail reply fills the meeting
 * fields and switches the header between in-progress and result modes according to the apply
 * status. While in progress, cancellation runs through a prompt dialog and a second handler that
 * sends the cancel request and returns to ApplyActivity.
 */
package com.zalrevan.procuratorateinterior.activity.conference;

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
import com.zalrevan.procuratorateinterior.Bean.ConferenceApplyDetail;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.activity.currency.ApplyActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.MyDialog;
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

import java.util.List;
import java.util.Map;

public class ConferenceProcessActivity extends BaseActivity implements
        BarInterface {

    private BarPanel barpanel;
    /**
     * 会议详情的图标
     */
    private SimpleDraweeView conferenceDetailIcon;
    /**
     * 会议详情的文字描述
     */
    private TextView conferenceDetailText;

    /**
     * 会议进程的图标
     */
    private SimpleDraweeView conferenceProgressIcon;

    /**
     * 申请结果的图标
     */
    private SimpleDraweeView barResultIcon;

    /**
     * 申请结果的文字描述
     */
    private TextView barResultText;

    /**
     * 申请阶段的图标
     */
    private SimpleDraweeView barInProgressIcon;

    /**
     * 申请阶段的文字描述
     */
    private TextView barInProgressText;

    /**
     * 会议地址图标
     */
    private LinearLayout barAddressHead;

    /**
     * 申请阶段的容器
     */
    private LinearLayout barInprogress;

    /**
     * 申请结果的容器
     */
    private LinearLayout barResult;

    /**
     * 标记是那个进程
     */
    private RelativeLayout processBigBarbg, processSmallBarBg;

    /**
     * Shown only after the detail reply succeeds, and hidden on a failed check or a 99 error
     * message.
     */
    private LinearLayout progress_listmain2;


    /**
     * 审批流程的容器
     */
    private LinearLayout approval_list;

    /**
     * 审批流程的集合
     */
    private List<ApprovalBackBean> approvalList;

    /**
     * 返回的审批流程数据
     */
    private Handler approvalHandler;


    /**
     * 会议申请信息
     */
    private Handler applyDetailHandler;

    private ConferenceApplyDetail conferenceApplyDetail;


    /**
     * 会议开始时间
     */
    private TextView conferenceStime;
    /**
     * 会议结束时间
     */
    private TextView conferenceETime;
    /**
     * 会议的主要内容
     */
    private TextView conferenceContent;
    /**
     * 会议类型
     */
    private TextView conferenceType;


    /**
     * 会议地点
     */
    private TextView conferencePoi;

    /**
     * Maps post codes to display names; approver rows fall back to the raw code when a code is
     * missing here.
     */
    private Map<String,String> post;

    /**
     * Keyed by the meeting type number rendered as a string.
     */
    private Map<String,String> meetingType;


    /**
     * Read from the "cancel" extra with a default of 0; while the status is in progress, 0 puts
     * the cancel action on the bar.
     */
    private int cancelable=0;

    /**
     * 申请的id
     */
    int applyId;

    /**
     * 取消申请的handler
     */
    private Handler cancelHandler;

    /**
     * Read from the extras with a default of 0; when it is 1, the bar carries the print action
     * instead of an empty right side.
     */
    int isRecord=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_process);

        setBar();
        findView();

    }

    @Override
    public void setBar() {
        // Requires the launching intent to carry extras; a missing "apply_id" yields 0.
        isRecord=getIntent().getExtras().getInt(MString.getInstence().isRecord,0);
        applyId=getIntent().getExtras().getInt("apply_id");


        barpanel = (BarPanel) findViewById(R.id.barpanel);
        if(isRecord==1){
            barpanel.setBar("会务接待申请",
                    MString.getInstence().print, MyApp.getApp().isPrint,
                    ListenerMethod.founction_print(12,applyId));

        }else
            barpanel.setBar("会务接待申请", "", View.GONE, null);
        // Runs after either branch, so the right-hand text colour is set whether or not the print
        // action is shown.
        barpanel.getBar_right().setTextColor(getResources().getColor(R.color.bluea0));

    }

    @Override
    protected void findView() {
        processBigBarbg = (RelativeLayout) this.findViewById(R.id.progress_bigBar);
        processSmallBarBg = (RelativeLayout) this.findViewById(R.id.progress_sBar);
        barAddressHead = (LinearLayout) this.findViewById(R.id.bar_address_head);
        barInprogress = (LinearLayout) this.findViewById(R.id.bar_in_progress);
        barResult = (LinearLayout) this.findViewById(R.id.progress_result_container);
        barInProgressIcon = (SimpleDraweeView) this.findViewById(R.id.progress_expression);
        barInProgressText = (TextView) this.findViewById(R.id.progress_stateswords);
        barResultIcon = (SimpleDraweeView) this.findViewById(R.id.progress_result);
        barResultText = (TextView) this.findViewById(R.id.progress_result_words);
        approval_list = (LinearLayout) this.findViewById(R.id.approval_list);
        progress_listmain2 = (LinearLayout) this.findViewById(R.id.progress_listmain2);
        // Clears whatever children the layout put in the approval list before any reply arrives.
        approval_list.removeAllViews();
        conferenceStime = (TextView) this.findViewById(R.id.conference_stime);
        conferenceETime = (TextView) this.findViewById(R.id.conference_etime);
        conferenceContent = (TextView) this.findViewById(R.id.conference_content);
        conferenceType = (TextView) this.findViewById(R.id.conference_type);
        conferencePoi = (TextView) this.findViewById(R.id.conference_poi);
        conferenceDetailIcon = (SimpleDraweeView) this.findViewById(R.id.tv_conference_detail_icon);
        conferenceDetailText = (TextView) this.findViewById(R.id.tv_conference_detail);
        conferenceProgressIcon = (SimpleDraweeView) this.findViewById(R.id.progressicon);
        super.findView();
    }

    @Override
    protected void initialization() {
        super.initialization();
        cancelable=getIntent().getIntExtra("cancel",0);
        post= FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.post));
        meetingType= FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.meetingType));
        // Listeners read conferenceApplyDetail at click time, so a tap before the detail reply
        // arrives passes null, and the detail screen then shows its layout defaults.
        setListener();
        // Each handler must exist before the request that reports to it is issued below.
        initApprovalHandler();
        initCancelHandler();
        initApplyDetailHandler();
        // The two requests report to separate handlers, so each reply updates its own part of the
        // screen independently of the other.
        app.HTTP.getConferenceApprovalDetail(approvalHandler, applyId);
        app.HTTP.getConferenceApplyDetail(applyDetailHandler,applyId);
    }

    /**
     * 更新会议申请的信息
     */
    private void updateApplyInfoView() {
        // Plan times are multiplied by 1000L to turn seconds into milliseconds in long arithmetic;
        // for example, 3600 becomes 3600000, with no int overflow for large values.
        conferenceStime.setText(TimeUtil.getTime(conferenceApplyDetail.getPlan_star_time() * 1000L));
        conferenceETime.setText(TimeUtil.getTime(conferenceApplyDetail.getPlan_end_time() * 1000L));
        String meetingTypeName=meetingType.get(""+conferenceApplyDetail.getMeeting_type());
        // An unmapped type shows its number instead; for example, type 3 absent from the map
        // displays "3".
        conferenceType.setText(meetingTypeName==null?""+conferenceApplyDetail.getMeeting_type():meetingTypeName);
        conferenceContent.setText(conferenceApplyDetail.getContents());
        conferencePoi.setText(conferenceApplyDetail.getMeeting_name());
    }

    /**
     * 在审核阶段的UI
     *
     * @param text
     */
    private void showInProgerssBar(String text) {
        // In-progress mode shows the big bar, address head, progress group and progress icon, and
        // hides the result views; showResultBar does the reverse.
        processBigBarbg.setVisibility(View.VISIBLE);
        barAddressHead.setVisibility(View.VISIBLE);
        barInprogress.setVisibility(View.VISIBLE);
        conferenceProgressIcon.setVisibility(View.VISIBLE);
        barResult.setVisibility(View.GONE);
        barResultText.setVisibility(View.GONE);
        barInProgressText.setText(text);
        // A "cancel" extra of 0 offers "取消申请" wired to CancelApplyListener; any other value
        // restores the same bar that setBar builds.
        if(cancelable==0)
        barpanel.setBar("会务接待申请", "取消申请", View.VISIBLE, new CancelApplyListener());
        else{
            if(isRecord==1){
                barpanel.setBar("会务接待申请",
                        MString.getInstence().print, MyApp.getApp().isPrint,
                        ListenerMethod.founction_print(12,applyId));

            }else
                barpanel.setBar("会务接待申请", "", View.GONE, null);
        }

    }

    /**
     * Opens the confirmation dialog that starts the cancel flow.
     */
    class CancelApplyListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            openCancleDialog();
        }
    }

    /**
     * 结果阶段的UI
     *
     * @param result（已完成,未通过,申请已取消）
     */
    private void showResultBar(int result) {
        processBigBarbg.setVisibility(View.GONE);
        barAddressHead.setVisibility(View.GONE);
        barInprogress.setVisibility(View.GONE);
        conferenceProgressIcon.setVisibility(View.GONE);
        barResult.setVisibility(View.VISIBLE);
        barResultText.setVisibility(View.VISIBLE);
        // The cancel action is never offered here: the bar returns to the print action or an empty
        // right side.
        if(isRecord==1){
            barpanel.setBar("会务接待申请",
                    MString.getInstence().print, MyApp.getApp().isPrint,
                    ListenerMethod.founction_print(12,applyId));


        }else
            barpanel.setBar("会务接待申请", "", View.GONE, null);


        // Status 15 shows green text with the complete icon, 16 red text with the rejection icon,
        // and 17 grey text with the icon hidden; any other value leaves the result text unchanged.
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
                barResultIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 跟新会议申请的状态
     *
     * @param status
     */
    private void updateApplyStatus(int status) {

        // Statuses 11 and 12 both use in-progress mode with different labels, and 15 to 17 use
        // result mode. Any other status changes nothing, so the header keeps its layout state and
        // no cancel action appears.
        switch (status) {
            case 11:
                showInProgerssBar("审核中");
                break;
            case 12:
                showInProgerssBar("等待管理员确认");
                break;
            case 15://已完成
            case 16://未通过
            case 17://申请已取消
                showResultBar(status);
                break;
            default:
                break;
        }
    }

    private void initApprovalHandler() {
        approvalHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 0 carries the raw JSON, and JsonToCheck decides success; on failure, the
                // message extracted from that JSON is toasted. Message 99 already carries
                // displayable error text.
                switch (msg.what) {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {

                            approvalList = FastJsonUtil.JsonToGetApprovalDetail((String) msg.obj);
                            rebuildApproList();
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));

                        }
                        break;
                    case 99:
                        ToastShow.showShort(app.activity, (String) msg.obj);

                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initApplyDetailHandler() {
        applyDetailHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {

                            // The fields are filled and the container is shown before the status
                            // decides which header mode applies.
                            conferenceApplyDetail = FastJsonUtil.JsonToConferenceApplyDetail((String) msg.obj);
                            updateApplyInfoView();
                            progress_listmain2.setVisibility(View.VISIBLE);
                            // This is the only path to showInProgerssBar, so the cancel action can
                            // appear only once conferenceApplyDetail is loaded; the cancel request
                            // in addCancelApplyHandler relies on that.
                            updateApplyStatus(conferenceApplyDetail.getApply_status());
                        } else {
                            progress_listmain2.setVisibility(View.GONE);
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));

                        }
                        break;
                    case 99:
                        progress_listmain2.setVisibility(View.GONE);
                        ToastShow.showShort(app.activity, (String) msg.obj);

                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 重构ApprovalList，
     */
    private void rebuildApproList() {

        // Clearing first keeps rows from doubling if another approval reply arrives.
        approval_list.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(this);

        // Each approver adds a row and then a divider, so 3 approvers give 6 children, with a
        // divider after the last row as well.
        for (ApprovalBackBean bean : approvalList) {
            View item = getApprovalItem(bean);
            approval_list.addView(item);
            View line = inflater.inflate(R.layout.list_item_line, null);
            approval_list.addView(line);
        }


    }

    private View getApprovalItem(ApprovalBackBean bean) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.listview_item_approval, null);
        RelativeLayout approval_item = (RelativeLayout) view
                .findViewById(R.id.approval_item);
        TextView nameText = (TextView) view.findViewById(R.id.tv_approval_name);
        TextView roleText = (TextView) view.findViewById(R.id.tv_approval_role);
        TextView statusText = (TextView) view
                .findViewById(R.id.tv_approval_status);
        SimpleDraweeView userIcon = (SimpleDraweeView) view
                .findViewById(R.id.approval_user_icon);
        SimpleDraweeView sign_image = (SimpleDraweeView) view
                .findViewById(R.id.sign_image);

        // The signature image stays visible only when the sign string is non-empty.
        if (bean.getSign() != null && bean.getSign().length() != 0) {
            sign_image.setImageURI(UriUtil.getUri(bean.getSign()));

        } else {
            sign_image.setVisibility(View.GONE);
        }
        nameText.setText(bean.getApprovers());

        // An unmapped post shows its raw code and hides the signature; a mapped post shows the
        // mapped name.
        if(!post.containsKey(bean.getPost()))
            {
            roleText.setText(bean.getPost());
                sign_image.setVisibility(View.GONE);
        }
        else
            roleText.setText(post.get(bean.getPost()));
        // An empty status shows blank text. Otherwise the status must be numeric, because
        // Integer.parseInt throws on anything else.
        if (bean.getApproval_status().length() == 0)
            statusText.setText("");
        else {
            // Status 0 is in progress (yellow), 1 agreed (green), 2 disagreed (red) and 3 pending
            // (grey); other numbers keep the layout's text and colour.
            switch (Integer.parseInt(bean.getApproval_status())) {
                case 0:
                    statusText.setText("进行中");
                    statusText.setTextColor(getResources().getColor(
                            R.color.yellowf8));
                    break;

                case 1:
                    statusText.setText("同意");
                    // For agreed rows, signature visibility is decided again from the sign string
                    // alone, which re-shows it even when an unmapped post hid it above.
                    if(bean.getSign() != null && bean.getSign().length()!=0)
                    {
                        sign_image.setVisibility(View.VISIBLE);
                    }else
                    {
                        sign_image.setVisibility(View.GONE);
                    }
                    statusText.setTextColor(getResources().getColor(
                            R.color.green50));
                    break;

                case 2:
                    statusText.setText("不同意");

                    statusText.setTextColor(getResources().getColor(
                            R.color.reded2));
                    break;
                case 3:
                    statusText.setText("待处理");
                    statusText.setTextColor(getResources().getColor(
                            R.color.gray80));
                    break;
                default:
                    break;
            }

        }
        approval_item.setOnClickListener(new MClickListener(bean, null, 0) {

            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                ApprovalBackBean b = (ApprovalBackBean) bean;
                // A detail dialog opens only for posts "100", "101" or "102" that also exist in
                // the post map, and only when the status is 1 or 2. It shows the mapped post name,
                // the status and the suggestion; any other row ignores the tap.
                if (!b.getPost().equals("申请人")) {
                    if (b.getPost().equals("100")
                            || b.getPost().equals("101")
                            || b.getPost().equals("102")) {
                        if(!post.containsKey(b.getPost()))
                            b.getPost();
                        else {
                            String postS = post.get(b.getPost());

                            if (b.getApproval_status().length() != 0) {
                                switch (Integer.parseInt(b.getApproval_status())) {
                                    case 1:
                                        MyDialog.displayFrame(app.activity, postS,
                                                b.getApproval_status(), b.getSuggestion());
                                        break;

                                    case 2:
                                        MyDialog.displayFrame(app.activity, postS,
                                                b.getApproval_status(), b.getSuggestion());
                                        break;

                                    default:
                                        break;
                                }

                            }
                        }
                    }
                }
            }
        });
        // The avatar is set for every row, whatever its status or post.
        userIcon.setImageURI(UriUtil.getUri(bean.getAvatar()));

        return view;
    }

    /**
     * On a successful reply this opens ApplyActivity and closes this screen; failures are toasted.
     */
    private void initCancelHandler() {
        cancelHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            IntentToActivity.intent(app.activity, ApplyActivity.class);
                            finish();
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 99:
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * The icon and the text both open ConferenceDetalActivity with the current detail under the
     * "apply" key.
     */
    private void setListener() {
        conferenceDetailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("apply", conferenceApplyDetail);
                IntentToActivity.intent(ConferenceProcessActivity.this, ConferenceDetalActivity.class, bundle);
            }
        });

        conferenceDetailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("apply", conferenceApplyDetail);
                IntentToActivity.intent(ConferenceProcessActivity.this, ConferenceDetalActivity.class, bundle);
            }
        });
    }

    /**
     * 提示框
     */
    private void openCancleDialog() {
        // A fresh handler is created each time, before the dialog that receives it opens.
        addCancelApplyHandler();

        // The dialog receives cancelApplyHandler, so the messages it posts are handled by the
        // cases in addCancelApplyHandler.
        MyDialog.openPromptBox(cancelApplyHandler, MString.getInstence().approval, 2,3);

    }

    private Handler cancelApplyHandler;

    private void addCancelApplyHandler() {
        cancelApplyHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Case 2 sends the cancel request for the loaded apply id and routes the reply
                // back to this same handler. Case 0 checks that reply and, on success, posts 1.
                // Case 1 opens ApplyActivity with Type "12" and FLAG_ACTIVITY_CLEAR_TOP, then
                // finishes. Any other message is ignored.
                switch (msg.what) {
                    case 0:
                        //取消申请
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            ToastShow.showShort(app.activity, "取消申请成功！");
                            // Navigation is queued as message 1 on the same handler, so it runs
                            // after this reply is handled and the success toast has been
                            // requested.
                            cancelApplyHandler.sendEmptyMessage(1);
                        } else {
                            ToastShow.showShort(app.activity,
                                    FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        Bundle bundle = new Bundle();
                        bundle.putString(MString.getInstence().Type, "12");

                        IntentToActivity.intent(app.activity,
                                ApplyActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP, bundle);
                        finish();
                        break;
                    case 2:
                        app.HTTP.cancelConferenceApply(
                                cancelApplyHandler,
                                conferenceApplyDetail.getApply_id());
                        break;
                    case 99:
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                }
            }

        };
    }



}
