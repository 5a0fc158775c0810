package leolin.shortcutbadger.util;

import android.content.Context;
import android.content.Intent;

import com.zalrevan.procuratorateinterior.MyApp;

/**
 * 桌面角标：每收到一条推送数量+1，以启动器通用的角标广播设置到应用图标上
 */
public class BadgerUtil {
    static BadgerUtil instence;

    public static BadgerUtil getInstence() {
        if (instence == null) {
            instence = new BadgerUtil();
        }
        return instence;
    }

    int count = 0;

    public void show() {
        count++;
        Context context = MyApp.getApp();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
