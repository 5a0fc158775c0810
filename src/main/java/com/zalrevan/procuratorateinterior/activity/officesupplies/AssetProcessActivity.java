/*
 * Shows the progress of one office-supplies or fixed-asset application: a status header, the chain
 * of approvers and the items applied for, plus a way to cancel while the application is still
 * pending. The "is_return" intent extra switches the screen between the normal flow and the return
 * flow, picking both the item layout and the request endpoints. initialization sends two requests
 * keyed by app.applyAssetInfo's apply id, and each reply is handled by its own Handler, so the
 * approval list and the apply details fill in independently and in either order. The apply-detail
 * reply chooses between the in-progress header (status 11 or 12) and the final result header (15,
 * 16 or 17). Cancelling runs through a prompt dialog and cancelApplyHandler, which sends the
 * cancel request, shows a toast, opens ApplyActivity and finishes this screen.
 */
package com.zalrevan.procuratorateinterior.activity.officesupplies;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.ApprovalBackBean;
import com.zalrevan.procuratorateinterior.Bean.AssetApplyDetailBean;
import com.zalrevan.procuratorateinterior.Bean.AssetBean;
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
 * 办公用品进度界面
 */
public class AssetProcessActivity extends BaseActivity implements BarInterface {
	// 标题栏
	private BarPanel barpanel;

	// 流程
	private RelativeLayout processBigBarbg;
	private RelativeLayout processSmallBarBg;

	// 标题栏上当前的流程状态
	private LinearLayout barAddressHead;
	private LinearLayout barInprogress;
	private LinearLayout barResult;

	private SimpleDraweeView barInProgressIcon;
	private TextView barInProgressText;

	private SimpleDraweeView barResultIcon;
	private TextView barResultText;

	// 审批列表
	private LinearLayout approval_list;

	private LinearLayout progress_listmain2;

	private LinearLayout itemType;
	private LinearLayout itemType2;
	
	// 资产列表
	private TextView asset_category;
	private TextView asset_list_num;
	private LinearLayout asset_list;
	private LinearLayout return_asset_list;
	private TextView asset_remark;
	private TextView placeLocation_title_value;
	private SimpleDraweeView conferenceProgressIcon;

	// 流程参数
	// 是否可以取消
	private int cancelable = 0;
	/**
	 * Maps post codes to display names; getApprovalItem uses it to label each approver, and any
	 * code missing from it is shown raw with its signature hidden.
	 */
	private Map<String, String> post;
	/**
	 * 1 selects the return flow; any other value, including the default when the extra is absent,
	 * selects the normal apply flow.
	 */
	int is_return = 0;

	RelativeLayout placeLocation_item;
	View placeLocation_line;

	// 流程数据
	private List<ApprovalBackBean> approvalList;
	/**
	 * Created on the first successful detail reply and then reused, refilled by setInfo on each
	 * later reply.
	 */
	private AssetApplyDetailBean applyDetailBean;

