/*
 * Places a phone call with an ACTION_CALL intent and a tel: URI, started from the activity held by
 * MyApp, or shows a short toast instead when the number is null or empty.
 */
package com.zalrevan.procuratorateinterior.utils;

import android.content.Intent;
import android.net.Uri;

import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;

public class PhoneUtil {
    public static void Call(String telePhoneNum) {
        if (telePhoneNum != null && telePhoneNum.length() != 0) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + telePhoneNum));
            MyApp.getApp().activity.startActivity(intent);
        } else {
            ToastShow.showShort(MyApp.getApp().activity, "电话号码有误！");
        }
    }
}
