/*
 * Shows the record menu: after inflating its layout and setting the title bar, it turns a tap on a
 * category container into a type code. It then opens ApplyRecordListActivity with that code in a
 * bundle under MString's Type key.
 */
package com.zalrevan.procuratorateinterior.activity.record;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;

public class ApplyRecordActivity extends BaseActivity implements BarInterface {

    private RelativeLayout conferenceApply,carApply;

    @Override
    public void setBar() {
        BarPanel barPanel = (BarPanel) this.findViewById(R.id.barpanel);
        // Besides the title "记录", it passes an empty string, View.GONE and a null argument to the
        // bar panel.
        barPanel.setBar("记录", "", View.GONE, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setBar runs, because findViewById returns null until a
        // content view exists, and setBar would then fail on the null bar panel.
        setContentView(R.layout.activity_apply_record);
        setBar();
        findView();
    }

    @Override
    protected void findView() {
        super.findView();

    }

    @Override
    protected void initialization() {
        super.initialization();
    }

    /**
     * Each handler opens the list without a bundle, so no type code is passed, and then calls
     * finish.
     */
    private void setListener() {
        conferenceApply.setOnClickListener(new View.OnClickListener() {// 会议室申请
            @Override
            public void onClick(View v) {
                IntentToActivity.intent(app.activity, ApplyRecordListActivity.class);
                finish();
            }
        });

        carApply.setOnClickListener(new View.OnClickListener() {// 车辆申请
            @Override
            public void onClick(View v) {
                IntentToActivity.intent(app.activity, ApplyRecordListActivity.class);
                finish();
            }
        });
    }

    public void RecordClick(View view){
        Bundle bundle = new Bundle();
        // "11" is the fallback for any view id not matched below, and also the code for the car
        // container. For example, tapping conference_apply_container gives "12" and
        // officesupplies_apply_container gives "15".
        String type = "11";
        switch (view.getId()){
            case R.id.conference_apply_container:
                type = "12";
                break;
            case R.id.car_apply_container:
                type = "11";
                break;
            case R.id.workdining_apply_container:
                type = "13";
                break;
            case R.id.maintain_apply_container:
                type = "14";
                break;
            case R.id.officesupplies_apply_container:
                type = "15";
                break;
        }
        bundle.putString(MString.getInstence().Type,type);
        // Unlike the handlers in setListener, this does not call finish.
        IntentToActivity.intent(app.activity,ApplyRecordListActivity.class,bundle);
    }
}
