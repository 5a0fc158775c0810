/*
 * Applies the app-wide font from MyApp.app.getFont() before setting or appending text. append()
 * leaves the current typeface unchanged.
 */
package com.zalrevan.procuratorateinterior.utils.currency;

import android.widget.Button;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.MyApp;

public class SetTypeface {
    public static void set(TextView  textView, CharSequence text){
        textView.setTypeface(MyApp.app.getFont());
        textView.setText(text);
    }

    public static void setAppend(TextView  textView, CharSequence text){
        textView.setTypeface(MyApp.app.getFont());
        textView.append(text);
    }

    public static void append(TextView  textView, CharSequence text){
        textView.append(text);
    }

    /**
     * The Button overload has the same body; it is chosen at compile time when the static type is
     * Button.
     */
    public static void set(Button  textView, CharSequence text){
        textView.setTypeface(MyApp.app.getFont());
        textView.setText(text);
    }

}
