package com.zalrevan.procuratorateinterior.utils.currency;

import com.zalrevan.procuratorateinterior.Bean.CookBookListBean;

import java.util.List;

/**
 * A shared singleton. minTime and maxTime keep their values between calls; currtTime is reset by each sort.
 */
public class DataSortUtil {
    static DataSortUtil instence;

    public static DataSortUtil getInstence(){
        if(instence == null){
            instence = new DataSortUtil();
        }
        return instence;
    }

    long minTime = 0;
    int currtTime = 0;
    long maxTime = 0;
    DataSortUtil(){
        minTime = 0;
        maxTime = 0;
    }

    /**
     * Returns "first day 至 last day" for the list. An empty or null list gives " ", and a single
     * entry gives just its day.
     */
    public String sort(List<CookBookListBean> list){
        String time = " ";
        currtTime = 0;
        if((list == null) || (list.size()==0))
            return time;

        if(list.size() == 1){
            // cookbook_date is in seconds. Appending "000" makes milliseconds, so 1700000000
            // becomes "1700000000000".
            time = TimeUtil.getTime(list.get(0).getCookbook_date()+"000","MM月dd日");
            return time;
        }
        minTime = list.get(0).cookbook_date;
        maxTime = list.get(0).cookbook_date;

        int i = 0;
        for(CookBookListBean bean : list){
            if(bean.getCookbook_date() < minTime){
                minTime = bean.getCookbook_date();
            }
            if(bean.getCookbook_date() > maxTime){
                maxTime = bean.getCookbook_date();
            }
            // Only month and day are compared, not the year. The last matching entry wins. If
            // nothing matches, currtTime stays 0.
            if(TimeUtil.getTime(bean.getCookbook_date()+"000","MM月dd日").equals(TimeUtil.getTime(System.currentTimeMillis(),"MM月dd日"))){
                currtTime = i;
            }
            i++;
        }

        time = TimeUtil.getTime(minTime+"000","MM月dd日")+" 至 "+TimeUtil.getTime(maxTime+"000","MM月dd日");
        return time;
    }

    public int getCurrtPosition(){
        return currtTime;
    }
}
