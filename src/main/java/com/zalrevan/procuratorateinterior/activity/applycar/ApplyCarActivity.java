/*
 * Collects a car-use request (in-city or out-of-city destination, address, start and end time,
 * reason, remark and an optional notify flag) and submits it. onCreate sets the layout and bar,
 * findView binds the widgets, and initialization wires the click listeners and builds the reply
 * handler. The submit tap runs apply, which throttles repeat taps, validates with check, shows a
 * loading dialog, builds an ApplyDetailBean with listToBean and posts it through
 * app.HTTP.submitApply. The handler reads the reply. On success it copies the sent fields into
 * app.applyInfo and moves on to ProcessActivity; on failure it shows the error in the dialog and
 * then closes it.
 */
package com.zalrevan.procuratorateinterior.activity.applycar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrevan.procuratorateinterior.Bean.ApplyDetailBean;
import com.zalrevan.procuratorateinterior.Bean.ApplyListBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceBean;
import com.zalrevan.procuratorateinterior.BeanListItem.TimeBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.PopWindowUtil;
import com.zalrevan.procuratorateinterior.utils.currency.CheckClickTime;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;

public class ApplyCarActivity extends BaseActivity implements BarInterface{

	
	LinearLayout cdCityInContainer;
	CheckBox cdCityInIcon;
	TextView cdCityInTxt;
	LinearLayout cdCityOutContainer;
	CheckBox cdCityOutIcon;
	TextView cdCityOutTxt;
	EditText applyAddressEdit;
	LinearLayout applyStimeButton;
	TextView applyStimeTxt;
	LinearLayout applyEtimeButton;
	TextView applyEtimeTxt;
	RelativeLayout applyReasonButton;
	TextView applyReasonTxt;
	EditText applyCommentEdit;
	LinearLayout submitButton;
	LoadingDialog dialog;
    CheckBox need_sendmessage;
    LinearLayout need_sendmessage_item;

	
	/**
	 * Holds both times picked in the popups. check requires both to be non-zero and the start to
	 * be no later than the end, and listToBean integer-divides each by 1000 before sending.
	 */
	private TimeBean timebean;
	
	/**
	 * Its options come from the reason code table. Its value code must be numeric, because
	 * listToBean runs Integer.parseInt on it.
	 */
	private ChoiceBean applyReasonBean;
    /**
     * Tracked apart from the checkbox and sent as is_express (1 or 0); both the checkbox and its
     * row flip it.
     */
    boolean isNeesSendMessage = false;

