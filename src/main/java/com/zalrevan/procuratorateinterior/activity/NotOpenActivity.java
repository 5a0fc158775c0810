/*
 * Shows a placeholder screen for features that are not yet open: it sets its layout and a title
 * bar with its own title text and nothing on the right side.
 */
package com.zalrevan.procuratorateinterior.activity;

import android.os.Bundle;
import android.view.View;

import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;

/**
 * 暂未开放的功能
 */
public class NotOpenActivity extends BaseActivity implements BarInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notopen);
        setBar();
    }

    @Override
    public void setBar() {
        BarPanel barpanel = (BarPanel) findViewById(R.id.barpanel);
        // An empty right text, View.GONE and a null listener together hide the bar's right-side
        // action entirely.
        barpanel.setBar("暂未开放", "", View.GONE, null);
    }
}
