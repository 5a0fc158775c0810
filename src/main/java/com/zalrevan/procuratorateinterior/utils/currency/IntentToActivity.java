/*
 * Wraps Activity launches: each overload builds an explicit Intent to the target class and may
 * attach a Bundle of extras, set flags or request a result code. The intentFinish variants call
 * finish() after startActivity, so the caller is removed from the back stack while the new screen
 * opens.
 */
package com.zalrevan.procuratorateinterior.utils.currency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IntentToActivity {

    public static void intent(Activity start, Class<? extends Activity> end, Bundle bundle){
        Intent i= new Intent(start,end);
        i.putExtras(bundle);
        start.startActivity(i);
    }

    public static void intentFinish(Activity start, Class<? extends Activity> end, Bundle bundle){
        Intent i= new Intent(start,end);
        i.putExtras(bundle);
        start.startActivity(i);
        start.finish();
    }

    /**
     * CODE comes back in the caller's onActivityResult, where it tells which launch returned.
     */
    public static void intentActivityForResult(Activity start, Class<? extends Activity> end, Bundle bundle,int CODE){
        Intent i= new Intent(start,end);
        i.putExtras(bundle);
        start.startActivityForResult(i,CODE);
    }

    public static void intent(Activity start, Class<? extends Activity> end){
        Intent i= new Intent(start,end);
        start.startActivity(i);
    }

    public static void intentFinish(Activity start, Class<? extends Activity> end){
        Intent i= new Intent(start,end);
        start.startActivity(i);
        start.finish();
    }

    public static void intent(Activity start, Class<? extends Activity> end ,int flags){
        Intent i= new Intent(start,end);
        // setFlags replaces all flags on the Intent rather than adding to them.
        i.setFlags(flags);
        start.startActivity(i);
    }

    public static void intent(Activity start, Class<? extends Activity> end ,int flags, Bundle bundle){
        Intent i= new Intent(start,end);
        i.putExtras(bundle);
        i.setFlags(flags);
        start.startActivity(i);
    }
}