	/**
	 * Kept after submit so the reply handler can copy the sent values into app.applyInfo.
	 */
	ApplyDetailBean sendBean;
	Handler addSubmitApplyHandler;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applycar);
		setBar();
		findView();
	}
	@Override
	public void setBar() {
		BarPanel barPanel=(BarPanel)findViewById(R.id.barpanel);
		barPanel.setBar("用车申请", "", View.GONE, null);
	}
	@Override
	protected void findView() {
		initView();
		super.findView();
	}

	private void initView(){
		cdCityInContainer=(LinearLayout) findViewById(R.id.cd_city_in_container);
		cdCityInIcon = (CheckBox) findViewById(R.id.cd_city_in_icon);
		cdCityInTxt=(TextView ) findViewById(R.id.cd_city_in);
		cdCityOutContainer=(LinearLayout) findViewById(R.id.cd_city_out_container);
		cdCityOutIcon = (CheckBox) findViewById(R.id.cd_city_out_icon);
		cdCityOutTxt=(TextView ) findViewById(R.id.cd_city_out);
		applyAddressEdit = (EditText) findViewById(R.id.apply_address);
		applyStimeButton = (LinearLayout) findViewById(R.id.item_stime_button);
		applyStimeTxt = (TextView) findViewById(R.id.item_stime);
		applyEtimeButton = (LinearLayout) findViewById(R.id.item_etime_button);
		applyEtimeTxt = (TextView) findViewById(R.id.item_etime);
		applyReasonButton = (RelativeLayout) findViewById(R.id.apply_reason);
		applyReasonTxt = (TextView) findViewById(R.id.apply_reason_txt);
		applyCommentEdit =(EditText) findViewById(R.id.apply_comment);
		submitButton = (LinearLayout) findViewById(R.id.btn_sumbit_container);
        need_sendmessage_item = (LinearLayout) findViewById(R.id.need_sendmessage_item);
        need_sendmessage = (CheckBox) findViewById(R.id.need_sendmessage);
	}
	@Override
	protected void initialization() {
		super.initialization();
		initData();
		addSubmitApplyHandler();
	}
	/**
	 * The in-city and out-of-city choices are exclusive. listToBean reads only cdCityInIcon, so if
	 * neither has been picked the destination is sent as 2.
	 */
	private void selectCityIn(){
		cdCityInIcon.setChecked(true);
		cdCityInTxt.setTextColor(getResources().getColor(R.color.blue4b));
		
		cdCityOutIcon.setChecked(false);
		cdCityOutTxt.setTextColor(getResources().getColor(R.color.gray30));
		
	}
	private void selectCityOut(){
		cdCityInIcon.setChecked(false);
		cdCityInTxt.setTextColor(getResources().getColor(R.color.gray30));
		
		cdCityOutIcon.setChecked(true);
		cdCityOutTxt.setTextColor(getResources().getColor(R.color.blue4b));
		
	}
	private void initData(){
		// Both times start at 0, so check rejects the form until both popups have been used.
		timebean = new TimeBean("", 0, 0);
		applyReasonBean = new ChoiceBean("用车事由", FastJsonUtil.
				JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.doWhat),"","");
		cdCityInContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectCityIn();
			}
		});
		cdCityInIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectCityIn();
			}
		});
		cdCityOutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCityOut();
            }
        });
		cdCityOutIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectCityOut();
			}
		});
        // A CheckBox toggles its own checked state on click, so only the flag is flipped here. The
        // row handler below flips the flag and then pushes it into the checkbox to keep the two in
        // step.
        need_sendmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeesSendMessage = !isNeesSendMessage;
            }
        });
		need_sendmessage_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isNeesSendMessage = !isNeesSendMessage;
				need_sendmessage.setChecked(isNeesSendMessage);
			}
		});
		applyStimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The last argument is 1 here and 2 for the end-time button, pairing the shared
				// timebean with the start and end text views.
				PopWindowUtil.timeChoice(app.activity, view, timebean, applyStimeTxt, 1);
			}
		});
		applyEtimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopWindowUtil.timeChoice(app.activity, view, timebean, applyEtimeTxt, 2);
			}
		});
		applyReasonButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopWindowUtil.popChoice(app.activity, applyReasonTxt, applyReasonBean);
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                apply();
			}
		});
	}
	/**
	 * Checks run in order (address, then times, then reason) and the first failure throws. Its
	 * message becomes the toast in apply. Example: stime 5000 and etime 3000 give the time message
	 * even when the reason is also missing.
	 */
	private void check()throws Exception{
		if (applyAddressEdit.getText().toString().length() == 0){
			throw new Exception("地址未填写");
		}else if (timebean.getStime() == 0 || timebean.getEtime() == 0 || timebean.getStime() > timebean.getEtime()){
			throw new Exception("时间选择不正确");
		} else if (applyReasonBean.getValueCode() == null || applyReasonBean.getValueCode().length() == 0){
			throw new Exception("请选择用车事由");
		}
		
	}
	View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			apply();
		}
	};
	public void apply(){
		// If the click-time guard returns false, the tap is dropped with no feedback.
		if (CheckClickTime.getInstence().check()){
			try{
				check();
			}catch (Exception e){
				ToastShow.showShort(this,  e.getMessage());
				return ;
			}
			// A dialog that is still showing is reused; otherwise a fresh one is created, so show
			// is always called on a live instance.
			if (dialog == null || !dialog.isShowing()) dialog = new LoadingDialog(this);
			dialog.setText("处理中");
			dialog.setCancelable(false);
			dialog.show();
			// Built only after check passes, so parseInt in listToBean sees a non-empty reason
			// code.
			sendBean = listToBean();
            int is_express ;
            if(isNeesSendMessage) is_express = 1;
            else is_express =0;
			app.HTTP.submitApply(addSubmitApplyHandler,sendBean ,is_express);
		}
	}

	public void addSubmitApplyHandler(){
		// what 0 carries the raw reply string and 99 an error text. The handler posts 1 (finish)
		// or 2 (dismiss) to itself, and these run only after the current message, so the dialog's
		// new text is shown first.
		addSubmitApplyHandler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 0:
						if(FastJsonUtil.JsonToCheck((String)msg.obj)){
							JSONObject jsonObject = JSON.parseObject((String)msg.obj);
							int apply_id = jsonObject.getInteger(MString.
									getInstence().apply_id);
							// app.applyInfo is created on first use and then overwritten with this
							// request, marked with status 11 and the local submit time.
							if (app.applyInfo == null){
								app.applyInfo = new ApplyListBean();
							}
							app.applyInfo.setApply_id(apply_id);
							app.applyInfo.setApply_time(System.currentTimeMillis());
							app.applyInfo.setDo_what(sendBean.getDo_what());
							app.applyInfo.setPlan_star_time(sendBean.getPlan_star_time());
							app.applyInfo.setPlan_end_time(sendBean.getPlan_end_time());
							app.applyInfo.setDestination(sendBean.getDestination());
							app.applyInfo.setApply_status(11);
							ToastShow.showShort(app.activity,"申请提交成功!");
							dialog.setText("提交成功");
							addSubmitApplyHandler.sendEmptyMessage(1);
						} else{  //检测错误，弹出提示
							dialog.setText(FastJsonUtil.JsonToCheck_String((String)msg.obj));
							addSubmitApplyHandler.sendEmptyMessage(2);
							// The address is cleared on a failed reply as well, so the user must
							// enter it again before resubmitting.
							applyAddressEdit.setText("");
						}
						break;
					case 1:

						applyAddressEdit.setText("");
						dialog.dismiss();
						Bundle bundle = new Bundle();
						bundle.putInt(MString.getInstence().Type, 1);
						// Opens ProcessActivity with Type set to 1 and closes this form.
						IntentToActivity.intentFinish(MyApp.getApp().activity, ProcessActivity.class, bundle);
						break;
					case 2:
						dialog.dismiss();
						break;
					case 99:
						// Error path: the text is shown in the dialog, and the posted 2 then
						// dismisses it.
						dialog.setText(msg.obj + "");
						applyAddressEdit.setText("");
						addSubmitApplyHandler.sendEmptyMessage(2);
						break;
				}
			}

		};
	}
	/**
	 * Example: in-city checked, stime 90500 and etime 182000, reason code "3" give destination 1,
	 * plan times 90 and 182 (the remainder is dropped) and do_what 3.
	 */
	private ApplyDetailBean listToBean(){
		ApplyDetailBean bean = new ApplyDetailBean();
		if (cdCityInIcon.isChecked()){
			bean.setDestination(1);
		}else bean.setDestination(2);
		bean.setAddress(applyAddressEdit.getText().toString());
		bean.setPlan_star_time(timebean.getStime() / 1000);
		bean.setPlan_end_time(timebean.getEtime() / 1000);
		// check only ensures the code is non-empty; a non-numeric code would throw
		// NumberFormatException here.
		bean.setDo_what(Integer.parseInt(applyReasonBean.getValueCode()));
		bean.setRemark(applyCommentEdit.getText().toString());
		return bean;
	}
}
