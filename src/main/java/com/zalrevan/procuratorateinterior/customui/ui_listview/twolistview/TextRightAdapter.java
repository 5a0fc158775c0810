/*
 * Adapter for a list of AssetListBean items where quantities are chosen with minus and plus
 * buttons. Each row shows the name and unit. The button listeners change the bean's selected count
 * in place and report each change to the DateUtil singleton through add or minus. Category 12
 * switches to a toggle mode: the count text is hidden, the count is capped at 1, and plus and
 * minus replace each other. Plus refuses to go past the bean's stock and may show a toast instead.
 */
package com.zalrevan.procuratorateinterior.customui.ui_listview.twolistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.AssetListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.officesupplies.DateUtil;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.CheckClickTime;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.List;

public class TextRightAdapter extends BaseAdapter {
    private Context mContext;
    private List<AssetListBean> mListData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * -1 means no row is selected; the bounds rules below match TextAdapter's.
     */
    private int selectedPos = -1;
    private View.OnClickListener onClickListener;
    /**
     * Compared with 12 in getView, in the button listeners and in the holder to pick the button
     * layout and the count cap.
     */
    int category;

    public TextRightAdapter(Context context, List<AssetListBean> list, int category) {
        this.category = category;
        mContext = context;
        mListData = list;
        init();
    }

    private void init() {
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
     * Ignores positions at or beyond the list size. Negative values are accepted.
     */
    public void setSelectedPosition(int pos) {
        if (mListData != null && pos < mListData.size()) {
            selectedPos = pos;
            notifyDataSetChanged();
        }
    }

    public void setSelectedPositionNoNotify(int pos) {
        if (mListData != null && pos < mListData.size()) {
            selectedPos = pos;
        }
    }

    /**
     * Gives -1 when the data is missing or the stored index is past the end of the list.
     */
    public int getSelectedPosition() {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hollder hollder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R
                    .layout.listview_item_choose_right, parent, false);
            hollder = new Hollder(convertView);
            convertView.setTag(hollder);
        } else {
            hollder = (Hollder) convertView.getTag();
        }
        final AssetListBean bean = (AssetListBean) getItem(position);
        hollder.view.setTag(position);
        hollder.view.setText(bean.getName() + "(" + bean.getUnit() + ")");
        hollder.count.setText("" + bean.getSelectedCount());
        // At zero, the count and minus are hidden; in category 12 the plus icon shows instead, and
        // a positive count swaps it for minus. Outside category 12, plus visibility is never
        // changed here, so it keeps what the layout declares.
        if (bean.getSelectedCount() <= 0) {
            hollder.count.setVisibility(View.GONE);
            hollder.minus.setVisibility(View.GONE);
            if (category == 12) {
                hollder.plus.setVisibility(View.VISIBLE);
            }
        } else {
            hollder.count.setVisibility(View.VISIBLE);
            hollder.minus.setVisibility(View.VISIBLE);
            if (category == 12) {
                hollder.plus.setVisibility(View.GONE);
            }
        }

        // Each bind installs a fresh listener built with this row's bean and holder, which
        // replaces the listener from the row's earlier use.
        hollder.minus.setOnClickListener(new MClickListener(bean, hollder, position) {
            @Override
            public void onClick(View view, Object bean2, Object holdler, int position) {
                Hollder h = (Hollder) holdler;
                AssetListBean b = (AssetListBean) bean2;
                int num = b.getSelectedCount();
                // There is nothing to undo at zero, so DateUtil is not notified either.
                if (num == 0) {
                    return;
                }
                // In category 12 any count above 1 is treated as 1. For example, 3 becomes 1, and
                // the click leaves 0.
                if (category == 12 && num >= 1) {
                    num = 1;
                }
                b.setSelectedCount(num - 1);
                h.count.setText("" + b.getSelectedCount());
                // Category 12 swaps the minus icon back to plus. Other categories hide the count
                // and the clicked minus view itself.
                if (b.getSelectedCount() <= 0) {
                    if (category == 12) {
                        h.minus.setVisibility(View.GONE);
                        h.count.setVisibility(View.GONE);
                        h.plus.setVisibility(View.VISIBLE);
                    } else {
                        h.count.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }
                } else {
                    if (category == 12) {
                        h.count.setVisibility(View.GONE);
                        h.minus.setVisibility(View.VISIBLE);
                        h.plus.setVisibility(View.GONE);
                    }
                }
                // DateUtil is notified only after the bean count and the row have been updated.
                DateUtil.getInstence().minus(b);
            }
        });

        hollder.plus.setOnClickListener(new MClickListener(bean, hollder, position) {
            @Override
            public void onClick(View view, Object bean2, Object holdler, int position) {
                Hollder h = (Hollder) holdler;
                AssetListBean b = (AssetListBean) bean2;
                int num = b.getSelectedCount();
                // The same cap applies here: in category 12 the stock check and the increment
                // start from at most 1, so the count never goes above 1.
                if (category == 12 && num >= 1) {
                    num = 1;
                }
                // Stock limits the count. With stock 2 and count 2 the press is rejected, and a
                // stock of 0 rejects every press. The toast appears only when CheckClickTime
                // allows it for key "1", and the count stays unchanged.
                if (b.getStock() <= num) {
                    if (CheckClickTime.getInstence().back("1")) {
                        ToastShow.showShort(MyApp.getApp().activity, b.getName() + "已达到最大库存！");
                    }
                    return;
                }
                b.setSelectedCount(num + 1);
                h.count.setText("" + b.getSelectedCount());
                // Category 12 makes minus the row's only visible button; other categories show
                // both the count and minus.
                if (b.getSelectedCount() > 0) {
                    if (category == 12) {
                        h.minus.setVisibility(View.VISIBLE);
                        h.count.setVisibility(View.GONE);
                        h.plus.setVisibility(View.GONE);
                    } else {
                        h.count.setVisibility(View.VISIBLE);
                        h.minus.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (category == 12) {
                        h.count.setVisibility(View.GONE);
                        h.minus.setVisibility(View.GONE);
                        h.plus.setVisibility(View.VISIBLE);
                    }
                }
                DateUtil.getInstence().add(b);
            }
        });

        // Category 12 never shows the count, which overrides the visibility set above.
        if (category == 12) {
            hollder.count.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    class Hollder {
        TextView view;
        SimpleDraweeView minus;
        SimpleDraweeView plus;
        TextView count;

        Hollder(View v) {
            view = (TextView) v.findViewById(R.id.title_item);
            minus = (SimpleDraweeView) v.findViewById(R.id.office_memeber_minus);
            plus = (SimpleDraweeView) v.findViewById(R.id.office_memeber_plus);
            count = (TextView) v.findViewById(R.id.office_memeber_count);
            // The holder reads the adapter's category once per inflated row. In category 12 it
            // loads local images through MString's LOCALIMAGEHEAD prefix and clears both
            // backgrounds.
            if (category == 12) {
                minus.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + "2130903237"));
                plus.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + "2130903238"));
                minus.setBackground(null);
                plus.setBackground(null);
            }
        }
    }

}
