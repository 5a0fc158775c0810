/*
 * Shows one maintenance application for review and lets the current user approve, reject or
 * confirm it, for either a property service request or an IT equipment repair request. Startup
 * builds the Handlers and then requests the application detail. That handler stores the result in
 * applyDetailBean, sets type from the service type and fills the matching fields. Property
 * requests then fetch the approval history directly, while equipment requests first fetch the cost
 * accounting and fetch the history only when the budget is at least 500. The history handler picks
 * the final status view, and each of the three action buttons posts a request whose handler closes
 * the screen on success.
 */
package com.zalrevan.procuratorateinterior.activity.equipmentmaintenance;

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
import com.zalrevan.procuratorateinterior.Bean.CostAccountBean;
import com.zalrevan.procuratorateinterior.Bean.CostAccountListBean;
import com.zalrevan.procuratorateinterior.Bean.ServiceApplyBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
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
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 物业维护申请-审批
 *
 */
public class EquipMentServiceApplyApprovalActivity extends BaseActivity implements BarInterface{
	/**
	 * Shown by updateViewStatus: the yes and no buttons only while the status is 11, the confirm
	 * button only while it is 12.
	 */
	private Button approvalYes,approvalNo,approvalConfirm;
	private RelativeLayout approveInProgressLayout;
	/**
	 * Holds the action buttons; it is visible in the in-progress states and hidden once a result
	 * is shown.
	 */
	private RelativeLayout bottomLayout;
	private LinearLayout approveResultLayout;
	private ImageView approvalResultIcon;//审批结果图标
	private TextView approvalResultText;//审批结果文本
	private TextView approvalHint;//审批提示
	private ImageView approval_hint_icon;//审批提示图标
	private LinearLayout approvalDetailContainer;
	/**
	 * Replaced by each successful approval-history response and redrawn by rebuildApproList; it
	 * stays null until the first such response.
	 */
	private List<ApprovalBackBean> approvalList;//审批历史
	/**
	 * Created on the first detail response and refilled through setInfo; changeTo and the button
	 * callbacks read its fields, including the apply id sent with each action.
	 */
	private ServiceApplyBean applyDetailBean;
	/**
	 * Shared by all three submit flows; closeDialog sets this field to null after its delayed
	 * dismiss.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Shown once the detail parses, hidden when the detail request fails or returns an error.
	 */
	private LinearLayout progress_listmain2;
	
	// 服务申请
	private RelativeLayout room_num_item;
	private TextView room_num_value;
	private View room_num_line;
	private RelativeLayout service_type_item;
	private TextView service_type_value;
	private View service_type_line;
	private RelativeLayout report_item;
	private TextView report_value;
	private View report_line;
	private TextView remark_value;
	// 费用核算
	LinearLayout maintenance_item;
	TextView approval_title;
	LinearLayout approval_money_item;
	
	
	TextView tv_apply_name;
	SimpleDraweeView apply_user_icon;
	TextView tv_approval_name;
	TextView tv_approval_status;
	SimpleDraweeView approval_user_icon;
	SimpleDraweeView sign_image;
	TextView tv_approval_number;
	TextView remark_value_top;
	
