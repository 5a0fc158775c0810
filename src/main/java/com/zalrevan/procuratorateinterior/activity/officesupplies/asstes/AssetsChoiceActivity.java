/*
 * Shows the fixed-asset entry screen with two actions. RETURN opens ReturnApplyActivity through
 * IntentToActivity.intentFinish, and apply starts the office supplies application flow with
 * category 12, the same value ReturnApplyActivity sets on its AssetApplyBean.
 */
package com.zalrevan.procuratorateinterior.activity.officesupplies.asstes;

import android.os.Bundle;
import android.view.View;

import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.activity.officesupplies.ReturnApplyActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.listeners.ListenerMethod;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;

public class AssetsChoiceActivity extends BaseActivity implements BarInterface {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assetschoice);

        setBar();
        findView();
    }

    @Override
    public void setBar() {
        BarPanel barPanel = (BarPanel) findViewById(R.id.barpanel);
        barPanel.setBar("固定资产", "", View.GONE, null);
    }

    @Override
    protected void findView() {
        super.findView();
    }

    /**
     * Public with a single View parameter, which is the signature Android requires for click
     * handlers named in layout XML.
     */
    public void RETURN(View v) {
        IntentToActivity.intentFinish(this, ReturnApplyActivity.class);
    }

    public void apply(View v) {
        ListenerMethod.function_officesuppliesapply(12);
    }

}
