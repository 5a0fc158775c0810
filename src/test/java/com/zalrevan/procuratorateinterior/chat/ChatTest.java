/*
 * Robolectric tests that drive the one-to-one chat screens the way a user taps through them.
 * Chats.login signs in and waits for the chat session. The other side's messages are injected with
 * Chats.sendAs, which adds the sender and receiver attributes and hands the message to ChatCloud.
 * Each test then reads what the screens bind, through Chats.rows, conversationRow and rowView, and
 * compares it with the chat client's stored state through EMClient. Office.waitFor is used
 * wherever the app updates asynchronously, so assertions only run once the awaited condition
 * holds.
 */
package com.zalrevan.procuratorateinterior.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.zalrevan.procuratorateinterior.Office;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.HomePageActivity;
import com.zalrevan.procuratorateinterior.activity.chat.ChatActivity;
import com.zalrevan.procuratorateinterior.activity.chat.InformationListActivity;
import com.zalrevan.procuratorateinterior.activity.userinfo.PersonInfoActivity;
import com.zalrevan.procuratorateinterior.adapters.easeadapter.ChatMsgEntity;
import com.zalrevan.procuratorateinterior.assets.Screens;
import com.zalrevan.procuratorateinterior.adapters.easeadapter.MyVoicePlayClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

