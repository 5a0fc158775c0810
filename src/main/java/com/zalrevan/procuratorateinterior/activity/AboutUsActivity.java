/*
 * Shows the installed version name and marks whether the server offers a newer version. findView
 * fills the version text, then creates the reply handler, and only then sends the version request,
 * so the handler already exists when it is passed to the HTTP call. A reply with what 0 that
 * passes the JSON check is parsed into a SystemVersionBean and decides whether check_title_point
 * is shown. A failed check or a what 99 reply shows a toast. Check and About hand the two actions
 * over to ListenerMethod.
 */
package com.zalrevan.procuratorateinterior.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.SystemVersionBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.listeners.ListenerMethod;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.currency.VersionUtil;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity implements BarInterface {
    /**
     * Stays null until getCheckVersionHandler runs, so getVetsion must not be called before it.
     */
    Handler checkVerisonHandler;
    /**
     * The marker for a newer version, shown or hidden only by the reply handler.
     */
    TextView check_title_point;

    @Override
    public void setBar() {
        BarPanel barPanel = (BarPanel) findViewById(R.id.barpanel);
        barPanel.setBar("关于我们", "", View.GONE, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        setBar();
        findView();
    }

    @Override
    protected void findView() {
        super.findView();
        TextView version_code = (TextView) findViewById(R.id.version_code);
        check_title_point = (TextView) findViewById(R.id.check_title_point);
        String versionName = VersionUtil.getVersionName(MyApp.getApp().activity);
        version_code.setText(versionName);
        // The order matters: getVetsion passes checkVerisonHandler to the request, and that field
        // is assigned here.
        getCheckVersionHandler();
        getVetsion();
    }

    @Override
    protected void initialization() {
        super.initialization();

    }

    /**
     * Takes a View, the signature of a click callback, and only delegates to ListenerMethod.
     */
    public void Check(View view) {
        ListenerMethod.function_update();
    }

    public void About(View view) {
        ListenerMethod.founction_about();
    }

    /**
     * 获取最新版本
     */
    private void getVetsion() {
        MyApp.getApp().HTTP.getCheckLeastVersion(checkVerisonHandler);
    }

    private void getCheckVersionHandler() {
        // Created on the thread that runs findView, the main thread in onCreate, so handleMessage
        // runs there and may touch views directly.
        checkVerisonHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            SystemVersionBean systemVersionBean = FastJsonUtil.JsonToSystemVersionBean((String) msg.obj);
                            String versionName = VersionUtil.getVersionName(MyApp.getApp().activity);
                            // All three must hold for the marker to show: the server version is
                            // non-empty, it differs from the local name, and it is numerically
                            // greater by check(). A server name that differs but is older keeps
                            // the marker hidden.
                            if (systemVersionBean.getVersion() != null && systemVersionBean.getVersion().length() > 0
                                    && !systemVersionBean.getVersion().equals(versionName)
                                    && check(systemVersionBean.getVersion())) {
                                check_title_point.setVisibility(View.VISIBLE);
                            } else {
                                check_title_point.setVisibility(View.GONE);
                            }
                        } else {
                            ToastShow.showShort(MyApp.getApp().activity, "获取版本信息失败");
                        }
                        break;
                    case 99:
                        ToastShow.showShort(MyApp.getApp().activity, "获取版本信息失败");
                        break;
                }

            }
        };
    }

    /**
     * Gives false in every case except a clean parse that is greater than the installed version
     * code.
     */
    private boolean check(String code) {
        try {
            // Drops the dots and reads the rest as one integer. For example, "1.2.3" becomes 123
            // and is compared with the local version code, so a local code of 120 gives true. Any
            // text that is not all digits after the dots are removed throws, is caught, and gives
            // false.
            int numCode = Integer.parseInt(code.replace(".", ""));
            int VersionCode = VersionUtil.getVersionCode(MyApp.getApp().activity);
            if (numCode > VersionCode) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
