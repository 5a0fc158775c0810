/*
 * Emoticon picker panel: a grid shows the current group, a tab row holds one icon per added group,
 * and a delete button sits to the side. Groups are added after inflation through init or
 * addEmojiconGroup, and adding the first group displays it. The grid adapter reads emojiconList,
 * which showGroup refills from the chosen group before notifying the adapter. Grid clicks and
 * delete clicks go to the inherited listener when one is set.
 */
package com.zalrevan.procuratorateinterior.customui.easeui.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.customui.easeui.EaseEmojicon;
import com.zalrevan.procuratorateinterior.customui.viewpager.Util;
import com.zalrevan.procuratorateinterior.utils.easemoutil.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板（ease_layout_emojicon_menu）：上方是当前一组表情，下方每组一个标签，右侧删除键
 */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {
    /**
     * These views are assigned in onFinishInflate, so groups can only be added after the layout
     * has been inflated.
     */
    GridView emojicon_grid;
    LinearLayout emojicon_tabs;
    List<EaseEmojiconGroupEntity> groupList = new ArrayList<EaseEmojiconGroupEntity>();
    /**
     * This holds the emoticons of the shown group. Grid click positions index into it, and so does
     * the adapter.
     */
    List<EaseEmojicon> emojiconList = new ArrayList<EaseEmojicon>();
    EmojiconAdapter adapter = new EmojiconAdapter();

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        emojicon_grid = (GridView) findViewById(R.id.emojicon_grid);
        emojicon_tabs = (LinearLayout) findViewById(R.id.emojicon_tabs);
        emojicon_grid.setAdapter(adapter);
        emojicon_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is checked on each click, so it may be set or changed after
                // inflation.
                if (listener != null) {
                    listener.onExpressionClicked(emojiconList.get(position));
                }
            }
        });
        findViewById(R.id.emojicon_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteImageClicked();
                }
            }
        });
    }

    /**
     * This appends to any groups already present and does not clear them, so a second call adds
     * duplicate tabs.
     */
    public void init(List<EaseEmojiconGroupEntity> groupEntities) {
        for (EaseEmojiconGroupEntity groupEntity : groupEntities) {
            addEmojiconGroup(groupEntity);
        }
    }

    public void addEmojiconGroup(EaseEmojiconGroupEntity groupEntity) {
        groupList.add(groupEntity);
        // The final index is captured for the tab's click handler. It equals the tab's child
        // position because the tab row and groupList grow together, as long as the tab row holds
        // nothing else.
        final int index = groupList.size() - 1;
        ImageView tab = new ImageView(getContext());
        // The tab gets 8 dp padding on each side; the tab width below is 48 dp and it fills the
        // row's height.
        int padding = Util.dpToPx(getResources(), 8);
        tab.setPadding(padding, padding, padding, padding);
        tab.setImageResource(groupEntity.getIcon());
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGroup(index);
            }
        });
        emojicon_tabs.addView(tab, new LinearLayout.LayoutParams(Util.dpToPx(getResources(), 48), ViewGroup.LayoutParams.MATCH_PARENT));
        // 第一组默认显示
        if (index == 0) {
            // Only the first group switches the display; later groups just add a tab.
            showGroup(0);
        }
    }

    private void showGroup(int index) {
        emojiconList.clear();
        // The group's emoticons are copied into the shared list rather than shared. The column
        // count below looks only at the first item, so an empty group gets 7 columns.
        emojiconList.addAll(groupList.get(index).getEmojiconList());
        // 大表情每行 4 个，小表情每行 7 个
        emojicon_grid.setNumColumns(emojiconList.size() > 0 && emojiconList.get(0).getType() == EaseEmojicon.Type.BIG_EXPRESSION ? 4 : 7);
        for (int i = 0; i < emojicon_tabs.getChildCount(); i++) {
            // The chosen tab gets the graydc background and every other tab white, which relies on
            // child i being group i.
            emojicon_tabs.getChildAt(i).setBackgroundResource(i == index ? R.color.graydc : R.color.white);
        }
        // Without this the grid would keep drawing the previous group's cells.
        adapter.notifyDataSetChanged();
    }

    class EmojiconAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return emojiconList.size();
        }

        @Override
        public Object getItem(int position) {
            return emojiconList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as is; the scale type is set only on creation because a
            // recycled view keeps it.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            EaseEmojicon emojicon = emojiconList.get(position);
            // 大表情格子大一些
            int size = emojicon.getType() == EaseEmojicon.Type.BIG_EXPRESSION ? 72 : 40;
            // The height (72 dp for big, 40 dp for small) is set on every bind, because a recycled
            // cell may move between groups of different emoticon types.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPx(getResources(), size)));
            imageView.setImageResource(emojicon.getIcon());
            return imageView;
        }
    }
}
