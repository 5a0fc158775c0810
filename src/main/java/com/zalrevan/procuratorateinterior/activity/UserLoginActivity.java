/*
 * Handles sign-in. On start it restores the saved name, password and remember-me icon, and asks
 * for system type values, which sysTypeHandler stores as preferences. Logging in runs a chain on
 * loginHandler: the login reply (0) stores the user and requests both base configuration, handled
 * by systemHandler, and full user info, handled as 2. That step posts 1, which opens chat login
 * and the home page. The shared LoadingDialog shows each step's text and is closed by message 3
 * one second after a final result.
 */
package com.zalrevan.procuratorateinterior.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.UserInfo;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ShardPreferencesTool;
import com.zalrevan.procuratorateinterior.utils.easemoutil.EasemoLogin;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.Set;

public class UserLoginActivity extends BaseActivity {
	EditText username, userpsw;
	SimpleDraweeView login_self;
	private Handler loginHandler,systemHandler,sysTypeHandler;
	LoadingDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userlogin);
		MyApp.getApp().clearStuts();
		findView();
		checkPermission();
	}
	/**
	 * Only checks RECEIVE_BOOT_COMPLETED; if it is not granted it calls MyApp's
	 * getAppDetailSettingIntent, and the screen carries on either way.
	 */
	private void checkPermission() {
		  PackageManager pm = getPackageManager();  
		  boolean permission = (PackageManager.PERMISSION_GRANTED ==  
		         pm.checkPermission("android.permission.RECEIVE_BOOT_COMPLETED", getPackageName()));  
		  if (!permission) {
			  MyApp.getApp().getAppDetailSettingIntent();
		  }
	}
	@Override
	protected void onResume() {
		checkLogin=false;
		super.onResume();
	}
	@Override
	protected void findView() {
		username = (EditText) findViewById(R.id.login_username);
		userpsw = (EditText) findViewById(R.id.login_userpsw);
		login_self = (SimpleDraweeView) findViewById(R.id.login_self);
		super.findView();
	}

	@Override
	protected void initialization() {
		super.initialization();
		username.setText(ShardPreferencesTool.getshare(this, MString
				.getInstence().username, ""));
		userpsw.setText(ShardPreferencesTool.getshare(this, MString
				.getInstence().userpsw, ""));
		// The remember flag defaults to true when it has never been saved, so a fresh install
		// shows the on icon.
		if (ShardPreferencesTool.getshare(this, MString.getInstence().loginself,
				true)) {
			login_self.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD
					+ R.drawable.btn_loginpwd_on));
		} else {
			login_self.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD
					+ R.drawable.btn_loginpwd_off));
		}
		addLoginHandler();
		addSystemHandler();
		addSysTypeHandler();
		getSystemInfo();
	}

	private void getSystemInfo() {
		app.HTTP.getSysType(sysTypeHandler);
	}

	/**
	 * Public with a View argument so the layout can bind it as a click handler; reads the raw text
	 * of both fields.
	 */
	public void Login(View v) {
		String name = username.getText().toString();
		String psw = userpsw.getText().toString();
		login(name , psw);
	}

	public void Forget(View v) {

	}

	/**
	 * Toggles the stored remember flag and swaps the icon to match, using the same default of true
	 * as initialization.
	 */
	public void self(View v) {
		if (ShardPreferencesTool.getshare(this, MString.getInstence().loginself,
				true)) {
			ShardPreferencesTool.saveshare(this, MString.getInstence().loginself,
					false);
			login_self.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD
					+ R.drawable.btn_loginpwd_off));
		} else {
			ShardPreferencesTool.saveshare(this, MString.getInstence().loginself,
					true);
			login_self.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD
					+ R.drawable.btn_loginpwd_on));
		}
	}

	private void LoginSuccessed() {
		EasemoLogin.getinstence().Login(app.userInfo.getUser_id(),app.UserChatPsw);
		IntentToActivity.intentFinish(UserLoginActivity.this, HomePageActivity.class);
	}

	private void login(String name, String psw) {
		// A new dialog replaces the field on every attempt; the name and password are saved before
		// the request, so they persist even when login fails.
		dialog=new LoadingDialog(this);
		dialog.show();
		setDialog("正在发送请求");
		ShardPreferencesTool.saveshare(this, MString.getInstence().username,
				name);
		ShardPreferencesTool.saveshare(this, MString.getInstence().userpsw, psw);
		app.HTTP.login(loginHandler , name, psw);
	}
	
	private void setDialog(String s) {
		dialog.setText(s);
	}
	private void removeDialog() {
		// Waits 1000 ms before posting 3, so the last status text stays readable for a second
		// before the dialog closes.
		loginHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				loginHandler.sendEmptyMessage(3);
			}
		}, 1000);
	}

	private void addLoginHandler() {
		loginHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0: // 得到onLogin结果,并且根据得到的user_id,请求用户信息getUserInfo()
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						UserInfo info = FastJsonUtil.JsonToLoginData((String) msg.obj);
						app.userInfo.setInfo(info);
						// The saved name is replaced by the one the server returns, which is what
						// the field shows next time.
						ShardPreferencesTool.saveshare(app.activity, MString
								.getInstence().username, info.getUsername());
						setDialog("正在获取个人信息");
						app.HTTP.getBaseConfig(systemHandler);
						// Passes 2, the code that case 2 below handles; the base configuration
						// request runs alongside and does not hold up the jump.
						app.HTTP.getUserInfo(loginHandler,2);
					} else {
						setDialog(FastJsonUtil.JsonToCheck_String((String) msg.obj));
						removeDialog();
					}
					break;
				case 2: // 得到用户信息
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						UserInfo info = FastJsonUtil
								.JsonToLoginData((String) msg.obj);
						app.userInfo.setInfoNo(info);
						setDialog("正在跳转");
						loginHandler.sendEmptyMessage(1);
					} else {
						setDialog(FastJsonUtil.JsonToCheck_String((String) msg.obj));
						removeDialog();
					}
					break;
				case 1:// 登入成功之后的跳转
					setDialog("登录成功");
					// The close is queued a second later while LoginSuccessed leaves this screen
					// at once.
					removeDialog();
					LoginSuccessed();
					break;
				case 3: // 关闭加载对话框
					// dialog is cleared only when it is still showing.
					if (dialog!=null && dialog.isShowing()) {
						try {
							dialog.dismiss();
							dialog=null;
						} catch (Exception e) {
							// 对话框可能已与窗口分离，忽略
						}
					}
					break;
				case 99:
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
						dialog = null;
					}
					// Any showing dialog is swapped for a new one bound to app.activity, so the
					// error text appears even when no login dialog is open, then closes after a
					// second.
					dialog = new LoadingDialog(app.activity);
					dialog.show();
					setDialog((String) msg.obj);
					removeDialog();
					break;
				default:
					break;
				}
			};
		};
	}
	
	private void addSystemHandler() {
		systemHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0://获取系统地址
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						// Each entry of the baseConfig array is turned back into a string and
						// reparsed, and its "key" and "value" fields become a preference pair; a
						// later entry with the same key overwrites an earlier one.
						JSONArray jsonArray=JSON.parseObject((String) msg.obj).getJSONArray(MString.getInstence().baseConfig);
						Object[] keys=jsonArray.toArray();
						for (Object o : keys) {
							String s=o.toString();
							JSONObject jsonObject=JSON.parseObject(s);
							ShardPreferencesTool.saveshare(app.activity, jsonObject.getString("key"), jsonObject.getString("value"));
						}
						// Copies the value stored under key "10001" into a shared field, falling
						// back to an empty string when the config lacked that key.
						MString.getInstence().GetSystemAdress=ShardPreferencesTool.getshare(app.activity, "10001", "");
					}
					break;
				default:
					break;
				}
			}
		};
	}

	

	private void addSysTypeHandler() {
		sysTypeHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0://获取系统类型
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						JSONObject jsonObject=JSON.parseObject((String) msg.obj);
						// Every top-level field of the reply is stored as a string preference
						// under its own name.
						Set<String> keys=jsonObject.keySet();
						for (String o : keys) {
							ShardPreferencesTool.saveshare(app.activity, o, jsonObject.getString(o));
						}
					}
					break;
				default:
					break;
				}
			}
		};
	}
}
