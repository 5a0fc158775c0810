/*
 * Declares message callbacks: a refresh, plus a notification with or without a Hyphenate
 * EMMessage.
 */
package com.zalrevan.procuratorateinterior.interfaces;

import com.hyphenate.chat.EMMessage;

public interface MsgInterface {

    public void msgFresh();

    public void msgNotification();

    public void msgNotification(EMMessage message);

}
