/*
 * Lists ServiceApplyBean service applications in a ListView, and every row uses the single view
 * type passed in as itemType. Type 1 rows inflate listview_item_apply2 and show a title chosen
 * from the service type, the formatted apply time, a fixed icon, and a status label taken from a
 * map built from HttpStringCodeTableUtil.serviceApplyStatus and coloured by status code. Tapping a
 * type 1 row copies its bean into MyApp.app.applyServiceInfo and opens
 * EquipMentServiceProcessActivity with the apply id. The two holder classes match the two row
 * layouts.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.ServiceApplyBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.equipmentmaintenance.EquipMentServiceProcessActivity;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.List;
import java.util.Map;

public class EquipMentServiceApplyListAdapter extends BaseAdapter {

    Context context;
    List<ServiceApplyBean> list;
    LayoutInflater inflater;
    /**
     * Returned for every position by getItemViewType, so it must be 0 or 1 to match
     * getViewTypeCount and the switches in getView.
     */
    int itemType;
    boolean flag = false;
    boolean type = false;
    /**
     * Maps a status code, written as a string such as "13", to the label text shown on the row.
     */
    Map<String, String> applyStatusList;

    public EquipMentServiceApplyListAdapter(Context context, List<ServiceApplyBean> list, int itemType) {
        this.context = context;
        this.list = list;
        this.itemType = itemType;
        inflater = LayoutInflater.from(context);
        // Built once here from the status code table by two nested FastJsonUtil calls; getView
        // only reads it afterwards.
        applyStatusList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.serviceApplyStatus));
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so any recycled view handed back was inflated from the
        // layout for itemType.
        return itemType;
    }

    @Override
    public int getViewTypeCount() {
        // Two types are declared so the list keeps a separate recycling pool for each layout, even
        // though one adapter instance uses only one of them.
        return 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ServiceApplyBean bean = (ServiceApplyBean) getItem(position);
        int viewType = getItemViewType(position);

        Holldler holldler = null;
        SHolldler sHolldler = null;
        // A fresh row gets the layout and holder for viewType, while a recycled view's tag is cast
        // to the holder class for that same type.
        if (view == null) {
            switch (viewType) {
                case 0:
                    view = inflater.inflate(R.layout.listview_item_apply, null);
                    holldler = new Holldler(view);
                    view.setTag(holldler);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.listview_item_apply2, null);
                    sHolldler = new SHolldler(view);
                    view.setTag(sHolldler);
                    break;
            }
        } else {
            switch (viewType) {
                case 0:
                    holldler = (Holldler) view.getTag();
                    break;
                case 1:
                    sHolldler = (SHolldler) view.getTag();
                    break;
            }
        }
        // Binding errors are caught and ignored, so the row keeps whatever it showed before.
        try {
            switch (viewType) {
                case 0:
                    // Type 0 rows are returned as inflated, with no fields bound.
                    break;
                case 1:
                    // Appending "000" multiplies the value by 1000 as text before TimeUtil formats
                    // it; for example, 1500000000 becomes "1500000000000".
                    String text = TimeUtil.getTime(bean.getApply_time() + "000");
                    String title;
                    // Service type 11 gets the property-service title, and every other value gets
                    // the IT-equipment-maintenance title.
                    if (bean.getService_type() == 11) {
                        title = "物业服务";
                    } else {
                        title = "信息化设备维护";
                    }
                    sHolldler.apply_title.setText(title);
                    sHolldler.apply_text.setText("申请时间：" + text);
                    // The icon is a local image built from LOCALIMAGEHEAD plus a fixed number, so
                    // it is the same on every row.
                    sHolldler.apply_icon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + "2130903061"));
                    String status = "" + bean.getApply_status();
                    sHolldler.apply_code.setVisibility(View.VISIBLE);
                    // A code missing from the map yields null, which the TextView shows as empty
                    // text.
                    String statuswords = applyStatusList.get(""+bean.getApply_status());
                    sHolldler.apply_code.setText(statuswords);
                    // Status 10 to 12 are shown in blue4b, 13 and 15 in green50, 14 in yellowf8,
                    // 16 in red and 17 in gray. Any other code leaves the colour the recycled view
                    // already had.
                    switch (status) {
                        case "10":
                            sHolldler.apply_code.setTextColor(context.getResources().getColor(R.color.blue4b));
                            break;
                        case "11":
                            sHolldler.apply_code.setTextColor(context.getResources().getColor(R.color.blue4b));
                            break;
                        case "12":
                            sHolldler.apply_code.setTextColor(context.getResources().getColor(R.color.blue4b));
                            break;
                        case "13":
                            sHolldler.apply_code.setTextColor(context.getResources().getColor(R.color.green50));
                            break;
                        case "14":
                            sHolldler.apply_code.setTextColor(context.getResources().getColor(R.color.yellowf8));
                            break;
                        case "15":
                            sHolldler.apply_code.setTextColor(context.getResources().getColor(R.color.green50));
                            break;
                        case "16":
                            sHolldler.apply_code.setTextColor(Color.RED);
                            break;
                        case "17":
                            sHolldler.apply_code.setTextColor(Color.GRAY);
                            break;
                        default:
                            break;
                    }
                    // A new listener is set on each bind so a recycled row opens the bean now
                    // shown at this position; MClickListener hands that bean back as b.
                    sHolldler.dining_item.setOnClickListener(new MClickListener(bean, sHolldler, position) {
                        @Override
                        public void onClick(View v, Object b, Object holldler, int position) {
                            ServiceApplyBean bean = (ServiceApplyBean) b;
                            // Creates the shared ServiceApplyBean on first use, then copies this
                            // row's data into it with setInfo, so the shared instance holds the
                            // tapped application when the activity starts.
                            if (MyApp.app.applyServiceInfo == null) {
                                MyApp.app.applyServiceInfo = new ServiceApplyBean();
                            }
                            MyApp.app.applyServiceInfo.setInfo(bean);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(MString.getInstence().apply_id, bean.getApply_id());
                            // The activity is started from MyApp.app.activity rather than this
                            // adapter's context, with the apply id put in the bundle.
                            IntentToActivity.intent(MyApp.app.activity, EquipMentServiceProcessActivity.class, bundle);
                        }
                    });
                    break;
            }
        } catch (Exception e) {
        }

        return view;
    }

    /**
     * Holder for the listview_item_apply layout; its constructor hides apply_icon as soon as the
     * row is created.
     */
    class Holldler {
        RelativeLayout apply_item;
        SimpleDraweeView apply_icon;
        SimpleDraweeView apply_avater;
        TextView apply_name;
        TextView apply_title;
        TextView apply_stime;
        TextView apply_etime;
        TextView apply_code;

        Holldler(View v) {
            apply_item = (RelativeLayout) v.findViewById(R.id.apply_item);
            apply_icon = (SimpleDraweeView) v.findViewById(R.id.apply_icon);
            apply_avater = (SimpleDraweeView) v.findViewById(R.id.apply_avater);
            apply_name = (TextView) v.findViewById(R.id.apply_name);
            apply_title = (TextView) v.findViewById(R.id.apply_title);
            apply_stime = (TextView) v.findViewById(R.id.apply_stime);
            apply_etime = (TextView) v.findViewById(R.id.apply_etime);
            apply_code = (TextView) v.findViewById(R.id.apply_code);
            apply_icon.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for the listview_item_apply2 layout, which type 1 rows use.
     */
    class SHolldler {
        RelativeLayout dining_item;
        SimpleDraweeView apply_icon;
        TextView apply_title;
        TextView apply_text;
        TextView apply_code;

        SHolldler(View v) {
            dining_item = (RelativeLayout) v.findViewById(R.id.dining_item);
            apply_icon = (SimpleDraweeView) v.findViewById(R.id.apply_icon);
            apply_title = (TextView) v.findViewById(R.id.apply_title);
            apply_text = (TextView) v.findViewById(R.id.apply_text);
            apply_code = (TextView) v.findViewById(R.id.apply_code);
        }
    }

}
