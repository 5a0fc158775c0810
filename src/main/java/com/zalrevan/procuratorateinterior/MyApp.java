/*
 * Holds process-wide state for the app and sets up its libraries at start. onCreate publishes the
 * instance in the static app field, initializes Fresco, creates the two user objects and the HTTP
 * helper, records network state, initializes the Hyphenate chat client in the main process only,
 * and registers the Umeng push agent. Screens reach this state through MyApp.app or getApp():
 * cached user info, id lists reset by clearStuts, the current activity used for toasts, and the
 * last fetched weather type. Push aliases are tied to the user id by setAlias, and weather is
 * fetched on request through a handler rebuilt on each call.
 */
package com.zalrevan.procuratorateinterior;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.zalrevan.procuratorateinterior.Bean.ApplyListBean;
import com.zalrevan.procuratorateinterior.Bean.AssetApplyBean;
import com.zalrevan.procuratorateinterior.Bean.CityWeatherBean;
import com.zalrevan.procuratorateinterior.Bean.DiningApplyBean;
import com.zalrevan.procuratorateinterior.Bean.ServiceApplyBean;
import com.zalrevan.procuratorateinterior.Bean.UserInfo;
import com.zalrevan.procuratorateinterior.Bean.WeatherDayBean;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyApp extends Application {
    /**
     * Obtained from HttpUtil.getIntence() in onCreate, so it is null until the application has
     * started.
     */
    public HttpUtil HTTP;
    public int isPrint = View.GONE;
    /**
     * Set to this at the start of onCreate; handlers and callbacks reach the application through
     * it.
     */
    public static MyApp app;
    public boolean pointDisplay = false;
    //内存中的信息
    public List<String> systemAriticle = new ArrayList<String>();
    public List<Integer> layerId = new ArrayList<Integer>();
    public List<Integer> onlineId = new ArrayList<Integer>();
    public List<Integer> businessId = new ArrayList<Integer>();
    public List<Integer> npcId = new ArrayList<Integer>();
    public List<Long> carId = new ArrayList<Long>();
    public List<Long> conferenceId = new ArrayList<Long>();
    public List<Long> diningId = new ArrayList<Long>();
    public List<Long> equipmentId = new ArrayList<Long>();
    public List<Long> officeId = new ArrayList<Long>();

    /**
     * Updated only by checkNetWorkConnect, which onCreate calls once; it does not follow later
     * network changes by itself.
     */
    public boolean NetWorkConnect = false;//是否连接网络

    public UserInfo userInfo;
    public UserInfo otheruserInfo;

    public ServiceApplyBean applyServiceInfo;
    public AssetApplyBean applyAssetInfo;
    public DiningApplyBean applyDiningInfo;
    public ApplyListBean applyInfo;

    Typeface font;

    public BaseActivity activity;


    public NotificationManager mNotificationManager;//消息通知

    public static boolean online = true;
    public static boolean isLoginIM = false;
    public static boolean isclose = false;
    public String UserChatPsw = "YOUR_CHAT_PASSWORD";

    public String UserChatsendname = "chatsender";
    public String UserChatname = "chatreceiver";


    public static PushAgent mPushAgent;
    public static String appName = "示例机构(内部版)Log:";
    public static String PushType = "CDGXJCYN";

    /**
     * Resets session state: creates userInfo if missing, clears it and every id list, and sets
     * pointDisplay back to false.
     */
    public void clearStuts() {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.clear();
        systemAriticle.clear();
        layerId.clear();
        onlineId.clear();
        businessId.clear();
        npcId.clear();
        carId.clear();
        conferenceId.clear();
        diningId.clear();
        equipmentId.clear();
        officeId.clear();
        pointDisplay = false;
    }

    /**
     * Returns true when any of systemAriticle, layerId, onlineId, businessId or npcId has an
     * entry; the Long lists are not consulted, so a non-empty carId alone gives false.
     */
    public boolean check() {
        if ((systemAriticle != null && systemAriticle.size() > 0) || (layerId != null && layerId.size() > 0) || (onlineId != null && onlineId.size() > 0) || (businessId != null && businessId.size() > 0) || (npcId != null && npcId.size() > 0)) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published first so code run during the rest of startup can already reach the application
        // through app.
        app = this;
        Fresco.initialize(getApplicationContext());
        userInfo = new UserInfo();///这个应该是全程唯一存在的
        otheruserInfo = new UserInfo();

        HTTP = HttpUtil.getIntence();
        // Records the connection state once at start.
        checkNetWorkConnect();

        //初始化环信
        inItEasemo();

        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);

        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent = PushAgent.getInstance(this);
        // The callback only logs the device token or the failure reason.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                MyLog.I(getLog() + "注册成功 device_token= " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                MyLog.I(getLog() + "注册失败 s= " + s + " s1= " + s1);
            }
        });
    }

    /**
     * Opens this app's system settings page; FLAG_ACTIVITY_NEW_TASK is required because the
     * activity is started from an application context rather than from an activity.
     */
    public void getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Level 9 and above use the details action with a package URI; older levels open the
        // settings app's InstalledAppDetails screen with the package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    private void inItEasemo() {
        EMOptions options = new EMOptions();
// 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        // With auto-login off, a chat session is not restored automatically when the client
        // initializes.
        options.setAutoLogin(false);
        //初始化
        hasThree();
        // Init runs only in the process whose name equals the package name; any other process of
        // the app returns early, and if the name cannot be found, init still runs.
        if (otherProcess) {
            return;
        }
        EMClient.getInstance().init(getApplicationContext(), options);
