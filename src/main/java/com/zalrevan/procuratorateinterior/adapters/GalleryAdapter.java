/*
 * Supplies cookbook entries as date tiles. With more than three entries it reports a near-endless
 * count and maps each position back into the list by modulo, so the view can scroll around the
 * list again and again. setSelectItem marks one raw position, and getView draws that tile with a
 * different local image from the rest.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.CookBookListBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {
    List<CookBookListBean> list;
    LayoutInflater inflater;
    private Context mContext;

    public GalleryAdapter(Context c, List<CookBookListBean> list) {
        this.mContext = c;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Example: 5 entries give Integer.MAX_VALUE rows, 3 entries give exactly 3 with no
        // wrapping, and an empty list gives 0.
        return list.size()<=3?list.size():Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Position 12 over 5 entries reads entry 12 % 5 = 2. The position == 0 branch yields the
        // same entry the modulo would.
        return (position==0||list.size()<=3)?list.get(position):(list.get(position%list.size()));
    }

    @Override
    public long getItemId(int position) {
       return (position==0||list.size()<=3)?position:(position%list.size());
    }
    /**
     * Compared against the raw, unwrapped position in getView, so positions 2 and 7 over 5 entries
     * are not both selected.
     */
    private int selectItem;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so nothing from an
        // earlier row carries over.
        convertView = inflater.inflate(R.layout.gallery_item_image, null);

        CookBookListBean bean=(CookBookListBean) getItem(position);
        SimpleDraweeView gallery_image = (SimpleDraweeView) convertView.findViewById(R.id.gallery_image);
        TextView top_time=(TextView) convertView.findViewById(R.id.gallery_top_time);
        TextView week=(TextView) convertView.findViewById(R.id.gallery_week);
        // Appending "000" to the date string multiplies its digits by 1000 before TimeUtil formats
        // it. The weekday below uses the same value.
        top_time.setText(TimeUtil.getTime(bean.getCookbook_date() + "000", "MM月dd日"));
        week.getPaint().setFakeBoldText(true);
        week.setText(TimeUtil.getWeekNum(bean.getCookbook_date() + "000"));
        if (selectItem==position) {
            gallery_image.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+ "2130903230"));
        } else {
            gallery_image.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+ "2130903231"));
        }
        return convertView;
    }
}
