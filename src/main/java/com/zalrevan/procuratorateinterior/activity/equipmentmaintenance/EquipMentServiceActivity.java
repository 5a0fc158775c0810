/*
 * Menu screen that opens one of two maintenance screens: the service entry passes code 11 to
 * clickToApply, which opens ServiceApplyActivity, and the maintenance entry passes 12, which opens
 * MaintenanceApplyActivity.
 */
package com.zalrevan.procuratorateinterior.activity.equipmentmaintenance;

import android.os.Bundle;
import android.view.View;

import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;

public class EquipMentServiceActivity extends BaseActivity implements BarInterface {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipmentservice);
        setBar();
        findView();
    }
    @Override
    public void setBar(){
        ((BarPanel)findViewById(R.id.barpanel)).setBar("维护服务","",View.GONE,null);
    }
    @Override
    protected void findView() {
        super.findView();
    }
    //维保服务申请
    public void service(View v){
        clickToApply(11);
    }
    //维保申报
    public void maintenance(View v){
        clickToApply(12);
    }

    /**
     * Any code other than 11 or 12 does nothing. Code 12 matches the service_type that
     * MaintenanceApplyActivity sets on the application it submits.
     */
    void clickToApply(int type){
        if (type == 11){
            IntentToActivity.intent(this, ServiceApplyActivity.class);
        }else if (type == 12){
            IntentToActivity.intent(this, MaintenanceApplyActivity.class);
        }
    }
}
