/*
 * Pairs an int key with a String value, as bare public fields.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class SystemCodeBean {
    public int key;
    public String value;
}
