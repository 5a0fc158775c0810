/*
 * Single-column picker shown as a full-width popup whose one WheelView shows the strings passed to
 * setPicker. showAtLocation dims the host activity window before showing. The submit button
 * reports the wheel's current index, the cancel button reports nothing, and both close the popup.
 * The wheel width depends on setItemLength, so call it before the popup is laid out.
 */
package com.zalrevan.procuratorateinterior.customui.pickerview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.customui.pickerview.lib.WheelAdapter;
import com.zalrevan.procuratorateinterior.customui.pickerview.lib.WheelView;

import java.util.ArrayList;

/**
 * 单列选择器；弹出时窗口变暗，关闭后由调用方的 OnDismissListener 恢复
 */
public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private View btnSubmit, btnCancel;
    private WheelView wv_option1;
    /**
     * Starts empty, so the adapter returns zero items until setPicker supplies a list.
     */
    private ArrayList<String> optionsItems = new ArrayList<>();
    /** 选项文字的最大长度，决定滚轮的宽度 */
    private int itemLength;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent non-null background, together with outside-touchable and focusable, lets a
        // touch outside or the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);

        View rootView = LayoutInflater.from(activity).inflate(R.layout.pw_options, null);
        btnSubmit = rootView.findViewById(R.id.pickerview_submit);
        btnCancel = rootView.findViewById(R.id.pickerview_cancel);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        wv_option1 = (WheelView) rootView.findViewById(R.id.pickerview_options1);
        setContentView(rootView);
    }

    public void setPicker(ArrayList<String> optionsItems) {
        this.optionsItems = optionsItems;
        // The adapter reads the optionsItems field on every call rather than a captured list, so
        // it shows whatever list setPicker last stored.
        wv_option1.setAdapter(new WheelAdapter() {
            @Override
            public String getItem(int index) {
                return OptionsPopupWindow.this.optionsItems.get(index);
            }

            @Override
            public int getItemsCount() {
                return OptionsPopupWindow.this.optionsItems.size();
            }

            @Override
            public int getMaximumLength() {
                // Stays 0 until setItemLength is called, in which case the wheel measures to its
                // padding width only.
                return itemLength;
            }
        });
    }

    /**
     * 只有一列，option2、option3 不用
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        // Out-of-range indexes are clamped by WheelView.setCurrentItem.
        wv_option1.setCurrentItem(option1);
    }

    public void setItemLength(int itemLength) {
        this.itemLength = itemLength;
        wv_option1.requestLayout();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // An alpha of 0.7 dims the whole activity window behind the popup.
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubmit && optionsSelectListener != null) {
            // Only the first column exists, so the second and third indexes are always reported as
            // 0.
            optionsSelectListener.onOptionsSelect(wv_option1.getCurrentItem(), 0, 0);
        }
        dismiss();
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
