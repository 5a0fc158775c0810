package com.zalrevan.procuratorateinterior.chat;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.hyphenate.chat.ChatCloud;
import com.hyphenate.chat.EMMessage;
import com.zalrevan.procuratorateinterior.Bean.DepartUserBean;
import com.zalrevan.procuratorateinterior.Bean.GroupListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.Office;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.HomePageActivity;
import com.zalrevan.procuratorateinterior.activity.chat.ChatActivity;
import com.zalrevan.procuratorateinterior.activity.chat.InformationListActivity;
import com.zalrevan.procuratorateinterior.activity.chat.MailListActivity;
import com.zalrevan.procuratorateinterior.adapters.easeadapter.ChatMsgEntity;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Chat-area test helpers: screens reached as a user reaches them, the app's dialogs, and another user's app. */
final class Chats {
    private Chats() {
    }

    /** Logs in through the login screen and waits for the chat login that follows. */
    static HomePageActivity login(String user) {
        MyApp.isLoginIM = false;
        HomePageActivity home = Office.login(user);
        Office.waitFor("the chat login", () -> MyApp.isLoginIM);
        return home;
    }

    /** Home -> 消息 -> the contacts icon. */
    static MailListActivity contacts(HomePageActivity home) {
        InformationListActivity list = conversations(home);
        list.findViewById(R.id.bar_right).performClick();
        return (MailListActivity) Office.next(list);
    }

    /** Home -> 消息. */
    static InformationListActivity conversations(HomePageActivity home) {
        home.findViewById(R.id.home_message).performClick();
        return (InformationListActivity) Office.next(home);
    }

    /** The row a department list shows for the user, once the list has loaded. */
    static View userRow(Activity screen, String userId) {
        final ExpandableListView list = screen.findViewById(R.id.contacts_list);
        Office.waitFor("the department list", () -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (((DepartUserBean) adapter.getChild(g, c)).getUser_id().equals(userId)) {
                    return adapter.getChildView(g, c, false, null, list);
                }
            }
        }
        return null;
    }

    /** The conversation list's row with this title, or null. */
    static View conversationRow(InformationListActivity screen, String title) {
        SwipeRefreshListView list = list(screen);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list.getListView());
            if (title.equals(((TextView) row.findViewById(R.id.ease_history_title)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** Opens the chat with the user through the contacts' message button. */
    static ChatActivity chatWith(HomePageActivity home, String userId) {
        MailListActivity mail = contacts(home);
        userRow(mail, userId).findViewById(R.id.send_message).performClick();
        return (ChatActivity) Office.next(mail);
    }

    /** The row of the group (by name) under the contacts' 群组 tab, once that list has loaded. */
    static View groupRow(MailListActivity mail, String name) {
        mail.changeToGroup(null);
        final ViewGroup frame = mail.findViewById(R.id.maillist_layout_frame);
        Office.waitFor("the groups tab", () -> frame.getChildCount() == 2);
        final ExpandableListView list = frame.getChildAt(1).findViewById(R.id.contacts_list);
        Office.waitFor("my groups", () -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (((GroupListBean) adapter.getGroup(g)).getGroup_name().equals(name)) {
                return adapter.getGroupView(g, false, null, list);
            }
        }
        return null;
    }

    /** Opens the group's chat from the contacts' 群组 tab. */
    static ChatActivity groupChat(HomePageActivity home, String name) {
        MailListActivity mail = contacts(home);
        groupRow(mail, name).findViewById(R.id.departuser_item).performClick();
        return (ChatActivity) Office.next(mail);
    }

    /** A group the logged-in user makes with the app's own request (as the create screen sends it). */
    static GroupListBean newGroup(String name, String userIds) {
        Office.reply(h -> MyApp.getApp().HTTP.saveGroupInfo(h, "", name, "", "", userIds));
        for (GroupListBean group : FastJsonUtil.JsonToGetGroupList(String.valueOf(Office.reply(h -> MyApp.getApp().HTTP.groupList(h)).obj))) {
            if (group.getGroup_name().equals(name)) {
                return group;
            }
        }
        return null;
    }

    /** Types the text and presses 发送. */
    static void say(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.sendmessage_button).performClick();
    }

    /** The rows the chat screen shows, after its pending loads. */
    static List<ChatMsgEntity> rows(ChatActivity chat) {
        Office.waitFor("the chat list", () -> list(chat).getAdapter() != null);
        List<ChatMsgEntity> rows = new ArrayList<ChatMsgEntity>();
        for (int i = 0; i < list(chat).getAdapter().getCount(); i++) {
            rows.add((ChatMsgEntity) list(chat).getAdapter().getItem(i));
        }
        return rows;
    }

    static ChatMsgEntity last(ChatActivity chat) {
        List<ChatMsgEntity> rows = rows(chat);
        return rows.get(rows.size() - 1);
    }

    /** The view the chat list binds for a row. */
    static View rowView(ChatActivity chat, int position) {
        return list(chat).getAdapter().getView(position, null, list(chat).getListView());
    }

    /** A small file in the app's folder (a picture or a recording as the device would hold it). */
    static File file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3, 4});
        out.close();
        return file;
    }

    static SwipeRefreshListView list(Activity screen) {
        return screen.findViewById(screen instanceof ChatActivity ? R.id.listview : R.id.list_informations);
    }

    /** The pull-down gesture: runs the list's refresh listener. */
    static void pull(SwipeRefreshListView list) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
    }

    /** What the other user's app sends (the fields EasemoMessage.setAttribute adds), through the chat service. */
    static EMMessage sendAs(String fromId, String fromName, String toId, String toName, EMMessage message) {
        message.setAttribute("showFromUserAvatar", "");
        message.setAttribute("showFromUserName", fromName);
        message.setAttribute("showFromUserId", fromId);
        message.setAttribute("showToUserAvatar", "");
        message.setAttribute("showToUserName", toName);
        message.setAttribute("showToUserId", toId);
        ChatCloud.send(fromId, message);
        return message;
    }
}
