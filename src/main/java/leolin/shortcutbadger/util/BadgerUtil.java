/*
 * Keeps a running count in a lazily created singleton and pushes it to the launcher icon badge
 * with ShortcutBadger. Nothing here ever lowers the count.
 */
package leolin.shortcutbadger.util;

import com.zalrevan.procuratorateinterior.MyApp;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 桌面角标：每收到一条推送数量+1，由 ShortcutBadger 设置到应用图标上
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
        ShortcutBadger.applyCount(MyApp.getApp(), count);
    }
}
