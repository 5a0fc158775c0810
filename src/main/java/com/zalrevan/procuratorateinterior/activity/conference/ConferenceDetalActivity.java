/*
 * Shows the attendee, leader, department, support-need and budget details of one conference
 * application, received as a serializable intent extra under the key "apply". onCreate sets the
 * layout, configures the title bar and binds every view. initialization then reads the extra and
 * fills the views from it. The four support rows (microphone, seat cards, service, slogans) are
 * only ever switched to visible, and only when their flag equals exactly 1.
 */
package com.zalrevan.procuratorateinterior.activity.conference;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.ConferenceApplyDetail;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;

public class ConferenceDetalActivity extends BaseActivity implements BarInterface{

    private BarPanel barpanel;
    /**
     * Set only from the "apply" extra; stays null when the extra is absent, and
     * updateApplyDetailView then leaves every view untouched.
     */
    private ConferenceApplyDetail conferenceApplyDetail;

    /**
     * 参会人员
     */
    private TextView memberCount;
    /**
     * 参会人员描述
     */
    private TextView memberInfo;

    /**
     * 领导数目
     */
    private TextView leaderCount;
    /**
     * 领导描述
     */
    private TextView leaderInfo;

    /**
     * 部门数目
     */
    private TextView deaprtCount;
    /**
     * 部门描述
     */
    private TextView deaprtInfo;

    /**
     * 会议支持
     */
    private RelativeLayout conferenceNeedMicphone;
    /**
     * Like conferenceNeedMicphone, these containers are made visible only when the matching flag
     * is 1.
     */
    private RelativeLayout conferenceNeedSeat;
    private RelativeLayout conferenceNeedService;
    private RelativeLayout conferenceNeedTitle;

    /**
     * 座签描述
     */
    private TextView needSeatInfo;
    /**
     * 标语描述
     */
    private TextView needTitleInfo;

    /**
     * 会议预算
     */
    private TextView conferenceCostInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setBar and findView, because both look up views by id
        // inside it.
        setContentView(R.layout.activity_conference_detail);
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        barpanel= (BarPanel) findViewById(R.id.barpanel);
        // Title only: an empty right-hand text, View.GONE and a null listener leave the bar with
        // no right-side action.
        barpanel.setBar("参会人员及会议需求", "", View.GONE, null);
    }

    @Override
    protected void findView() {
        conferenceNeedMicphone= (RelativeLayout) findViewById(R.id.conference_need_micphone_container);
        conferenceNeedSeat= (RelativeLayout) findViewById(R.id.conference_need_seat_container);
        conferenceNeedService= (RelativeLayout) findViewById(R.id.conference_need_service_container);
        conferenceNeedTitle= (RelativeLayout) findViewById(R.id.need_title_container);
        memberCount= (TextView) findViewById(R.id.conference_member_count);
        memberInfo= (TextView) findViewById(R.id.conference_member_info);
        leaderCount= (TextView) findViewById(R.id.conference_leader_count);
        leaderInfo= (TextView) findViewById(R.id.conference_leader_info);
        deaprtCount= (TextView) findViewById(R.id.conference_depart_count);
        deaprtInfo= (TextView) findViewById(R.id.conference_depart_info);
        needTitleInfo= (TextView) findViewById(R.id.conference_need_title_content);
        needSeatInfo= (TextView) findViewById(R.id.conference_need_seat_content);
        conferenceCostInfo= (TextView) findViewById(R.id.conference_cost_num);
        super.findView();
    }

    @Override
    protected void initialization() {
        super.initialization();
        initConferenceApplyDetail();
        // Must run after initConferenceApplyDetail, and only once findView has bound the views. A
        // null detail leaves the views as the layout declares them.
        updateApplyDetailView();
    }

    private void updateApplyDetailView(){
        if(conferenceApplyDetail==null){
            return;
        }
        // Any value other than 1 (0 or anything unexpected) leaves the row as the layout declares
        // it; nothing here hides a row.
        if(conferenceApplyDetail.getIs_microphone()==1){
            conferenceNeedMicphone.setVisibility(View.VISIBLE);
        }
        if(conferenceApplyDetail.getIs_acard()==1){
            conferenceNeedSeat.setVisibility(View.VISIBLE);
            // Seat-card and slogan rows also receive their description text, while the microphone
            // and service rows only toggle visibility.
            needSeatInfo.setText(conferenceApplyDetail.getAcard());
        }
        if(conferenceApplyDetail.getIs_service()==1){
            conferenceNeedService.setVisibility(View.VISIBLE);
        }
        if(conferenceApplyDetail.getIs_slogans()==1){
            conferenceNeedTitle.setVisibility(View.VISIBLE);
            needTitleInfo.setText(conferenceApplyDetail.getSlogans());
        }

        // Prefixing "" turns the numeric getter result into a String, so setText shows the number
        // itself (5 becomes "5"); a bare int would select the string-resource-id overload of
        // setText.
        memberCount.setText(""+conferenceApplyDetail.getUnit_person_num());
        memberInfo.setText(conferenceApplyDetail.getUnit_staff());

        leaderCount.setText(""+conferenceApplyDetail.getTc_leader_num());
        leaderInfo.setText(conferenceApplyDetail.getTc_leader());

        deaprtCount.setText(""+conferenceApplyDetail.getTc_dp_num());
        deaprtInfo.setText(conferenceApplyDetail.getTc_dp());

        conferenceCostInfo.setText(""+conferenceApplyDetail.getBudget());

    }

    private void initConferenceApplyDetail(){
        // The key "apply" matches the bundle key used by ConferenceProcessActivity;
        // getSerializableExtra returns null when the key is missing.
        conferenceApplyDetail= (ConferenceApplyDetail) getIntent().getSerializableExtra("apply");
    }
}
