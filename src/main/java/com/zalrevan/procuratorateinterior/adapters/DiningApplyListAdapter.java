/*
 * Lists DiningApplyBean applications in one of two row layouts, chosen by the itemType given to
 * the constructor, which applies to every row. Rows of type 1 show the dining time, the do_what
 * text, a fixed local icon and a status label from the diningApplyStatus code table, colored by
 * code. Tapping such a row hands its bean to the app-wide MyApp.app.applyDiningInfo and opens
 * WorkDiningProcessActivity with the apply id. Each layout has its own holder class, kept in the
 * view tag so a recycled view is rebound without new lookups.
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
import com.zalrevan.procuratorateinterior.Bean.DiningApplyBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.workdining.WorkDiningProcessActivity;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.List;
import java.util.Map;

public class DiningApplyListAdapter extends BaseAdapter {
    Context context;
    List<DiningApplyBean> list;
    int itemType;
    LayoutInflater inflater;
    /**
     * Maps a dining status code, as a decimal string, to its label; parsed once in the
     * constructor.
     */
    Map<String, String> applyStatusList;

    public DiningApplyListAdapter(Context context, List<DiningApplyBean> list, int itemType) {
        this.context = context;
        this.list = list;
        this.itemType = itemType;
        inflater = LayoutInflater.from(context);
        applyStatusList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.diningApplyStatus));
    }

    boolean flag = false;
    boolean type = false;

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

    /**
     * Every position reports the same itemType, so the list holds one layout at a time. Because
     * getViewTypeCount returns 2, the value must be 0 or 1, since ListView indexes its recycled
     * views by type.
     */
    @Override
    public int getItemViewType(int position) {


        return itemType;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holldler holldler = null;
        SHolldler sHolldler = null;
        final DiningApplyBean bean = (DiningApplyBean) getItem(i);
        int viewType = getItemViewType(i);
        // A new view is inflated for its type and given the matching holder. ListView only hands
        // back a convertView of the same type, so the cast from the tag in the else branch matches
        // the layout.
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
        switch (viewType) {
            case 0:
                break;
            case 1:
                try {
                    // Appending "000" to the dining time scales seconds to milliseconds as text,
                    // so 1500000000 becomes "1500000000000" before TimeUtil formats it.
                    String text = TimeUtil.getTime(bean.getDining_time() + "000");
                    // The URI string is MString's LOCALIMAGEHEAD prefix followed by the numeric
                    // mipmap id of ic_h2, so every row shows the same bundled icon.
                    sHolldler.apply_icon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.ic_h2));
                    sHolldler.apply_title.setText(bean.getDo_what());
                    sHolldler.apply_text.setText(text);
                    String status = bean.getApply_status() + "";
                    sHolldler.apply_code.setVisibility(View.VISIBLE);
                    // The label is looked up with the code as a string key; the switch below uses
                    // the same string form and sets only the color.
                    String statuswords = applyStatusList.get("" + bean.getApply_status());
                    sHolldler.apply_code.setText(statuswords);
                    // Codes 11 and 12 share blue, 13 and 15 share green, 14 is yellow, 16 red and
                    // 17 gray; any other code keeps the view's current color.
                    switch (status) {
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
                    }

                    // The listener is built with this row's bean, holder and position, and the
                    // override casts its Object argument b back to DiningApplyBean.
                    sHolldler.dining_item.setOnClickListener(new MClickListener(bean, sHolldler, i) {
                        @Override
                        public void onClick(View view, Object b, Object holldler, int position) {
                            DiningApplyBean bean = (DiningApplyBean) b;
                            // The shared MyApp.app.applyDiningInfo is created on the first tap and
                            // then given this bean through setInfo, before the activity starts.
                            if (MyApp.app.applyDiningInfo == null) {
                                MyApp.app.applyDiningInfo = new DiningApplyBean();
                            }
                            MyApp.app.applyDiningInfo.setInfo(bean);
                            Bundle bundle = new Bundle();
                            // The apply id goes under the key name held in MString's apply_id
                            // field.
                            bundle.putSerializable(MString.getInstence().apply_id, bean.getApply_id());
                            IntentToActivity.intent(MyApp.app.activity, WorkDiningProcessActivity.class, bundle);
                        }
                    });
                } catch (Exception e) {
                }

                break;
        }

        return view;
    }

    /**
     * Holder for layout 0, which looks up the item container, both icons, the name, the title, the
     * start and end times and the status view; its constructor always hides the type icon.
     */
    class Holldler {
        RelativeLayout apply_item;//item布局
        SimpleDraweeView apply_icon;//申请的类型图标
        SimpleDraweeView apply_avater;//个人头像图标
        TextView apply_name;//申请的人名
        TextView apply_title;//标题
        TextView apply_stime;//申请开始时间
        TextView apply_etime;//申请结束时间
        TextView apply_code;//申请状态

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
     * Holder for layout 1, the layout filled in getView: the container that takes the click
     * listener, the icon, the title, the time text and the status label.
     */
    class SHolldler {
        RelativeLayout dining_item;//item布局
        SimpleDraweeView apply_icon;//申请的类型图标
        TextView apply_title;//标题
        TextView apply_text;//时间
        TextView apply_code;//申请状态

        SHolldler(View v) {
            dining_item = (RelativeLayout) v.findViewById(R.id.dining_item);
            apply_icon = (SimpleDraweeView) v.findViewById(R.id.apply_icon);
            apply_title = (TextView) v.findViewById(R.id.apply_title);
            apply_text = (TextView) v.findViewById(R.id.apply_text);
            apply_code = (TextView) v.findViewById(R.id.apply_code);
        }

    }
}
