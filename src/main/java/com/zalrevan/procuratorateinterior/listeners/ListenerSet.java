/*
 * Static, app-wide OnClickListener instances, each forwarding a click to one ListenerMethod action
 * so many views can share a single listener object. The clicked view is ignored: every action
 * works on whatever activity MyApp currently holds, so a listener behaves the same whichever
 * screen's view it is attached to.
 */
package com.zalrevan.procuratorateinterior.listeners;

import android.view.View;

public class ListenerSet {
    public static View.OnClickListener founction_no = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.founction_no();
        }
    };
    public static View.OnClickListener founction_statis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.founction_statis();
        }
    };

    /**
     * Opens the message list, first starting an IM login if MyApp reports none.
     */
    public static View.OnClickListener founction_message = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.founction_informationlist();
        }
    };

    public static View.OnClickListener founction_mail = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.founction_maillist();
        }
    };

    /**
     * Triggers the current activity's onBackPressed, whichever screen the clicked view belongs to.
     */
    public static View.OnClickListener back = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.Back();
        }
    };

    public static View.OnClickListener founction_apply = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.founction_apply();
        }
    };

    /**
     * Shares ApplyTypeChoiceActivity with founction_apply but also clears MyApp's pointDisplay
     * flag.
     */
    public static View.OnClickListener founction_waitforprocessing = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.founction_waitforprocessing();
        }
    };

    /**
     * Launches with intentFinish rather than plain intent.
     */
    public static View.OnClickListener founction_selectvehicle = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.founction_selectvehicle();
        }
    };

    public static View.OnClickListener founction_carinfo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.function_carinfo();
        }
    };

    public static View.OnClickListener founction_record = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.function_record();
        }
    };

    public static View.OnClickListener founction_Notification = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.function_Notification();
        }
    };

    /**
     * Only starts the server version check; the toast or update dialog appears when the response
     * arrives.
     */
    public static View.OnClickListener founction_update = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.function_update();
        }
    };

    public static View.OnClickListener founction_aboutus = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.founction_aboutus();
        }
    };

    public static View.OnClickListener founction_outfication = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ListenerMethod.function_Outfication();
        }
    };


}
