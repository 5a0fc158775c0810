/*
 * Acts as the launch screen: it starts two background services, asks the application for weather,
 * and then either logs in automatically with credentials kept in shared preferences or forwards to
 * the login screen. Auto-login is a chain of HTTP replies handled on the main thread by
 * loginHandler, keyed by message code: 0 is the login reply, 2 the user-info reply, 1 finishes and
 * opens the home page, 99 reports a request failure and 3 closes the progress dialog. Two further
 * handlers copy server configuration into shared preferences. The handlers and the dialog field
 * are shared state, so the handlers must exist before any request is sent.
 */
package com.zalrevan.procuratorateinterior;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalrevan.procuratorateinterior.Bean.UserInfo;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.activity.HomePageActivity;
import com.zalrevan.procuratorateinterior.activity.UserLoginActivity;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.service.ServiceA;
import com.zalrevan.procuratorateinterior.service.ServiceB;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ShardPreferencesTool;
import com.zalrevan.procuratorateinterior.utils.easemoutil.EasemoLogin;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.Set;

public class MainActivity extends BaseActivity {

    /**
     * Receives codes 0, 1, 2, 3 and 99 and posts messages to itself to move from one login step to
     * the next.
     */
    private Handler loginHandler;
    /**
     * Receives the base-config reply, which is requested only after a successful login reply.
     */
    private Handler systemHandler;
    /**
     * Receives the system-type reply; that request is sent once at start and again after login.
     */
    private Handler sysTypeHandler;
    /**
     * Progress dialog of the current login attempt; setDialog writes to it, so it must be non-null
     * whenever a handler calls setDialog.
     */
    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLogin = false;
        setContentView(R.layout.activity_main);
        startService(new Intent(this, ServiceA.class));
        startService(new Intent(this, ServiceB.class));

        /**********
         *
         * 开启天气获取
         *
         * */
        MyApp.getApp().getWeather();

