/*
 * Throttles repeated taps with one shared timestamp: back() allows a call only after more than 2
 * s, and check() only after more than 1 s. The two methods share state, so a call to either
 * restarts the window for both. A rejected call shows a toast and leaves the timestamp unchanged.
 * For example, check() at 0 ms returns true, at 800 ms returns false, and at 1001 ms returns true.
 * A gap of exactly 1000 ms is rejected.
 */
package com.zalrevan.procuratorateinterior.utils.currency;

import com.zalrevan.procuratorateinterior.MyApp;

public class CheckClickTime {
    static CheckClickTime instence;
    static String v ;
    public static CheckClickTime getInstence(){
        if(instence ==null){
            instence = new CheckClickTime();
        }
        return instence;
    }

    static long mExitTime = 0;
    static Boolean flag = true;
    public boolean back(String view){
            if ((System.currentTimeMillis() - mExitTime) > 2 * 1000) {
                flag = true;
                mExitTime = System.currentTimeMillis();
            } else {
                ToastShow.showShort(MyApp.getApp().activity,"不要频繁操作！");
                flag = false;
            }
        return flag;
    }

    public boolean check(){
            if ((System.currentTimeMillis() - mExitTime) > 1 * 1000) {
                flag = true;
                mExitTime = System.currentTimeMillis();
            } else {
                ToastShow.showShort(MyApp.getApp().activity,"不要频繁操作！");
                flag = false;
            }
        return flag;
    }
}
