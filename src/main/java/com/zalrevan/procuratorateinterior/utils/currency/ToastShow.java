/*
 * Shows long or short toasts, does nothing when the context is null or the message is empty, and
 * swallows any exception from making the toast.
 */
package com.zalrevan.procuratorateinterior.utils.currency;

import android.content.Context;
import android.widget.Toast;

public class ToastShow {

    public static synchronized void showLong(Context mcontext, String msg) {
        try {
            if (msg.length() == 0 || mcontext == null) {
                return;
            }
            Toast.makeText(mcontext, msg, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    public static synchronized void showShort(Context mcontext, String msg) {
        // msg is checked for null first, so length() is never called on null.
        if (msg == null || msg.length() == 0 || mcontext == null) {
            return;
        }
        try {
            Toast.makeText(mcontext, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }
}
