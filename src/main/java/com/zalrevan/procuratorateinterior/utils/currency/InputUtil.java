/*
 * Hides or shows the soft keyboard and quietly ignores any NullPointerException. For example,
 * closeInput does nothing when the activity has no focused view, because getCurrentFocus() then
 * returns null.
 */
package com.zalrevan.procuratorateinterior.utils.currency;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputUtil {
    public static void  closeInput(Activity activity){
        try {
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(), 0);
        }catch (NullPointerException e){

        }
    }

    public static void  openInput(Activity activity, View view){
        try {
            InputMethodManager imm=(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
            // Runs right after showSoftInput; its flag requests the IME only if it isn't already
            // showing.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (NullPointerException e){

        }
    }
}