/** One-to-one chat between two users of the office. Each test has its own pair of users. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /** The app login logs in to chat as the same user; logging out of the app ends the chat session. */
    @Test
    public void chatLoginFollowsAppLoginAndEndsAtLogout() {
        // Chats.login returns only after the chat session is up, so the message sent next is
        // delivered to this logged-in user.
        HomePageActivity home = Chats.login("zhaoming");
        // The recipient given to createTxtSendMessage is the same id as toId, so the message lands
        // in the conversation the logged-in user reads.
        Chats.sendAs("1", "王建国", "3", "赵明", EMMessage.createTxtSendMessage("下午开会", "3"));
        TextView unread = home.findViewById(R.id.home_msg_num);
        // The unread badge updates asynchronously after delivery, so the test waits for it to read
        // "1" instead of asserting at once.
        Office.waitFor("the unread count on the home screen", () -> "1".equals(unread.getText().toString()));

        // The click handler is called directly with a null view, just as a tap on the
        // personal-info entry would call it.
        home.personInfo(null);
        PersonInfoActivity me = (PersonInfoActivity) Office.next(home);
        me.findViewById(R.id.btn_logout).performClick();
        // Answers the logout dialog without entering any text.
        Screens.confirm(null);
        // Once logged out, the chat client holds no conversations, which shows the chat session
        // ended together with the app session.
        assertTrue(EMClient.getInstance().chatManager().getAllConversations().isEmpty());
    }

    /** The conversation list shows the peer, the last message and the unread count; a tap opens the chat. */
    @Test
    public void conversationListShowsUnreadAndOpensTheChat() {
        // Two messages are sent, so the row should count 2 unread and show the second one as the
        // last message.
        Chats.sendAs("8", "吴刚", "9", "郑伟", EMMessage.createTxtSendMessage("周五开会", "9"));
        Chats.sendAs("8", "吴刚", "9", "郑伟", EMMessage.createTxtSendMessage("请带材料[微笑]", "9"));
        InformationListActivity list = Chats.conversations(Chats.login("zhengwei"));
        View row = Chats.conversationRow(list, "吴刚");
        assertEquals("2", ((TextView) row.findViewById(R.id.ease_history_unread)).getText().toString());
        // The preview is "sender name:last text", and the emoji code stays as plain text in the
        // TextView's string.
        assertEquals("吴刚:请带材料[微笑]", ((TextView) row.findViewById(R.id.ease_history_text)).getText().toString());

        row.findViewById(R.id.ease_history_item).performClick();
        ChatActivity chat = (ChatActivity) Office.next(list);
        assertEquals("吴刚", ((TextView) chat.findViewById(R.id.bar_title)).getText().toString());
        assertEquals("请带材料[微笑]", Chats.last(chat).getText());
        // Conversations are keyed by the peer's id, so "8" is the conversation with the sender;
        // opening the chat marks it all read.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("8").getUnreadMsgCount());
    }

    /** An opened chat shows the newest messages with a date header; pulling down pages back through the rest. */
    @Test
    public void chatShowsNewestMessagesAndPagesBack() throws Exception {
        // Twenty messages are queued, which is more than the chat shows on its first page.
        for (int i = 1; i <= 20; i++) {
            Chats.sendAs("10", "冯涛", "11", "褚燕", EMMessage.createTxtSendMessage("第" + i + "条", "11"));
        }
        InformationListActivity list = Chats.conversations(Chats.login("chuyan"));
        Chats.conversationRow(list, "冯涛").findViewById(R.id.ease_history_item).performClick();
        ChatActivity chat = (ChatActivity) Office.next(list);
        List<ChatMsgEntity> rows = Chats.rows(chat);
        // The first page starts at 第5条 and ends at 第20条, so it holds 20 - 5 + 1 = 16 rows, with
        // the newest at the bottom.
        assertEquals("第5条", rows.get(0).getText());
        assertEquals("第20条", rows.get(rows.size() - 1).getText());

        // Chats.pull runs the refresh listener directly, standing in for the pull-down gesture.
        Chats.pull(Chats.list(chat));
        // The older page loads the remaining 4 messages in front, bringing the list to 16 + 4 = 20
        // rows.
        Office.waitFor("the older page", () -> Chats.rows(chat).size() == 20);
        assertEquals("第1条", Chats.rows(chat).get(0).getText());
        // The oldest row carries the date header.
        assertTrue(Chats.rows(chat).get(0).getDateShow());

        // A second pull has nothing older to load, so the app shows its 没有记录了 toast and leaves the
        // row count at 20.
        Chats.pull(Chats.list(chat));
        Office.waitFor("the end of the history", () -> "没有记录了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, Chats.rows(chat).size());
    }

    /** A text, an emoji and a big expression go out and reach the other user; an empty text offers no 发送. */
    @Test
    public void textEmojiAndBigExpressionAreSent() {
        // Opens the chat through the contacts screen's message button for user 5.
        ChatActivity chat = Chats.chatWith(Chats.login("chenjing"), "5");
        EditText text = chat.findViewById(R.id.et_sendmessage);
        View send = chat.findViewById(R.id.sendmessage_button);
        // While the text box is empty the send button stays hidden; typing shows it and clearing
        // hides it again.
        assertEquals(View.GONE, send.getVisibility());
        text.setText("x");
        assertEquals(View.VISIBLE, send.getVisibility());
        text.setText("");
        assertEquals(View.GONE, send.getVisibility());
        // With no text typed, the picture button is offered in place of send.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_pic).getVisibility());

        Chats.say(chat, "你好");
        chat.findViewById(R.id.btn_expression).performClick();
        GridView emojis = chat.findViewById(R.id.emojicon_grid);
        // Item 0 of the emoji grid puts that emoji's code into the text box, and the send press
        // below sends it as a text message.
        emojis.performItemClick(null, 0, 0);
        send.performClick();
        ((ViewGroup) chat.findViewById(R.id.emojicon_tabs)).getChildAt(1).performClick();
        // The second tab's first item is a big expression, and tapping it sends at once, with no
        // press of send.
        emojis.performItemClick(null, 0, 0);

        List<ChatMsgEntity> rows = Chats.rows(chat);
        // The rows run in order: 你好 is third from the end, the emoji second from the end, and the
        // big expression last.
        ChatMsgEntity smiley = rows.get(rows.size() - 2);
        assertEquals("[微笑]", smiley.getText());
        // The span range 0..4 covers the four characters of [微笑]; exactly one ImageSpan there
        // means the code is drawn as a picture.
        assertEquals(1, smiley.getTexticon().getSpans(0, 4, ImageSpan.class).length);
        assertEquals("你好", rows.get(rows.size() - 3).getText());
        View big = Chats.rowView(chat, rows.size() - 1);
        // A big-expression row shows its image and hides the text bubble.
        assertEquals(View.VISIBLE, big.findViewById(R.id.chatrow_image).getVisibility());
        assertEquals(View.GONE, big.findViewById(R.id.chatrow_content).getVisibility());

        // Logging in as the receiving user moves the chat session to that user, whose conversation
        // "4" holds the message.
        Chats.login("liuqiang");
        EMMessage got = EMClient.getInstance().chatManager().getConversation("4").getLastMessage();
        assertEquals(EMMessage.Direct.RECEIVE, got.direct());
        // The big expression reaches the receiver as a message carrying the em_expression_id
        // attribute, with "" as the fallback if it is absent.
        assertEquals("em1001", got.getStringAttribute("em_expression_id", ""));
    }

    /** One tap switches to voice; holding 按住 说话 records and sends; sliding up before release cancels, sliding back does not. */
    @Test
    public void heldVoiceButtonRecordsAndSends() throws Exception {
        Environment.getExternalStorageDirectory().mkdirs(); // the device's shared storage, which recording needs
        ChatActivity chat = Chats.chatWith(Chats.login("sunli"), "7");
        // One tap on ivPopUp switches the input to voice mode: the hold button appears and the
        // text box is hidden.
        chat.findViewById(R.id.ivPopUp).performClick();
        View hold = chat.findViewById(R.id.btn_rcd);
        assertEquals(View.VISIBLE, hold.getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.et_sendmessage).getVisibility());
        int before = Chats.rows(chat).size();
        int[] at = new int[2];
        hold.getLocationInWindow(at);
        // The centre of the hold button in window coordinates. For example, at = (0, 1000) on a
        // 200 x 100 button gives x = 100 and y = 1050.
        float x = at[0] + hold.getWidth() / 2f, y = at[1] + hold.getHeight() / 2f;

        chat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving to 100 px above the button's top edge shows the release-to-cancel hint, del_re.
        chat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, at[1] - 100, 0));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.del_re).getVisibility());
        // Releasing while still above the button cancels the recording, so no row is added.
        chat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, at[1] - 100, 0));
        assertEquals(before, Chats.rows(chat).size());

        chat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rcChat_popup).getVisibility());
        // Holding for just over a second gives a recording that the row labels 1".
        Thread.sleep(1100);
        chat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        ChatMsgEntity voice = Chats.last(chat);
        assertEquals(EMMessage.Type.VOICE, voice.getMsgTypeStyle());
        assertEquals("1\"", voice.getText());
        assertEquals(before + 1, Chats.rows(chat).size());
        // The recording popup closes once the finger is released.
        assertEquals(View.GONE, chat.findViewById(R.id.rcChat_popup).getVisibility());

        chat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        Thread.sleep(1100);
        // Sliding up and then back over the button before release does not cancel, so a second
        // voice row is added.
        chat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, at[1] - 100, 0));
        chat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        chat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(before + 2, Chats.rows(chat).size());
    }

    /** A picture picked from the gallery is sent as an image message. */
    @Test
    public void pickedPictureIsSent() throws Exception {
        ChatActivity chat = Chats.chatWith(Chats.login("chenjing"), "5");
        chat.findViewById(R.id.btn_pic).performClick();
        // Picking a picture starts an ACTION_PICK activity for a result; receiveResult then
        // returns the file's URI as though the user had chosen it.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Chats.file writes a small 4-byte file to use as the picture.
        File picture = Chats.file("photo.png");
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ChatMsgEntity sent = Chats.last(chat);
        assertEquals(EMMessage.Type.IMAGE, sent.getMsgTypeStyle());
        // The image body's local URL points to a file that exists on disk.
        assertTrue(new File(((EMImageMessageBody) sent.getEMMessage().getBody()).getLocalUrl()).exists());
        assertEquals(View.VISIBLE, Chats.rowView(chat, Chats.rows(chat).size() - 1).findViewById(R.id.chatrow_image).getVisibility());
    }

    /** Tapping a received voice message plays it. */
    @Test
    public void receivedVoicePlaysOnTap() throws Exception {
        File take = Chats.file("take.amr");
        // Gives ShadowMediaPlayer 2000 ms of media for this path so that playback can prepare; the
        // message below is built with a length of 2, which the row shows as 2".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        EMMessage voice = Chats.sendAs("6", "孙丽", "13", "蒋平", EMMessage.createVoiceSendMessage(take.getPath(), 2, "13"));
        ChatActivity chat = Chats.chatWith(Chats.login("jiangping"), "6");
        List<ChatMsgEntity> rows = Chats.rows(chat);
        assertEquals("2\"", rows.get(rows.size() - 1).getText());

        Chats.rowView(chat, rows.size() - 1).findViewById(R.id.chatrow_content).performClick();
        // isPlaying and playMsgId are static fields of the listener, and they now name the tapped
        // message.
        assertTrue(MyVoicePlayClickListener.isPlaying);
        assertEquals(voice.getMsgId(), MyVoicePlayClickListener.playMsgId);
    }

    /** A message reaching a user on another screen refreshes the list and raises a notification that opens the chat; none while that chat is open. */
    @Test
    public void receivedMessageRefreshesAndNotifies() {
        // The conversation list is already open before the message arrives, which checks that it
        // refreshes in place.
        InformationListActivity list = Chats.conversations(Chats.login("lihua"));
        Chats.sendAs("1", "王建国", "2", "李华", EMMessage.createTxtSendMessage("请来办公室", "2"));
        Office.waitFor("the new conversation row", () -> Chats.conversationRow(list, "王建国") != null);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously under id 2, so the test waits for it to
        // appear.
        Office.waitFor("the notification", () -> shadowOf(manager).getNotification(2) != null);
        Notification notification = shadowOf(manager).getNotification(2);
        // The notification's text has the same "sender:text" form as the list preview.
        assertEquals("王建国:请来办公室", shadowOf(notification).getContentText().toString());

        // Clears the notifications so that the later null check only sees anything posted after
        // this point.
        manager.cancelAll();
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // Builds the chat from the notification's saved intent, standing in for a tap on the
        // notification.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertEquals("王建国", ((TextView) chat.findViewById(R.id.bar_title)).getText().toString());
        Chats.sendAs("1", "王建国", "2", "李华", EMMessage.createTxtSendMessage("带上文件", "2"));
        Office.waitFor("the message in the open chat", () -> "带上文件".equals(Chats.last(chat).getText()));
        // With that chat open, the new message appears in the chat and no notification is posted.
        assertNull(shadowOf(manager).getNotification(2));
    }
}
