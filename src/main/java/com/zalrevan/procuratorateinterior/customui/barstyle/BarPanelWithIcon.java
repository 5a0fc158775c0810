/*
 * Title bar layout with a back area, a title, right-side text and a right-side image, all found by
 * id after inflation, with ListenerSet.back on the back area. setRight shows or hides the right
 * text. Given a positive resource id, it also loads that image into the icon and gives it the same
 * click listener, so text and icon act as one control. setRightValue later changes the text and
 * image without touching visibility or listeners. setBar sets the title and makes the icon follow
 * the right text's visibility.
 */
package com.zalrevan.procuratorateinterior.customui.barstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.listeners.ListenerSet;

/**
 * 自定义公共标题栏
 */
public class BarPanelWithIcon extends RelativeLayout {

    RelativeLayout back;
    TextView bar_right;
    TextView bar_title;
    ImageView icon;


    public BarPanelWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        back = (RelativeLayout) findViewById(R.id.bar_back);
        bar_right = (TextView) findViewById(R.id.bar_right);
        bar_title = (TextView) findViewById(R.id.bar_title);
        icon = (ImageView) findViewById(R.id.bar_right_icon);

        back.setOnClickListener(ListenerSet.back);
    }

    /**
     * 更改标题
     *
     * @param barTitle
     */
    public void settitle(String barTitle) {
        if (bar_title != null) {
            bar_title.setText(barTitle);
        }
    }

    /**
     * 设置右侧控件
     *
     * @param barRight
     * @param barRightShow
     * @param onClickListener
     */
    public void setRight(String barRight, int barRightShow, int iconID, View.OnClickListener onClickListener) {
        // Nothing changes unless both right views exist.
        if (bar_right != null && icon != null) {
            bar_right.setVisibility(barRightShow);
            bar_right.setOnClickListener(onClickListener);

            // GONE always reaches the icon, even with no new image, but other visibility values
            // only reach it through the branch below, so setRight("x", View.VISIBLE, 0, l) leaves
            // the icon's visibility, image and listener as they were.
            if(barRightShow == View.GONE){
                icon.setVisibility(barRightShow);
            }

            // A positive id, such as an R.drawable value, both loads the image and applies
            // barRightShow, while 0 or a negative id keeps the current image.
            if(iconID > 0){
                icon.setVisibility(barRightShow);
                icon.setImageResource(iconID);
                icon.setOnClickListener(onClickListener);
            }

            bar_right.setText(barRight);
        }
    }

    /**
     * 设置右侧值
     *
     * @param barRight
     * @param iconID
     */

    public void setRightValue(String barRight, int iconID) {
        if (bar_right != null && icon != null) {

            // Visibility and listeners are left alone, so this only suits a right side already set
            // up by setRight.
            if(iconID > 0){
                icon.setImageResource(iconID);
            }

            bar_right.setText(barRight);
        }
    }

    /**
     * 更改所有数据
     *
     * @param barTitle
     * @param barRight
     * @param onClickListener
     */
    public void setBar(String barTitle, String barRight, int barRightShow, View.OnClickListener onClickListener) {
        if (bar_title != null) {
            bar_title.setText(barTitle);
        }
        if (bar_right != null) {
            // The icon copies the text's visibility but keeps its image and earlier listener; only
            // the text gets onClickListener.
            icon.setVisibility(barRightShow);
            bar_right.setVisibility(barRightShow);
            bar_right.setOnClickListener(onClickListener);
            bar_right.setText(barRight);
        }
    }

    public TextView getBar_title() {
        return bar_title;
    }

    /**
     * Redirects later calls only; the view is not attached to this layout.
     */
    public void setBar_title(TextView bar_title) {
        this.bar_title = bar_title;
    }

    public TextView getBar_right() {
        return bar_right;
    }

    public void setBar_right(TextView bar_right) {
        this.bar_right = bar_right;
    }

    public RelativeLayout getBack() {
        return back;
    }

    public void setBack(RelativeLayout back) {
        this.back = back;
    }

}
