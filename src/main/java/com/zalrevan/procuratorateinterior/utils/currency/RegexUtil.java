/*
 * Format checks on strings; each returns false for null instead of throwing.
 */
package com.zalrevan.procuratorateinterior.utils.currency;

/**
 * 格式校验
 */
public class RegexUtil {

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobileNO(String mobile) {
        // The second digit must be 3–9, so 12812345678 fails while 13812345678 passes.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 纯数字
     */
    public static boolean isNumber(String number) {
        return number != null && number.matches("^\\d+$");
    }
}
