package leolin.shortcutbadger.util;

/**
 * 桌面角标：每收到一条推送数量+1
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
    }
}