//关闭debug模式
        EMClient.getInstance().setDebugMode(false);
    }

    Context appContext;
    /**
     * Set by hasThree; stays false when the process name matches the package or cannot be found.
     */
    private boolean otherProcess = false;

    private void hasThree() {
// 这里得到服务的context,用于得到当前服务的context 检查服务是否存在
        appContext = MyApp.this;
        int pid = android.os.Process.myPid();
//得到进程的名称
        String processAppName = getAppName(pid);
// 检查如果环信的服务处于开启状态,所以他运行的进程必定和环信的包名一致
        if (processAppName != null && !processAppName.equalsIgnoreCase(appContext.getPackageName())) {
            otherProcess = true;
        }
    }

    /**
     * Scans the running app processes for the given pid and returns its name, or null when none
     * matches.
     */
    private String getAppName(int pID) {
        String processName = null;
        //得到活动管理器
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
//得到正在运行的进程
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        getPackageManager();
//跟踪获得活动的名称和进程,如果存在
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
//得到进程的名称
                    processName = info.processName;
//退出
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * 推送
     */
    public void setAlias() {
        // Enables push, then removes the user-id alias of type PushType; only inside the remove
        // callback, whether or not it succeeded, are the normal and exclusive aliases added, so
        // both additions follow the removal.
        OpenPush();
        try {

            mPushAgent.removeAlias(app.userInfo.getUser_id(), PushType, new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                    MyLog.I(getLog() + "removeAlias  isSuccess= " + b + "  message=" + s);
                    //先remove旧的  然后addexclusiveAlias
                    mPushAgent.addAlias(app.userInfo.getUser_id(), PushType, new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                            MyLog.I(getLog() + "addAlias  isSuccess= " + b + "  message=" + s);
                        }
                    });
                    mPushAgent.addExclusiveAlias(app.userInfo.getUser_id(), PushType, new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                            MyLog.I(getLog() + "addExclusiveAlias  isSuccess= " + b + "  message=" + s);
                        }
                    });
                }
            });

            // Runs right after the calls are issued, before any of their callbacks.
            MyLog.I(getLog() + " getUser_id=" + app.userInfo.getUser_id() + " device_token= " + mPushAgent.getRegistrationId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables the push service and logs the outcome, turns off push debug output and registers
     * MyPushIntentService as the push intent service.
     */
    private void OpenPush() {
        mPushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {

                MyLog.I(getLog() + "enable 成功");
            }

            @Override
            public void onFailure(String s, String s1) {
                MyLog.I(getLog() + "enable onFailure");
            }
        });

        mPushAgent.setDebugMode(false);

        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
    }

    /**
     * Disables push; both outcomes of the callback are ignored.
     */
    public void closePush() {
        mPushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }

    /**
     * Connected means either the mobile or the Wi-Fi network is connected, and a null NetworkInfo
     * counts as disconnected: no mobile radio but Wi-Fi up gives true, both absent gives false.
     */
    public void checkNetWorkConnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // 设备可能没有移动网络或 WiFi，对应的 NetworkInfo 为 null
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
            NetWorkConnect = false;
        } else {
            NetWorkConnect = true;
        }
        MyLog.I(getLog() + "  NetWorkConnect=" + NetWorkConnect);
    }

    /**
     * Holds the literal text "null" until a forecast arrives, then the first forecast day's type.
     */
    public String weather = "null";

    /**
     * Builds a new handler, then requests the forecast for a fixed city with that handler.
     */
    public void getWeather() {
        addWeatherHandler();
        app.HTTP.getWeather(weatherHandler, "成都市");
    }

    private Handler weatherHandler;

    private void addWeatherHandler() {
        // Replaces weatherHandler on every call, unlike the null-checked handlers in MainActivity.
        weatherHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        try {
                            CityWeatherBean cityWeatherBean = FastJsonUtil.JsonToGetCityWeatherBean((String) msg.obj);
                            // Only status 1000 counts as success; the first forecast entry is
                            // used, and an empty or missing forecast only shows a toast, leaving
                            // weather unchanged.
                            if (cityWeatherBean.getStatus() == 1000) {
                                List<WeatherDayBean> forecast = cityWeatherBean.getData().getForecast();
                                if (forecast != null && forecast.size() > 0) {
                                    weather = forecast.get(0).getType();
                                } else {
                                    ToastShow.showShort(MyApp.app.activity, "无实时天气信息");
                                }
                            } else {
                                ToastShow.showShort(MyApp.app.activity, "获取天气信息失败！" + cityWeatherBean.getDesc());
                            }
                        } catch (Exception e) {
                            ToastShow.showShort(MyApp.app.activity, "获取天气信息失败！" + e.toString());
                        }
                        break;
                    case 99:
                        ToastShow.showShort(MyApp.app.activity, "获取天气信息失败:" + msg.obj);
                        break;
                }
            }
        };

    }

    public Typeface getFont() {
        return font;
    }

    public void setFont(Typeface font) {
        this.font = font;
    }

    /**
     * Returns null before onCreate has run.
     */
    public static MyApp getApp() {
        return app;
    }

    public static void setApp(MyApp app) {
        MyApp.app = app;
    }

    public static String getLog(){
        return appName;
    }

}
