/*
 * Forwards every broadcast it receives to MyApp's network connection check, ignoring the intent's
 * contents.
 */
package com.zalrevan.procuratorateinterior;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetWorkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MyApp.getApp().checkNetWorkConnect();
    }
}