	BarPanel barpanel;
	/**
	 * Starts true; applyDetailHandler sets it from service_type, where 11 gives true and any other
	 * value false, so code running before that response sees true.
	 */
	boolean type=true;//true物业服务申请，false信息化设备维护申请
	/**
	 * Read from the intent extra keyed by MString.isRecord, default 0; only the value 1 adds the
	 * print action to the bar.
	 */
	int isRecord=0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_equipmentserviceapply_apply_approval);
		MyApp.getApp().pointDisplay=false;
		// setBar runs here, before any response arrives, so it builds the bar with the initial
		// value of type.
		setBar();
		findView();
	}
	
	@Override
	public void setBar() {
		// The shared equipmentId list is created if absent and emptied every time this screen
		// builds its bar.
		if(MyApp.getApp().equipmentId==null){
			MyApp.getApp().equipmentId=new ArrayList<>();
		}
		MyApp.getApp().equipmentId.clear();
		isRecord = this.getIntent().getExtras().getInt(MString.getInstence().isRecord, 0);
		barpanel=(BarPanel) findViewById(R.id.barpanel);
	 
		// The print codes differ by kind: 141 for property service and 142 for equipment
		// maintenance, both sent with the current apply id from app.applyServiceInfo.
		if(type){
			if (isRecord==1) {
				barpanel.setBar("物业服务申请", MString.getInstence().print,
						MyApp.getApp().isPrint,
						ListenerMethod.founction_print(141,
								app.applyServiceInfo.getApply_id()));
			} else {
				barpanel.setBar("物业服务申请", "", View.GONE, null);
			}
		} else {
			if (isRecord==1) {
				barpanel.setBar("信息化设备维护申请", MString.getInstence().print,
						MyApp.getApp().isPrint,
						ListenerMethod.founction_print(142,
								app.applyServiceInfo.getApply_id()));
			} else {
				barpanel.setBar("信息化设备维护申请", "", View.GONE, null);
			}
		}
		// The right bar text gets the bluea0 colour in every branch, including the branches where
		// it is hidden.
		barpanel.getBar_right().setTextColor(this.getResources()
				.getColor(R.color.bluea0));
	}

	@Override
	protected void findView() {
		// Created once here; its text is reset to 处理中 before each approve or reject submission.
		loadingDialog=new LoadingDialog(this);
		loadingDialog.setText("处理中");
		bottomLayout=(RelativeLayout) this.findViewById(R.id.bottom_action_container);
		approvalYes=(Button) this.findViewById(R.id.btn_approval_yes);
		approvalNo=(Button) this.findViewById(R.id.btn_approval_no);
		approvalConfirm=(Button) this.findViewById(R.id.btn_approval_confirm);
		approveInProgressLayout=(RelativeLayout) this.findViewById(R.id.approval_inprogress_layout);
		approvalHint=(TextView) this.findViewById(R.id.approval_hint);
		approval_hint_icon=(ImageView) this.findViewById(R.id.approval_hint_icon);
		
		approveResultLayout=(LinearLayout) this.findViewById(R.id.approval_complete_layout);
		approvalResultIcon=(ImageView) this.findViewById(R.id.approval_result_icon);
		approvalResultText=(TextView) this.findViewById(R.id.approval_result_text);
		approvalDetailContainer=(LinearLayout) this.findViewById(R.id.approval_detail_container);
		progress_listmain2=(LinearLayout) this.findViewById(R.id.progress_listmain2);
		
		// 维护内容
		room_num_item=(RelativeLayout)this.findViewById(R.id.room_num_item);
		room_num_value=(TextView) this.findViewById(R.id.room_num_value);
		room_num_line=findViewById(R.id.room_num_line);
		
		service_type_item=(RelativeLayout)this.findViewById(R.id.service_type_item);
		service_type_value=(TextView) this.findViewById(R.id.service_type_value);
		service_type_line=findViewById(R.id.service_type_line);
		
		report_item=(RelativeLayout)this.findViewById(R.id.report_item);
		report_value=(TextView) this.findViewById(R.id.report_value);
		report_line=findViewById(R.id.report_line);
		
		remark_value=(TextView) this.findViewById(R.id.remark_value);
		
		// 费用核算
		maintenance_item=(LinearLayout)this.findViewById(R.id.maintenance_item);
		approval_title=(TextView) this.findViewById(R.id.approval_title);
		approval_money_item=(LinearLayout) this.findViewById(R.id.approval_money_item);
		
		tv_apply_name=(TextView) this.findViewById(R.id.tv_apply_name);
		apply_user_icon=(SimpleDraweeView) this.findViewById(R.id.apply_user_icon);
		tv_approval_name=(TextView) this.findViewById(R.id.tv_approval_name);
		tv_approval_status=(TextView) this.findViewById(R.id.tv_approval_status);
		approval_user_icon=(SimpleDraweeView) this.findViewById(R.id.approval_user_icon);
		sign_image=(SimpleDraweeView) this.findViewById(R.id.sign_image);
		tv_approval_number=(TextView) this.findViewById(R.id.tv_approval_number);
		remark_value_top=(TextView)this.findViewById(R.id.remark_value_top);
		
		super.findView();
	}
	
	/**
	 * 更新视图（审批进行中）
	 */
	private void showInProgressInfo(String hint){
		// Green text and the smile icon mark states where the user still has an action; the result
		// block is hidden and the action bar is shown.
		approvalHint.setTextColor(getResources().getColor(R.color.green50));
		approval_hint_icon.setImageResource(R.mipmap.esmile);
		approveResultLayout.setVisibility(View.GONE);
		approveInProgressLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		approvalHint.setText(hint);
	}
	/**
	 * Read from the intent in initialization; any value other than 1 keeps this screen open.
	 */
	private int ro;//ro=1时跳转到处理页面
	/**
	 * 设置审批结果（显示结果和操作按钮）
	 */
	private void showApprovalResult(int result){
		// Swaps to the result block and hides the action bar, so no further action is offered.
		approveResultLayout.setVisibility(View.VISIBLE);
		approveInProgressLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		// The bar is rebuilt here because setBar ran with the initial type; this method is only
		// reached from response handlers that run after the detail response has set type.
		if(type){
			if (isRecord==1) {
				barpanel.setBar("物业服务申请", MString.getInstence().print,
						MyApp.getApp().isPrint,
						ListenerMethod.founction_print(141,
								app.applyServiceInfo.getApply_id()));
			} else {
				barpanel.setBar("物业服务申请", "", View.GONE, null);
			}
		} else {
			if (isRecord==1) {
				barpanel.setBar("信息化设备维护申请", MString.getInstence().print,
						MyApp.getApp().isPrint,	ListenerMethod.founction_print(142,
								app.applyServiceInfo.getApply_id()));
			} else {
				barpanel.setBar("信息化设备维护申请", "", View.GONE, null);
			}
		}
		// Only 15, 16 and 17 change the text; 17 also hides the icon, and any other value leaves
		// the previous text and icon.
		switch (result) {
		case 15://完成
			approvalResultText.setText("已完成");
			approvalResultText.setTextColor(getResources().getColor(R.color.green50));
			approvalResultIcon.setVisibility(View.VISIBLE);
			approvalResultIcon.setImageDrawable(getResources().getDrawable(R.mipmap.complete));
			break;
		case 16://未通过
			approvalResultText.setText("未通过");
			approvalResultText.setTextColor(getResources().getColor(R.color.red));
			approvalResultIcon.setVisibility(View.VISIBLE);
			approvalResultIcon.setImageDrawable(getResources().getDrawable(R.mipmap.conference_no));
			break;
		case 17://取消
			approvalResultText.setText("申请已取消");
			approvalResultText.setTextColor(getResources().getColor(R.color.gray80));
			approvalResultIcon.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * 根据审批状态决定按钮显示
	 */
	private void updateViewStatus(int applyStatus){
		// Statuses outside 11, 12, 15, 16 and 17 match no case, so the layouts stay as they were.
		switch(applyStatus){
			case 11:// 审批中
				showInProgressInfo("查看并完成审批");
				approvalYes.setVisibility(View.VISIBLE);
				approvalNo.setVisibility(View.VISIBLE);
				approvalConfirm.setVisibility(View.GONE);
				break;
			case 12:// 待确认
				// For status 12 the hint depends on type: property requests ask the user to
				// confirm the details, and equipment requests say the leader approved and ask the
				// user to confirm the repair.
				if(type){
					showInProgressInfo("请确认物业服务申请明细");
				} else {
					showInProgressInfo("上级领导已批准，请确认完成维护");
				}
				approvalYes.setVisibility(View.GONE);
				approvalNo.setVisibility(View.GONE);
				approvalConfirm.setVisibility(View.VISIBLE);
				break;
			case 15://完成
			case 16://未通过
			case 17://取消
				showApprovalResult(applyStatus);
				break;
		}
	}
	
	/**
	 * 重新构造审批列表
	 */
	private void rebuildApproList(){
		// The container is cleared first, so a repeated history response replaces the rows instead
		// of appending duplicates.
		approvalDetailContainer.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (ApprovalBackBean bean : approvalList) {
			View item = getApprovalItem(bean);
			approvalDetailContainer.addView(item);
			// Every row, including the last, is followed by a divider inflated without a parent.
			View line = inflater.inflate(R.layout.list_item_line, null);// 水平的分隔线
			approvalDetailContainer.addView(line);
		}
		// The approval title appears only once a history list has been drawn; for equipment
		// requests this requires a budget of at least 500.
		approval_title.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * 给定一个审批实体，构造一个审批列表itemView
	 */
	
	private View getApprovalItem(ApprovalBackBean bean){
		// Each call inflates a fresh row, so the local sign_image shadows the field of the same
		// name and only affects this row.
		View view = LayoutInflater.from(this).inflate(R.layout.listview_item_approval, null);
		RelativeLayout approval_item = (RelativeLayout) view.findViewById(R.id.approval_item);
		TextView nameText=(TextView) view.findViewById(R.id.tv_approval_name); 
		TextView roleText=(TextView) view.findViewById(R.id.tv_approval_role);
		TextView statusText=(TextView) view.findViewById(R.id.tv_approval_status);
		SimpleDraweeView userIcon=(SimpleDraweeView) view.findViewById(R.id.approval_user_icon);
		SimpleDraweeView sign_image=(SimpleDraweeView) view.findViewById(R.id.sign_image);
		// The signature starts visible only when the sign path is non-empty; later steps may hide
		// it again.
		if (bean.getSign()!=null&&bean.getSign().length()!=0) {
			sign_image.setImageURI(UriUtil.getUri(bean.getSign()));
		} else {
			sign_image.setVisibility(View.GONE);
		}
		
		nameText.setText(bean.getApprovers());// 审批员姓名
		// post maps post codes to display names; an unknown code is shown as raw text and its
		// signature is hidden.
		if(!post.containsKey(bean.getPost())){
			roleText.setText(bean.getPost());//申请员职称
			sign_image.setVisibility(View.GONE);
		}else
		roleText.setText(post.get(bean.getPost()));//申请员职称
		// An empty status leaves the label blank; otherwise the status must be an integer string
		// because Integer.parseInt is applied, with 0 to 3 mapping to in progress, agreed,
		// disagreed and pending.
		if(bean.getApproval_status().length()==0){
			statusText.setText("");
		}else
		switch (Integer.parseInt(bean.getApproval_status())) {
		case 0:
			statusText.setText("进行中");
			statusText.setTextColor(getResources().getColor(R.color.yellowf8));
			break;
		case 1:
			statusText.setText("同意");
			// Only an agreed entry re-shows a non-empty signature, even when the post lookup above
			// hid it.
			if (bean.getSign()!=null&&bean.getSign().length()!=0) {
				sign_image.setVisibility(View.VISIBLE);
			} else {
				sign_image.setVisibility(View.GONE);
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
		// The bean is passed to MClickListener and comes back as the Object argument, so the cast
		// below recovers this row's entry.
		approval_item.setOnClickListener(new MClickListener(bean, null, 0) {

			@Override
			public void onClick(View view, Object bean, Object holldler,
					int position) {
				ApprovalBackBean b = (ApprovalBackBean) bean;
				// Applicant rows do nothing; rows for posts 100, 101, 102, 105 and 106 open a
				// detail dialog, but only if post has a name for the code and the status is 1 or
				// 2.
				if (b.getPost().equals("申请人")) {

				} else if (b.getPost().equals("100")
						|| b.getPost().equals("101")
						|| b.getPost().equals("102")
						|| b.getPost().equals("105")
						|| b.getPost().equals("106")) {
					if(post.containsKey(b.getPost())){
						String postS=post.get(b.getPost());
						if(b.getApproval_status().length()!=0)
						switch (Integer.parseInt(b.getApproval_status())) {
						case 1:
							// The dialog receives the post name, the raw status string and the
							// approver's suggestion.
							MyDialog.displayFrame(app.activity,postS, b.getApproval_status(), b.getSuggestion());
							break;
						case 2:
							MyDialog.displayFrame(app.activity, postS, b.getApproval_status(), b.getSuggestion());
							break;
						}
					}
				}
			}

		});
		// The avatar shows only when an approver name is present; INVISIBLE keeps the icon's space
		// in the row layout.
		if (bean.getApprovers()!=null && bean.getApprovers().length()!=0) {
			userIcon.setVisibility(View.VISIBLE);
			userIcon.setImageURI(UriUtil.getUri(bean.getAvatar()));
		} else {
			userIcon.setVisibility(View.INVISIBLE);
		}
		
		return view;
	}

	/**
	 * Maps post codes to display names and is filled in initialization; getApprovalItem and its
	 * click listener read it.
	 */
	private Map<String,String> post;
	private Map<String,String> meetingType;
	@Override
	protected void initialization() {
		super.initialization();
		// getInt returns 0 when the key is absent; when ro is 1, the same value is forwarded to
		// EquipMentServiceProcessActivity and this screen finishes.
		ro=getIntent().getExtras().getInt("ro");
		if(ro==1){
			Bundle bundle = new Bundle();
			bundle.putInt("ro", ro);
			IntentToActivity.intent(app.activity,EquipMentServiceProcessActivity.class,bundle);
			this.finish();
		}
		// Built before any request is sent, so rows drawn from the history response can resolve
		// post names.
		post=FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.post));
		meetingType=FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.meetingType));
		
		// All handlers are created before the first request is sent, because the responses and the
		// nested requests made by changeTo and costAccountHandler refer to these fields.
		initApprovalConfirmHandler();
		initCostAccountHandler();
		initApprovalNoHandler();
		initApprovalYesHandler();
		initApprovalHandler();
		initApplyDetailHandler();
		setListener();
		// The chain starts here: the detail response drives every later request.
		app.HTTP.EquipMentServiceApplyDetail(applyDetailHandler, app.applyServiceInfo.getApply_id());
		
	}
	private void setListener() {
		// Approve and reject share one flow: ApprovalDialog in mode 1 or 2 collects text, then the
		// apply id, a status string "1" or "2" and that text are sent, each to its own handler.
		approvalYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ApprovalDialog dialog = new ApprovalDialog(app.activity,
						1,
						new ApprovalDialog.OnPromoteSelectListener() {

							@Override
							public void onConfirm(String text,int what) {
								loadingDialog.show();
								loadingDialog.setText("处理中");
								app.HTTP.EquipMentServiceApproval(approvalYesHandler, applyDetailBean.getApply_id(), "1", text);
							}

							@Override
							public void onCancel() {
							}
						});
				dialog.show();
			}

		});
		approvalNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ApprovalDialog dialog = new ApprovalDialog(app.activity,
						2,
						new ApprovalDialog.OnPromoteSelectListener() {

							@Override
							public void onConfirm(String text,int what) {
								loadingDialog.show();
								loadingDialog.setText("处理中");
								app.HTTP.EquipMentServiceApproval(approvalNoHandler, applyDetailBean.getApply_id(), "2", text);
							}

							@Override
							public void onCancel() {
							}
						});
				dialog.show();
			}

		});
		approvalConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm asks through a PromotoDialog and then sends only the apply id to the
				// manager-confirm request.
				PromotoDialog dialog = new PromotoDialog(app.activity, "确认申请?",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								loadingDialog.show();
								app.HTTP.EquipMentServiceManagerSureApply(approvalConnfirmHandler, applyDetailBean.getApply_id());
							}
						});
				dialog.show();
			}

		});
	}
	private Handler approvalYesHandler;
	private void initApprovalYesHandler() {
		approvalYesHandler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				// Message what 0 carries the JSON reply string and 99 an error message string;
				// other values are ignored, and every handler here follows the same protocol.
				switch (msg.what) {
				case 0:
					
					// On success the loading dialog is left showing for success(), which swaps its
					// text and dismisses it one second later; on failure it is dismissed at once.
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						success("操作成功！");
						EquipMentServiceApplyApprovalActivity.this.finish();
					} else {
						loadingDialog.dismiss();
						 ToastShow.showShort(app.activity,FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;
				// A transport error dismisses the loading dialog if it is showing and shows the
				// message.
				case 99:
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					 ToastShow.showShort(app.activity, (String) msg.obj);
					break;
				default:
					break;
				}
			}
		};
	}
	private Handler approvalHandler;
	private void initApprovalHandler() {
		approvalHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case 0:
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						// approvalList is replaced by the parsed history before the rows are
						// drawn.
						approvalList = FastJsonUtil.JsonToGetApprovalDetail((String) msg.obj);
						rebuildApproList();
						
						
						boolean update = false;
						// The first entry whose approver equals the logged-in user's real name and
						// whose status is 1 or 2 decides the view: 1 shows 15 and 2 shows 16. For
						// example, if the user's row has status "2", the red 未通过 result replaces
						// the buttons. Entries with null approvers, other names, or statuses 0 and
						// 3 are skipped.
						for (ApprovalBackBean bean : approvalList) {
							// 当前用户已审批时显示审批结果
							if(!(bean.getApprovers()==null))
							if (bean.getApprovers().equals(MyApp.app.userInfo.realname)) {
								if (bean.getApproval_status().equals("1")) {//已同意
									updateViewStatus(15);
									update = true;
									break;
								} else if (bean.getApproval_status().equals("2")) {
									updateViewStatus(16);
									update = true;
									break;
								}
							}

						}
						// Without such an entry, the application's own status chooses the view;
						// this step is skipped when no detail bean exists yet.
						if (!update && applyDetailBean!=null) {
							updateViewStatus(applyDetailBean.getApply_status());
						}
					} else {
						 ToastShow.showShort(app.activity,FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;
				// Errors here only show a toast; the view status stays as set from the detail.
				case 99:
					 ToastShow.showShort(app.activity, (String) msg.obj);
					break;
				}
			}

		};

	}

	/**
	 * 更新申请信息
	 */
	private void updateApplyInfoView(){
		changeTo();
	}
	private void changeTo() {
		// type decides both which fields show and which request follows: property requests fetch
		// the history now, while equipment requests fetch the cost accounting first.
		if (type) {
			barpanel.getBar_title().setText("物业服务申请");
			approval_money_item.setVisibility(View.GONE);
			app.HTTP.EquipMentServiceApprovalDetail(approvalHandler,app.applyServiceInfo.getApply_id());
			room_num_item.setVisibility(View.VISIBLE);
			room_num_value.setVisibility(View.VISIBLE);
			room_num_line.setVisibility(View.VISIBLE);
			service_type_item.setVisibility(View.VISIBLE);
			service_type_value.setVisibility(View.VISIBLE);
			service_type_line.setVisibility(View.VISIBLE);
			report_item.setVisibility(View.GONE);
			report_value.setVisibility(View.GONE);
			report_line.setVisibility(View.GONE);
			// Concatenating with "" selects the CharSequence overload of setText.
			room_num_value.setText(""+applyDetailBean.getRoom_num());
			// The property type code is translated through the propertyType code table.
			service_type_value.setText(""+FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.propertyType,applyDetailBean.getProperty_type()));
		} else {
			barpanel.getBar_title().setText("信息化设备维护申请");
			// 费用核算
			app.HTTP.EquipMentServiceCostAccountDetail(costAccountHandler, app.applyServiceInfo.getApply_id());
			approval_money_item.setVisibility(View.VISIBLE);
			room_num_item.setVisibility(View.GONE);
			room_num_value.setVisibility(View.GONE);
			room_num_line.setVisibility(View.GONE);
			service_type_item.setVisibility(View.GONE);
			service_type_value.setVisibility(View.GONE);
			service_type_line.setVisibility(View.GONE);
			report_item.setVisibility(View.VISIBLE);
			report_value.setVisibility(View.VISIBLE);
			report_line.setVisibility(View.VISIBLE);
			report_value.setText(applyDetailBean.getRepair_equipment());
		}
		// The remark is set for both kinds of request.
		remark_value.setText(applyDetailBean.getRemark());
	}
	private Handler applyDetailHandler;
	private void initApplyDetailHandler() {
		applyDetailHandler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// The bean is kept across responses and refilled with setInfo rather than
					// replaced.
					if(applyDetailBean==null){
						applyDetailBean=new ServiceApplyBean();
					}
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						applyDetailBean.setInfo(FastJsonUtil.JsonToGetServiceApplyBean((String) msg.obj));
						// type must be set before updateApplyInfoView, because changeTo branches
						// on it.
						if(applyDetailBean.getService_type()==11){
							type=true;
						}else{
							type=false;
						}
						progress_listmain2.setVisibility(View.VISIBLE);
						updateApplyInfoView();
						// The status is applied right away from the detail; the later history
						// response may override it with the user's own result.
						updateViewStatus(applyDetailBean.getApply_status());
					} else {
						progress_listmain2.setVisibility(View.GONE);
						 ToastShow.showShort(app.activity,FastJsonUtil.JsonToCheck_String((String) msg.obj));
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
	private Handler approvalNoHandler;
	private void initApprovalNoHandler() {
		approvalNoHandler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// The loading dialog is dismissed before the reply is checked, in both
					// outcomes.
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						success("操作成功！");
						EquipMentServiceApplyApprovalActivity.this.finish();
					} else {
						 ToastShow.showShort(app.activity,FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;
				case 99:
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					 ToastShow.showShort(app.activity, (String) msg.obj);
					break;
				default:
					break;
				}
			}
		};
	}
	
	private Handler approvalConnfirmHandler;
	private void initApprovalConfirmHandler() {
		approvalConnfirmHandler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						success("操作成功！");
						EquipMentServiceApplyApprovalActivity.this.finish();
					} else {
						 ToastShow.showShort(app.activity,FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;
				case 99:
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					 ToastShow.showShort(app.activity, (String) msg.obj);
					break;
				default:
					break;
				}
			}
		};
	}

	private Handler costAccountHandler;

	private void initCostAccountHandler() {
		costAccountHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						final CostAccountBean bean = FastJsonUtil.JsonToGetCostAccountBean((String) msg.obj);
						// Exactly two entries are expected, index 0 the applicant and index 1 the
						// cost accountant; any other count or a null list leaves the section
						// untouched.
						if(bean.getCostAccountDetail()!=null && bean.getCostAccountDetail().size()==2 ){
							final CostAccountListBean apply = bean.getCostAccountDetail().get(0);
							final CostAccountListBean costAccountBean = bean.getCostAccountDetail().get(1);
							apply_user_icon.setImageURI(UriUtil.getUri(apply.getAvatar()));
							approval_user_icon.setImageURI(UriUtil.getUri(costAccountBean.getAvatar()));
							
							tv_apply_name.setText(apply.getApprovers());
							// Status "0" hides the accountant's details and the maintenance block,
							// and "1" fills them; any other value only updates the two avatars and
							// the applicant name set above.
							if (costAccountBean.getApproval_status().equals("0")) {
								tv_approval_status.setText("待核算");
								tv_approval_status.setTextColor(getResources().getColor(R.color.gray80));
								maintenance_item.setVisibility(View.GONE);
								sign_image.setVisibility(View.GONE);
								approval_user_icon.setVisibility(View.INVISIBLE);
								tv_approval_name.setVisibility(View.GONE);
							}else
							if (costAccountBean.getApproval_status().equals("1")) {
								tv_approval_status.setText("已核算");
								tv_approval_status.setTextColor(getResources().getColor(R.color.green50));
								
								sign_image.setImageURI(UriUtil.getUri(costAccountBean.getSign()));
								tv_approval_name.setText(costAccountBean.getApprovers());
								
								 
								maintenance_item.setVisibility(View.VISIBLE);
								approval_user_icon.setVisibility(View.VISIBLE);
								tv_approval_name.setVisibility(View.VISIBLE);
								tv_approval_number.setText(bean.getMaintenance_budget());
								remark_value_top.setText(bean.getMaintenance_suggest());
								// An empty or null budget counts as 0; a non-empty budget must
								// parse as a float.
								float num=0;
								if (bean.getMaintenance_budget()!=null && bean.getMaintenance_budget().length()>0) {
									num=Float.parseFloat(bean.getMaintenance_budget());
								}
								// 预算不低于500时加载审批列表
								if (num>=500) {
									app.HTTP.EquipMentServiceApprovalDetail(approvalHandler,app.applyServiceInfo.getApply_id());
								}
							}
						}
					} else {
						 ToastShow.showShort(app.activity,FastJsonUtil.JsonToCheck_String((String) msg.obj));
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
	 * 提交成功时显示提示并延时关闭加载框
	 * @param text
	 */
	private void success(String text) {
		// Acts only while the dialog is showing: it replaces the dialog text and hands off to
		// closeDialog for the delayed dismiss.
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.setText(text);
				closeDialog();
			}
		}
	}

	/**
	 * 提交失败时显示提示并延时关闭加载框
	 * @param text
	 */
	private void error(String text) {
		// Follows the same steps as success, showing the failure text instead.
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.setText(text);
				closeDialog();
			}
		}

	}
	
	
	/**
	 * 一秒后关闭加载框
	 */
	private void closeDialog() {
		// The Handler is created on the calling thread's looper, so the caller must be on a thread
		// that has one, as the UI thread does. After 1000 ms the dialog is dismissed if it is
		// still showing and the field is set to null, and any exception from dismiss is ignored.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (loadingDialog != null) {
					if (loadingDialog.isShowing()) {
						try {
							loadingDialog.dismiss();
							loadingDialog = null;
						} catch (Exception e) {
						}
					}
				}
			}
		}, 1000);
	}

}
