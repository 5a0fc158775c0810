/*
 * Title bar layout that, once its children are inflated, looks up a back area, left text, left
 * image, right text and title by id, and wires the back area to the shared ListenerSet.back
 * listener. The setters only have an effect after onFinishInflate has run, since until then every
 * view field is null. settitle, setRight and setBar quietly do nothing for a null view, while
 * setLeft expects its views to be present. setBar combines the title and right-side updates in one
 * call.
 */
package com.zalrevan.procuratorateinterior.customui.barstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.listeners.ListenerSet;

public class BarOfficeListPanel extends RelativeLayout {

    /**
     * View references filled in onFinishInflate from the inflated children; they stay null before
     * that, and an id missing from the layout leaves its field null.
     */
    RelativeLayout back;
    TextView words_left;
    SimpleDraweeView icon_left;
    TextView bar_right;
    TextView bar_title;


    public BarOfficeListPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        back = (RelativeLayout) findViewById(R.id.bar_back);
        words_left = (TextView) findViewById(R.id.bar_words_left);
        icon_left = (SimpleDraweeView) findViewById(R.id.bar_icon_left);
        bar_right = (TextView) findViewById(R.id.bar_right);
        bar_title = (TextView) findViewById(R.id.bar_title);

        // back is used without a null check, so the layout must contain a RelativeLayout with id
        // bar_back.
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
    public void setRight(String barRight, int barRightShow, View.OnClickListener onClickListener) {
        if (bar_right != null) {
            // barRightShow goes straight to setVisibility, so it should be View.VISIBLE, INVISIBLE
            // or GONE; the listener and text are applied even when the view is hidden.
            bar_right.setVisibility(barRightShow);
            bar_right.setOnClickListener(onClickListener);
            bar_right.setText(barRight);
        }
    }

    /**
     * 设置左侧控件
     */
    public void setLeft(String barLeftText, View.OnClickListener onClickListener) {
        // Only a non-empty text switches the left side from image to text: setLeft("", l) changes
        // nothing and keeps the image and any earlier listener, and a null text throws on
        // length().
        if (barLeftText.length() > 0) {
            icon_left.setVisibility(View.GONE);
            words_left.setText(barLeftText);
            words_left.setVisibility(View.VISIBLE);
            words_left.setOnClickListener(onClickListener);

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
        // Each half is guarded on its own, so a missing title view still lets the right view
        // update.
        if (bar_title != null) {
            bar_title.setText(barTitle);
        }
        if (bar_right != null) {
            bar_right.setVisibility(barRightShow);
            bar_right.setOnClickListener(onClickListener);
            bar_right.setText(barRight);
        }
    }

    public TextView getBar_title() {
        return bar_title;
    }

    /**
     * Replacing a reference only redirects later calls of these methods; it neither adds the new
     * view to this layout nor moves the back listener onto it.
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
