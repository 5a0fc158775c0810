/*
 * Date-and-time picker built from five WheelViews for year, month, day, hour and minute, or only
 * hour and minute for Type.HOURS_MINS. Each wheel shows zero-padded numbers with a unit suffix
 * from NumericAdapter. The wheels store zero-based indexes, which setTime and getTime convert to
 * and from a Calendar by adding startYear or one where needed. A change on the year or month wheel
 * rebuilds the day wheel so that its length matches that month. Submit passes the built Date to
 * the listener; both buttons close the popup.
 */
package com.zalrevan.procuratorateinterior.customui.pickerview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.customui.pickerview.lib.OnWheelChangedListener;
import com.zalrevan.procuratorateinterior.customui.pickerview.lib.WheelAdapter;
import com.zalrevan.procuratorateinterior.customui.pickerview.lib.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器：Type.ALL 为年月日时分，Type.HOURS_MINS 只有时分
 * 年份从当前年份到 setRange 给出的年份
 */
public class TimePopupWindow extends PopupWindow implements View.OnClickListener {
    public enum Type {
        ALL, HOURS_MINS
    }

    private View btnSubmit, btnCancel;
    private WheelView wv_year, wv_month, wv_day, wv_hours, wv_mins;
    private int startYear;
    private OnTimeSelectListener timeSelectListener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);

        View rootView = LayoutInflater.from(context).inflate(R.layout.pw_time, null);
        btnSubmit = rootView.findViewById(R.id.pickerview_submit);
        btnCancel = rootView.findViewById(R.id.pickerview_cancel);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        wv_year = (WheelView) rootView.findViewById(R.id.pickerview_year);
        wv_month = (WheelView) rootView.findViewById(R.id.pickerview_month);
        wv_day = (WheelView) rootView.findViewById(R.id.pickerview_day);
        wv_hours = (WheelView) rootView.findViewById(R.id.pickerview_hour);
        wv_mins = (WheelView) rootView.findViewById(R.id.pickerview_min);
        // Hidden wheels still hold values and getTime still reads them, so in HOURS_MINS mode the
        // date part of the result comes from setTime.
        if (type == Type.HOURS_MINS) {
            wv_year.setVisibility(View.GONE);
            wv_month.setVisibility(View.GONE);
            wv_day.setVisibility(View.GONE);
        }

        // The year range runs from the current year to 20 years later, which gives 21 items, and
        // index 0 is the current year.
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        setRange(startYear + 20);
        // Month items run from "01月" to "12月", so index 0 matches Calendar's zero-based MONTH.
        wv_month.setAdapter(new NumericAdapter(1, 12, "月"));
        wv_hours.setAdapter(new NumericAdapter(0, 23, "时"));
        wv_mins.setAdapter(new NumericAdapter(0, 59, "分"));
        // Builds the first day wheel for year index 0 and month index 0, which has 31 days.
        updateDays();
        // 年、月变化时，日的范围跟着变
        OnWheelChangedListener daysListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        // setCurrentItem fires these listeners only when the index changes, so each real year or
        // month change rebuilds the day wheel.
        wv_year.addChangingListener(daysListener);
        wv_month.addChangingListener(daysListener);

        setContentView(rootView);
    }

    /**
     * 年份的上限
     */
    public void setRange(int endYear) {
        // Replacing the adapter clamps the current year index if the new range is shorter.
        wv_year.setAdapter(new NumericAdapter(startYear, endYear, "年"));
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // A year before startYear gives a negative index, which setCurrentItem clamps to 0, the
        // current year.
        wv_year.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
        wv_month.setCurrentItem(calendar.get(Calendar.MONTH));
        // The day range is rebuilt for the chosen year and month before the day is set, so that
        // day 31 is not clamped by a shorter month's count.
        updateDays();
        // DAY_OF_MONTH is 1-based and the day wheel index is 0-based.
        wv_day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        wv_hours.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        wv_mins.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    /**
     * 以 date 为初始时间弹出
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        // The time is set before showing, so a null date opens on the current time.
        setTime(date);
        super.showAtLocation(parent, gravity, x, y);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Clearing and using day 1 stops today's day from rolling the date into the next month
        // (for example, the 31st set into a 30-day month); February of a leap year gives a maximum
        // of 29, so 29 items.
        calendar.set(startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
        wv_day.setAdapter(new NumericAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() zeroes seconds and milliseconds, so the result has whole minutes.
        calendar.set(startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem(),
                wv_day.getCurrentItem() + 1, wv_hours.getCurrentItem(), wv_mins.getCurrentItem());
        return calendar.getTime();
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubmit && timeSelectListener != null) {
            timeSelectListener.onTimeSelect(getTime());
        }
        dismiss();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * min 到 max 的数字，两位显示，后接单位
     */
    private static class NumericAdapter implements WheelAdapter {
        private int min, max;
        private String label;

        NumericAdapter(int min, int max, String label) {
            this.min = min;
            this.max = max;
            this.label = label;
        }

        @Override
        public String getItem(int index) {
            // For example, with min 1 and label "月", index 0 gives "01月"; for minutes, index 5
            // gives "05分".
            return String.format("%02d", min + index) + label;
        }

        @Override
        public int getItemsCount() {
            // Both ends are included: 1 to 12 gives 12 items.
            return max - min + 1;
        }

        @Override
        public int getMaximumLength() {
            // The width is estimated from max plus the label; for months, "12" plus "月" gives 3.
            return String.valueOf(max).length() + label.length();
        }
    }
}
