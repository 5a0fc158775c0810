/*
 * Declares a single no-argument setBar callback for implementers.
 */
package com.zalrevan.procuratorateinterior.interfaces;

public interface BarInterface {
    public void setBar();
}
