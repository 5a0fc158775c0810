/*
 * Tests how start-up and login decide between the login screen and home. The saved account,
 * password and "loginself" flag are kept through ShardPreferencesTool, and MainActivity uses them
 * at start. Each test sets up that state with a first MainActivity run and Office.login, then
 * builds MainActivity again to see where it goes. The login test types into UserLoginActivity
 * through enter and reads the refusals from the loading dialog with dialogText.
 */
package com.zalrevan.procuratorateinterior.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.zalrevan.procuratorateinterior.Bean.UserInfo;
import com.zalrevan.procuratorateinterior.MainActivity;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.MyPushIntentService;
import com.zalrevan.procuratorateinterior.Office;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.HomePageActivity;
import com.zalrevan.procuratorateinterior.activity.UserLoginActivity;
import com.zalrevan.procuratorateinterior.utils.currency.ShardPreferencesTool;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Start with auto-login, log in, the auto-login switch. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** After a first run and a login, the next start logs in with the saved account and opens home. */
    @Test
    public void laterStartLogsInByItself() {
        // The first MainActivity run only creates the first-run state. Its started intent is
        // drained.
        Office.start();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(first).getNextStartedActivity();
        Office.login("lihua");
        // Clearing the in-memory user means the later name check proves that the second start
        // loaded the account again.
        MyApp.getApp().userInfo.clear();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Office.next(main) instanceof HomePageActivity);
        assertTrue(main.isFinishing());
        assertEquals("李华", MyApp.getApp().userInfo.getRealname());
        // The code-table entry keyed "10001" is saved to preferences during the login chain, so it
        // shows that the chain ran on the automatic login.
        assertEquals("院机关地下停车场", ShardPreferencesTool.getshare(main, "10001", ""));
    }

    /**
     * The server's message for a wrong password and for an empty field; a good login runs code tables, base
     * config, user info, chat login and push alias, then opens home; a user info without a post keeps the known one.
     */
    @Test
    public void loginShowsRefusalsAndRunsTheChain() {
        Office.start();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        enter(login, "lihua", "654321");
        // Refusals appear as text in the loading dialog, and no screen is started (checked below).
        Office.waitFor("refusal", () -> "用户名或密码错误".equals(dialogText()));
        enter(login, "", "123456");
        Office.waitFor("refusal", () -> "请输入用户名和密码".equals(dialogText()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // The chat-login flag is cleared first, so the wait below proves that chat login ran in
        // this login.
        MyApp.isLoginIM = false;
        enter(login, "lihua", "123456");
        assertTrue(Office.next(login) instanceof HomePageActivity);
        // The three results of the chain land at different times, so all of them are awaited
        // together: the chat flag, the saved code table, and post "101" mapping to its role name.
        Office.waitFor("code tables, base config and chat login", () -> MyApp.isLoginIM
                && ShardPreferencesTool.getshare(login, "10001", "").length() > 0
                && "分管副检察长".equals(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.post, "101")));
        assertEquals("13900000002", MyApp.getApp().userInfo.getMobilePhone());
        // Merging an empty UserInfo with setInfoNo leaves the known post "101" in place.
        MyApp.getApp().userInfo.setInfoNo(new UserInfo());
        assertEquals("101", MyApp.getApp().userInfo.getPost());
        // Delivering a push message through the push agent starts MyPushIntentService.
        PushAgent.getInstance(login).deliver("2", "{}");
        Intent push = shadowOf(MyApp.getApp()).getNextStartedService();
        assertEquals(MyPushIntentService.class.getName(), push.getComponent().getClassName());
    }

    /** Switching auto-login off makes the next start stop at the login screen, though the account is saved. */
    @Test
    public void selfSwitchTurnsAutoLoginOff() {
        Office.start();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(first).getNextStartedActivity();
        Office.login("lihua");
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // self toggles the switch. The first call turns it off, and the call at the end turns it
        // back on.
        login.self(null);
        assertFalse(ShardPreferencesTool.getshare(login, "loginself", true));

        // With the switch off, start-up stops at the login screen even though the account is still
        // saved.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login.self(null);
        assertTrue(ShardPreferencesTool.getshare(login, "loginself", false));
    }

    /**
     * Fills both fields and then calls Login directly with a null View.
     */
    private static void enter(UserLoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(name);
        ((EditText) login.findViewById(R.id.login_userpsw)).setText(password);
        login.Login(null);
    }

    /**
     * Refusals are read from the loading dialog's text view, not from a toast.
     */
    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.loading_text)).getText().toString();
    }
}
