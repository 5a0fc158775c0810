/*
 * Sends every log line through android.util.Log with one fixed TAG, one method for each log level.
 */
package com.zalrevan.procuratorateinterior.utils.currency;

import android.util.Log;

public class MyLog {
   private static String TAG = " 示例应用(内部版)  :";


   public static  void D(String text){
        Log.d(TAG,text);
    }

    public static  void I(String text){
       Log.i(TAG,text);
    }

    public static  void V(String text){
        Log.v(TAG,text);
    }

    public static  void W(String text){
        Log.w(TAG,text);
    }

    public static  void WTF(String text){
        Log.wtf(TAG,text);
    }

    public static  void E(String text){
        Log.e(TAG,text);
    }

}
