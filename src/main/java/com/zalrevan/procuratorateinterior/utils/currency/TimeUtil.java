/*
 * Formats epoch-millisecond times as Chinese-locale text. The String overloads parse with
 * Long.parseLong and hand off to the long versions, so a non-numeric or null string throws. Other
 * methods give a weekday name, a countdown to a future moment, or a chat-style stamp relative to
 * now. All of them use the device's default time zone.
 */
package com.zalrevan.procuratorateinterior.utils.currency;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化，传入的时间均为毫秒（字符串或long）
 */
public class TimeUtil {

    /**
     * An invalid pattern makes SimpleDateFormat throw IllegalArgumentException.
     */
    public static String getTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getTime(String time, String pattern) {
        return getTime(Long.parseLong(time), pattern);
    }

    public static String getTime(long time) {
        return getTime(time, "yyyy-MM-dd HH:mm");
    }

    public static String getTime(String time) {
        return getTime(Long.parseLong(time));
    }

    public static String time(long time) {
        return getTime(time);
    }

    public static String time(String time) {
        return getTime(time);
    }

    /**
     * 列表中的日期
     */
    public static String time_L(String time) {
        return getTime(Long.parseLong(time), "yyyy-MM-dd");
    }

    /**
     * 星期几
     */
    public static String getWeekNum(String time) {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(time));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
        // from 星期日.
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 距离该时间还有多久，已过去则为"已超时"
     */
    public static String NowToTime(String time) {
        long left = Long.parseLong(time) - System.currentTimeMillis();
        if (left <= 0) {
            return "已超时";
        }
        // Truncates to whole minutes. For example, left = 90,061,000 ms gives 1501 minutes, which
        // is 1 day, 1 hour and 1 minute. Less than a minute left gives "0分钟".
        long minutes = left / 60000;
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        minutes = minutes % 60;
        if (days > 0) {
            return days + "天" + hours + "小时" + minutes + "分钟";
        }
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes + "分钟";
    }

    /**
     * 消息时间：今天只显示时分，昨天显示"昨天"，今年显示月日，更早显示年月日
     */
    public static String getTimestampString(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar msg = Calendar.getInstance();
        msg.setTime(date);
        // A different calendar year always shows the full date, and this includes dates in a later
        // year.
        if (now.get(Calendar.YEAR) != msg.get(Calendar.YEAR)) {
            return getTime(date.getTime(), "yyyy-MM-dd HH:mm");
        }
        // This is a difference of day-of-year values within one year. A future date (negative) or
        // any gap of 2 or more falls through to month-day.
        int days = now.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return getTime(date.getTime(), "HH:mm");
        }
        if (days == 1) {
            return "昨天 " + getTime(date.getTime(), "HH:mm");
        }
        return getTime(date.getTime(), "MM-dd HH:mm");
    }
}
