/*
 * Adapter for a list of AssetTypeListBean names that highlights one selected row. A tap on a row's
 * title reads the position stored in that view's tag, marks it selected and redraws every row. It
 * then passes the bean to the registered OnItemClickListener. getView styles each row as selected
 * or not, so a notify after selectedPos changes is what moves the highlight.
 */
package com.zalrevan.procuratorateinterior.customui.ui_listview.twolistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.AssetTypeListBean;
import com.zalrevan.procuratorateinterior.R;

import java.util.List;

public class TextAdapter extends BaseAdapter {
    private Context mContext;
    private List<AssetTypeListBean> mListData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * -1 means no row is selected; getView never matches it, because positions start at 0.
     */
    private int selectedPos = -1;
    private View.OnClickListener onClickListener;

    public TextAdapter(Context context, List<AssetTypeListBean> list) {
        mContext = context;
        mListData = list;
        init();
    }

    private void init() {
        // One shared listener serves every row. The row index comes from the tag that getView
        // sets, so the tag must be set before the view can be clicked.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPos = (Integer) view.getTag();
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mListData.get(selectedPos), selectedPos);
                }
            }
        };
    }

    /**
     * Positions at or beyond the list size are ignored and keep the old selection; for example,
     * pos 5 on a 3-item list changes nothing. Negative values pass this check.
     */
    public void setSelectedPosition(int pos) {
        if (mListData != null && pos < mListData.size()) {
            selectedPos = pos;
            notifyDataSetChanged();
        }
    }

    /**
     * Same bounds check without a redraw. TwoListView calls it before attaching the adapter, so
     * the first draw shows the selection.
     */
    public void setSelectedPositionNoNotify(int pos) {
        if (mListData != null && pos < mListData.size()) {
            selectedPos = pos;
        }
    }

    public int getSelectedPosition() {
        // Returns -1 when the data is missing or the stored index no longer fits, for example
        // after the list shrank below selectedPos.
        return (mListData != null && selectedPos < mListData.size()) ? selectedPos : -1;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position also serves as its id, so ids do not stay the same when the data
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hollder hollder = null;
        // A new row gets a holder stored in its tag, and a recycled row reuses that holder. Both
        // style branches below must therefore set the colour, background and check line, or a
        // recycled row would keep the look of its earlier position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R
                    .layout.listview_item_choose_left, parent, false);
            hollder = new Hollder(convertView);
            convertView.setTag(hollder);
        } else {
            hollder = (Hollder) convertView.getTag();
        }
        AssetTypeListBean bean = (AssetTypeListBean) getItem(position);
        hollder.view.setText(bean.getName());
        // The position goes on the TextView itself, because the row's own tag holds the holder;
        // onClickListener reads it back from there.
        hollder.view.setTag(position);
        if (selectedPos == position) {

            hollder.view.setTextColor(mContext.getResources().getColor(R.color.blue4b));
            hollder.view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            hollder.check_line.setVisibility(View.VISIBLE);
        } else {
            hollder.view.setTextColor(mContext.getResources().getColor(R.color.gray64));
            hollder.view.setBackgroundColor(mContext.getResources().getColor(R.color.grayf0));
            hollder.check_line.setVisibility(View.GONE);
        }
        hollder.view.setOnClickListener(onClickListener);
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    private class Hollder {
        TextView view;
        View check_line;

        Hollder(View v) {
            view = (TextView) v.findViewById(R.id.title_item);
            check_line = v.findViewById(R.id.check_line);
        }
    }

}
