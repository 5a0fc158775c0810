/*
 * Collects a property service request (room number, a category picked from a popup list, remarks
 * and an SMS reminder flag), checks it and submits it through app.HTTP. initialization builds the
 * bean, the category choice and the listeners, then creates the reply Handler that apply hands to
 * the request. apply shows a loading dialog, copies the fields into the bean and posts. The
 * handler's reply either stores the returned apply id and opens EquipMentServiceProcessActivity,
 * or shows the error text. In both cases the dialog closes one second later.
 */
package com.zalrevan.procuratorateinterior.activity.equipmentmaintenance;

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
import com.zalrevan.procuratorateinterior.Bean.ServiceApplyBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceBean;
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

public class ServiceApplyActivity extends BaseActivity implements BarInterface  {
	EditText service_num;
	RelativeLayout service_type_button;
	TextView service_type;
	EditText service_comment;
	LinearLayout submitButton;
	
	
	
	
	ServiceApplyBean bean;
	LoadingDialog dialog;
	ChoiceBean choiceBean;
	
//	显示是否要手机短信提醒
	LinearLayout need_sendmessage_item;
	CheckBox need_sendmessage;
	/**
	 * Mirrors the checkbox. It is flipped by a click on the box or on its row, and becomes
	 * is_express 1 or 0 in apply.
	 */
	boolean isNeesSendMessage=false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serviceapply);
		setBar();
		findView();
		
	}

	@Override
	public void setBar() {
		BarPanel barpanel=(BarPanel)findViewById(R.id.barpanel);
		barpanel.setBar("物业服务申请", "", View.GONE, null);
	}
	@Override
	protected void findView() {
		initView();
		super.findView();
	}
	private void initView(){
		service_num=(EditText)findViewById(R.id.service_num);
		service_type_button=(RelativeLayout)findViewById(R.id.service_type_button);
		service_type=(TextView)findViewById(R.id.service_type);
		service_comment=(EditText)findViewById(R.id.service_comment);
		submitButton=(LinearLayout)findViewById(R.id.btn_sumbit_container);
		
		need_sendmessage_item=(LinearLayout)findViewById(R.id.need_sendmessage_item);
		need_sendmessage=(CheckBox)findViewById(R.id.need_sendmessage);
	}
	@Override
	protected void initialization() {
		super.initialization();
		initData();
		addSubmitApplyHandler();
	}
	private void initData(){
		bean=new ServiceApplyBean();
		// The category list is parsed from the propertyType code table and given an empty value
		// code, so check rejects submission until a category is picked.
		choiceBean = new ChoiceBean("物业服务类别",FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.propertyType), "", "");
		
	   service_type_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(choiceBean==null){
					choiceBean=new ChoiceBean("物业服务类别",FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.doWhat), "", "");
				}
				// check later reads choiceBean.getValueCode(), not the service_type text, so the
				// popup's selection must land in choiceBean.
				PopWindowUtil.popChoice(app.activity,service_type,choiceBean); 
			}
		});
		submitButton.setOnClickListener(listener);
		
		need_sendmessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The CheckBox toggles its own checked state, so only the flag needs flipping
				// here.
				isNeesSendMessage=!isNeesSendMessage;
			}
		});
		need_sendmessage_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click on the surrounding row does not reach the CheckBox, so the new flag is
				// pushed into it by hand to keep both in step.
				isNeesSendMessage=!isNeesSendMessage;
				need_sendmessage.setChecked(isNeesSendMessage);
			}
		});
	}

	View.OnClickListener listener=new View.OnClickListener() {
		@Override
			public void onClick(View v) {
			apply();
		}
	};
	public void apply(){
		// When check() returns false the tap is dropped before any validation, dialog or request.
		if(!CheckClickTime.getInstence().check()){
			return;
		}
//		判断输入内容是否有误
		try{
			// check throws an Exception whose message is the text shown in the toast.
			check();
		}catch(Exception e){
			ToastShow.showShort(this, e.getMessage());
			return;
		}
		// A dialog still showing from an earlier tap is reused; otherwise a new one is made.
		if(dialog!=null&&dialog.isShowing()){
			// 已经在请求数据
		}else{
			// 显示加载窗
			dialog=new LoadingDialog(this);
		}
		dialog.setText("处理中");
		dialog.setCancelable(false);
		// Cancels any pending delayed close from an earlier reply, so it cannot dismiss the dialog
		// shown for this request.
		closeHandler.removeCallbacksAndMessages(null);
		dialog.show();
		listToBean();
		int is_express=0;
		if(isNeesSendMessage){
			is_express=1;
		}
		
		// addSubmitApplyHandler must already exist. It is created in initialization after
		// initData.
		app.HTTP.submitApplyEquipMentServiceApply(addSubmitApplyHandler, bean,is_express);
	}
	Handler addSubmitApplyHandler;
	public void addSubmitApplyHandler(){
		addSubmitApplyHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				
				case 0:
					// msg.obj is the raw JSON reply. JsonToCheck decides between success and the
					// error branch.
					if(FastJsonUtil.JsonToCheck((String)msg.obj)){
						JSONObject obj=JSON.parseObject((String)msg.obj);
						int apply_id=obj.getInteger(MString.getInstence().apply_id);
						bean.setApply_id(apply_id);
					
							if(app.applyServiceInfo==null){
								app.applyServiceInfo=new ServiceApplyBean();
							}
							app.applyServiceInfo.setInfo(bean);
							success("提交成功");
							// Navigation goes through a second message (what 1) on the same
							// handler, so it runs after the success text has been set.
							addSubmitApplyHandler.sendEmptyMessage(1);
					}else{
						//异常
						error(FastJsonUtil.JsonToCheck_String((String)msg.obj));
					}
					// The room number is cleared after every reply, success or failure, so a
					// resubmit needs it typed again.
					service_num.setText("");
					break;
				case 1:
					Bundle bundle=new Bundle();
					bundle.putInt(MString.getInstence().Type, 1);
					IntentToActivity.intentFinish(MyApp.getApp().activity, EquipMentServiceProcessActivity.class, bundle);
					break;
				case 99:
					// Concatenating with "" turns a null msg.obj into the text "null" rather than
					// throwing.
					error(msg.obj+"");
					service_num.setText("");
					break;
				}
			}
		};
	}
	private void check()throws Exception{
		
		// Only emptiness is tested here. The value is parsed as an int later, in listToBean.
		if(service_num.getText().toString().length()==0){
			throw new Exception("房间号不能为空不能为空！");
		}
		if(choiceBean==null||choiceBean.getValueCode().length()==0){
			throw new Exception("服务类别不能为空！");
		}
	}
	private void listToBean(){
		// Every request from this screen carries service type 11.
		bean.setService_type(11);
		
		bean.setProperty_type(choiceBean.getValueCode());
		
		bean.setRemark(service_comment.getText().toString());
		// For example, the text "302" becomes room_num 302.
		bean.setRoom_num(Integer.parseInt(service_num.getText().toString()));
	}
	private void success(String text){
		// If the dialog is gone, the method returns without scheduling a close. error follows the
		// same pattern.
		if(dialog!=null&&dialog.isShowing()){
			dialog.setText(text);
			
		}else{
			return;
		}
		closeDialog();
	}
	private void error(String text){
		if(dialog!=null&&dialog.isShowing()){
			dialog.setText(text);
		}else{
			return;
		}
		closeDialog();
	}
	private final Handler closeHandler = new Handler();
	private void closeDialog(){
		// The 1000 ms delay keeps the result text readable. Setting dialog to null makes the next
		// apply create a fresh dialog.
		closeHandler.postDelayed(new Runnable(){
	        public void run() {
	    		if(dialog!=null&&dialog.isShowing()){
	    			try{
	    				dialog.dismiss();
	    				dialog=null;
	    			}catch(Exception e){
	    				
	    			}
	    		}else{
	    			return;
	    		}
	        }
	     }, 1000);
	}
}
