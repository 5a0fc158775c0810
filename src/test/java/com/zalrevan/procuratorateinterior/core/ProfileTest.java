/*
 * Tests the personal centre, another user's profile, logout, password change and info editing.
 * Each test starts from Office.login and the home screen's personInfo. centre builds
 * PersonInfoActivity from the intent that home started and returns its controller, so a test can
 * stop and restart the screen. row picks the list by screen type and inflates an entry, value
 * reads a row's shown text, and item reads the adapter's stored value. The tests that change
 * server data put it back in finally blocks: the password is reset to the old one, and the user
 * info is restored from a copy taken before.
 */
package com.zalrevan.procuratorateinterior.core;

import static com.zalrevan.procuratorateinterior.assets.Screens.tapDialog;
import static com.zalrevan.procuratorateinterior.assets.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrevan.procuratorateinterior.Bean.UserInfo;
import com.zalrevan.procuratorateinterior.BeanListItem.PersonInfoItem;
import com.zalrevan.procuratorateinterior.MainActivity;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.Office;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.HomePageActivity;
import com.zalrevan.procuratorateinterior.activity.UserLoginActivity;
import com.zalrevan.procuratorateinterior.activity.chat.ChatActivity;
import com.zalrevan.procuratorateinterior.activity.userinfo.PersonInfoActivity;
import com.zalrevan.procuratorateinterior.activity.userinfo.PersonInfoEditActivity;
import com.zalrevan.procuratorateinterior.activity.userinfo.UserInfoActivity;
import com.zalrevan.procuratorateinterior.listeners.ListenerMethod;
import com.zalrevan.procuratorateinterior.utils.currency.ShardPreferencesTool;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Log out, own and another user's profile, change password, edit own info with an avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** The personal centre shows the own profile; another user's profile dials and starts a chat. */
    @Test
    public void profilesShowOwnAndOtherUser() {
        PersonInfoActivity own = personalCentre(Office.login("lihua"));
        assertEquals("李华", text(own, R.id.tv_name));
        // Roles are added as child views of a container, and the first child's text is the post's
        // name.
        assertEquals("分管副检察长", text(((android.view.ViewGroup) own.findViewById(R.id.tv_role_container)).getChildAt(0).findViewById(R.id.tv_role)));
        assertEquals("院领导", value(row(own, 0)));
        assertEquals("13900000002", value(row(own, 2)));
        assertEquals(View.VISIBLE, own.findViewById(R.id.btn_logout).getVisibility());

        // Asks for user "1" from the group-chat context, which opens UserInfoActivity from the
        // centre. Its data arrives later, so the name is awaited.
        ListenerMethod.founction_userinfo("1", "GroupChat");
        UserInfoActivity other = (UserInfoActivity) Office.next(own);
        Office.waitFor("other user", () -> "王建国".equals(text(other, R.id.tv_name)));
        // The call button starts ACTION_CALL with a tel: URI built from that user's phone number.
        row(other, 2).findViewById(R.id.tv_user_info_call).performClick();
        Intent call = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
        // The chat screen receives the user as JSON in the "UserInfo" extra, which carries the
        // user id.
        other.sendMessage(null);
        Intent chat = shadowOf(other).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getStringExtra("UserInfo").contains("\"user_id\":\"1\""));
    }

    /** Log out ends the session, forgets the password and stops the next start at the login screen. */
    @Test
    public void logoutReturnsToLogin() {
        PersonInfoActivity own = personalCentre(Office.login("lihua"));
        own.findViewById(R.id.btn_logout).performClick();
        // Logout only happens after confirming the prompt dialog.
        tapDialog(R.id.promptbox_confirm);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());
        assertNull(MyApp.getApp().userInfo.getOpenIdent());
        // The default "x" shows that the stored password is now an empty string, not just missing.
        assertEquals("", ShardPreferencesTool.getshare(own, "userpsw", "x"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The server refuses a wrong old password; a right one changes it and logs in again with the new one. */
    @Test
    public void passwordChangeChecksTheOldOne() {
        PersonInfoActivity own = personalCentre(Office.login("lvxin"));
        // The current ident is kept so the wait below can see that a new session replaced it.
        String ident = MyApp.getApp().userInfo.getOpenIdent();
        try {
            // A wrong old password is refused by the server and shows as a toast. The password is
            // unchanged.
            changePassword(own, "000000", "654321");
            Office.waitFor("refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
            // A null old value keeps the prefilled stored password. Success re-logs in with the
            // new one, so the saved password and the ident both change.
            changePassword(own, null, "654321");
            Office.waitFor("new login", () -> "654321".equals(ShardPreferencesTool.getshare(own, "userpsw", ""))
                    && !ident.equals(MyApp.getApp().userInfo.getOpenIdent()));
            assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        } finally {
            // The password is reset to its old value even if an assert fails, so later logins
            // still work.
            Office.reply(h -> MyApp.getApp().HTTP.updateUserPwd(h, "654321", "123456"));
        }
    }

    /** A picked picture is uploaded as the avatar, a field is edited, saving stores both and the centre shows them. */
    @Test
    public void editInfoUploadsAvatar() throws Exception {
        ActivityController<PersonInfoActivity> centre = centre(Office.login("xujun"));
        PersonInfoActivity own = centre.get();
        UserInfo before = new UserInfo();
        // Copies the current user into before, which the finally block sends back to the server.
        before.setInfo(MyApp.getApp().userInfo);
        try {
            own.findViewById(R.id.bar_right).performClick();
            PersonInfoEditActivity edit = (PersonInfoEditActivity) Office.next(own);
            // The centre is paused and stopped as if the edit screen covered it. Restarting it
            // later makes it show the saved values.
            centre.pause().stop();
            row(edit, 0).findViewById(R.id.tv_user_info_edit).performClick();
            // The avatar row asks for a picture with ACTION_PICK for a result.
            Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            File picture = new File(edit.getCacheDir(), "face.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // An 8x8 PNG written to the cache dir is enough to return as the picked picture's
                // URI.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            // After the upload the avatar item holds the server path, which starts with
            // "upload/01/".
            Office.waitFor("upload", () -> item(edit, 0).startsWith("upload/01/"));
            String avatar = item(edit, 0);
            // Row 5 on the edit screen is the field edited here. The same value shows at row 6 in
            // the centre, so the two lists' indexes differ by one.
            row(edit, 5).findViewById(R.id.tv_user_info_edit).performClick();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_msg)).setText("808");
            tapDialog(R.id.promptbox_confirm);
            // Saving is done from the title bar. Waiting on the avatar in userInfo shows that the
            // save reached the app.
            edit.findViewById(R.id.bar_right).performClick();
            Office.waitFor("saved", () -> avatar.equals(MyApp.getApp().userInfo.getAvatar()));

            centre.restart().resume();
            assertEquals("808", value(row(own, 6)));
            // Reads the user back from the server, so the check covers the stored data and not
            // only the screen.
            UserInfo stored = FastJsonUtil.JsonToLoginData(String.valueOf(Office.reply(h -> MyApp.getApp().HTTP.getUserInfo(h)).obj));
            assertEquals(avatar, stored.getAvatar());
            assertEquals("808", stored.room_num);
        } finally {
            // The user info is restored from the copy even if an assert fails.
            Office.reply(h -> MyApp.getApp().HTTP.updateUserInfo(h, before));
        }
    }

    private static PersonInfoActivity personalCentre(HomePageActivity home) {
        return centre(home).get();
    }

    private static ActivityController<PersonInfoActivity> centre(HomePageActivity home) {
        home.personInfo(null);
        // The screen is built from the exact intent home started, so any extras it carries reach
        // PersonInfoActivity.
        return Robolectric.buildActivity(PersonInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** Opens the password row's dialog; old == null keeps the prefilled stored password. */
    private static void changePassword(PersonInfoActivity own, String old, String pwd) {
        // Row 7 opens the password dialog. Both new-password fields get the same value, then the
        // dialog is confirmed.
        row(own, 7).findViewById(R.id.tv_user_info_edit).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (old != null) ((EditText) d.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) d.findViewById(R.id.et_new_pwd)).setText(pwd);
        ((EditText) d.findViewById(R.id.et_new_pwd_confirm)).setText(pwd);
        tapDialog(R.id.promptbox_confirm);
    }

    private static View row(Activity screen, int i) {
        // The other-user screen keeps its rows in a different list from the centre and the edit
        // screen.
        ListView list = screen.findViewById(screen instanceof UserInfoActivity ? R.id.userlist : R.id.person_info_list);
        return list.getAdapter().getView(i, null, list);
    }

    private static String item(Activity screen, int i) {
        ListView list = screen.findViewById(R.id.person_info_list);
        // String.valueOf turns a null value into "null", so the startsWith check above keeps
        // waiting instead of throwing.
        return String.valueOf(((PersonInfoItem) list.getAdapter().getItem(i)).getInfoValue());
    }

    /**
     * Reads the row's shown value text, not the adapter item.
     */
    private static String value(View row) {
        return text(row.findViewById(R.id.tv_user_info_value));
    }
}
