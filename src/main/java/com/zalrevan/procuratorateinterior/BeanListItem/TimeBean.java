/*
 * Holds a titled time range, with start and end times in milliseconds and a setter for each.
 * Nothing checks that stime comes before etime, so callers that need a valid range must check it
 * themselves.
 */
package com.zalrevan.procuratorateinterior.BeanListItem;

/**
 * 时间段：标题、开始和结束时间（毫秒）
 */
public class TimeBean {
    public String title;
    public long stime;
    public long etime;

    public TimeBean(String title, long stime, long etime) {
        this.title = title;
        this.stime = stime;
        this.etime = etime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStime() {
        return stime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public long getEtime() {
        return etime;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }
}
