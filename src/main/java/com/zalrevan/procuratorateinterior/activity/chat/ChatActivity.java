/*
 * Runs a chat screen for one conversation over the Hyphenate SDK, either with one user or with a
 * group, chosen by the intent extras that setBar parses into currId, chatType and either bean or
 * groupBean. setBar has to run before findView, because findView reads currId to hide the input
 * row for the "admin" conversation and to mark messages read. History reaches the list only
 * through messageHandler: what 1 rebuilds mDataArrays from the conversation's start list, and what
 * 2, posted by pull-to-refresh, puts a page of up to 15 older messages in front, with startMsgId
 * marking the oldest message loaded. Each send method hands its message to EasemoMessage and then
 * calls msgFresh, which posts what 1 again, so every text, voice, image or big-expression send
 * ends in a full rebuild. Voice input runs through onTouchEvent, which shares the time field with
 * addEMMessage and uses flag and isShosrt to order the recording steps.
 */
package com.zalrevan.procuratorateinterior.activity.chat;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.util.VoiceRecorder;
import com.zalrevan.procuratorateinterior.Bean.DepartUserBean;
import com.zalrevan.procuratorateinterior.Bean.GroupListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.adapters.easeadapter.ChatMsgEntity;
import com.zalrevan.procuratorateinterior.adapters.easeadapter.ChatMsgViewAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanelWithIcon;
import com.zalrevan.procuratorateinterior.customui.easeui.EaseDefaultEmojiconDatas;
import com.zalrevan.procuratorateinterior.customui.easeui.EaseEmojicon;
import com.zalrevan.procuratorateinterior.customui.easeui.EaseSmileUtils;
import com.zalrevan.procuratorateinterior.customui.easeui.emojicon.EaseEmojiconMenu;
import com.zalrevan.procuratorateinterior.customui.easeui.emojicon.EaseEmojiconMenuBase;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.listeners.ListenerMethod;
import com.zalrevan.procuratorateinterior.utils.camerautil.CameraUtil;
import com.zalrevan.procuratorateinterior.utils.currency.CommonUtils;
import com.zalrevan.procuratorateinterior.utils.currency.InputUtil;
import com.zalrevan.procuratorateinterior.utils.currency.IntentUtils;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;
import com.zalrevan.procuratorateinterior.utils.currency.PhotoUtils;
import com.zalrevan.procuratorateinterior.utils.currency.ShardPreferencesTool;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.easemoutil.EaseEmojiconGroupEntity;
import com.zalrevan.procuratorateinterior.utils.easemoutil.EasemoMessage;
import com.zalrevan.procuratorateinterior.utils.easemoutil.EmojiconExampleGroupData;
import com.zalrevan.procuratorateinterior.utils.easemoutil.GetInfo;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 交谈类
 */
public class ChatActivity extends BaseActivity implements BarInterface, View.OnClickListener {

    SimpleDraweeView btn_expression, chatting_mode_btn, mpic;
    RelativeLayout mBottom;
    TextView mBtnRcd, sendmessage_button;
    private SwipeRefreshListView mListView;
    EditText mEditTextContent;

    public static View view;
    private LinearLayout voice_rcd_hint_loading, my_voice, voice_rcd_hint_tooshort, del_re;
    private RelativeLayout voice_rcd_hint_rcding;
    private ImageView volume;

    /**
     * Constructed with handler, so the recorder's messages reach setHandler's volume display.
     */
    VoiceRecorder voiceRecorder;
    Handler handler;
    /**
     * Wall-clock milliseconds at press and release; onTouchEvent turns their difference into whole
     * seconds to decide whether a recording is too short.
     */
    private long startVoiceT, endVoiceT;
    /**
     * Shared by two uses: addEMMessage reads it as the previous message's timestamp, and
     * messageHandler resets it to 0 at the start of each run; onTouchEvent overwrites it with a
     * recording's length in seconds.
     */
    long time;

    LayoutInflater inflater;
    public static final int CHATTYPE_GROUP = 1, CHATTYPE_SINGLE = 0;
    /**
     * Starts as single chat; setBar switches it to GroupChat when the Type extra is 2, and every
     * send and notification check branches on it.
     */
    EMMessage.ChatType chatType = EMMessage.ChatType.Chat;
    FrameLayout emojiconMenuContainer;

