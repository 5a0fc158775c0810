/*
 * Shows the progress of one maintenance application, which is either a property service request or
 * an informatization device maintenance request, and lets the user cancel it while it waits. Setup
 * creates the reply handlers and asks for the application detail. That reply sets the type flag,
 * redraws the form and status bar, and sends a second request for either the approval list or the
 * cost accounting. The cost-accounting reply can in turn request the approval list. Every handler
 * reads msg.what 0 as a JSON reply and 99 as an error text, and all requests use the application
 * id in app.applyServiceInfo.
 */
package com.zalrevan.procuratorateinterior.activity.equipmentmaintenance;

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
import com.zalrevan.procuratorateinterior.Bean.CostAccountBean;
import com.zalrevan.procuratorateinterior.Bean.CostAccountListBean;
import com.zalrevan.procuratorateinterior.Bean.ServiceApplyBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.activity.currency.ApplyActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.MyDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.List;
import java.util.Map;

/**
 * Each request here is keyed by app.applyServiceInfo.getApply_id(), so that object must already be
 * set when this screen starts.
 */
public class EquipMentServiceProcessActivity extends BaseActivity implements
		BarInterface {
	private BarPanel barpanel;

	// MainPanel
	private RelativeLayout processBigBarbg;
	private RelativeLayout processSmallBarBg;
	private LinearLayout barAddressHead;
	private LinearLayout barInprogress;
	private LinearLayout barResult;
	private SimpleDraweeView barInProgressIcon;
	private TextView barInProgressText;
	private SimpleDraweeView barResultIcon;
	private TextView barResultText;

	private LinearLayout approval_list;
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
	private SimpleDraweeView conferenceProgressIcon;

	/**
	 * Read from the "cancel" intent extra. 0, which is also the default when the extra is absent,
	 * lets showInProgerssBar offer the cancel button; any other value hides it.
	 */
	private int cancelable = 0;
	/* 是否是物业服务 判断当前展示的试图是物业服务还是信息化申请 */
	boolean type = true;

	LinearLayout progress_listmain2;
	TextView approval_title;

	LinearLayout approval_money_item;

	LinearLayout maintenance_item;// 维护费用与维护建议
	SimpleDraweeView apply_user_icon;
	TextView tv_apply_name;
	SimpleDraweeView approval_user_icon;
	TextView tv_approval_name;
	TextView tv_approval_status;// 核算状态
	SimpleDraweeView sign_image;
	TextView tv_approval_number;// 维护费用
	TextView remark_value_top;// 核算建议
	/**
	 * Maps an approver's post code to the role text shown in each approval row. It is built in
	 * initialization, and the rows and their click handlers read it.
	 */
	private Map<String, String> post;

	/**
	 * The layout is set before setBar and findView because both look up views in it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipmentservice_process);
		setBar();
		findView();

	}

	/**
	 * Starts with the property-service title and no right-hand button. The title and button are
	 * set again once the detail reply shows which kind of request this is.
	 */
	@Override
	public void setBar() {
		barpanel = (BarPanel) findViewById(R.id.barpanel);
		barpanel.setBar("物业服务申请", "", View.GONE, null);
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
		// Drops any rows the layout brings with it; rebuildApproList fills this container later.
		approval_list.removeAllViews();

		room_num_item = (RelativeLayout) findViewById(R.id.room_num_item);
		room_num_value = (TextView) findViewById(R.id.room_num_value);
		room_num_line = findViewById(R.id.room_num_line);

		service_type_item = (RelativeLayout) findViewById(R.id.service_type_item);
		service_type_value = (TextView) findViewById(R.id.service_type_value);
		service_type_line = findViewById(R.id.service_type_line);

		report_item = (RelativeLayout) findViewById(R.id.report_item);
		report_value = (TextView) findViewById(R.id.report_value);
		report_line = findViewById(R.id.report_line);

		remark_value = (TextView) findViewById(R.id.remark_value);

		progress_listmain2 = (LinearLayout) findViewById(R.id.progress_listmain2);

		approval_title = (TextView) findViewById(R.id.approval_title);

		// 核算
		maintenance_item = (LinearLayout) findViewById(R.id.maintenance_item);// 维护费用和维护建议
		approval_money_item = (LinearLayout) findViewById(R.id.approval_money_item);
		tv_apply_name = (TextView) findViewById(R.id.tv_apply_name);
		apply_user_icon = (SimpleDraweeView) findViewById(R.id.apply_user_icon);
		tv_approval_name = (TextView) findViewById(R.id.tv_approval_name);
		tv_approval_status = (TextView) findViewById(R.id.tv_approval_status);
		approval_user_icon = (SimpleDraweeView) findViewById(R.id.approval_user_icon);
		sign_image = (SimpleDraweeView) findViewById(R.id.sign_image);
		tv_approval_number = (TextView) findViewById(R.id.tv_approval_number);
		remark_value_top = (TextView) findViewById(R.id.remark_value_top);
		conferenceProgressIcon = (SimpleDraweeView) findViewById(R.id.progressicon);
		super.findView();
	}

	/**
	 * Switches the form between the two request kinds using type, which the detail reply must
	 * already have set. Property service hides the money block, shows room number and service
	 * type, and requests the approval list. Informatization shows the money block and the repaired
	 * equipment, and requests the cost accounting instead. applyDetailBean must be non-null here
	 * because both branches read it.
	 */
	private void changeTo() {
		if (type) {// 物业服务
			barpanel.getBar_title().setText("物业服务申请");
			approval_money_item.setVisibility(View.GONE);
			app.HTTP.EquipMentServiceApprovalDetail(approvalHandler,
					app.applyServiceInfo.getApply_id());
			room_num_item.setVisibility(View.VISIBLE);
			room_num_value.setVisibility(View.VISIBLE);
			room_num_line.setVisibility(View.VISIBLE);

			service_type_item.setVisibility(View.VISIBLE);
			service_type_value.setVisibility(View.VISIBLE);
			service_type_line.setVisibility(View.VISIBLE);

			report_item.setVisibility(View.GONE);
			report_value.setVisibility(View.GONE);
			report_line.setVisibility(View.GONE);

			room_num_value.setText("" + applyDetailBean.getRoom_num());
			// Turns the property type code into display text through the propertyType code table.
			service_type_value.setText(""+FastJsonUtil
					.JsonToChoiceApplyTypeBeanList(
							HttpStringCodeTableUtil.propertyType,
							applyDetailBean.getProperty_type()));
		} else {// 信息化申请
			barpanel.getBar_title().setText("信息化设备维护申请");
			app.HTTP.EquipMentServiceCostAccountDetail(costAccountHandler,
					app.applyServiceInfo.getApply_id());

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
		// The remark is shown for both kinds of request.
		remark_value.setText(applyDetailBean.getRemark());
	}

	/**
	 * The handlers are created before the detail request goes out. The request carries
	 * applyDetailHandler, and that handler's reply then reaches approvalHandler and
	 * costAccountHandler through changeTo.
	 */
	@Override
	protected void initialization() {
		super.initialization();
		cancelable = getIntent().getIntExtra("cancel", 0);
		// Passes the post code table through FastJsonUtil twice to get the code-to-name map used
		// by the approval rows.
		post = FastJsonUtil
				.JsonToChoiceApplyTypeBeanList(FastJsonUtil
						.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.post));

		initApprovalHandler();
		initCostAccountHandler();
		initCancelHandler();
		initApplyDetailHandler();
		app.HTTP.EquipMentServiceApplyDetail(applyDetailHandler,
				app.applyServiceInfo.getApply_id());
	}

	/**
	 * Null until the first good detail reply. Only that reply leads to changeTo, which reads this
	 * field.
	 */
	private ServiceApplyBean applyDetailBean;// 单个申请单的详细信息

	/**
	 * 刷新申请信息界面
	 */
	private void updateApplyInfoView() {
		changeTo();// 根据申请单类型刷新试图
	}

	/**
	 * Shows the waiting bar with the given text. It offers the cancel button in the title bar only
	 * when cancelable is 0. Callers may hide the button again straight after, as updateApplyStatus
	 * does.
	 */
	private void showInProgerssBar(String barProgressText) {
		processBigBarbg.setVisibility(View.VISIBLE);
		barAddressHead.setVisibility(View.VISIBLE);
		barInprogress.setVisibility(View.VISIBLE);
		conferenceProgressIcon.setVisibility(View.VISIBLE);
		barResult.setVisibility(View.GONE);
		barResultText.setVisibility(View.GONE);
		barInProgressText.setText(barProgressText);

		if (cancelable == 0) {
			if (type) {
				barpanel.setBar("物业服务申请", "取消申请", View.VISIBLE, new CancelApplyListener());// 状态栏上展示的按钮设置显示;
			} else {
				barpanel.setBar("信息化设备维护申请", "取消申请", View.VISIBLE, new CancelApplyListener());
			}

		} else {
			if (type) {
				barpanel.setBar("物业服务申请", "", View.GONE, null);// 状态栏上展示的按钮设置隐藏;
			} else {
				barpanel.setBar("信息化设备维护申请", "", View.GONE, null);// 状态栏上展示的按钮设置隐藏;
			}

		}

	}

	/**
	 * The right-hand title-bar button; it opens the cancel confirmation.
	 */
	class CancelApplyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			openCancleDialog();
		}
	}

	/**
	 * Replaces the waiting bar with the final result and always removes the cancel button. States
	 * 15, 16 and 17 each get their own text and colour. Any other value leaves the result text and
	 * icon as they were.
	 */
	private void showResultBar(int applyState) {
		processBigBarbg.setVisibility(View.GONE);
		barAddressHead.setVisibility(View.GONE);
		barInprogress.setVisibility(View.GONE);
		conferenceProgressIcon.setVisibility(View.GONE);
		barResult.setVisibility(View.VISIBLE);
		barResultText.setVisibility(View.VISIBLE);
		if (type) {// 物业服务申请
			barpanel.setBar("物业服务申请", "", View.GONE, null);
		} else {
			barpanel.setBar("信息化设备维护申请", "", View.GONE, null);// 状态栏上展示的按钮设置隐藏;
		}
		switch (applyState) {
		case 15:
			barResultText.setText("已完成");
			barResultText.setTextColor(getResources().getColor(R.color.green30));
			barResultIcon.setVisibility(View.VISIBLE);
			barResultIcon.setImageDrawable(getResources().getDrawable(
					R.mipmap.complete));
			break;
		case 16:
			barResultText.setText("未通过");
			barResultText.setTextColor(getResources().getColor(R.color.red));
			barResultIcon.setVisibility(View.VISIBLE);
			barResultIcon.setImageDrawable(getResources().getDrawable(
					R.mipmap.conference_no));
			break;
		case 17:
			barResultText.setText("申请已取消");
			barResultText
					.setTextColor(getResources().getColor(R.color.gray80));
			barResultIcon.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新申请单状态
	 */
	private void updateApplyStatus(int applyStatus) {
		// Maps the server status to the bar. 10, 11 and 12 are waiting states, 15 to 17 are final,
		// and other values change nothing. Example: an informatization request at status 11 shows
		// the leader-approval text, and the button from showInProgerssBar is removed. So cancel is
		// offered only at 10, or at 11 for property service, and only when cancelable is 0.
		switch (applyStatus) {
		case 10:
			showInProgerssBar("请等待信息化保障组核算费用");
			conferenceProgressIcon.setImageURI(UriUtil
					.getUri(MString.getInstence().LOCALIMAGEHEAD
							+ "2130903248"));
			break;
		case 11:
			if (type) {
				showInProgerssBar("请等待管理员确认");
				conferenceProgressIcon.setImageURI(UriUtil
						.getUri(MString.getInstence().LOCALIMAGEHEAD
								+ "2130903247"));
			} else {
				showInProgerssBar("维护费用大于500元，请等待领导审批");
				conferenceProgressIcon.setImageURI(UriUtil
						.getUri(MString.getInstence().LOCALIMAGEHEAD
								+ "2130903249"));
				barpanel.setBar("信息化设备维护申请", "", View.GONE, null);
			}

			break;
		case 12:
			showInProgerssBar("等待管理员确认");
			if (type) {
				barpanel.setBar("物业服务申请", "", View.GONE, null);
			} else {
				barpanel.setBar("信息化设备维护申请", "", View.GONE, null);
			}
			break;
		case 15:// 已完成
			showResultBar(applyStatus);
			break;
		case 16:// 拒绝
			showResultBar(applyStatus);
			break;
		case 17:// 已取消
			showResultBar(applyStatus);
			break;
		default:
			break;
		}
	}

	/**
	 * Takes the approval-list reply. changeTo requests it for property service, and the
	 * cost-accounting reply requests it for budgets of 500 or more.
	 */
	private Handler approvalHandler;

	/**
	 * 初始化审批集合的回调处理
	 */
	private void initApprovalHandler() {
		approvalHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						approvalList = FastJsonUtil
								.JsonToGetApprovalDetail((String) msg.obj);
						// An empty or missing list hides the approval heading, and
						// rebuildApproList then leaves the rows cleared.
						if (approvalList == null || approvalList.size() == 0) {
							approval_title.setVisibility(View.GONE);
						} else {
							approval_title.setVisibility(View.VISIBLE);
						}
						rebuildApproList();
					} else {
						ToastShow.showShort(app.activity,
								FastJsonUtil.JsonToCheck_String((String) msg.obj));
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
	 * Fills the cost-accounting block for informatization requests. The reply must hold exactly
	 * two entries: the first is used as the applicant and the second as the accountant. Any other
	 * count leaves the block untouched.
	 */
	private void initCostAccountHandler() {
		costAccountHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						CostAccountBean bean = FastJsonUtil
								.JsonToGetCostAccountBean((String) msg.obj);
						if (bean.getCostAccountDetail() != null
								&& bean.getCostAccountDetail().size() == 2) {

							CostAccountListBean applyBean = bean
									.getCostAccountDetail().get(0);
							CostAccountListBean costaccountBean = bean
									.getCostAccountDetail().get(1);
							apply_user_icon.setImageURI(UriUtil
									.getUri(applyBean.getAvatar()));
							approval_user_icon.setImageURI(UriUtil
									.getUri(costaccountBean.getAvatar()));
							tv_apply_name
									.setText(applyBean.getApprovers());
							// Status "0" hides the budget, suggestion, signature and accountant.
							// Status "1" shows them. Any other value changes nothing.
							if (costaccountBean.getApproval_status().equals("0")) {// 0代表未核算
								tv_approval_status.setText("待核算");
								tv_approval_status.setTextColor(getResources()
										.getColor(R.color.gray80));
								maintenance_item
										.setVisibility(View.GONE);
								sign_image.setVisibility(View.GONE);
								approval_user_icon.setVisibility(View.INVISIBLE);
								tv_approval_name.setVisibility(View.GONE);

							} else if (costaccountBean.getApproval_status()
									.equals("1")) {// 1代表已核算
								tv_approval_status.setText("已核算");
								tv_approval_status.setTextColor(getResources()
										.getColor(R.color.green50));
								sign_image.setImageURI(UriUtil
										.getUri(costaccountBean.getSign()));
								tv_approval_name.setText(costaccountBean
										.getApprovers());
								maintenance_item
										.setVisibility(View.VISIBLE);
								approval_user_icon.setVisibility(View.VISIBLE);
								tv_approval_name.setVisibility(View.VISIBLE);
								tv_approval_number.setText(bean
										.getMaintenance_budget());
								remark_value_top.setText(bean
										.getMaintenance_suggest());
								// An empty or missing budget counts as 0. A non-numeric budget
								// makes Float.parseFloat throw NumberFormatException.
								float number = 0;
								if (bean.getMaintenance_budget() != null
										&& bean.getMaintenance_budget().length() > 0) {
									number = Float.parseFloat(bean
											.getMaintenance_budget());
								}
								// From 500 upward, the waiting text is replaced and the approval
								// list is fetched; below 500 nothing more happens. Example: "800"
								// gives 800.0, the over-500 text and a request. "12000" gives the
								// over-10000 text and a request. "300" gives neither.
								if (number >= 500) {
									if (number < 500) {// 小于500直接完成
									} else if (number >= 500 && number < 10000) {// 500-10000领导审核
										barInProgressText
												.setText("维护费用大于500元，请等待领导审批");
									} else if (number >= 10000) {
										barInProgressText
												.setText("维护费用大于10000元，请等待领导审批");
									}
									app.HTTP.EquipMentServiceApprovalDetail(
											approvalHandler,
											app.applyServiceInfo.getApply_id());
								}
							}
						}
					} else {
						ToastShow.showShort(app.activity,
								FastJsonUtil.JsonToCheck_String((String) msg.obj));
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
	 * 初始化申请单详情的回调处理
	 */
	private void initApplyDetailHandler() {
		// Handles the detail reply that drives the whole screen. The bean is created once and
		// refilled on each good reply, so a repeated reply reuses it.
		applyDetailHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if (applyDetailBean == null) {
						applyDetailBean = new ServiceApplyBean();
					}
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						applyDetailBean.setInfo(FastJsonUtil
								.JsonToGetServiceApplyBean((String) msg.obj));

						// Service type 11 means property service; every other value is treated as
						// informatization.
						if (applyDetailBean.getService_type() == 11) {
							type = true;
						} else {
							type = false;
						}
						// The main panel is shown only after a good reply, and hidden after a
						// failed check or an error.
						progress_listmain2.setVisibility(View.VISIBLE);
						updateApplyInfoView();// 刷新申请信息
						// This runs after changeTo, so the setBar calls made for the status decide
						// the final title and button.
						updateApplyStatus(applyDetailBean.getApply_status());// 刷新申请单状态
					} else {
						progress_listmain2.setVisibility(View.GONE);
						ToastShow.showShort(app.activity,
								FastJsonUtil.JsonToCheck_String((String) msg.obj));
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
	 * 刷新审批表控件的列表展示
	 */
	private void rebuildApproList() {
		// Rebuilds from scratch on each call so repeated replies don't duplicate rows. Every row,
		// including the last, is followed by a divider line.
		approval_list.removeAllViews();
		if (approvalList == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		for (ApprovalBackBean bean : approvalList) {
			View item = getApprovalItem(bean);
			approval_list.addView(item);
			View line = inflater.inflate(R.layout.list_item_line, null);
			approval_list.addView(line);
		}
		approval_title.setVisibility(approvalList.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/**
	 * Builds one approval row showing the name, the role from the post table, a coloured status
	 * and the signature. Status "0" to "3" map to in progress, agree, disagree and pending. An
	 * empty status shows blank text, and a non-numeric one makes Integer.parseInt throw.
	 */
	private View getApprovalItem(final ApprovalBackBean bean) {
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

		nameText.setText(bean.getApprovers());
		SimpleDraweeView sign_image = (SimpleDraweeView) view
				.findViewById(R.id.sign_image);
		if (bean.getSign() == null || bean.getSign().length() == 0) {
			sign_image.setVisibility(View.GONE);
		} else {
			sign_image.setImageURI(UriUtil.getUri(bean.getSign()));
		}
		// An unknown post code is shown as raw text and its signature hidden. An agree status with
		// a signature makes the signature visible again further down.
		if (!post.containsKey(bean.getPost())) {
			roleText.setText(bean.getPost());
			sign_image.setVisibility(View.GONE);
		} else
			roleText.setText(post.get(bean.getPost()));
		if (bean.getApproval_status().length() == 0) {
			statusText.setText("");
		} else {
			switch (Integer.parseInt(bean.getApproval_status())) {
			case 0:// 进行中
				statusText.setText("进行中");
				statusText.setTextColor(getResources().getColor(
						R.color.yellowf8));
				break;
			case 1:// 同意
				statusText.setText("同意");
				if (bean.getSign() == null || bean.getSign().length() == 0) {
					sign_image.setVisibility(View.GONE);
				} else {
					sign_image.setVisibility(View.VISIBLE);
				}
				statusText
						.setTextColor(getResources().getColor(R.color.green50));
				break;
			case 2:// 不同意
				statusText.setText("不同意");
				statusText.setTextColor(getResources().getColor(R.color.reded2));
				break;
			case 3:// 待处理
				statusText.setText("待处理");
				statusText
						.setTextColor(getResources().getColor(R.color.gray80));
				break;
			default:
				break;
			}
		}
		// Tapping a row opens the suggestion dialog only for post codes 100, 101, 102, 105 and 106
		// that are present in the post table and whose status is 1 or 2. The applicant row, an
		// empty status and other codes do nothing.
		approval_item.setOnClickListener(
				new MClickListener(bean, null, 0) {
					@Override
					public void onClick(View view, Object bean,
										Object holldler, int position) {
						final ApprovalBackBean b = (ApprovalBackBean) bean;
						if (b.getPost().equals("申请人")) {
							return;
						}
						if ((b.getPost().equals("100")
								|| b.getPost().equals("101")
								|| b.getPost().equals("102")
								|| b.getPost().equals("105")
								|| b.getPost().equals("106"))) {
							if (!post.containsKey(b.getPost())) {
								b.getPost();
							} else {
								final String postS = post.get(b.getPost());
								if (b.getApproval_status().length() == 0) {
									return;
								}
								switch (Integer.parseInt(b
										.getApproval_status())) {
								case 1:
									MyDialog.displayFrame(app.activity, postS,
											b.getApproval_status(),
											b.getSuggestion());
									break;
								case 2:
									MyDialog.displayFrame(app.activity, postS,
											b.getApproval_status(),
											b.getSuggestion());
									break;
								}
							}
						}
					}
				});
		// The avatar shows when the approver name is non-empty, whether or not an avatar is
		// present. INVISIBLE keeps the icon's space in the row.
		if (bean.getApprovers() != null && bean.getApprovers().length() != 0) {
			userIcon.setVisibility(View.VISIBLE);
			userIcon.setImageURI(UriUtil.getUri(bean.getAvatar()));
		} else {
			userIcon.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	private List<ApprovalBackBean> approvalList;

	private Handler applyDetailHandler;
	private Handler costAccountHandler;
	private Handler cancelHandler;
	private Handler cancelApplyHandler;

	/**
	 * On a good reply, opens ApplyActivity and closes this screen. A failed check or an error only
	 * shows a toast.
	 */
	private void initCancelHandler() {
		cancelHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						IntentToActivity.intent(app.activity,
								ApplyActivity.class);
						EquipMentServiceProcessActivity.this.finish();
					} else {
						ToastShow.showShort(app.activity,
								FastJsonUtil.JsonToCheck_String((String) msg.obj));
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
	 * 取消确认弹框
	 */
	private void openCancleDialog() {
		// A new handler is made before each dialog, and the dialog receives it together with the
		// values 2 and 3.
		addCancelApplyHandler();
		MyDialog.openPromptBox(cancelApplyHandler, MString.getInstence().approval, 2, 3);
	}

	/**
	 * 取消申请的回调处理
	 */
	private void addCancelApplyHandler() {
		// Message 2 sends the cancel request, and its reply comes back to this same handler as 0
		// or 99. A good reply posts 1, which closes the screen.
		cancelApplyHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						ToastShow.showShort(app.activity, "取消申请成功！");
						// Posting 1 to itself closes the screen on a later pass of the message
						// loop, after this reply has been handled.
						cancelApplyHandler.sendEmptyMessage(1);
					} else {
						ToastShow.showShort(app.activity,
								FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;
				case 99:
					ToastShow.showShort(app.activity, (String) msg.obj);
					break;
				case 1:
					EquipMentServiceProcessActivity.this.finish();// 只要取消申请成功就关闭当前页面
					break;
				case 2:// 发起取消申请请求
					app.HTTP.EquipMentServiceCancelApply(cancelApplyHandler,
							app.applyServiceInfo.getApply_id());
					break;
				default:
					break;
				}
			}
		};
	}
}
