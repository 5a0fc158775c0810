/*
 * Robolectric tests for the department contacts list and for chat groups. Screens are reached
 * through the Chats helpers. Groups are made either through the create screen or with
 * Chats.newGroup, which sends the app's own HTTP requests. Screen handlers are called directly
 * with null views, and dialogs are answered through Screens.confirm. Results are checked both on
 * screen and in the chat client's group state, where a group is looked up by its easemob id turned
 * into a string.
 */
package com.zalrevan.procuratorateinterior.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.zalrevan.procuratorateinterior.Bean.DepartUserBean;
import com.zalrevan.procuratorateinterior.Bean.GroupListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.Office;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.HomePageActivity;
import com.zalrevan.procuratorateinterior.activity.chat.AddContactActivity;
import com.zalrevan.procuratorateinterior.activity.chat.ChatActivity;
import com.zalrevan.procuratorateinterior.activity.chat.GroupInfoActivity;
import com.zalrevan.procuratorateinterior.activity.chat.InformationListActivity;
import com.zalrevan.procuratorateinterior.activity.chat.MailListActivity;
import com.zalrevan.procuratorateinterior.assets.Screens;
import com.zalrevan.procuratorateinterior.utils.currency.ShardPreferencesTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Contacts by department and chat groups. Each test makes the group it works on. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /** A colleague's row in the department list calls the colleague and opens a chat; a turned screen shows one tab. */
    @Test
    public void contactRowCallsAndOpensChat() {
        MailListActivity mail = Chats.contacts(Chats.login("shenyu"));
        // Chats.userRow waits for the department list and returns the view of user 15's row, or
        // null if no row matches.
        View row = Chats.userRow(mail, "15");
        assertEquals("韩斌", ((TextView) row.findViewById(R.id.departuser_title)).getText().toString());
        // The call button starts an ACTION_CALL intent with a tel: URI built from the colleague's
        // phone number.
        row.findViewById(R.id.call_phohe).performClick();
        Intent call = shadowOf(mail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000015", call.getDataString());

        // A tap on the row itself opens a chat titled with the colleague's name.
        row.findViewById(R.id.departuser_item).performClick();
        ChatActivity chat = (ChatActivity) Office.next(mail);
        assertEquals("韩斌", ((TextView) chat.findViewById(R.id.bar_title)).getText().toString());

        // Turning the screen rebuilds the contacts with one tab showing, not the old tabs under new ones.
        ActivityController<MailListActivity> turned = Robolectric.buildActivity(MailListActivity.class).setup();
        // recreate() goes through the activity rebuild that a screen turn causes; afterwards
        // exactly one fragment may be visible.
        turned.recreate();
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().stream().filter(f -> !f.isHidden()).count());
    }

    /** A group made with 创建群组 is listed under my groups; its chat reaches the other member. */
    @Test
    public void createdGroupIsListedAndItsMessagesReachMembers() {
        HomePageActivity home = Chats.login("hanbin");
        MailListActivity mail = Chats.contacts(home);
        mail.changeToGroup(null);
        // Switches to the groups tab, then calls the create-group handler directly.
        mail.CreateGroup(null);
        AddContactActivity add = (AddContactActivity) Office.next(mail);
        // Ticks user 14 as the only member chosen.
        Chats.userRow(add, "14").findViewById(R.id.departuser_check).performClick();
        add.findViewById(R.id.bar_right).performClick();
        // Answers the name dialog with the group name.
        Screens.confirm("技术攻关组");
        // The add screen finishing is the sign that the group was made.
        Office.waitFor("the group made", add::isFinishing);

        // Opens the chat from the groups tab, which shows only after the new group is listed.
        ChatActivity chat = Chats.groupChat(home, "技术攻关组");
        assertEquals("技术攻关组", ((TextView) chat.findViewById(R.id.bar_title)).getText().toString());
        Chats.say(chat, "开工");

        // Logging in as the other member, the group's conversation row previews the message as
        // "sender name:text".
        InformationListActivity list = Chats.conversations(Chats.login("shenyu"));
        View row = Chats.conversationRow(list, "技术攻关组");
        assertEquals("韩斌:开工", ((TextView) row.findViewById(R.id.ease_history_text)).getText().toString());
    }

    /** The group's info screen shows the group and edits its name, details and avatar. */
    @Test
    public void groupInfoEditsNameDetailsAndAvatar() throws Exception {
        HomePageActivity home = Chats.login("yangfan");
        // Makes the group straight through the app's requests; user 17 is the one member added
        // besides the creator.
        GroupListBean group = Chats.newGroup("控申组", "17");
        GroupInfoActivity info = groupInfo(home, "控申组");
        // The label counts the creator plus user 17, giving 2.
        assertEquals("全部群成员(2)", ((TextView) info.findViewById(R.id.group_num)).getText().toString());

        // The rename handler is called directly, and the dialog answer is the new name.
        info.modifyName(null);
        Screens.confirm("控申工作组");
        TextView name = info.findViewById(R.id.group_name_value);
        // The name label updates asynchronously, so the test waits for it.
        Office.waitFor("the new name", () -> "控申工作组".equals(name.getText().toString()));
        // The rename also reaches the chat client's copy of the group, looked up by its easemob id
        // as a string.
        assertEquals("控申工作组", EMClient.getInstance().groupManager().getGroup("" + group.getEasemob_group_id()).getGroupName());
        info.modifydatil(null);
        Screens.confirm("信访接待");
        TextView details = info.findViewById(R.id.group_datil_value);
        Office.waitFor("the new details", () -> "信访接待".equals(details.getText().toString()));

        // After the picked picture is returned, the avatar is saved in preferences under the group
        // id as the key; a non-empty value marks it done.
        info.modifyAvater(null);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Chats.file("group.png"))));
        Office.waitFor("the new avatar", () -> ShardPreferencesTool.getshare(info, "" + group.getGroup_id(), "").length() > 0);
    }

    /** Adding members offers only those not in the group (member 12 does not hide user 2) and adds the one checked. */
    @Test
    public void addMembersOffersNonMembersAndAddsTheChecked() {
        HomePageActivity home = Chats.login("qinfeng");
        GroupListBean group = Chats.newGroup("案管组", "12");
        GroupInfoActivity info = groupInfo(home, "案管组");
        GridView grid = info.findViewById(R.id.user_grid);
        // The last cell of the member grid is the add cell.
        int plus = grid.getAdapter().getCount() - 1;
        String cell = ((DepartUserBean) grid.getAdapter().getItem(plus)).getAvatar();
        // The add cell's avatar string ends in "/<resource id>"; parsing what follows the last '/'
        // and resolving the entry name must give group_add.
        assertEquals("group_add", info.getResources().getResourceEntryName(Integer.parseInt(cell.substring(cell.lastIndexOf('/') + 1))));
        grid.getAdapter().getView(plus, null, grid).findViewById(R.id.userinfo_item).performClick();
        AddContactActivity add = (AddContactActivity) Office.next(info);
        // Neither user 12, already a member, nor user 18 is offered; userRow returns null when no
        // row matches.
        assertNull(Chats.userRow(add, "12"));
        assertNull(Chats.userRow(add, "18"));
        Chats.userRow(add, "2").findViewById(R.id.departuser_check).performClick();

        add.findViewById(R.id.bar_right).performClick();
        // Confirms the addition without entering any text, then waits for the add screen to close.
        Screens.confirm(null);
        Office.waitFor("the member added", add::isFinishing);
        List<String> members = EMClient.getInstance().groupManager().getGroup("" + group.getEasemob_group_id()).getMembers();
        assertTrue(members.contains("2"));
        // The client's member list now holds the added user 2 and still holds the existing member
        // 12.
        assertTrue(members.contains("12"));
    }

    /** A member leaves the group from its info screen; the chat screen behind closes too. */
    @Test
    public void memberExitsGroup() {
        HomePageActivity home = Chats.login("youli");
        GroupListBean group = Chats.newGroup("案管值班组", "18");
        GroupInfoActivity info = groupInfo(home, "案管值班组");
        // The exit handler is called directly, and the dialog is confirmed.
        info.ExitGroup(null);
        Screens.confirm(null);
        Office.waitFor("the screen closed", info::isFinishing);
        // The app-wide isclose flag is set, which tells the chat screen behind to close as well.
        assertTrue(MyApp.getApp().isclose);
        // User 19 is no longer among the group's members in the chat client.
        assertFalse(EMClient.getInstance().groupManager().getGroup("" + group.getEasemob_group_id()).getMembers().contains("19"));
        // The group is gone from the groups tab; groupRow returns null when no name matches.
        assertNull(Chats.groupRow(Chats.contacts(home), "案管值班组"));
    }

    /** The group's chat -> the group icon -> its info screen, once loaded. */
    private static GroupInfoActivity groupInfo(HomePageActivity home, String name) {
        // Opens the group's chat; its bar_right button opens the info screen.
        ChatActivity chat = Chats.groupChat(home, name);
        chat.findViewById(R.id.bar_right).performClick();
        GroupInfoActivity info = (GroupInfoActivity) Office.next(chat);
        TextView shown = info.findViewById(R.id.group_name_value);
        // The info screen loads asynchronously, so the test waits until it shows the group's name
        // before asserting that the member grid is bound.
        Office.waitFor("the group's info", () -> name.equals(shown.getText().toString()));
        assertNotNull(((GridView) info.findViewById(R.id.user_grid)).getAdapter());
        return info;
    }
}