        /**********
         *
         * 自动登录
         *
         * */
        if (ShardPreferencesTool.getshare(this, MString.getInstence().loginself, false)) {
            addLoginHandler();
            addSystemHandler();
            addSysTypeHandler();
            getSystemInfo();
            // Missing credentials default to empty strings and are still sent to the server.
            String username = ShardPreferencesTool.getshare(this, MString.getInstence().username, "");
            String userpsw = ShardPreferencesTool.getshare(this, MString.getInstence().userpsw, "");
            login(username, userpsw);
        } else {
            // On the first start only, isfirstin is cleared and the auto-login flag is stored as
            // true, so later launches find it set; this launch goes to the login screen either
            // way.
            if (ShardPreferencesTool.getshare(this, "isfirstin", true)) {
                ShardPreferencesTool.saveshare(this, "isfirstin", false);
                ShardPreferencesTool.saveshare(this, MString.getInstence().loginself, true);
            }
            IntentToActivity.intentFinish(this, UserLoginActivity.class);
        }
    }

    private void getSystemInfo() {
        app.HTTP.getSysType(sysTypeHandler);
    }

    /**
     * Creates the handler at most once. On code 0 with a reply that passes the check, every
     * top-level key of the JSON object is saved to shared preferences as a string, e.g. {"a":1}
     * stores key a with "1"; other codes are ignored.
     */
    private void addSysTypeHandler() {
        //得到系统信息
        if (sysTypeHandler == null) {
            sysTypeHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0:
                            if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                                JSONObject jsonObject = JSON.parseObject((String) msg.obj);
                                Set<String> keys = jsonObject.keySet();
                                for (String o : keys) {
                                    ShardPreferencesTool.saveshare(app.activity, o, jsonObject.getString(o));
                                }
                            }
                            break;
                    }
                }
            };
        }
    }

    /**
     * Creates the handler at most once. A valid reply holds an array under the baseConfig key
     * whose elements are objects with key and value fields; each pair is saved to shared
     * preferences, then GetSystemAdress is reloaded from the stored entry "10001", or an empty
     * string if it is absent.
     */
    private void addSystemHandler() {
        if (systemHandler == null) {
            systemHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0:
                            if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                                JSONObject jsonObject = JSON.parseObject((String) msg.obj);
                                JSONArray jsonArray = jsonObject.getJSONArray(MString.getInstence().baseConfig);
                                Object[] keys = jsonArray.toArray();
                                for (Object o : keys) {
                                    String s = o.toString();
                                    JSONObject configObject = JSON.parseObject(s);
                                    ShardPreferencesTool.saveshare(app.activity, configObject.getString("key"), configObject.getString("value"));
                                }
                                MString.getInstence().GetSystemAdress = ShardPreferencesTool.getshare(app.activity, "10001", "");
                            }
                            break;
                    }
                }
            };
        }
    }

    /**
     * Creates the login state machine once. Success path: 0 stores the user and fires three
     * requests, 2 merges the user details and posts 1, and 1 closes the dialog and opens the home
     * page. Any rejected reply shows the server text, schedules code 3 and goes to the login
     * screen.
     */
    private void addLoginHandler() {
        if (loginHandler == null) {
            loginHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:
                            //登录成功,跳转
                            setDialog("自动登录成功");
                            if (dialog != null) {
                                if (dialog.isShowing()) {
                                    try {
                                        dialog.dismiss();
                                        dialog = null;
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            LoginSuccessed();
                            break;
                        // A request failure: any old dialog is closed and a fresh one shown,
                        // because setDialog needs a live dialog, but it is dismissed again
                        // straight away before returning to the login screen.
                        case 99:
                            if (dialog != null) {
                                if (dialog.isShowing()) {
                                    try {
                                        dialog.dismiss();
                                        dialog = null;
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            dialog = new LoadingDialog(app.activity);
                            dialog.show();
                            setDialog((String) msg.obj);
                            setDialog("自动登录失败，切换到登录页！");
                            if (dialog != null) {
                                if (dialog.isShowing()) {
                                    try {
                                        dialog.dismiss();
                                        dialog = null;
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            Loginout();
                            break;
                        case 0:
                            if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                                //得到登录信息,保存下来
                                UserInfo info = FastJsonUtil.JsonToLoginData((String) msg.obj);
                                app.userInfo.setInfo(info);
                                ShardPreferencesTool.saveshare(app.activity, MString.getInstence().username, info.getUsername());

                                setDialog("正在获取个人信息");
                                ///获取最新的信息
                                app.HTTP.getBaseConfig(systemHandler);
                                getSystemInfo();
                                app.HTTP.getUserInfo(loginHandler, 2);
                            } else {
                                //登录失败,跳到登陆页!
                                setDialog(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                                // removeDialog closes the dialog one second later through code 3,
                                // while Loginout leaves for the login screen at once.
                                removeDialog();
                                Loginout();
                            }
                            break;
                        case 2:
                            if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                                UserInfo info = FastJsonUtil.JsonToLoginData((String) msg.obj);
                                // setInfoNo merges the fresh details into the same user object
                                // that code 0 filled.
                                app.userInfo.setInfoNo(info);
                                setDialog("正在跳转");
                                // Re-enters this handler as code 1 on a later loop pass rather
                                // than calling LoginSuccessed directly.
                                loginHandler.sendEmptyMessage(1);
                            } else {
                                setDialog(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                                removeDialog();
                                Loginout();
                            }
                            break;
                        case 3:
                            if (dialog != null) {
                                if (dialog.isShowing()) {
                                    try {
                                        dialog.dismiss();
                                        dialog = null;
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            break;
                    }
                }
            };
        }
    }

    /**
     * Throws NullPointerException when dialog is null, e.g. after code 1, 3 or 99 has cleared it.
     */
    private void setDialog(String string) {
        dialog.setText(string);
    }

    /**
     * Delays the dismissal by 1000 ms so the last status text stays visible; the posted Runnable
     * then sends code 3.
     */
    private void removeDialog() {
        loginHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loginHandler.sendEmptyMessage(3);
            }
        }, 1000);
    }

    /**
     * Logs into the chat service with the user's id and the chat password held by the application,
     * then opens the home page through intentFinish.
     */
    private void LoginSuccessed() {
        //登录环信
        EasemoLogin.getinstence().Login(app.userInfo.getUser_id(), app.UserChatPsw);
        IntentToActivity.intentFinish(this, HomePageActivity.class);
    }

    private void Loginout() {
        IntentToActivity.intentFinish(this, UserLoginActivity.class);
    }

    /**
     * Shows the dialog before the request so the handler callbacks find one, and stores the
     * credentials used so the next auto-login reuses them; the reply is handled by loginHandler.
     */
    private void login(String username, String psw) {
        dialog = new LoadingDialog(this);
        dialog.show();
        setDialog("正在发送请求");
        ShardPreferencesTool.saveshare(this, MString.getInstence().username, username);
        ShardPreferencesTool.saveshare(this, MString.getInstence().userpsw, psw);
        app.HTTP.login(loginHandler, username, psw);

    }
}
