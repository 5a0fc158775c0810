/*
 * Shows who is using one conference room. The room arrives as a serializable "room" extra, its
 * name replaces the generic bar title, and its meeting id goes to the app-wide HTTP helper
 * together with a handler that receives the reply. The handler either fills the list through
 * ConferenceUserAdapter or, when the parsed list is empty, shows the no-use text instead; failures
 * become short toasts. The handler and both views must exist before the request is sent, because
 * the reply touches them.
 */
package com.zalrevan.procuratorateinterior.activity.conference;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.ConferenceRoom;
import com.zalrevan.procuratorateinterior.Bean.ConferenceUseBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.adapters.ConferenceUserAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.List;

public class ConferenceUseInfoActivity extends BaseActivity implements BarInterface {

    private TextView conferenceNoUseText;
    private ListView conferenceUseListView;
    private Handler conferenceStatusHandler;
    private ConferenceRoom room;

    @Override
    public void setBar() {
        // This generic title shows until initialization finds a room and overwrites it with the
        // room name.
        BarPanel barpanel = (BarPanel) findViewById(R.id.barpanel);
        barpanel.setBar(
                "会议室",
                "", View.GONE, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_use);
        setBar();
        findView();
    }

    @Override
    protected void findView() {
        // Both views are assigned before the super call, so they are ready before any status reply
        // reaches the handler.
        conferenceNoUseText = (TextView) findViewById(R.id.conference_room_no_use);
        conferenceUseListView = (ListView) findViewById(R.id.conference_room_user_list);
        super.findView();
    }

    @Override
    protected void initialization() {
        super.initialization();
        // The handler is built first because the request below is given it and may answer at any
        // time after.
        initConferenceRoomStatusHandler();
        // If the "room" extra is null, no request is sent and the page keeps the generic title.
        room = (ConferenceRoom) getIntent().getExtras().getSerializable("room");
        if (room != null) {
            BarPanel barpanel = (BarPanel) findViewById(R.id.barpanel);
            barpanel.setBar(
                    room.getName(),
                    "", View.GONE, null);
            MyApp.app.HTTP.getConferenceRoomStatus(conferenceStatusHandler, room.getMeeting_id());
        }
    }

    private void initConferenceRoomStatusHandler() {
        // A Handler made with no Looper binds to the Looper of the thread that creates it, and
        // handleMessage runs on that thread.
        conferenceStatusHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // JsonToCheck decides whether the body is a success; if not, the text from
                        // JsonToCheck_String is toasted and the list is left as it was.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<ConferenceUseBean> useBean = FastJsonUtil.JsonToConferenceUse((String) msg.obj);
                            // A null or empty list hides the ListView and shows the no-use text,
                            // so exactly one of the two is visible.
                            if (useBean == null || useBean.size() == 0) {
                                conferenceUseListView.setVisibility(View.GONE);
                                conferenceNoUseText.setVisibility(View.VISIBLE);
                            } else {
                                conferenceUseListView.setVisibility(View.VISIBLE);
                                conferenceNoUseText.setVisibility(View.GONE);
                                conferenceUseListView.setAdapter(new ConferenceUserAdapter(ConferenceUseInfoActivity.this, useBean));
                                // The divider is a gray color resource drawn one pixel high
                                // between rows.
                                conferenceUseListView.setDivider(getResources().getDrawable(R.color.gray80));
                                conferenceUseListView.setDividerHeight(1);
                            }
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    // Code 99 carries a plain string in msg.obj, which is toasted as it is,
                    // without JSON parsing.
                    case 99:
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                }
            }
        };

    }
}
