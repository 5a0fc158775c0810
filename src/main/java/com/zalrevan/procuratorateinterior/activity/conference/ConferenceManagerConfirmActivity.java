/*
 * Shows an existing conference apply for editing, lets the user change its time, room, type, head
 * counts and service needs, and submits the changes. The apply arrives in the intent. initData
 * copies it into the form and saves its original times and room, and a room-list request then
 * fills the room choice. Submitting first fetches the chosen room's bookings. The status handler
 * rejects any booking that overlaps the new time, skipping the apply's own original slot, then
 * runs checkValue, copies the form back into the same bean with buildSubmitData and sends the
 * modify request. On a successful reply the submit handler opens the approval screen for the apply
 * and closes this one, while times live in milliseconds in timebean and in seconds on the beans
 * throughout.
 */
package com.zalrevan.procuratorateinterior.activity.conference;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.ApplyConferenceBean;
import com.zalrevan.procuratorateinterior.Bean.ConferenceApplyDetail;
import com.zalrevan.procuratorateinterior.Bean.ConferenceRoom;
import com.zalrevan.procuratorateinterior.Bean.ConferenceUseBean;
import com.zalrevan.procuratorateinterior.Bean.ConferenceWaitForProcessBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceApplyTypeBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceBean;
import com.zalrevan.procuratorateinterior.BeanListItem.TimeBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.BeanConverter;
import com.zalrevan.procuratorateinterior.utils.PopWindowUtil;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConferenceManagerConfirmActivity extends BaseActivity implements BarInterface {
    /**
     * Shown when submit starts and dismissed on each failure path in the status handler. On the
     * success path it stays up until the submit handler's reply dismisses it.
     */
    private LoadingDialog loadingDialog;
    //时间控件
    private LinearLayout conferenceStartTimeButton;
    private TextView conferenceStartTimeText;
    private LinearLayout conferenceEndTimeButton;
    private TextView conferenceEndTimeText;
    //地点控件
    private RelativeLayout conferencePoiButton;
    private TextView conferencePoiText;
    //会议室使用情况
    private LinearLayout conferenceUseInfoButton;
    //会议内容
    private EditText conferenceContent;
    //本单位人数
    private TextView conferenceMemberCount;
    private SimpleDraweeView conferenceMemberCountMinus;
    private SimpleDraweeView conferenceMemberCountPlus;
    private EditText conferenceMemeberContent;
    //本单位领导数
    private TextView conferenceLeaderCount;
    private SimpleDraweeView conferenceLeaderCountMinus;
    private SimpleDraweeView conferenceLeaderCountPlus;
    private EditText conferenceLeaderContent;
    //各单位领导数
    private TextView conferenceDepartCount;
    private SimpleDraweeView conferenceDepartCountMinus;
    private SimpleDraweeView conferenceDepartCountPlus;
    private EditText conferenceDepartContent;
    //产生费用
    private TextView costContent;
    //需要标题
    private LinearLayout needTitleText;
    private EditText needTitleContent;
    //需要话筒
    private LinearLayout needMicPhoneText;
    private LinearLayout needSeatText;
    private EditText needSeatContent;
    //需要服务
    private LinearLayout needServiceText;
    //会议类型
    private RelativeLayout conferenceTypeButton;
    private TextView conferenceTypeText;
    //提交申请
    private LinearLayout conferenceSubmitButton;
    //bean
    private ChoiceBean conferencRoomBean;
    private ChoiceBean conferenceTypeBean;
    /**
     * The apply passed in under "apply". initData reads it into the form, buildSubmitData writes
     * the form back into this same object, and it is what modifyConferenceApply sends.
     */
    private ConferenceApplyDetail bean;
    /**
     * Start and end in milliseconds, 0 when unset. The pickers, the overlap check and checkValue
     * all read it, and buildSubmitData divides by 1000 when writing to the bean.
     */
    private TimeBean timebean;
    private ApplyConferenceBean sendBean;
    private ConferenceWaitForProcessBean waitForProcessBean;
    //handler
    private Handler conferenceRoomQueryHGandler;
    private Handler conferenceTypeQueryHandler;
    private Handler conferenceSubmitHandler;
    private Handler conferenceStatusHandler;
    /**
     * Int extra "ro" from the intent, passed on unchanged to the approval screen after a
     * successful submit.
     */
    private int ro;
    //原申请的时间和会议室
    private long originalStarTime;
    /**
     * Times here are in seconds like the bean's, so the status handler compares them directly with
     * each booking's plan times without scaling.
     */
    private long originalEndTime;
    private long originalMeetingId;
    //是否需要
    private boolean isNeedTitle = false;
    /**
     * Each flag mirrors its checkbox and decides the 0/1 value buildSubmitData writes; initData
     * sets all four from the apply.
     */
    private boolean isNeedSeat = false;
    private boolean isNeedService = false;
    private boolean isNeedMicphone = false;

    /**
     * Hold the visual state of the four need flags. initData and the row handlers set them, while
     * the box listeners only update the flags.
     */
    private CheckBox needTitleBox;
    private CheckBox needSeatBox;
    private CheckBox needServiceBox;
    private CheckBox needMicphoneBox;
    /**
     * onCreate only inflates the layout, sets the bar and binds views. The handlers, the form data
     * and the first request are set up in initialization, which this class does not call itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conference_apply_manager_confirm);
        setBar();
        findView();
    }
    @Override
    public void setBar() {
        ((BarPanel)findViewById(R.id.barpanel)).setBar("会务接待申请","",View.GONE,null);
    }
    /**
     * Handles the booking list fetched for the chosen room on submit. It must exist before the
     * submit button is pressed, since that click passes this field to getConferenceRoomStatus.
     */
    private void initConferenceRoomStatusHandler() {
        conferenceStatusHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 0 carries the JSON reply and what 99 an error text to show; any other code
                // is ignored.
                switch (msg.what) {
                    case 0:
                        if(FastJsonUtil.JsonToCheck((String)msg.obj)) {
                            List<ConferenceUseBean> useBean = FastJsonUtil.JsonToConferenceUse((String)msg.obj);
                            for(ConferenceUseBean item:  useBean) {
                                // Skips the booking that has the same start, end and room as this
                                // apply, so editing an apply does not clash with itself. This
                                // compares against the values loaded from the intent, which
                                // buildSubmitData does not change.
                                if(originalStarTime == item.getPlan_star_time() && originalEndTime == item.getPlan_end_time() && ("" + originalMeetingId).equals(conferencRoomBean.getValueCode())) {
                                    continue;
                                }
                                // Booking times are seconds and timebean is milliseconds, hence
                                // the * 1000L. Bounds are inclusive: with a booking of 09:00 to
                                // 10:00, a new start at exactly 10:00 gives stime equal to the end
                                // and counts as taken.
                                if(timebean.getStime() >= item.getPlan_star_time() * 1000L && timebean.getStime() <= item.getPlan_end_time() * 1000L) {
                                    ToastShow.showShort(app.activity, "所选会议室在该时间已被占用");
                                    // Each failure path dismisses the dialog shown on submit and
                                    // returns, so no further bookings are checked and nothing is
                                    // sent.
                                    if(loadingDialog.isShowing()) loadingDialog.dismiss();
                                    return;
                                }
                                // Catches an end that falls inside the booking, or a new slot that
                                // encloses it. For example, a new 08:00 to 11:00 against 09:00 to
                                // 10:00 has stime <= start and etime >= end. Together with the
                                // test above this rejects every overlap, touching ends included.
                                if((timebean.getEtime() >= item.getPlan_star_time() * 1000L && timebean.getEtime() <= item.getPlan_end_time() * 1000L)
                                        || (timebean.getStime() <= item.getPlan_star_time() * 1000L && timebean.getEtime() >= item.getPlan_end_time() * 1000L)) {
                                    ToastShow.showShort(app.activity, "所选会议室在该时间已被占用");
                                    if(loadingDialog.isShowing()) loadingDialog.dismiss();
                                    return;
                                }
                            }

                            // Validation runs only after no clash was found. Any message from
                            // checkValue, or a parse error in buildSubmitData, is shown as a
                            // toast. On success the dialog stays up until conferenceSubmitHandler
                            // gets the reply.
                            try {
                                checkValue();
                                buildSubmitData();
                                // Sends the field bean, which buildSubmitData has just filled; its
                                // return value is that same object.
                                app.HTTP.modifyConferenceApply(conferenceSubmitHandler, bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastShow.showShort(app.activity, e.getMessage());
                                if(loadingDialog.isShowing()) loadingDialog.dismiss();
                            }
                        }else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String)msg.obj));
                            if(loadingDialog.isShowing()) loadingDialog.dismiss();
                        }
                        break;
                    case 99:
                        ToastShow.showShort(app.activity, (String)msg.obj);
                        if(loadingDialog.isShowing()) loadingDialog.dismiss();
                        break;
                }
            }
        };
    }

    @Override
    protected void findView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setText("处理中");
        conferenceStartTimeButton = (LinearLayout)findViewById(R.id.item_stime_button);
        conferenceStartTimeText = (TextView)findViewById(R.id.item_stime);
        conferenceEndTimeButton = (LinearLayout)findViewById(R.id.item_etime_button);
        conferenceEndTimeText = (TextView)findViewById(R.id.item_etime);

        conferencePoiButton = (RelativeLayout)findViewById(R.id.conference_poi);
        conferencePoiText = (TextView)findViewById(R.id.conference_poi_txt);

        conferenceUseInfoButton = (LinearLayout)findViewById(R.id.conference_use_info);

        conferenceContent = (EditText)findViewById(R.id.conference_content);

        conferenceMemberCount = (TextView)findViewById(R.id.conference_memeber_count);
        conferenceMemeberContent = (EditText)findViewById(R.id.conference_memeber_content);
        conferenceMemberCountMinus = (SimpleDraweeView) findViewById(R.id.conference_memeber_minus);
        conferenceMemberCountPlus = (SimpleDraweeView) findViewById(R.id.conference_memeber_plus);

        conferenceLeaderCount = (TextView)findViewById(R.id.conference_leader_count);
        conferenceLeaderContent = (EditText)findViewById(R.id.conference_leader_content);
        conferenceLeaderCountMinus = (SimpleDraweeView) findViewById(R.id.conference_leader_minus);
        conferenceLeaderCountPlus = (SimpleDraweeView) findViewById(R.id.conference_leader_plus);

        conferenceDepartContent = (EditText)findViewById(R.id.conference_depart_content);
        conferenceDepartCount = (TextView)findViewById(R.id.conference_depart_count);
        conferenceDepartCountMinus = (SimpleDraweeView) findViewById(R.id.conference_depart_minus);
        conferenceDepartCountPlus = (SimpleDraweeView) findViewById(R.id.conference_depart_plus);

        needTitleText = (LinearLayout)findViewById(R.id.conference_need_title);
        needTitleContent = (EditText)findViewById(R.id.conference_need_title_content);
        needMicPhoneText = (LinearLayout)findViewById(R.id.conference_need_micphone);
        needSeatText = (LinearLayout)findViewById(R.id.conference_need_seat_num);
        needSeatContent = (EditText)findViewById(R.id.conference_need_seat_content);
        needServiceText = (LinearLayout)findViewById(R.id.conference_need_service);

        costContent = (TextView)findViewById(R.id.conference_cost_content);

        conferenceTypeButton = (RelativeLayout)findViewById(R.id.conference_type);
        conferenceTypeText = (TextView)findViewById(R.id.conference_type_txt);

        conferenceSubmitButton = (LinearLayout)findViewById(R.id.btn_sumbit_container);
        needMicphoneBox = (CheckBox)findViewById(R.id.need_micphone_box);
        needTitleBox = (CheckBox)findViewById(R.id.need_title_box);
        needSeatBox = (CheckBox)findViewById(R.id.need_seat_box);
        needServiceBox = (CheckBox)findViewById(R.id.need_service_box);
        // Called last, after every view field is bound. initialization reads these fields through
        // initData and setListener, so it must not run before this point.
        super.findView();
    }

    @Override
    protected void initialization() {
        // Order matters here. timebean must exist before initData writes the apply's times into
        // it, and the room-list handler must be built before the request on the last line passes
        // it.
        super.initialization();
        timebean = new TimeBean("",0L,0L);
        setListener();
        initData();
        initQueryConferenceRoomHandler();
        initQueryConferenceTypeHandler();
        initSubmitHandler();
        initConferenceRoomStatusHandler();

        // The only request made on entry. Until its reply arrives, conferencRoomBean stays null
        // and the room label stays empty.
        MyApp.app.HTTP.getConferenceRoomList(conferenceRoomQueryHGandler);

    }

    /**
     * Fills the form from the apply in the intent. The extras must be present and hold "apply",
     * since bean is dereferenced straight away.
     */
    private void initData() {

        // The type choice is built before its value code is set from the apply below, so the
        // preselected type is the apply's meeting_type.
        conferenceTypeBean = getTestChoice();

        bean = (ConferenceApplyDetail)getIntent().getSerializableExtra("apply");
        ro = getIntent().getExtras().getInt("ro");
        waitForProcessBean = (ConferenceWaitForProcessBean)getIntent().getSerializableExtra("approval");
        originalStarTime = bean.getPlan_star_time();
        originalEndTime = bean.getPlan_end_time();
        originalMeetingId = bean.getMeeting_id();
        // Plan times are seconds and timebean holds milliseconds; for example, 3600 becomes
        // 3600000.
        timebean.setStime(bean.getPlan_star_time() * 1000L);
        timebean.setEtime(bean.getPlan_end_time() * 1000L);
        conferenceTypeBean.setValueCode("" + bean.getMeeting_type());
        conferenceStartTimeText.setText(TimeUtil.time(timebean.getStime()));
        conferenceEndTimeText.setText(TimeUtil.time(timebean.getEtime()));
        // Left empty here; the room-list handler writes the room name once it finds the apply's
        // meeting_id.
        conferencePoiText.setText("");
        conferenceContent.setText(bean.getContents());
        conferenceMemberCount.setText("" + bean.getUnit_person_num());
        conferenceMemeberContent.setText("" + bean.getUnit_staff());
        conferenceLeaderCount.setText("" + bean.getTc_leader_num());
        conferenceLeaderContent.setText(bean.getTc_leader());
        conferenceDepartContent.setText(bean.getTc_dp());
        conferenceDepartCount.setText("" + bean.getTc_dp_num());
        costContent.setText("" + bean.getBudget());

        // Shows the type's name, or the raw code when the table has no entry for it.
        conferenceTypeText.setText(getMeetingType(bean.getMeeting_type()));

        // Each need field on the bean is 1 for yes; any other value leaves both the box and the
        // flag off.
        needMicphoneBox.setChecked((bean.getIs_microphone() == 1));
        isNeedMicphone = (bean.getIs_microphone() == 1);
        needTitleBox.setChecked((bean.getIs_slogans() == 1));
        isNeedTitle = (bean.getIs_slogans() == 1);
        // The title and seat text fields are shown and filled only when their flag is on.
        // Otherwise neither their visibility nor their text is set here.
        if(isNeedTitle){
            needTitleContent.setVisibility(View.VISIBLE);
            needTitleContent.setText(bean.getSlogans());
        }
        needSeatBox.setChecked((bean.getIs_acard() == 1));

        isNeedSeat = (bean.getIs_acard() == 1);
        if(isNeedSeat){
            needSeatContent.setVisibility(View.VISIBLE);
            needSeatContent.setText(bean.getAcard());
        }
        needServiceBox.setChecked((bean.getIs_service() == 1));
        isNeedService = (bean.getIs_service() == 1);
    }

    /**
     * Turns the room list into the choice bean for the room popup and preselects the apply's room.
     * If no room matches meeting_id, the label stays empty and conferencRoomBean keeps whatever
     * value code the converter gave it.
     */
    private void initQueryConferenceRoomHandler() {
        conferenceRoomQueryHGandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.d(ConferenceActivity.class.getSimpleName(), "conference room query msg.what " + msg.what);
                switch (msg.what) {
                    case 0:
                        Log.d(ConferenceActivity.class.getSimpleName(), "conference room query check " + FastJsonUtil.JsonToCheck((String) msg.obj));
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<ConferenceRoom> roomList = FastJsonUtil.JsonToConferenceRoom((String) msg.obj);
                            Log.d(ConferenceActivity.class.getSimpleName(), "conference room list " + roomList.size());
                            // Replaces the choice bean on every successful reply.
                            conferencRoomBean = BeanConverter.conferenceRoomToChoiceBean(roomList);
                            for(ConferenceRoom conferenceRoom: roomList) {
                                // A match sets both the shown name and the value code, which
                                // submit and the use-info button parse as the room id.
                                if(conferenceRoom.getMeeting_id() == bean.getMeeting_id()) {

                                    conferencRoomBean.setValue(conferenceRoom.getName());
                                    conferencRoomBean.setValueCode("" + bean.getMeeting_id());
                                    conferencePoiText.setText(conferenceRoom.getName());
                                }
                            }
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 99:
                        ToastShow.showShort(app.activity, (String) msg.obj);
                        break;
                }
            }
        };
    }

    private void initQueryConferenceTypeHandler() {
        conferenceTypeQueryHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Receives the modify reply. The dialog is dismissed first on both success and failure.
     */
    private void initSubmitHandler() {
        conferenceSubmitHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if(loadingDialog.isShowing()) loadingDialog.dismiss();
                        if(FastJsonUtil.JsonToCheck((String)msg.obj)) {
                            // On success, opens the approval screen for this apply with the same
                            // ro. FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
                            // instance of that screen in the task, and finish closes this one.
                            Intent intent = new Intent(app.activity, ConferenceApplyApprovalActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundle = new Bundle();
                            bundle.putInt("apply_id", bean.getApply_id());
                            // ro is put as a Serializable, a boxed Integer, rather than with
                            // putInt.
                            bundle.putSerializable("ro", ro);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }else ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String)msg.obj));
                        break;
                    case 99:
                        if(loadingDialog.isShowing()) loadingDialog.dismiss();
                        ToastShow.showShort(app.activity, (String)msg.obj);
                        break;
                }
            }
        };
    }
    /**
     * Wires every control. The listeners read fields at click time, so setListener can run before
     * the handlers and the room bean exist.
     */
    private void setListener() {
        conferenceStartTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers share timebean. Each gets the label to update, with 1 passed for
                // the start and 2 for the end.
                PopWindowUtil.timeChoice(app.activity, v, timebean, conferenceStartTimeText,1);
            }
        });
        conferenceEndTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowUtil.timeChoice(app.activity, v, timebean, conferenceEndTimeText,2);
            }
        });
        conferencePoiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // conferencRoomBean is null until the room list arrives.
                PopWindowUtil.popChoice(app.activity, conferencePoiText, conferencRoomBean);
            }
        });
        conferenceUseInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the room's booking view only when a room is selected; the value code is
                // parsed as the room id.
                if(conferencRoomBean != null && conferencRoomBean.getValueCode().length() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("room", new ConferenceRoom(Integer.parseInt(conferencRoomBean.getValueCode()), conferencRoomBean.getValue()));
                    IntentToActivity.intent(app.activity, ConferenceUseInfoActivity.class, bundle);
                }
            }
        });
        // Each counter has its own minus and plus listener bound to its label.
        conferenceMemberCountMinus.setOnClickListener(new CountChangeListener(conferenceMemberCount, false));
        conferenceMemberCountPlus.setOnClickListener(new CountChangeListener(conferenceMemberCount, true));
        conferenceLeaderCountMinus.setOnClickListener(new CountChangeListener(conferenceLeaderCount, false));
        conferenceLeaderCountPlus.setOnClickListener(new CountChangeListener(conferenceLeaderCount, true));
        conferenceDepartCountPlus.setOnClickListener(new CountChangeListener(conferenceDepartCount, true));
        conferenceDepartCountMinus.setOnClickListener(new CountChangeListener(conferenceDepartCount, false));

        // The row and its box each toggle the same flag. A box click flips its own checked state
        // and its listener flips the flag. A row click flips the flag and calls setChecked, which
        // does not fire the box's click listener, so either path leaves the flag and box equal.
        needTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeedTitle = !isNeedTitle;
                if(isNeedTitle) needTitleContent.setVisibility(View.VISIBLE);
                else needTitleContent.setVisibility(View.GONE);
                needTitleBox.setChecked(isNeedTitle);
            }
        });
        needSeatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeedSeat = !isNeedSeat;
                if(isNeedSeat) needSeatContent.setVisibility(View.VISIBLE);
                else needSeatContent.setVisibility(View.GONE);
                needSeatBox.setChecked(isNeedSeat);
            }
        });
        // The microphone and service rows have no text field to show, so they only flip the flag
        // and sync the box.
        needMicPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeedMicphone = !isNeedMicphone;
                needMicphoneBox.setChecked(isNeedMicphone);
            }
        });
        needServiceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeedService = !isNeedService;
                needServiceBox.setChecked(isNeedService);
            }
        });
        //设置会议类型
        conferenceTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowUtil.popChoice(app.activity, conferenceTypeText, conferenceTypeBean);
            }
        });
        // Submit only fetches the selected room's bookings. The overlap check, the validation and
        // the modify request follow in conferenceStatusHandler. A blank value code means no room
        // was picked.
        conferenceSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(conferencRoomBean.getValueCode() != null && conferencRoomBean.getValueCode().length() != 0 ) {
                        // Shown before the request so that every later failure path can dismiss
                        // it.
                        loadingDialog.show();
                        app.HTTP.getConferenceRoomStatus(conferenceStatusHandler, Integer.parseInt(conferencRoomBean.getValueCode()));
                    }else {
                        ToastShow.showShort(app.activity, "请选择会议室");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastShow.showShort(app.activity, e.getMessage());
                    if(loadingDialog.isShowing()) loadingDialog.dismiss();
                }
            }
        });
        // The box has already toggled itself when this runs, so only the flag needs flipping.
        needMicphoneBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeedMicphone = !isNeedMicphone;
            }
        });
        needTitleBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeedTitle = !isNeedTitle;
                if(isNeedTitle) needTitleContent.setVisibility(View.VISIBLE);
                else needTitleContent.setVisibility(View.GONE);
            }
        });
        needServiceBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeedService = !isNeedService;
            }
        });
        needSeatBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeedSeat = !isNeedSeat;
                if(isNeedSeat) needSeatContent.setVisibility(View.VISIBLE);
                else needSeatContent.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Steps a numeric label by one. Minus stops at 0, and plus has no upper bound in this code.
     * For example, "3" becomes "4" on plus, and "0" stays "0" on minus.
     */
    class CountChangeListener implements View.OnClickListener{
        private TextView view;
        private boolean plus;
        public CountChangeListener(TextView v, boolean plus) {
            this.view = v;
            this.plus = plus;
        }
        @Override
        public void onClick(View v) {
            String defaultValue = view.getText().toString();
            // The label text must parse as an int, or Integer.parseInt throws
            // NumberFormatException; initData fills all three labels from ints.
            Integer defaultCount = Integer.parseInt(defaultValue);
            if(plus) {
                defaultCount += 1;
                view.setText(""+defaultCount);
            }else {
                if(defaultCount > 0) {
                    defaultCount -= 1;
                    view.setText(""+defaultCount);
                }
            }
        }
    }
    /**
     * Throws on the first failed rule, with a message the status handler shows as a toast. Times
     * are compared in milliseconds against the device clock.
     */
    private void checkValue() throws Exception {
        long nowTime = new Date().getTime();
        // 0 marks an unset time; timebean is created with 0 for both before initData fills them.
        if(timebean.getStime() == 0 || timebean.getEtime() == 0) throw new Exception("会议时间不完整");
        // A start in the past is refused even if it equals the apply's original start, so an apply
        // whose start has passed cannot be saved again unchanged.
        if(timebean.getStime() < nowTime) throw new Exception("会议时间不能早于当前时间");
        // Equal times are caught here with their own message, before the general end-after-start
        // test at the end.
        if(timebean.getStime() == timebean.getEtime()) throw new Exception("会议起始时间和结束时间不能相同");
        // The room label is empty until the room-list reply matches the apply's room or the user
        // picks one.
        if(conferencePoiText.getText().toString().length() == 0) throw new Exception("会议地点不能为空");
        if(conferenceContent.getText().toString().length() == 0) throw new Exception("会议内容不能为空");
        if(conferenceTypeText.getText().toString().length() == 0) throw new Exception("会议类型不能为空");
        // Only emptiness is checked here; a non-numeric budget fails later in Double.parseDouble
        // inside buildSubmitData.
        if(costContent.getText().toString().length() == 0) throw new Exception("预算有误");
        if(conferencRoomBean == null || conferencRoomBean.getValueCode().length() == 0) throw new Exception("请选择会议室");
        // End must be strictly after start; for example, a start of 10:00 with an end of 09:00
        // stops here.
        if(timebean.getEtime() == 0 || timebean.getStime() == 0 || timebean.getEtime() <= timebean.getStime()) throw new Exception("会议时间有误");
    }
    /**
     * Copies the form into bean in place, so after a failed send bean already holds the edited
     * values. Times are divided by 1000 and truncated to whole seconds; for example, 3600500 ms
     * becomes 3600.
     */
    private ConferenceApplyDetail buildSubmitData() {
        bean.setBudget(Double.parseDouble(costContent.getText().toString()));
        bean.setContents(conferenceContent.getText().toString());
        bean.setIs_acard(isNeedSeat?1:0);
        bean.setIs_microphone(isNeedMicphone?1:0);
        bean.setIs_slogans(isNeedTitle?1:0);
        // The slogan and seat card texts are copied even when their flag is off.
        bean.setSlogans(needTitleContent.getText().toString());
        bean.setAcard(needSeatContent.getText().toString());
        bean.setIs_service(isNeedService?1:0);

        // Room and type codes must be integer strings. parseInt throws otherwise, and the status
        // handler reports that as a toast.
        bean.setMeeting_id(Integer.parseInt(conferencRoomBean.getValueCode()));
        bean.setMeeting_type(Integer.parseInt(conferenceTypeBean.getValueCode()));
        bean.setPlan_end_time(timebean.getEtime() / 1000l);
        bean.setPlan_star_time(timebean.getStime() / 1000l);
        //各单位领导
        bean.setTc_dp(conferenceDepartContent.getText().toString());
        bean.setTc_dp_num(Integer.parseInt(conferenceDepartCount.getText().toString()));
        bean.setTc_leader(conferenceLeaderContent.getText().toString());
        bean.setTc_leader_num(Integer.parseInt(conferenceLeaderCount.getText().toString()));
        //本单位

        bean.setUnit_person_num(Integer.parseInt(conferenceMemberCount.getText().toString()));
        bean.setUnit_staff(conferenceMemeberContent.getText().toString());

        return bean;
    }
    /**
     * Builds the meeting type choice from the code table, sorted by numeric code with an insertion
     * sort. Each entry goes before the first item whose code is greater or equal, or at the end if
     * there is none. For example, keys 3, 1, 2 give [3], then [1, 3], then [1, 2, 3], and every
     * key must parse as an int.
     */
    private ChoiceBean getTestChoice() {
        Map<String, String> post = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.meetingType));
        Iterator iters = post.entrySet().iterator();
        List<ChoiceApplyTypeBean> data = new ArrayList<>();
        while (iters.hasNext()) {
            Map.Entry<String,String> entry = (Map.Entry<String,String>)iters.next();
            if(data.size() == 0) {
                data.add(new ChoiceApplyTypeBean(entry.getValue(),entry.getKey()));
            }else {
                boolean add = false;
                for (int index = 0; index < data.size() && !add; index++) {
                    ChoiceApplyTypeBean bean = data.get(index);
                    int srcId = Integer.parseInt(bean.getTypecode()), desId = Integer.parseInt(entry.getKey());
                    if(srcId >= desId) {
                        data.add(index,new ChoiceApplyTypeBean(entry.getValue(),entry.getKey()));
                        add = true;
                    }
                }
                if(!add) {
                    data.add(new ChoiceApplyTypeBean(entry.getValue(),entry.getKey()));
                }
            }
        }
        // The choice starts with no selected value or code; initData then sets the code from the
        // apply.
        ChoiceBean choiceBean = new ChoiceBean("", data,"", "");
        return choiceBean;
    }
    /**
     * Looks a type code up in the same code table and falls back to the number itself; for
     * example, an unknown code 7 is shown as "7".
     */
    private String getMeetingType(int meetType) {
        Map<String, String> post = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.meetingType));
        String meetingTypeName = post.get("" + meetType);
        if(meetingTypeName == null) meetingTypeName = "" + meetType;
        return meetingTypeName;
    }
}
