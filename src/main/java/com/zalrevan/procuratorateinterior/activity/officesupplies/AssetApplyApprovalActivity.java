/*
 * Shows one office-supply or fixed-asset request (or, when is_return is 1, a return request) with
 * its approval chain, and lets the current user approve, reject or confirm it. setBar reads the
 * launch extras and findView binds the views; it must run first because findView depends on
 * is_return. initialization builds the post-name map, creates the handlers and listeners, and then
 * fires two independent requests: one for request details and one for the approval chain. Their
 * replies can arrive in either order, so both handlers share applyDetailBean and userDecided to
 * decide which status panel is finally shown. Each user action calls the server, and its handler
 * reloads the chain or leaves the screen.
 */
package com.zalrevan.procuratorateinterior.activity.officesupplies;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.ApprovalBackBean;
import com.zalrevan.procuratorateinterior.Bean.AssetApplyDetailBean;
import com.zalrevan.procuratorateinterior.Bean.AssetBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.activity.currency.WaitForProcessingActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.ApprovalDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.ApprovalDialog.OnPromoteSelectListener;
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

/**办公用品审批详情
 * 
 *
 */
public class AssetApplyApprovalActivity 
extends BaseActivity 
implements BarInterface
{
	/**
	 * Set to 1 to select return mode. In that mode the return section is shown and every request
	 * uses the assetReturnControl endpoints. It stays 0 when the extra cannot be read.
	 */
	int is_return = 0;//是否归还
	
	private TextView placeLocation_title_value;
	View placeLocation_line;
	RelativeLayout placeLocation_item;
	
	/**
	 * When 1, the bar shows a print action built from ctype and the current apply id.
	 */
	int isRecord = 0;
	BarPanel barpanel;
	LoadingDialog loadingDialog;
	
	private RelativeLayout bottomLayout;
	private Button approvalYes;
	private Button approvalNo;
	private Button approvalConfirm;
	
	//进行中内容
	private RelativeLayout approveInProgressLayout;
	private TextView approvalHint;
	private ImageView approval_hint_icon;
	//审批结果
	private LinearLayout approveResultLayout;
	private ImageView approvalResultIcon;
	private TextView approvalResultText;
	//审批详情
	private LinearLayout approvalDetailContainer;
	
	//申请详情
	private TextView asset_category;
	private TextView asset_list_num;
	private LinearLayout asset_list;
	private TextView asset_remark;
	
	private Handler applyDetailHandler;
	private Handler approvalHandler;
	private Handler approvalYesHandler;
	private Handler approvalNoHandler;
	private Handler approvalConnfirmHandler;
	
	private AssetApplyDetailBean applyDetailBean;
	private List<ApprovalBackBean> approvalList;
	/**
	 * Maps post codes to display names. getApprovalItem shows the raw code when a code is absent,
	 * and it also hides that row's signature.
	 */
	private Map<String, String> post;
	
	/**
	 * Launch extra read in initialization. When it is 1, the request is handed to
	 * AssetProcessActivity and this screen finishes.
	 */
	private int ro;
	/**
	 * Set by approvalHandler once the current user's own row shows status 1 or 2.
	 * applyDetailHandler then stops applying the request status, so a late detail reply cannot
	 * overwrite the result panel.
	 */
	private boolean userDecided = false;
	
	private LinearLayout progress_listmain2;
	private LinearLayout itemType;
	private LinearLayout itemType2;
	private LinearLayout return_asset_list;
	
	/**
	 * Print type passed to founction_print. It starts at 151 and is reset after details load: 151
	 * for category 11, 152 for any other category.
	 */
	int ctype = 151;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_asset_apply_approval);
		MyApp.getApp().pointDisplay=false;
		// setBar runs before findView because findView chooses sections from is_return, which
		// setBar reads.
		setBar();
		findView();
		
		
	}
	
	@Override
	public void setBar() 
	{
		try
		{
			// Bundle.getInt returns 0 for a missing key, so this only fails when there are no
			// extras at all. The exception is swallowed and the field keeps its default of 0.
			is_return = getIntent().getExtras().getInt("is_return");
		}
		catch(Exception e)
		{}
		if(MyApp.getApp().officeId==null)
			MyApp.getApp().officeId = new ArrayList<>();
		
		// The shared officeId list is created if needed and emptied on every entry, so ids left by
		// an earlier screen do not carry over.
		MyApp.getApp().officeId.clear();
		isRecord =  getIntent().getExtras().getInt(MString.getInstence().isRecord,0);
		
		
		//设置Bar
		barpanel = (BarPanel) findViewById(R.id.barpanel);
		// The bar is set here with the default ctype of 151. updateApplyInfoView sets it again
		// once the category is known.
		if(isRecord==1)
		{
			barpanel.setBar("办公用品申请", MString.getInstence().print, MyApp.getApp().isPrint, 
					ListenerMethod.founction_print(ctype,app.applyAssetInfo.getApply_id()));
		}
		else
		{
			barpanel.setBar("办公用品申请", "", View.GONE, null);
		}
		
		barpanel.getBar_right().setTextColor(getResources().getColor(R.color.bluea0));
	}
	@Override
	protected void findView()
	{
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setText("处理中");
		
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_action_container);
		approvalYes = (Button) findViewById(R.id.btn_approval_yes);
		approvalNo = (Button) findViewById(R.id.btn_approval_no);
		approvalConfirm = (Button) findViewById(R.id.btn_approval_confirm);
		
		approveInProgressLayout = (RelativeLayout) findViewById(R.id.approval_inprogress_layout);
		approvalHint = (TextView) findViewById(R.id.approval_hint);
		approval_hint_icon = (ImageView) findViewById(R.id.approval_hint_icon);
		approveResultLayout = (LinearLayout) findViewById(R.id.approval_complete_layout);
		approvalResultIcon = (ImageView) findViewById(R.id.approval_result_icon);
		approvalResultText = (TextView) findViewById(R.id.approval_result_text);
		approvalDetailContainer = (LinearLayout) findViewById(R.id.approval_detail_container);
		progress_listmain2 = (LinearLayout)findViewById(R.id.progress_listmain2);
		itemType = (LinearLayout)findViewById(R.id.itemType);
		itemType2 = (LinearLayout)findViewById(R.id.itemType2);
		// Only one of the two section layouts is visible: itemType2 for returns, itemType for
		// applications.
		if(is_return==1)//归还
		{
			itemType.setVisibility(View.GONE);
			itemType2.setVisibility(View.VISIBLE);
		}
		else
		{
			itemType.setVisibility(View.VISIBLE);
			itemType2.setVisibility(View.GONE);
		}
		
		//归还列表
		return_asset_list = (LinearLayout)findViewById(R.id.return_asset_list);
		//资产申请
		asset_category = (TextView)findViewById(R.id.asset_category);
		asset_list_num = (TextView)findViewById(R.id.asset_list_num);
		asset_list = (LinearLayout)findViewById(R.id.asset_list);
		asset_remark = (TextView)findViewById(R.id.asset_remark);
		
		
		placeLocation_title_value = (TextView)findViewById(R.id.placeLocation_title_value);
		placeLocation_line = findViewById(R.id.placeLocation_item_line);
		placeLocation_item = (RelativeLayout)findViewById(R.id.placeLocation_item);
		// The base class binding runs last, after this screen's own fields are assigned.
		super.findView();
	}
	
	private void showInProgressInfo(String timeLeft, String hint) 
	{
		// Switches to the in-progress state: green hint text with a smile icon, the result panel
		// hidden, and the bottom action bar shown so buttons can be used.
		approvalHint.setTextColor(getResources().getColor(R.color.green50));
		approval_hint_icon.setImageResource(R.mipmap.esmile);
		
		approveResultLayout.setVisibility(View.GONE);
		approveInProgressLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		approvalHint.setText(hint);
	}
	/**显示审批结果*/
	private void showApprovalResult(int result) 
	{
		// Result codes are 15 (done, green), 16 (rejected, red) and 17 (cancelled, gray, no icon).
		// Any other value still hides the in-progress panel and the action bar, but it leaves the
		// result text unchanged.
		approveResultLayout.setVisibility(View.VISIBLE);
		approveInProgressLayout.setVisibility(View.GONE);
		if(isRecord==1)
		{
			// The bar is rebuilt with the current ctype, so the print action reflects the category
			// once details have loaded.
			barpanel.setBar("办公用品申请", MString.getInstence().print, MyApp.getApp().isPrint, 
					ListenerMethod.founction_print(ctype, app.applyAssetInfo.getApply_id()));
		}
		else
		{
			barpanel.setBar("办公用品申请", "", View.GONE, null);
		}
		bottomLayout.setVisibility(View.GONE);
		switch(result) 
		{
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
	private void updateViewStatus(int status) 
	{
		// Status 11 shows the approve and reject buttons. Status 12 shows only confirm. Statuses
		// 15 to 17 show the final result. Any other code changes nothing.
		switch(status) 
		{
		case 11://审批中
			// Appending "000" multiplies the apply time's text by 1000; for example, 1500000000
			// becomes 1500000000000 before it is passed to NowToTime.
			String timeLeft = TimeUtil.NowToTime(applyDetailBean.getApply_time() + "000");
			showInProgressInfo(timeLeft, "请查看申请并完成审批");
			approvalYes.setVisibility(View.VISIBLE);
			approvalNo.setVisibility(View.VISIBLE);
			approvalConfirm.setVisibility(View.GONE);
			break;
		case 12://待确认
			String timeLeft2 = TimeUtil.NowToTime(applyDetailBean.getApply_time() + "000");
			showInProgressInfo(timeLeft2, "上级领导已批准，请确认办公用品申请明细");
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

	private void rebuildApproList() 
	{
		// The container is cleared first because this runs on every approval reply. n entries
		// produce 2n children, since each row is followed by a divider.
		approvalDetailContainer.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(this);
		for(ApprovalBackBean bean : approvalList) 
		{
			View item = getApprovalItem(bean);
			approvalDetailContainer.addView(item);
			View line = inflater.inflate(R.layout.list_item_line, null);
			approvalDetailContainer.addView(line);
		}
	}
	
	private View getApprovalItem(ApprovalBackBean bean) 
	{
		View view = LayoutInflater.from(this).inflate(R.layout.listview_item_approval, null);  
		RelativeLayout approval_item = (RelativeLayout) view.findViewById(R.id.approval_item);
		TextView nameText = (TextView) view.findViewById(R.id.tv_approval_name);
		TextView roleText = (TextView) view.findViewById(R.id.tv_approval_role);
		TextView statusText = (TextView) view.findViewById(R.id.tv_approval_status);
		SimpleDraweeView userIcon = (SimpleDraweeView) view.findViewById(R.id.approval_user_icon);
		SimpleDraweeView sign_image =(SimpleDraweeView)view.findViewById(R.id.sign_image);
		
		// The signature image is hidden when there is no sign value. A row with a sign only
		// becomes visible again under status 1 below.
		if(bean.getSign()==null||bean.getSign().length()==0)
		{
			sign_image.setVisibility(View.GONE);
		}
		else
		{
			sign_image.setImageURI(UriUtil.getUri(bean.getSign()));
		}
		
		
		nameText.setText(bean.getApprovers());
		// Posts not found in the map show their raw code and never show a signature, even when
		// approved.
		if(!post.containsKey(bean.getPost()))
		{
			roleText.setText(bean.getPost());
			sign_image.setVisibility(View.GONE);
		}
		else
		{
			roleText.setText(post.get(bean.getPost()));
		}
		// An empty status leaves blank text. Otherwise the status is parsed as an integer and
		// mapped to one of 0 to 3. Any other number keeps the layout's default text.
		if(bean.getApproval_status().length()==0)
		{
			statusText.setText("");
		}
		else
		{
			//0进行中 1同意 2不同意 3待处理
			switch(Integer.parseInt(bean.getApproval_status())) 
			{
			case 0://进行中
				statusText.setText("进行中");
				statusText.setTextColor(getResources().getColor(R.color.yellowf8));
				break;
			case 1://同意
				statusText.setText("同意");
				if(bean.getSign()==null||bean.getSign().length()==0)
				{
					sign_image.setVisibility(View.GONE);
				}
				else
				{
					sign_image.setVisibility(View.VISIBLE);
				}
				
				statusText.setTextColor(getResources().getColor(R.color.green50));
				break;
			case 2://不同意
				statusText.setText("不同意");
				statusText.setTextColor(getResources().getColor(R.color.reded2));
				break;
			case 3://待处理
				statusText.setText("待处理");
				statusText.setTextColor(getResources().getColor(R.color.gray80));
				break;
			}
		}
		// Tapping a row does nothing for the applicant, for any post outside codes 100, 101, 102,
		// 106, 108, 109 and 110, for codes missing from the map, and for statuses other than 1 or
		// 2. For all other rows it opens a dialog with the post name, status and suggestion.
		approval_item.setOnClickListener(new MClickListener(bean, null, 0) {
			@Override
			public void onClick(View view, Object bean, Object holldler, int position) {
				ApprovalBackBean b = (ApprovalBackBean)bean;
				//1同意 2不同意
				if(b.getPost().equals("申请人")||!(b.getPost().equals("100")||
						b.getPost().equals("101")||b.getPost().equals("102")||
						b.getPost().equals("106")||b.getPost().equals("108")||
						b.getPost().equals("109")||b.getPost().equals("110")))
				{
					return;
				}
				String postS="";
				if(!post.containsKey(b.getPost()))
				{
					postS = b.getPost();
				}
				else
				{
					postS = post.get(b.getPost());
					if(b.getApproval_status().length()==0)
						return;
					
					switch(Integer.parseInt(b.getApproval_status())) 
					{
					case 1:
						MyDialog.displayFrame(app.activity, postS, b.getApproval_status(), b.getSuggestion());
						break;
					case 2://不同意
						MyDialog.displayFrame(app.activity, postS, b.getApproval_status(), b.getSuggestion());
						break;
					}
				}
			}
		});
		// The avatar is loaded for every row, whatever its status.
		userIcon.setImageURI(UriUtil.getUri(bean.getAvatar()));
		return view;
	}
	
	@Override
	protected void initialization() 
	{
		super.initialization();
		
		ro = getIntent().getExtras().getInt("ro");
		
		// Forwarding sends both ro and is_return, so the next screen opens in the same mode.
		if(ro==1)
		{
			Bundle bundle = new Bundle();
			bundle.putInt("ro", ro);
			bundle.putInt("is_return", is_return);
			IntentToActivity.intent(app.activity,AssetProcessActivity.class,bundle);
			finish();
		}
		// The inner call parses the code-table string. The outer call turns that result into the
		// code-to-name map that post holds.
		post = FastJsonUtil.JsonToChoiceApplyTypeBeanList(
					FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.post)
				);
		// Handlers are created before setListener and the requests, because both refer to these
		// fields and a reply must find its handler already set.
		initApprovalConfirmHandler();
		initApprovalNoHandler();
		initApprovalYesHandler();
		initApprovalHandler();
		initApplyDetailHandler();
		setListener();
		// Both requests carry the same apply id taken from app.applyAssetInfo. The return flag
		// picks the endpoint pair.
		if(is_return==1)
		{
			app.HTTP.assetReturnControlApplyDetail(applyDetailHandler, app.applyAssetInfo.getApply_id());
			app.HTTP.assetReturnControlApprovalDetail(approvalHandler, app.applyAssetInfo.getApply_id());
		}
		else
		{
			app.HTTP.assetApplyDetail(applyDetailHandler, app.applyAssetInfo.getApply_id());
			app.HTTP.assetApprovalDetail(approvalHandler, app.applyAssetInfo.getApply_id());
		}
	}
	
	private void setListener() 
	{
		// Approve opens ApprovalDialog type 1. On confirm it shows the loading dialog and sends
		// status "1" with the entered opinion text. approvalYesHandler later dismisses the dialog.
		approvalYes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				ApprovalDialog dialog = new ApprovalDialog(app.activity, 1, new OnPromoteSelectListener() {
					public void onConfirm(String text, int type) {
						loadingDialog.show();
						if(is_return==1)//归还
						{
							app.HTTP.assetReturnControlApproval(approvalYesHandler, 
									applyDetailBean.getApply_id(), "1", text);
						}
						else
						{
							app.HTTP.assetApproval(approvalYesHandler, 
									applyDetailBean.getApply_id(), "1", text);
						}
					}
					public void onCancel() {}
				});
				dialog.show();
			}
		});
		// Reject works the same way but uses dialog type 2 and status "2", and its reply goes to
		// approvalNoHandler.
		approvalNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ApprovalDialog dialog = new ApprovalDialog(app.activity, 2, new OnPromoteSelectListener() {
					public void onConfirm(String text, int type) {
						loadingDialog.show();
						if(is_return==1)//归还
						{
							app.HTTP.assetReturnControlApproval(approvalNoHandler, 
									applyDetailBean.getApply_id(), "2", text);
						}
						else
						{
							app.HTTP.assetApproval(approvalNoHandler, 
									applyDetailBean.getApply_id(), "2", text);
						}
						
					}
					public void onCancel() {}
				});
				dialog.show();
			}
		});
		
		// Confirm asks for confirmation first. The non-return endpoint also takes a fixed argument
		// of 1, while the return endpoint takes only the id.
		approvalConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PromotoDialog dialog = new PromotoDialog(app.activity, "确认申请？", 
						new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						loadingDialog.show();
						if(is_return==1)//归还
						{
							app.HTTP.assetReturnControlManagerSureApply(approvalConnfirmHandler,applyDetailBean.getApply_id());
						}
						else
						{
							app.HTTP.assetManagerSureApply(approvalConnfirmHandler, applyDetailBean.getApply_id(), 1);
						}
						
					}
				});
				dialog.show();
			}
		});
	}
	
	private void initApprovalYesHandler() 
	{
		// Message code 0 carries the response JSON and 99 carries a failure text. The loading
		// dialog is dismissed in both cases.
		approvalYesHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case 0:
					if(loadingDialog.isShowing())
						loadingDialog.dismiss();
					
					// On success the chain is reloaded so approvalHandler can switch to the result
					// view. The buttons are hidden right away so the request cannot be sent twice
					// while that reload is pending.
					if(FastJsonUtil.JsonToCheck((String) msg.obj))
					{
						if(is_return==1)//归还
						{
							app.HTTP.assetReturnControlApprovalDetail(approvalHandler, applyDetailBean.getApply_id());
						}
						else
						{
							app.HTTP.assetApprovalDetail(approvalHandler, applyDetailBean.getApply_id());
						}
						approvalYes.setVisibility(View.GONE);
						approvalNo.setVisibility(View.GONE);
					}
					else
					{
						ToastShow.showShort(app.activity, 
								FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					
					break;
				case 99:
					if(loadingDialog.isShowing())
						loadingDialog.dismiss();
					
					ToastShow.showShort(app.activity, (String)msg.obj);
					break;
				}
			}
		};
	}
	private void initApprovalHandler() 
	{
		// Parses the approval chain, redraws it, and picks the status panel. If the current user's
		// own decision is found, it wins over the request status.
		approvalHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) 
			{
				switch(msg.what)
				{
				case 0:
					if(FastJsonUtil.JsonToCheck((String) msg.obj))
					{
						approvalList = FastJsonUtil.JsonToGetApprovalDetail((String) msg.obj);
						rebuildApproList();
						//1同意 2不同意
						boolean update = false;
						for(ApprovalBackBean bean : approvalList) 
						{
							// Rows are matched by the approver's real name. The first match with
							// status 1 or 2 decides the panel. For example, a chain of [A: 1,
							// current user: 2] gives 16, which shows Rejected.
							if(bean.getApprovers().equals(MyApp.app.userInfo.realname))
							{
								if(bean.getApproval_status().equals("1")) 
								{//同意
									updateViewStatus(15);
									update = true;
									userDecided = true;
									break;
								}
								else if(bean.getApproval_status().equals("2")) 
								{//不同意
									updateViewStatus(16);
									update = true;
									userDecided = true;
									break;
								}
							}
						}
						// If the user has not decided and details have not arrived yet, nothing is
						// shown here. applyDetailHandler applies the status when the details come
						// in.
						if(!update&&applyDetailBean!=null) 
						{
							updateViewStatus(applyDetailBean.getApply_status());
						}
					}
					else
					{
						ToastShow.showShort(app.activity, 
								FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;
				case 99:
					
					ToastShow.showShort(app.activity, (String)msg.obj);
					break;
				}
			}
		};
	}
	
	//更新申请信息显示
	private void updateApplyInfoView() 
	{
		// Return mode only lists item names and shows the location divider. Application mode also
		// sets the category, total, location and print type.
		if(is_return==1)//归还
		{
			addReturnItem();
			placeLocation_line.setVisibility(View.VISIBLE);
		}
		else
		{
			// Category 11 is shown as office supplies, and every other value as fixed assets.
			asset_category.setText(applyDetailBean.getCategory()==11? "办公用品":"固定资产");
			
			if(isRecord==1)
			{
				// ctype follows the category, so printing uses 151 for category 11 and 152 for the
				// rest.
				ctype = applyDetailBean.getCategory()==11?151:152;
				barpanel.setBar("办公用品申请", MString.getInstence().print, MyApp.getApp().isPrint, 
						ListenerMethod.founction_print(ctype, app.applyAssetInfo.getApply_id()));
			}
			else
			{
				barpanel.setBar("办公用品申请", "", View.GONE, null);
			}
			
			// A null asset list shows a total of 0 and leaves any earlier rows in place.
			if(applyDetailBean.getAsset()!=null)
				addItem();
			else 
				asset_list_num.setText("总数量:0");
				
			// The storage location row is shown only for non-11 categories, and its value comes
			// from placeLocation.
			if(applyDetailBean.getCategory()==11)
			{
				placeLocation_item.setVisibility(View.GONE);
				placeLocation_line.setVisibility(View.GONE);
			}
			else
			{
				placeLocation_item.setVisibility(View.VISIBLE);
				placeLocation_line.setVisibility(View.VISIBLE);
				placeLocation_title_value.setText(applyDetailBean.getPlaceLocation());
			}
			
		}
		// The remark is set in both modes.
		asset_remark.setText(applyDetailBean.getRemark());
	}
	
	//添加列表
	private void addItem()
	{
		// Rows are rebuilt from scratch, and the total is the sum of each item's num. For example,
		// items with num 2 and 3 display "总数量:5".
		asset_list.removeAllViews();
		int num = 0;
		for(AssetBean bean:applyDetailBean.getAsset())
		{
			num+=bean.getNum();
			View item = getItem(bean);
			asset_list.addView(item);
		}
		asset_list_num.setText("总数量:"+num);
	}
	
	private View getItem(AssetBean bean) 
	{
		View view = LayoutInflater.from(this).inflate(R.layout.listview_item_officeappylist, null);  
		TextView title_name = (TextView) view.findViewById(R.id.title_name);
		TextView title_num = (TextView) view.findViewById(R.id.title_num);
		title_name.setText(bean.getName()+"("+bean.getUnit()+")");
		// The number is concatenated with "" so that setText receives a String rather than an int
		// resource id.
		title_num.setText(""+bean.getNum());
		return view;
	}
	
	//获取归还列表
	private void addReturnItem()
	{
		// Return mode shows names only, with no count. A null asset list leaves the section empty.
		return_asset_list.removeAllViews();
		if(applyDetailBean.getAsset()==null)
			return;
		for(AssetBean bean:applyDetailBean.getAsset())
		{
			View item = getReturnItem(bean);
			return_asset_list.addView(item);
		}
	}
	
	private View getReturnItem(AssetBean bean) 
	{
		View view = LayoutInflater.from(this).inflate(R.layout.listview_item_returnitem, null);  
		TextView title_name = (TextView) view.findViewById(R.id.title_name);
		title_name.setText(""+bean.getName());
		 
		return view;
	}
	
	private void initApplyDetailHandler() 
	{
		// The bean is created on the first reply and then filled by setInfo. It is non-null from
		// then on, which approvalHandler relies on for its fallback.
		applyDetailHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what)
				{
				case 0:
					if(applyDetailBean==null)
					{
						applyDetailBean = new AssetApplyDetailBean();
					}
					if(FastJsonUtil.JsonToCheck((String) msg.obj))
					{
						applyDetailBean.setInfo(FastJsonUtil.JsonToGetAssetApplyDetail((String) msg.obj));
						updateApplyInfoView();
				        // The detail section is shown only after a successful parse, and it is
				        // hidden on a server error or a failure.
				        progress_listmain2.setVisibility(View.VISIBLE);
						// The request status is applied only when approvalHandler has not already
						// shown the user's own decision.
						if(!userDecided)
							updateViewStatus(applyDetailBean.getApply_status());
					}
					else
					{
						progress_listmain2.setVisibility(View.GONE);
						ToastShow.showShort(app.activity, 
								FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					
					break;
				case 99:
					progress_listmain2.setVisibility(View.GONE);
					ToastShow.showShort(app.activity, (String)msg.obj);
					break;
				}
			}
		};
	}
	
	
	private void initApprovalNoHandler() 
	{
		// On success the rejected panel is shown at once, and the chain is reloaded. That reload
		// makes approvalHandler find the user's row and show the same result.
		approvalNoHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what)
				{
				case 0:
					if(loadingDialog.isShowing())
						loadingDialog.dismiss();
					
					if(FastJsonUtil.JsonToCheck((String) msg.obj))
					{
						if(is_return==1)//归还
						{
							app.HTTP.assetReturnControlApprovalDetail(approvalHandler, applyDetailBean.getApply_id());
						}
						else
						{
							app.HTTP.assetApprovalDetail(approvalHandler, applyDetailBean.getApply_id());
						}
						showApprovalResult(16);
					}
					else
					{
						ToastShow.showShort(app.activity, 
								FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					
					break;
				case 99:
					if(loadingDialog.isShowing())
						loadingDialog.dismiss();
					
					ToastShow.showShort(app.activity, (String)msg.obj);
					break;
				}
			}
		};
	}
	
	private void initApprovalConfirmHandler() 
	{
		// On success the loading dialog shows the success text, and WaitForProcessingActivity
		// opens with Type "15" and CLEAR_TOP before this screen finishes. Errors appear in the
		// loading dialog, not as a toast.
		approvalConnfirmHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what)
				{
				case 0:
					if(FastJsonUtil.JsonToCheck((String) msg.obj))
					{
						success("操作成功！");
						Bundle bundle = new Bundle();
						bundle.putString(MString.getInstence().Type, "15");
						IntentToActivity.intent(app.activity, WaitForProcessingActivity.class, 
								Intent.FLAG_ACTIVITY_CLEAR_TOP, bundle);
						finish();
					}
					else
					{
						error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;
				case 99:
					error((String)msg.obj);
					break;
				}
			}
		};
	}
	
	private void success(String text)
	{
		// The text changes only while the loading dialog is visible. If the dialog is not showing,
		// the message is dropped. error has the same behaviour.
		if(loadingDialog!=null&&loadingDialog.isShowing())
		{
			loadingDialog.setText(text);
			closeDialog();
		}
	}
	
	private void error(String text)
	{
		if(loadingDialog!=null&&loadingDialog.isShowing())
		{
			loadingDialog.setText(text);
			closeDialog();
		}
	}
	
	private void closeDialog()
	{
		// The message stays visible for 1000 ms before the dialog closes. The text is then reset
		// to "处理中" so the next operation starts with the default label. Any failure while
		// dismissing is swallowed.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if(loadingDialog!=null&&loadingDialog.isShowing())
				{
					try
					{
						loadingDialog.dismiss();
						loadingDialog.setText("处理中");
					}
					catch(Exception e)
					{}
				}
			}
		}, 1000);
	}
}
