/*
 * Custom-drawn vertical wheel that shows items from a WheelAdapter around a highlighted centre
 * row, which is the current item. Dragging adds to a pixel offset; each time the offset passes
 * half a row, the current index steps by one and the offset moves back by a row. On release the
 * offset resets, so the wheel rests on the current item. Registered OnWheelChangedListeners hear
 * every index change made through setCurrentItem, including changes during a drag.
 */
package com.zalrevan.procuratorateinterior.customui.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：上下拖动换项，松手后停在离中线最近的一项上；中线上的一项为当前项
 */
public class WheelView extends View {
    /** 可见的行数，中间一行为当前项 */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem = 0;
    /**
     * Row height of 40dp in pixels, used for layout, drawing and drag thresholds alike.
     */
    private int itemHeight;
    /** 拖动中的偏移，正值为向下 */
    private float offset = 0;
    /**
     * Y position of the previous touch event, so each ACTION_MOVE adds only the distance moved
     * since that event.
     */
    private float lastY;

    private Paint paint, centerPaint, linePaint;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(15 * density);
        paint.setColor(0xffb4b4b4);
        // Copies the side-row paint (anti-aliasing, centred alignment) and then overrides the size
        // and colour for the centre row.
        centerPaint = new Paint(paint);
        centerPaint.setTextSize(17 * density);
        centerPaint.setColor(0xff303030);
        linePaint = new Paint();
        linePaint.setColor(0xffdcdcdc);
        linePaint.setStrokeWidth(density);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // 新数据项较少时，当前项落到最后一项
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            // An empty adapter gives index 0. This path assigns the index directly, so no change
            // listener is called.
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 超出范围的序号取最近的一端；当前项有变化时通知 OnWheelChangedListener
     */
    public void setCurrentItem(int index) {
        // With no adapter or no items, the index is left as it is.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamps, for example, -3 to 0, and 15 to 11 on a 12-item wheel.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int length = adapter == null ? 0 : adapter.getMaximumLength();
        // The width is the character count times the centre text size; for example, 3 characters
        // at 17dp gives about 51dp plus padding.
        int width = (int) (length * centerPaint.getTextSize()) + getPaddingLeft() + getPaddingRight();
        // The preferred height is five rows, 200dp, unless the parent's measure spec limits it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (adapter == null) {
            return;
        }
        // 5 / 2 + 1 = 3, so rows -3 to 3 are drawn; the extra row on each side lets a partly
        // scrolled row show while dragging.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            Paint p = i == 0 ? centerPaint : paint;
            Paint.FontMetrics fm = p.getFontMetrics();
            // Subtracting half of ascent plus descent centres the text vertically on its row, and
            // adding offset moves every row with the finger.
            float y = centerY + i * itemHeight + offset - (fm.ascent + fm.descent) / 2;
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, y, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // 拖过半行就换到相邻的一项
                while (offset > itemHeight / 2f && currentItem > 0) {
                    offset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (offset < -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
                    offset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                // At either end of the list no step is possible, so the offset is held within half
                // a row; with a 40px row it stays within -20 to 20.
                offset = Math.max(-itemHeight / 2f, Math.min(offset, itemHeight / 2f));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松手停在当前项上
                offset = 0;
                invalidate();
                break;
        }
        return true;
    }
}
