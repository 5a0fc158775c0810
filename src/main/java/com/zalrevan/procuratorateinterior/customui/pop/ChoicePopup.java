/*
 * Drop-down list of application types shown under an anchor view. addAction appends beans to two
 * parallel lists, the beans and their type names, whose indexes match, and the ArrayAdapter shows
 * the names. Tapping a row closes the popup and passes the bean at that same index, with its
 * position, to the registered listener.
 */
package com.zalrevan.procuratorateinterior.customui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceApplyTypeBean;
import com.zalrevan.procuratorateinterior.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请类型的下拉列表，显示在锚点控件下方；点一项后回调并关闭
 */
public class ChoicePopup extends PopupWindow {
    /**
     * Kept index-aligned with names, so a list position maps straight back to its bean.
     */
    private List<ChoiceApplyTypeBean> actions = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private OnItemOnClickListener itemOnClickListener;

    public ChoicePopup(Context context, int width, int height) {
        super(context);
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);

        View view = LayoutInflater.from(context).inflate(R.layout.pop_choice, null);
        ListView listView = (ListView) view.findViewById(R.id.choicepop_list);
        // The adapter wraps the names list itself, so entries added later appear after
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<>(context, R.layout.pop_choice_item, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the callback runs, and it closes even when no listener
                // is set.
                dismiss();
                if (itemOnClickListener != null) {
                    itemOnClickListener.onItemClick(actions.get(position), position);
                }
            }
        });
        setContentView(view);
    }

    /**
     * Appends to the existing entries without clearing them, so calling this twice shows the items
     * twice.
     */
    public void addAction(List<ChoiceApplyTypeBean> list) {
        for (ChoiceApplyTypeBean bean : list) {
            actions.add(bean);
            names.add(bean.getTypename());
        }
        adapter.notifyDataSetChanged();
    }

    public void show(View view) {
        showAsDropDown(view);
    }

    public void setItemOnClickListener(OnItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public interface OnItemOnClickListener {
        void onItemClick(ChoiceApplyTypeBean item, int position);
    }
}
