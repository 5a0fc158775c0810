/*
 * Logs the current user into the Hyphenate chat service and keeps retrying after recoverable
 * failures. On error, Login posts runnable, which sends message 1 to handler, and handleMessage
 * calls Login again with the stored credentials. A success loads groups and conversations,
 * registers the shared message listener and sets MyApp's isLoginIM flag. Both logout methods
 * unregister that listener, and only the synchronous one also cancels a pending retry. A
 * connection listener clears isLoginIM when the link drops.
 */
package com.zalrevan.procuratorateinterior.utils.easemoutil;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;

/**
 * 环信登录
 */

public class EasemoLogin {
    static EasemoLogin instence;
    String muserName = "", mpassword = "";

    public static EasemoLogin getinstence() {
        if (instence == null) {
            instence = new EasemoLogin();
        }
        return instence;
    }

    /**
     * Retry step: runs after the one-second delay and hands off to handler with message code 1.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };
    /**
     * Built with no Looper argument, so it runs on the looper of the thread that first creates the
     * singleton; handleMessage ignores msg.what and always retries with the last stored
     * credentials.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops any other queued retry runnable, so several failures do not stack up several
            // logins.
            handler.removeCallbacks(runnable);
            Login(muserName, mpassword);
        }
    };

    public void Login(String userName, final String password) {
        MyApp.app.setAlias();

        // Stored so a scheduled retry can repeat the same login without the caller.
        this.muserName = userName;
        this.mpassword = password;
        MyLog.I(MyApp.getLog() + "登录聊天服务器 userName=" + userName);
        EMClient.getInstance().login(userName, password, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                MyLog.I(MyApp.getLog() + "登录聊天服务器成功！");
                // The message listener is registered only after a successful login; addListener
                // removes it first, so repeated successes do not register it twice.
                ReceiveMessage.getinstence().addListener();
                MyApp.getApp().isLoginIM = true;
                MyApp.getApp().activity.msgNotification();
            }

            @Override
            public void onProgress(int progress, String status) {
                MyLog.I(MyApp.getLog() + "登录聊天服务器...");
            }

            @Override
            public void onError(int code, String message) {
                MyLog.I(MyApp.getLog() + "登录聊天服务器失败！" + message + "\n code=" + code);
                MyApp.getApp().isLoginIM = false;
                // A failure schedules another login one second later, except for a wrong password
                // or an account already logged in, where a retry cannot succeed.
                if (code != EMError.USER_AUTHENTICATION_FAILED && code != EMError.USER_ALREADY_LOGIN) {
                    handler.postDelayed(runnable, 1000);
                }
                MyApp.getApp().activity.msgNotification();
            }
        });
    }

    /**
     * 环信登出
     */
    public void OutLoginSynchronization(boolean FLAG) {
        // Cancelling both the pending runnable and message 1 before logout stops a scheduled retry
        // from logging back in afterwards.
        handler.removeCallbacks(runnable);
        handler.removeMessages(1);
        ReceiveMessage.getinstence().removeListener();
        EMClient.getInstance().logout(FLAG);
    }

    /**
     * 异步登出
     *
     * @param FLAG
     */
    public void OutLoginAsynchronous(boolean FLAG) {
        ReceiveMessage.getinstence().removeListener();
        EMClient.getInstance().logout(FLAG, new EMCallBack() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * 设置监听
     *
     * @param activity
     */
    public void addListener(Activity activity) {
        // Each call registers a new MyConnectionListener, which holds the given activity and runs
        // its disconnect handling on that activity's UI thread.
        EMClient.getInstance().addConnectionListener(new MyConnectionListener(activity));
    }

    private class MyConnectionListener implements EMConnectionListener {
        Activity activity;

        MyConnectionListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Every branch clears isLoginIM; the codes 207 and 206 and the network check
                    // only choose which case the comments name, and the network check uses MyApp's
                    // activity rather than the listener's.
                    if (error == 207) {
                        // 显示帐号已经被移除
                        MyApp.getApp().isLoginIM = false;
                    } else if (error == 206) {
                        // 显示帐号在其他设备登录
                        MyApp.getApp().isLoginIM = false;
                    } else {
                        if (NetUtils.hasNetwork(MyApp.getApp().activity)) {
                            //连接不到聊天服务器
                            MyApp.getApp().isLoginIM = false;
                        } else {
                            //当前网络不可用，请检查网络设置

                            MyApp.getApp().isLoginIM = false;
                        }
                    }
                }
            });
        }
    }
}