	// handler
	private Handler approvalHandler;
	private Handler cancelApplyHandler;
	private Handler cancelHandler;
	private Handler applyDetailHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_asset_process);
		// setBar must run before findView because setBar reads is_return, and findView uses it to
		// choose between itemType and itemType2.
		setBar();
		findView();
	}

	@Override
	public void setBar() {
		try {
			// Throws when the intent carries no extras; the exception is swallowed, so is_return
			// stays 0 and the normal flow is used.
			is_return = getIntent().getExtras().getInt("is_return");
		} catch (Exception e) {
		}
		barpanel = (BarPanel) findViewById(R.id.barpanel);
		// The header starts without a right-hand button; showInProgerssBar adds the cancel button
		// later if the application is still pending.
		barpanel.setBar("办公用品申请", "", View.GONE, null);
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

		progress_listmain2 = (LinearLayout) findViewById(R.id.progress_listmain2);
		itemType = (LinearLayout) findViewById(R.id.itemType);
		itemType2= (LinearLayout) findViewById(R.id.itemType2);
		// The return flow shows only the itemType2 section, which lists item names; the normal
		// flow shows itemType, with category, quantities and place.
		if (is_return == 1) {
			itemType.setVisibility(View.GONE);
			itemType2.setVisibility(View.VISIBLE);
		} else {
			itemType.setVisibility(View.VISIBLE);
			itemType2.setVisibility(View.GONE);
		}
		return_asset_list = (LinearLayout) findViewById(R.id.return_asset_list);
		approval_list.removeAllViews();
		
		asset_category = (TextView) findViewById(R.id.asset_category);
		asset_list_num = (TextView) findViewById(R.id.asset_list_num);

		asset_list = (LinearLayout) findViewById(R.id.asset_list);
		asset_remark = (TextView) findViewById(R.id.asset_remark);
		placeLocation_title_value = (TextView) findViewById(R.id.placeLocation_title_value);

		placeLocation_line = (View) findViewById(R.id.placeLocation_item_line);
		placeLocation_item = (RelativeLayout) findViewById(R.id.placeLocation_item);

		conferenceProgressIcon = (SimpleDraweeView) findViewById(R.id.progressicon);

		super.findView();
	}

	@Override
	protected void initialization() {
		super.initialization();
		cancelable = getIntent().getIntExtra("cancel", 0);
		// Builds the post-code-to-name lookup from the code table kept in
		// HttpStringCodeTableUtil.post.
		post = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.post));

		initApprovalHandler();
		initCancelHandler();
		initApplyDetailHandler();
		// Both requests go out at once, and neither reply waits for the other, since each handler
		// updates only its own views.
		if (is_return == 1) {
			app.HTTP.assetReturnControlApprovalDetail(approvalHandler, app.applyAssetInfo.getApply_id());
			app.HTTP.assetReturnControlApplyDetail(applyDetailHandler, app.applyAssetInfo.getApply_id());
		} else {
			app.HTTP.assetApprovalDetail(approvalHandler, app.applyAssetInfo.getApply_id());
			app.HTTP.assetApplyDetail(applyDetailHandler, app.applyAssetInfo.getApply_id());
		}
	}

	// 更新申请信息布局
	private void updateApplyInfoView() {
		// In the return flow only the names go into return_asset_list; the category, total count
		// and place rows are left untouched.
		if (is_return == 1) {
			addReturnItem();
			placeLocation_line.setVisibility(View.VISIBLE);
		} else {
			// Category 11 counts as office supplies and every other value as a fixed asset; only
			// fixed assets show the place-location row.
			asset_category.setText(applyDetailBean.getCategory() == 11 ? "办公用品" : "固定资产");
			// A null asset list shows a total of 0 instead of building rows.
			if (applyDetailBean.getAsset() != null)
				addItem();
			else
				asset_list_num.setText("总数量:0");
			if (applyDetailBean.getCategory() == 11) {
				placeLocation_item.setVisibility(View.GONE);
				placeLocation_line.setVisibility(View.GONE);
			} else {
				placeLocation_item.setVisibility(View.VISIBLE);
				placeLocation_line.setVisibility(View.VISIBLE);
				placeLocation_title_value.setText(applyDetailBean.getPlaceLocation());
			}
		}
		asset_remark.setText(applyDetailBean.getRemark());

	}

	private void addItem() {
		// Clears old rows so a repeated reply does not duplicate them, then sums quantities while
		// adding rows; for example, items with num 3 and 2 give "总数量:5".
		asset_list.removeAllViews();
		int num = 0;
		for (AssetBean bean : applyDetailBean.getAsset()) {
			num += bean.getNum();
			View item = getItem(bean);
			asset_list.addView(item);
		}
		asset_list_num.setText("总数量:" + num);

	}

	private View getItem(AssetBean bean) {
		View view = LayoutInflater.from(this).inflate(R.layout.listview_item_officeappylist, null);
		TextView title_name = (TextView) view.findViewById(R.id.title_name);
		TextView title_num = (TextView) view.findViewById(R.id.title_num);
		// Shown as name(unit), and the quantity goes in a separate column.
		title_name.setText(bean.getName() + "(" + bean.getUnit() + ")");
		title_num.setText(bean.getNum() + "");
		return view;
	}

	private void addReturnItem() {
		// Cleared before the null check, so a reply with no assets still empties any earlier rows.
		return_asset_list.removeAllViews();
		if (applyDetailBean.getAsset() == null)
			return;
		for (AssetBean bean : applyDetailBean.getAsset()) {
			View item = getReturnItem(bean);
			return_asset_list.addView(item);
		}
	}

	private View getReturnItem(AssetBean bean) {
		View view = LayoutInflater.from(this).inflate(R.layout.listview_item_returnitem, null);
		TextView title_name = (TextView) view.findViewById(R.id.title_name);
		title_name.setText(bean.getName() + "");
		return view;
	}

	// 显示流程条
	private void showInProgerssBar(String str) {
		// Switches to the pending layout, hiding the result widgets and showing the progress bar
		// with the given status text.
		processBigBarbg.setVisibility(View.VISIBLE);
		barAddressHead.setVisibility(View.VISIBLE);
		barInprogress.setVisibility(View.VISIBLE);
		conferenceProgressIcon.setVisibility(View.VISIBLE);
		barResult.setVisibility(View.GONE);
		barResultText.setVisibility(View.GONE);
		barInProgressText.setText(str);
		// The cancel button appears only when the "cancel" extra was 0 or absent; any other value
		// hides it.
		if (cancelable == 0)
			barpanel.setBar("办公用品申请", "取消申请", View.VISIBLE, new CancelApplyListener());
		else
			barpanel.setBar("办公用品申请", "", View.GONE, null);
	}

	// 审批完成
	private void showResultBar(int apply_status) {
		// A finished application hides the progress widgets and removes the cancel button.
		processBigBarbg.setVisibility(View.GONE);
		barAddressHead.setVisibility(View.GONE);
		barInprogress.setVisibility(View.GONE);
		conferenceProgressIcon.setVisibility(View.GONE);
		barResult.setVisibility(View.VISIBLE);
		barResultText.setVisibility(View.VISIBLE);

		barpanel.setBar("办公用品申请", "", View.GONE, null);
		// Any status other than 15, 16 or 17 leaves the result text and icon as they were.
		switch (apply_status) {
		// 完成
		case 15:
			barResultText.setText("已完成");
			barResultText.setTextColor(getResources().getColor(R.color.green30));
			barResultIcon.setVisibility(View.VISIBLE);
			barResultIcon.setImageDrawable(getResources().getDrawable(R.mipmap.complete));
			break;
		// 未通过
		case 16:
			barResultText.setText("未通过");
			barResultText.setTextColor(getResources().getColor(R.color.red));
			barResultIcon.setVisibility(View.VISIBLE);
			barResultIcon.setImageDrawable(getResources().getDrawable(R.mipmap.conference_no));
			break;
		// 已取消
		case 17:
			barResultText.setText("申请已取消");
			barResultText.setTextColor(getResources().getColor(R.color.gray80));
			barResultIcon.setVisibility(View.GONE);
			break;
		}

	}

	private void updateApplyStatus(int apply_status) {
		// Only statuses 11, 12, 15, 16 and 17 change the header; any other value leaves it as laid
		// out in XML.
		switch (apply_status) {
		// 审核中
		case 11:
			showInProgerssBar("审核中");
			break;
		// 等待管理员确认
		case 12:
			showInProgerssBar("等待管理员确认");
			break;
		// 完成
		case 15:
		// 未通过
		case 16:
		// 已取消
		case 17:
			showResultBar(apply_status);
			break;
		}
	}

	// 初始化付审批的handler
	private void initApprovalHandler() {
		approvalHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// Message 0 carries the raw JSON response string and message 99 carries an error
				// text to show as-is.
				switch (msg.what) {
				case 0:
					// 处理数据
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
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0:
					if (applyDetailBean == null)
						applyDetailBean = new AssetApplyDetailBean();
					// 处理数据
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						applyDetailBean.setInfo(FastJsonUtil.JsonToGetAssetApplyDetail((String) msg.obj));
						// The detail section is shown only after a successful parse; a failed
						// response or error message 99 hides it.
						progress_listmain2.setVisibility(View.VISIBLE);
						updateApplyInfoView();
						updateApplyStatus(applyDetailBean.getApply_status());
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

	// 重组审批列表
	private void rebuildApproList() {
		// Clears first so a repeated reply rebuilds instead of appending, and a separator line
		// follows every item, the last one included.
		approval_list.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (ApprovalBackBean bean : approvalList) {
			View item = getApprovalItem(bean);
			approval_list.addView(item);
			View line = inflater.inflate(R.layout.list_item_line, null);
			approval_list.addView(line);
		}
	}

	// 获取一个审批item
	private View getApprovalItem(final ApprovalBackBean bean) {
		View view = LayoutInflater.from(this).inflate(R.layout.listview_item_approval, null);
		RelativeLayout approval_item = (RelativeLayout) view.findViewById(R.id.approval_item);
		TextView nameText = (TextView) view.findViewById(R.id.tv_approval_name);
		TextView roleText = (TextView) view.findViewById(R.id.tv_approval_role);
		TextView statusText = (TextView) view.findViewById(R.id.tv_approval_status);
		SimpleDraweeView userIcon = (SimpleDraweeView) view.findViewById(R.id.approval_user_icon);
		SimpleDraweeView sign_image = (SimpleDraweeView) view.findViewById(R.id.sign_image);

		if (bean.getSign() == null || bean.getSign().length() == 0) {
			sign_image.setVisibility(View.GONE);
		} else {
			sign_image.setImageURI(UriUtil.getUri(bean.getSign()));
		}
		nameText.setText(bean.getApprovers());
		// For an unknown post code the raw code is shown and the signature is hidden, which
		// overrides the image set just above.
		if (!post.containsKey(bean.getPost())) {
			roleText.setText(bean.getPost());
			sign_image.setVisibility(View.GONE);
		} else {
			roleText.setText(post.get(bean.getPost()));
		}

		// An empty status leaves the text blank; otherwise 0 means in progress, 1 agreed, 2
		// disagreed and 3 pending, and any other number leaves the text unset.
		if (bean.getApproval_status().length() == 0) {
			statusText.setText("");
		} else {
			switch (Integer.parseInt(bean.getApproval_status())) {
			// 进行中
			case 0:
				statusText.setText("进行中");
				statusText.setTextColor(getResources().getColor(R.color.yellowf8));
				break;
			// 同意
			case 1:
				statusText.setText("同意");
				// The signature is made visible only for an approval that agreed and has a
				// non-empty signature.
				if (bean.getSign() == null || bean.getSign().length() == 0) {
					sign_image.setVisibility(View.GONE);
				} else {
					sign_image.setVisibility(View.VISIBLE);
				}
				statusText.setTextColor(getResources().getColor(R.color.green50));
				break;
			// 不同意
			case 2:
				statusText.setText("不同意");
				statusText.setTextColor(getResources().getColor(R.color.reded2));
				break;
			// 待处理
			case 3:
				statusText.setText("待处理");
				statusText.setTextColor(getResources().getColor(R.color.gray80));
				break;
			}
		}

		// A tap opens the suggestion dialog only for rows that are not the applicant, whose post
		// is one of the listed codes and is also in the post map, and whose status is 1 or 2;
		// every other tap does nothing.
		approval_item.setOnClickListener(new MClickListener(bean, null, 0) {
			@Override
			public void onClick(View view, Object bean, Object holldler, int position) {
				ApprovalBackBean b = (ApprovalBackBean) bean;
				if (!b.getPost().equals("申请人")) {
					if (b.getPost().equals("100") || b.getPost().equals("101") || b.getPost().equals("102")
							|| b.getPost().equals("106") || b.getPost().equals("108") || b.getPost().equals("109")
							|| b.getPost().equals("110")) {
						if (post.containsKey(b.getPost())) {
							String postS = post.get(b.getPost());
							if (b.getApproval_status().length() != 0) {
								switch (Integer.parseInt(b.getApproval_status())) {
								case 1:
										MyDialog.displayFrame(app.activity, postS, b.getApproval_status(), b.getSuggestion());
									break;
								case 2:
										MyDialog.displayFrame(app.activity, postS, b.getApproval_status(), b.getSuggestion());
									break;
								}
							}
						}
					}
				}
			}
		});
		userIcon.setImageURI(UriUtil.getUri(bean.getAvatar()));
		return view;
	}

	private void initCancelHandler() {
		// On a successful reply this opens ApplyActivity and closes this screen; on failure it
		// only shows a toast.
		cancelHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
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
	 * Installed as the header's right-button listener by showInProgerssBar.
	 */
	class CancelApplyListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			AssetProcessActivity.this.openCancleDialog();
		}

	}

	private void openCancleDialog() {
		// A fresh handler is created before every dialog, so the dialog always reports to the
		// current cancelApplyHandler.
		this.addCancelApplyHandler();
		MyDialog.openPromptBox(this.cancelApplyHandler, MString.getInstence().approval, 2, 3);
	}

	private void addCancelApplyHandler() {
		// Message 2 sends the cancel request to the endpoint for the current flow, message 0 is
		// that request's reply, 1 navigates away, and 99 carries an error text.
		cancelApplyHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						ToastShow.showShort(app.activity, "取消申请成功！");
						// Posting message 1 defers navigation to a later pass of the message loop,
						// after the success toast has been queued.
						cancelApplyHandler.sendEmptyMessage(1);
					} else {
						ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;
				case 1:
					Bundle bundle = new Bundle();
					bundle.putString(MString.getInstence().Type, "15");
					// FLAG_ACTIVITY_CLEAR_TOP brings an existing ApplyActivity to the front and
					// closes the activities above it, and the "15" Type extra is passed along to
					// it.
					IntentToActivity.intent(app.activity, ApplyActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP, bundle);
					finish();
					break;
				// 取消
				case 2:
					if (is_return == 1) {
						app.HTTP.assetReturnControlCancelApply(cancelApplyHandler, app.applyAssetInfo.getApply_id());
					} else {
						app.HTTP.assetCancelApply(cancelApplyHandler, app.applyAssetInfo.getApply_id());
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

}
