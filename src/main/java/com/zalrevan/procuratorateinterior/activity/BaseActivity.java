/*
 * Shared base for the app's screens. onCreate locks portrait, makes the status and navigation bars
 * translucent on KitKat and later, starts the push agent, and records the screen as app.activity.
 * Each onResume sets the push alias, records the screen again, and, unless checkLogin is off,
 * sends the user to UserLoginActivity when the stored openIdent is null or empty. User info is
 * written to the saved-state bundle as JSON and read back on recreation, so the login check that
 * follows sees the saved identity. Subclasses override findView and initialization. List screens
 * can override currentType and wrap handlers with forCurrentType to drop replies that arrive after
 * the type has changed.
 */
package com.zalrevan.procuratorateinterior.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMMessage;
import com.zalrevan.procuratorateinterior.Bean.UserInfo;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.interfaces.MsgInterface;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.notification.NotificationUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 基类
 */

public class BaseActivity extends FragmentActivity implements MsgInterface {
    public MyApp app;
    /**
     * Reset to true in every onCreate. A subclass that sets it to false after calling
     * super.onCreate skips the redirect to login in onResume.
     */
    public boolean checkLogin = true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLogin = true;
        // Runs only on recreation. The missing UserInfo is created first so that setInfo has an
        // object to fill. A missing key reads as "".
        if (savedInstanceState != null) {
            if (MyApp.getApp().userInfo == null) {
                MyApp.getApp().userInfo = new UserInfo();
            }
            MyApp.getApp().userInfo.setInfo(FastJsonUtil.JsonToLoginData(savedInstanceState.getString("userInfo", "")));
        }
        //竖屏锁定
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上的android统一样式
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        // Both app and MyApp.getApp() are used in this class. setActivity writes through app, so
        // it must run after this assignment.
        app = (MyApp) getApplication();
        setActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        // The alias is set only when the push check is on and the user id is non-null and
        // non-empty.
        if (MyApp.getApp().mPushAgent.isPushCheck()) {
            if (MyApp.getApp().userInfo != null && MyApp.getApp().userInfo.getUser_id() != null && MyApp.getApp().userInfo.getUser_id().length() > 0)
                MyApp.getApp().setAlias();
        }
        // Called again on each resume, so app.activity points to the visible screen after
        // returning from another one. Toasts elsewhere use that field.
        setActivity();
        if (checkLogin) {
            checkLoginToLogin();
        }
        super.onResume();
    }

    private void checkLoginToLogin() {
        if (MyApp.getApp().userInfo == null) {
            MyApp.getApp().userInfo = new UserInfo();
        }
        // Covers both null and empty openIdent. The user info is cleared before the switch to the
        // login screen.
        if (MyApp.getApp().userInfo.getOpenIdent() == null || MyApp.getApp().userInfo.getOpenIdent().length() == 0) {
            MyApp.getApp().userInfo.clear();
            IntentToActivity.intentFinish(BaseActivity.this, UserLoginActivity.class);
        }
    }

    void setActivity() {
        app.activity = this;
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * By default findView leads to initialization, so a subclass that overrides findView must call
     * super to keep initialization running.
     */
    protected void findView() {
        initialization();
    }

    protected void initialization() {

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public void addMore() {

    }

    /**
     * The type of request a list screen is showing; screens that switch type return theirs.
     */
    protected String currentType() {
        return "";
    }

    /**
     * Passes replies on to target only while currentType() still gives the type the request was
     * made for.
     */
    protected Handler forCurrentType(final Handler target) {
        // The type is captured once, when the wrapper is made. For example, a request made while
        // the type is "A" has its reply dropped if the screen has moved to "B" by then. With the
        // default "", every reply passes.
        final String requested = currentType();
        // The wrapper is bound to the looper of the thread that creates it. It calls
        // target.handleMessage directly, so target's own queue is never used.
        return new Handler() {
            public void handleMessage(Message msg) {
                if (requested.equals(currentType())) {
                    target.handleMessage(msg);
                }
            }
        };
    }

    @Override
    public void msgFresh() {

    }

    @Override
    public void msgNotification(EMMessage message) {
        // Messages whose sender is "admin", in any letter case, raise no notification.
        if (!message.getFrom().equalsIgnoreCase("admin")) {
            NotificationUtil.getinstence().inIt(message);
        }
    }

    @Override
    public void msgNotification() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The whole userInfo object is stored as JSON under the "userInfo" key, which onCreate
        // reads back.
        outState.putString("userInfo", JSON.toJSONString(MyApp.getApp().userInfo));
        super.onSaveInstanceState(outState);
    }
}