    GroupListBean groupBean;//群组
    DepartUserBean bean;
    /**
     * The conversation id passed to every GetInfo call, to the adapter and to the notification
     * filter: the group's Easemob id for a group, the user id otherwise; "admin" marks the
     * system-message conversation.
     */
    String currId = "";
    /**
     * Built only when null, so a repeated addEmji call (from onNewIntent) keeps the same groups.
     */
    List<EaseEmojiconGroupEntity> emojiconGroupList = null;
    ChatMsgViewAdapter adapter;
    /**
     * Inflated once and reused; addEmji detaches it from the container before adding it again.
     */
    EaseEmojiconMenuBase emojiconMenu = null;
    /**
     * Swaps the send button and the picture button: an empty field shows the picture button, and
     * any text shows the send button. It checks the whole field's length, so clearing the field
     * with setText("") also switches back.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mEditTextContent.getText().length() == 0) {
                sendmessage_button.setVisibility(View.GONE);
                mpic.setVisibility(View.VISIBLE);
            } else {
                sendmessage_button.setVisibility(View.VISIBLE);
                mpic.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The list the adapter is built on; messageHandler clears it, appends to it or inserts at
     * index 0 in place and then refreshes the view, rather than handing the adapter a new list.
     */
    private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // setBar comes first because findView reads the currId it sets.
        setBar();
        findView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent must be stored before setBar runs, or setBar would read the old extras;
        // the whole setup then runs again for the new conversation.
        setIntent(intent);
        setBar();
        findView();
        super.onNewIntent(intent);
    }

    @Override
    public void setBar() {
        BarPanelWithIcon barpanel = (BarPanelWithIcon) findViewById(R.id.barpanel);
        Bundle bundle = getIntent().getExtras();
        // A Type extra of 2 selects a group chat; a missing extra (default 1) or any other value
        // gives a single chat.
        if (bundle.getInt(MString.getInstence().Type, 1) == 2) {
            chatType = EMMessage.ChatType.GroupChat;
            String groupinfostring = bundle.getString("GroupInfo", "");
            groupBean = FastJsonUtil.JsonToGetGroup(groupinfostring);
            barpanel.setBar(groupBean.getGroup_name(), "", View.GONE, null);
            barpanel.setRight("", View.VISIBLE, R.mipmap.groupusericon, listener);
            // The Easemob group id becomes the conversation id, while group_id is kept for the
            // info screen and the cached avatar in onResume.
            currId = "" + groupBean.getEasemob_group_id();
            MyLog.I(MyApp.getLog() + "currId=" + currId);
            MyLog.I(MyApp.getLog() + "info=" + JSON.toJSONString(groupBean));
        } else {
            chatType = EMMessage.ChatType.Chat;
            String infostring = bundle.getString("UserInfo", "");
            bean = FastJsonUtil.JsonToGetDepartUserBean(infostring);
            currId = "" + bean.getUser_id();
            // The "admin" user is shown as a system-message conversation: its title is replaced
            // and the right-hand icon hidden, and findView also hides the input row.
            if (currId.equalsIgnoreCase("admin")) {
                bean.setRealname("系统消息");
                barpanel.setBar(bean.getRealname(), "", View.GONE, null);
                barpanel.setRight("", View.GONE, R.mipmap.chatuser, listener);
            } else {
                barpanel.setBar(bean.getRealname(), "", View.GONE, null);
                barpanel.setRight("", View.VISIBLE, R.mipmap.chatuser, listener);
            }
            MyLog.I(MyApp.getLog() + "currId=" + currId);
            MyLog.I(MyApp.getLog() + "info=" + JSON.toJSONString(bean));
        }
    }

    @Override
    protected void findView() {
        mListView = (SwipeRefreshListView) findViewById(R.id.listview);
        // Pull-to-refresh posts what 2; setRefreshing(false) runs right after the post, before the
        // handler has loaded the older page.
        mListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadMore();
                mListView.setRefreshing(false);
            }
        });
        mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
        mEditTextContent.setOnClickListener(this);
        mBtnRcd = (TextView) findViewById(R.id.btn_rcd);
        sendmessage_button = (TextView) findViewById(R.id.sendmessage_button);
        sendmessage_button.setOnClickListener(this);
        mBottom = (RelativeLayout) findViewById(R.id.btn_bottom);
        chatting_mode_btn = (SimpleDraweeView) findViewById(R.id.ivPopUp);
        btn_expression = (SimpleDraweeView) findViewById(R.id.btn_expression);
        LinearLayout rl_bottom_item = (LinearLayout) findViewById(R.id.rl_bottom_item);
        // The system-message conversation gets no input row, so nothing can be sent to it from
        // here.
        if (currId.equalsIgnoreCase("admin")) {
            rl_bottom_item.setVisibility(View.GONE);
        } else {
            rl_bottom_item.setVisibility(View.VISIBLE);
        }
        volume = (ImageView) findViewById(R.id.volume);
        mpic = (SimpleDraweeView) findViewById(R.id.btn_pic);
        mpic.setOnClickListener(this);
        btn_expression.setOnClickListener(this);
        voice_rcd_hint_rcding = (RelativeLayout) findViewById(R.id.voice_rcd_hint_rcding);
        voice_rcd_hint_loading = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
        voice_rcd_hint_tooshort = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
        rcChat_popup = findViewById(R.id.rcChat_popup);
        del_re = (LinearLayout) findViewById(R.id.del_re);
        my_voice = (LinearLayout) findViewById(R.id.my_voice);
        // setHandler must run first: the recorder is given the handler instance at construction,
        // so building it earlier would pass the previous or a null handler.
        setHandler();
        voiceRecorder = new VoiceRecorder(handler);
        // Toggles between typing and hold-to-record: hiding the text field shows the record button
        // and sets btn_vocie to false, showing it again sets btn_vocie to true, closes the
        // keyboard and hides the record button.
        chatting_mode_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing the field first makes the text watcher switch back to the picture
                // button before the mode changes.
                mEditTextContent.setText("");
                if (mEditTextContent.getVisibility() == View.VISIBLE) {
                    mEditTextContent.setVisibility(View.GONE);
                    btn_vocie = false;
                    chatting_mode_btn
                            .setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD
                                    + "2130903254"));
                    mBtnRcd.setVisibility(View.VISIBLE);
                } else {
                    mEditTextContent.setVisibility(View.VISIBLE);
                    btn_vocie = true;
                    chatting_mode_btn
                            .setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD
                                    + "2130903259"));
                    InputUtil.closeInput(app.activity);
                    mBtnRcd.setVisibility(View.GONE);
                }
            }
        });
        // Marks voice mode on any touch of the record button; returning false leaves the event
        // unconsumed by this listener.
        mBtnRcd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                btn_vocie = true;
                return false;
            }
        });
        mEditTextContent.addTextChangedListener(textWatcher);
        // The conversation is marked read as soon as the screen is set up, before any history is
        // loaded.
        GetInfo.getinstence().markMessagesAsRead(currId);
        addEmji();
        super.findView();
    }

    /**
     * 添加表情
     */
    private void addEmji() {
        // The container is emptied on each call so that the reused menu, which may still sit in it
        // from an earlier call, can be added again without already having a parent.
        inflater = LayoutInflater.from(this);
        emojiconMenuContainer = (FrameLayout) findViewById(R.id.emojicon_menu_container);
        emojiconMenuContainer.removeAllViews();
        if (emojiconMenu == null) {
            emojiconMenu = (EaseEmojiconMenu) inflater.inflate(R.layout.ease_layout_emojicon_menu, null);
            if (emojiconGroupList == null) {
                emojiconGroupList = new ArrayList<EaseEmojiconGroupEntity>();
                // The default emoji set is the first group; the example group is added after init
                // at the end of this block.
                emojiconGroupList.add(new EaseEmojiconGroupEntity(R.mipmap.ee_1, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
            }
            ((EaseEmojiconMenu) emojiconMenu).init(emojiconGroupList);
            emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {

                @Override
                public void onExpressionClicked(EaseEmojicon emojicon) {
                    // Small emoji are inserted into the text field as smiley spans; big
                    // expressions skip the field and are sent at once as their own message.
                    if (emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION) {
                        if (emojicon.getEmojiText() != null) {
                            onEmojiconInputEvent(EaseSmileUtils.getSmiledText(app.activity, emojicon.getEmojiText()));
                        }
                    } else {
                        if (listener != null) {
                            sendBigExpressionMessage(emojicon.getName(), emojicon.getIdentityCode());
                        }
                    }
                }

                @Override
                public void onDeleteImageClicked() {
                    onEmojiconDeleteEvent();
                }
            });
            ((EaseEmojiconMenu) emojiconMenu).addEmojiconGroup(EmojiconExampleGroupData.getData());
        }
        emojiconMenuContainer.addView(emojiconMenu);
    }

    /**
     * delete emoji
     */
    public void onEmojiconDeleteEvent() {
        if (!TextUtils.isEmpty(mEditTextContent.getText())) {
            // Simulates a press of the delete key so the field removes text the way the soft
            // keyboard would; an empty field is left alone.
            KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
            mEditTextContent.dispatchKeyEvent(event);
        }
    }

    /**
     * input emoji into editetext
     */
    public void onEmojiconInputEvent(CharSequence emojiContent) {
        mEditTextContent.append(emojiContent);
    }

    @Override
    protected void initialization() {
        super.initialization();
        initData();
    }

    public void initData() {
        msgFresh();
    }

    @Override
    public void msgFresh() {
        super.msgFresh();
        // Only posts what 1; the rebuild runs later on the main looper, not inside this call.
        messageHandler.sendEmptyMessage(1);
    }

    /**
     * Suppresses the base notification only when the app is in the foreground and the message
     * belongs to the open conversation; every other case goes to the base class. Example: while
     * chatting with user "u1", a single-chat message from "u2" is passed on, but one from "u1" is
     * dropped, because it is already in view.
     */
    @Override
    public void msgNotification(EMMessage message) {
        if (isAppOnForeground()) {
            if (chatType == EMMessage.ChatType.GroupChat && message.getChatType() == EMMessage.ChatType.GroupChat) {
                // For group messages the group is looked up by the message's user name, and its id
                // is compared with currId.
                EMGroup group = EMClient.getInstance().groupManager().getGroup(message.getUserName());
                if (!group.getGroupId().equalsIgnoreCase(currId)) {
                    super.msgNotification(message);
                }
            } else if (chatType == EMMessage.ChatType.Chat && message.getChatType() == EMMessage.ChatType.Chat) {
                if (!currId.equalsIgnoreCase(message.getFrom())) {
                    super.msgNotification(message);
                }
            } else {
                super.msgNotification(message);
            }

        } else {
            super.msgNotification(message);
        }
    }

    /**
     * 判断应用是否在前台
     */
    public boolean isAppOnForeground() {
        boolean flag = false;
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return flag;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Posts what 2, which loads the next older page in front of the list.
     */
    private void loadMore() {
        messageHandler.sendEmptyMessage(2);
    }

    /**
     * Every history load passes through here on the main thread; what selects the mode (0 and 2
     * put older messages in front, 1 rebuilds the whole list), and each mode marks the
     * conversation read and imports the loaded messages afterwards.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Resetting time makes the first message of each batch show its date, since its
            // timestamp minus 0 is at least 60000.
            time = 0;
            List<EMMessage> msgList;
            int COUNT;
            ChatMsgEntity entity;
            List<ChatMsgEntity> list;
            switch (msg.what) {
                case 0:
                    // Only the first message of the start list matters here: it becomes the anchor
                    // for the page of up to 15 older messages loaded next.
                    msgList = GetInfo.getinstence().getListStart(currId);
                    COUNT = msgList.size();
                    for (int i = 0; i < COUNT; i++) {
                        if (i == 0) {
                            startMsgId = msgList.get(i).getMsgId();
                        }
                    }
                    msgList = GetInfo.getinstence().getList(currId, startMsgId, 15);
                    if (mDataArrays == null) {
                        mDataArrays = new ArrayList<ChatMsgEntity>();
                    }
                    COUNT = msgList.size();
                    list = new ArrayList<ChatMsgEntity>();
                    for (int i = 0; i < COUNT; i++) {
                        if (i == 0) {
                            startMsgId = msgList.get(i).getMsgId();
                        }
                        list.add(addEMMessage(msgList.get(i)));
                    }
                    // The older page goes in front of what is already shown, and startMsgId moves
                    // to the oldest message in it.
                    mDataArrays.addAll(0, list);
                    if (adapter == null) {
                        adapter = new ChatMsgViewAdapter(app.activity, mDataArrays, currId);
                        mListView.setAdapter(adapter);
                        mListView.setBackgroundResource(R.color.grayeb);
                    } else {
                        mListView.setRefreshing(false);
                        mListView.update("");
                    }
                    // Scrolls to the newest entry whenever the list holds at least one.
                    if (mDataArrays != null && mDataArrays.size() >= 1)
                        mListView.getListView().setSelection(mDataArrays.size() - 1);
                    MyLog.I(MyApp.getLog() + " mDataArrays.SIZE" + mDataArrays.size());
                    GetInfo.getinstence().markMessagesAsRead(currId);
                    GetInfo.getinstence().importMessages(msgList);
                    break;
                case 1:
                    msgList = GetInfo.getinstence().getListStart(currId);
                    COUNT = msgList.size();
                    if (mDataArrays == null) {
                        mDataArrays = new ArrayList<ChatMsgEntity>();
                    }
                    // Case 1 always starts from an empty list, so the rebuilt list reflects the
                    // conversation as it is now, including messages just sent.
                    mDataArrays.clear();
                    for (int i = 0; i < COUNT; i++) {
                        if (i == 0) {
                            startMsgId = msgList.get(i).getMsgId();
                        }
                    }
                    // When the start list holds three or fewer messages, a page of up to 15 older
                    // ones from startMsgId goes in front of it. If the list is still empty, the
                    // start list is loaded again.
                    if (msgList != null && msgList.size() <= 3) {
                        msgList.addAll(0, GetInfo.getinstence().getList(currId, startMsgId, 15));
                    }
                    if (msgList != null && msgList.size() == 0) {
                        msgList = GetInfo.getinstence().getListStart(currId);
                    }
                    // startMsgId ends on the oldest message actually shown. Example: a start list
                    // of 2 plus an older page of 15 gives 17 entries, and startMsgId becomes the
                    // first of those 15, ready for the next pull.
                    COUNT = msgList.size();
                    if (msgList != null && msgList.size() > 0) {
                        for (int i = 0; i < COUNT; i++) {
                            if (i == 0) {
                                startMsgId = msgList.get(i).getMsgId();
                            }
                            entity = addEMMessage(msgList.get(i));
                            mDataArrays.add(entity);
                        }
                    }
                    if (adapter == null) {
                        adapter = new ChatMsgViewAdapter(app.activity, mDataArrays, currId);
                        mListView.setAdapter(adapter);
                        mListView.setBackgroundResource(R.color.grayeb);
                    } else {
                        mListView.setRefreshing(false);
                        mListView.update("");
                    }
                    // Scrolls to the newest entry only when there are two or more.
                    if (mDataArrays != null && mDataArrays.size() > 1)
                        mListView.getListView().setSelection(mDataArrays.size() - 1);
                    MyLog.I(MyApp.getLog() + " mDataArrays.SIZE" + mDataArrays.size());
                    GetInfo.getinstence().markMessagesAsRead(currId);
                    GetInfo.getinstence().importMessages(msgList);
                    break;
                case 2:
                    // With messages already shown, the page ends just before startMsgId; with
                    // none, the start list is loaded instead.
                    if (mDataArrays != null && mDataArrays.size() != 0) {
                        msgList = GetInfo.getinstence().getList(currId, startMsgId, 15);
                    } else {
                        msgList = GetInfo.getinstence().getListStart(currId);
                    }
                    if (mDataArrays == null) {
                        mDataArrays = new ArrayList<ChatMsgEntity>();
                    }
                    COUNT = msgList.size();
                    list = new ArrayList<ChatMsgEntity>();
                    for (int i = 0; i < COUNT; i++) {
                        if (i == 0) {
                            startMsgId = msgList.get(i).getMsgId();
                        }
                        list.add(addEMMessage(msgList.get(i)));
                    }
                    // An empty page leaves the list as it is and only shows the "no more records"
                    // toast; the list position is not changed in either branch.
                    if (list.size() > 0) {

                        mDataArrays.addAll(0, list);
                        if (adapter == null) {
                            adapter = new ChatMsgViewAdapter(app.activity, mDataArrays, currId);
                            mListView.setAdapter(adapter);
                            mListView.setBackgroundResource(R.color.grayeb);
                        } else {
                            mListView.setRefreshing(false);
                            mListView.update("");
                        }
                        GetInfo.getinstence().markMessagesAsRead(currId);
                        GetInfo.getinstence().importMessages(msgList);
                    } else {
                        mListView.setRefreshing(false);
                        ToastShow.showShort(app.activity, "没有记录了");
                    }
                    break;
            }
        }
    };
    /**
     * Id of the oldest loaded message, the anchor each older-page request counts back from.
     */
    String startMsgId;

    long firsttime = 0;
    /**
     * The right-hand bar icon opens the group info screen by group_id or the user info screen with
     * the "CHAT" tag, depending on chatType.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (chatType == EMMessage.ChatType.GroupChat) {
                ListenerMethod.founction_groupinfo("" + groupBean.getGroup_id());
            } else if(chatType == EMMessage.ChatType.Chat){
                ListenerMethod.founction_userinfo(bean.getUser_id(), "CHAT");
            }else{
                ToastShow.showShort(app.activity,"聊天类型有误："+chatType);
            }
        }
    };

    /**
     * Turns one SDK message into a list entry; it also advances the shared time field, so entries
     * must be built oldest first for the date markers to be right.
     */
    public ChatMsgEntity addEMMessage(EMMessage message) {
        ChatMsgEntity entity = new ChatMsgEntity();
        String activityId = "";
        // If the attribute lookup throws, activityId stays empty; a message with a non-empty
        // activityId returns an entry with nothing set, which callers still add to the list.
        try {
            activityId = message
                    .getStringAttribute("activityId");
        } catch (Exception e) {
        }
        if (activityId.length() != 0) {
            return entity;
        }
        // Layout codes: a received group message gets 1, a received single-chat message 0, and
        // anything sent from this device 3; msgType is true only for received messages.
        if (message.direct() == EMMessage.Direct.RECEIVE) { // 根据消息类型设置布局类型
            if (chatType == EMMessage.ChatType.GroupChat) {
                entity.setChatType(1);
            } else {
                entity.setChatType(0);
            }
            entity.setMsgType(true);
        } else {
            entity.setChatType(3);
            entity.setMsgType(false);
        }
        entity.setName(message.getStringAttribute("showFromUserName", ""));// 消息发送方名称
        String fromid = message.getStringAttribute("showFromUserId", "");// 消息发送方id
        entity.setFromId(fromid);
        // Messages from "admin", whether by the displayed sender id or the real sender, get a
        // fixed local avatar instead of the one carried in the message.
        if (fromid.equalsIgnoreCase("admin") || message.getFrom().equalsIgnoreCase("admin")) {
            entity.setAvatar(MString.getInstence().LOCALIMAGEHEAD + "2130903253");// 消息发送方头像
        } else {
            entity.setAvatar(message.getStringAttribute("showFromUserAvatar", ""));// 消息发送方头像
        }
        entity.setEMMessage(message);
        if (time == 0) {
            firsttime = message.getMsgTime();
        }
        // A date marker appears when at least 60000 ms (one minute) have passed since the previous
        // message. Example: the previous message at 1,000,000 and this one at 1,050,000 differ by
        // 50,000, so no date; at 1,070,000 the date is shown.
        if (message.getMsgTime() - time >= 60000f) {
            entity.setDateShow(true);
        } else {
            entity.setDateShow(false);
        }
        time = message.getMsgTime();
        entity.setDate(TimeUtil.getTimestampString(new Date(message
                .getMsgTime())));
        // Text keeps both the smiley-span version and the raw text; voice shows its length as
        // seconds plus a quote mark, so 5 gives 5"; image only sets its style, and the remaining
        // types leave the style unset.
        switch (message.getType()) {
            case TXT:
                EMTextMessageBody txtBody = (EMTextMessageBody) message
                        .getBody();
                entity.setMsgTypeStyle(EMMessage.Type.TXT);
                Spannable span = EaseSmileUtils.getSmiledText(app.activity,
                        txtBody.getMessage());
                entity.setTexticon(span);
                entity.setText(txtBody.getMessage());
                break;
            case VOICE:
                entity.setMsgTypeStyle(EMMessage.Type.VOICE);
                EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message
                        .getBody();
                int len = voiceBody.getLength();
                entity.setText(len + "\"");
                break;
            case IMAGE:
                entity.setMsgTypeStyle(EMMessage.Type.IMAGE);
                break;
            case VIDEO:
                break;
            case LOCATION:
                break;
            case FILE:
                break;
            case CMD:
                break;
        }
        return entity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A group avatar cached in preferences under group_id takes the place of the one parsed
        // from the intent, but only when the cached value is non-empty.
        if(groupBean != null){
            String avater = ShardPreferencesTool.getshare(app.activity, groupBean.getGroup_id() + "", "");
            if (avater.length() > 0) {
                groupBean.setAvatar(avater);
            }
        }
        // The app-wide close flag is cleared before backing out, so only one screen reacts to it.
        if (MyApp.getApp().isclose) {
            MyApp.getApp().isclose = false;
            onBackPressed();
        }
    }

    /**
     * 语音----------------------------------------------------------------
     */
    private void findViewOfVoice() {
        volume = (ImageView) findViewById(R.id.volume);
        voice_rcd_hint_rcding = (RelativeLayout) findViewById(R.id.voice_rcd_hint_rcding);
        voice_rcd_hint_loading = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
        voice_rcd_hint_tooshort = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
        rcChat_popup = findViewById(R.id.rcChat_popup);
        del_re = (LinearLayout) findViewById(R.id.del_re);
        my_voice = (LinearLayout) findViewById(R.id.my_voice);
        setHandler();
        voiceRecorder = new VoiceRecorder(handler);
    }

    /**
     * Seven volume levels; setHandler indexes them by what / 2, so what values 0 through 13 map to
     * indices 0 through 6, e.g. 9 gives index 4 (amp5).
     */
    private int[] micImages = new int[]{R.mipmap.amp1, R.mipmap.amp2,
            R.mipmap.amp3, R.mipmap.amp4, R.mipmap.amp5, R.mipmap.amp6,
            R.mipmap.amp7};

    private void setHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                volume.setImageResource(micImages[msg.what / 2]);
            }
        };

    }

    /**
     * Static, so it is shared by every instance of this screen; onTouchEvent recomputes it on each
     * event from whether the text field is hidden.
     */
    public static boolean btn_vocie = false;
    /**
     * Recording state: 1 means idle and 2 means a recording has been started; ACTION_DOWN acts
     * only at 1 and ACTION_UP only at 2, so one press gives one start and one stop.
     */
    private int flag = 1;
    /**
     * Set while the too-short hint is showing, so the delayed switch to the recording hint does
     * not run over it.
     */
    private boolean isShosrt = false;

    /**
     * Handles hold-to-record at the activity level; every touch first closes the keyboard and
     * hides the emoji menu, and voice handling runs only when the text field is hidden.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MyLog.I(MyApp.getLog() + "进入：" + btn_vocie);
        InputUtil.closeInput(app.activity);
        emojiconMenuContainer.setVisibility(View.GONE);
        if (!Environment.getExternalStorageDirectory().exists()) {
            ToastShow.showShort(this, "No SDCard");
            return false;
        }

        if (mEditTextContent.getVisibility() == View.GONE) {
            btn_vocie = true;
        } else {
            btn_vocie = false;
        }

        if (btn_vocie) {
            int[] location = new int[2];
            mBtnRcd.getLocationInWindow(location);
            // Window coordinates of the record button's top-left corner; a press counts only when
            // it lands below and to the right of that point.
            int btn_rc_Y = location[1];
            int btn_rc_X = location[0];
            int[] del_location = new int[2];
            del_re.getLocationInWindow(del_location);
            int del_Y = del_location[1];
            int del_x = del_location[0];
            if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) {
                if (!Environment.getExternalStorageDirectory().exists()) {
                    ToastShow.showShort(this, "No SDCard");
                    return false;
                }
                if (event.getY() > btn_rc_Y && event.getX() > btn_rc_X) {// 判断手势按下的位置是否是语音录制按钮的范围内
                    rcChat_popup.setVisibility(View.VISIBLE);
                    voice_rcd_hint_loading.setVisibility(View.VISIBLE);
                    voice_rcd_hint_rcding.setVisibility(View.GONE);
                    voice_rcd_hint_tooshort.setVisibility(View.GONE);
                    // After 300 ms the loading hint gives way to the recording hint, unless the
                    // too-short path has marked the press in the meantime.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isShosrt) {
                                voice_rcd_hint_loading.setVisibility(View.GONE);
                                voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 300);
                    del_re.setVisibility(View.GONE);
                    my_voice.setVisibility(View.VISIBLE);
                    startVoiceT = System.currentTimeMillis();
                    // The file name is the user's open id followed by the current milliseconds; if
                    // starting fails the take is discarded, but flag still moves to 2.
                    try {
                        voiceRecorder.startRecording(null,
                                app.userInfo.getOpenIdent() + System.currentTimeMillis(),
                                getApplicationContext());
                    } catch (Exception e) {
                        if (voiceRecorder != null) {
                            voiceRecorder.discardRecording();
                        }
                    }
                    flag = 2;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP && flag == 2) {// 松开手势时执行录制完成
                // Releasing while the cancel hint is visible throws the take away and deletes its
                // file instead of sending it.
                if (del_re.getVisibility() == View.VISIBLE) {
                    rcChat_popup.setVisibility(View.GONE);
                    del_re.setVisibility(View.GONE);
                    my_voice.setVisibility(View.VISIBLE);
                    flag = 1;
                    if (voiceRecorder != null) {
                        File file = new File(voiceRecorder.getVoiceFilePath());
                        voiceRecorder.discardRecording();
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                } else {
                    voice_rcd_hint_rcding.setVisibility(View.GONE);
                    endVoiceT = System.currentTimeMillis();
                    flag = 1;
                    // Whole seconds, rounded down: held for 950 ms gives 0 and is too short, while
                    // 1999 ms gives 1 and is sent.
                    time = (endVoiceT - startVoiceT) / 1000;
                    if (time < 1) {
                        isShosrt = true;
                        voice_rcd_hint_loading.setVisibility(View.GONE);
                        voice_rcd_hint_rcding.setVisibility(View.GONE);
                        voice_rcd_hint_tooshort.setVisibility(View.VISIBLE);
                        if (voiceRecorder != null) {
                            File file = new File(voiceRecorder.getVoiceFilePath());
                            voiceRecorder.discardRecording();
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        // The too-short hint is hidden again after 100 ms, and isShosrt is cleared
                        // at the same time.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                voice_rcd_hint_tooshort.setVisibility(View.GONE);
                                rcChat_popup.setVisibility(View.GONE);
                                isShosrt = false;
                            }
                        }, 100);
                        btn_vocie = false;
                        return false;
                    }
                    // Only a positive length from the recorder is sent; sendMessageVOICE then
                    // refreshes the list.
                    long length = voiceRecorder.stopRecoding();
                    rcChat_popup.setVisibility(View.GONE);
                    if (length > 0) {
                        btn_vocie = false;
                        sendMessageVOICE(voiceRecorder.getVoiceFilePath(), length);
                    }
                }
            }
            // A touch above btn_rc_Y switches the popup to the cancel hint. The recorder's take is
            // discarded only once no recording is in progress.
            if (event.getY() < btn_rc_Y) { // 手势按下的位置不在语音录制按钮的范围内
                del_re.setVisibility(View.VISIBLE);
                my_voice.setVisibility(View.GONE);
                btn_vocie = false;
                if (event.getY() >= del_Y
                        && event.getY() <= del_Y + del_re.getHeight()
                        && event.getX() >= del_x
                        && event.getX() <= del_x + del_re.getWidth()) {
                }
                if (voiceRecorder != null && flag == 1) {
                    voiceRecorder.discardRecording();
                }
            } else { // 手势在语音录制按钮的范围内
                del_re.setVisibility(View.GONE);
                my_voice.setVisibility(View.VISIBLE);
            }
        }
        // The event still goes to the base class after voice handling.
        return super.onTouchEvent(event);
    }

    /**
     * Container for the recording, too-short and cancel hints.
     */
    private View rcChat_popup; // 语音操作按钮

    /**
     * The picture button opens the gallery with request code 1, which onActivityResult matches;
     * the send button sends the field's text and then clears it, and clearing it makes the text
     * watcher bring back the picture button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pic:
                IntentUtils.openSystemGallery(this, 1);
                break;
            case R.id.btn_expression:
                InputUtil.closeInput(app.activity);
                if (emojiconMenuContainer.getVisibility() == View.VISIBLE) {
                    emojiconMenuContainer.setVisibility(View.GONE);
                } else {
                    emojiconMenuContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.et_sendmessage:
                emojiconMenuContainer.setVisibility(View.GONE);
                break;
            case R.id.sendmessage_button:
                sendMessageTXT(mEditTextContent.getText().toString());
                mEditTextContent.setText("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Uri tag = data.getData();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String path = PhotoUtils.getPath(this, tag);
                        tag = Uri.parse("file://" + path);
                    }
                    String path = tag.getPath();
                    MyLog.I("File(path)==" + new File(path).length());
                    sendMessageIMAGE(CameraUtil.saveToString(path));
                }
                break;
        }
    }

    /**
     * 发送大表情
     */
    private void sendBigExpressionMessage(String name, String identityCode) {
        EMMessage message = CommonUtils.createExpressionMessage(currId, name, identityCode);
        if (chatType == EMMessage.ChatType.GroupChat) {
            EasemoMessage.getinstence().sendMessage(message, chatType, groupBean);
        } else {
            EasemoMessage.getinstence().sendMessage(message, chatType, bean);
        }
        msgFresh();
    }

    /**
     * 发送文本消息
     */
    private void sendMessageTXT(String text) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            EasemoMessage.getinstence().sendText(text, currId, chatType, groupBean);
        } else {
            EasemoMessage.getinstence().sendText(text, currId, chatType, bean);
        }
        msgFresh();
    }

    /**
     * 发送语音消息
     */
    private void sendMessageVOICE(String path, long length) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            EasemoMessage.getinstence().sendVoice(path, length, currId, chatType, groupBean);
        } else {
            EasemoMessage.getinstence().sendVoice(path, length, currId, chatType, bean);
        }
        msgFresh();
    }

    /**
     * 发送图片
     */
    private void sendMessageIMAGE(String path) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            EasemoMessage.getinstence().sendImage(path, currId, chatType, groupBean);
        } else {
            EasemoMessage.getinstence().sendImage(path, currId, chatType, bean);
        }
        msgFresh();
    }
}
