/*
 * Declares getName, which may throw Android's RemoteException, as cross-process calls do.
 */
package com.zalrevan.procuratorateinterior.interfaces;

import android.os.RemoteException;

public interface IBridgeInterface {
    String getName() throws RemoteException;
}
