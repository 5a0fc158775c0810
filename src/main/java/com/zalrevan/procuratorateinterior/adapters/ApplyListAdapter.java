/*
 * Shows a list of car applications, and every row uses the single layout chosen by the itemType
 * passed to the constructor. A type 0 row joins the purpose label and the plate number, shows the
 * planned start and end times, and shows and colours the status label, with labels looked up in
 * three code tables parsed once in the constructor. Tapping a type 0 row passes its bean to the
 * app-wide applyInfo, which is created if it is null, and opens ProcessActivity with Type set to
 * 1.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.ApplyListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.applycar.ProcessActivity;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.List;
import java.util.Map;

public class ApplyListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<ApplyListBean> list;
    /**
     * Fixed for the life of the adapter, and returned as the view type of every row, so it must be
     * 0 or 1.
     */
    int itemType;

    /**
     * The code tables for purpose, destination and status; each is keyed by a code written as a
     * string.
     */
    Map<String,String> doWhatList,destinationList,applyStatusList;

    public ApplyListAdapter(Context context,List<ApplyListBean> list,int itemType){
        this.context = context;
        this.list = list;
        this.itemType = itemType;

        inflater = LayoutInflater.from(context);
        doWhatList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.doWhat));
        destinationList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.destination));
        applyStatusList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.applyStatus));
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
        return itemType;
    }
    @Override
    public int getViewTypeCount() {
        // Two types keep the recycled views of the two layouts apart, though any one adapter uses
        // only the itemType it was given.
        return 2;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final ApplyListBean bean = (ApplyListBean) getItem(i);

        final int viewType = getItemViewType(i);

        Holldler holldler =null;
        SHolldler sholldler=null;

        if (view==null){
            switch (viewType){
                case 0:
                    view = inflater.inflate(R.layout.listview_item_apply, null);
                    holldler = new Holldler(view);
                    view.setTag(holldler);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.listview_item_apply2, null);
                    sholldler = new SHolldler(view);
                    view.setTag(sholldler);
                    break;
            }
        }else {
            switch (viewType){
                case 0:
                    holldler = (Holldler) view.getTag();
                    break;
                case 1:
                    sholldler = (SHolldler) view.getTag();
                    break;
            }
        }

        switch (viewType){
            case 0:
                try {
                    // Every row gets the same icon URI, built from the local image prefix.
                    String iconuri = MString.getInstence().LOCALIMAGEHEAD+"2130903058";
                    String plates_num = "";
                    // The plate number is added in parentheses only when it is non-null and
                    // non-empty, for example the purpose label followed by "(X1)"; otherwise
                    // nothing is added.
                    if (bean.getPlates_num()!=null&&bean.getPlates_num().length()>0){
                        plates_num = "("+bean.getPlates_num()+")";
                    }
                    String doWhat = doWhatList.get(""+bean.getDo_what())+plates_num;
                    holldler.apply_icon.setImageURI(UriUtil.getUri(iconuri));
                    holldler.apply_title.setText(doWhat);
                    // Appending "000" as text multiplies the time value by 1000 before it is
                    // formatted, for example 1500000000 becomes 1500000000000.
                    holldler.apply_stime.setText(TimeUtil.time(bean.getPlan_star_time()+"000"));
                    holldler.apply_etime.setText(TimeUtil.time(bean.getPlan_end_time()+"000"));
                    // The status code is turned into a string, so the cases below and the table
                    // lookup both use text keys such as "15".
                    String status = ""+bean.getApply_status();
                    String statuswords = applyStatusList.get(""+bean.getApply_status());
                    holldler.apply_code.setText(statuswords);
                    // These status codes set their own color. Any other code gets the color the
                    // TextView had when its layout was inflated.
                    switch (status){
                        case "11":
                            holldler.apply_code.setTextColor(context.getResources().getColor(R.color.blue4b));
                            break;
                        case "12":
                            holldler.apply_code.setTextColor(context.getResources().getColor(R.color.blue4b));
                            break;
                        case "15":
                            holldler.apply_code.setTextColor(context.getResources().getColor(R.color.green50));
                            break;
                        case "16":
                            holldler.apply_code.setTextColor(Color.RED);
                            break;
                        case "17":
                            holldler.apply_code.setTextColor(Color.GRAY);
                            break;
                        default:
                            holldler.apply_code.setTextColor(holldler.defaultCodeColors);
                            break;


                    }
                    // The listener is replaced on each bind, so a recycled row opens the
                    // application shown now and not the one shown before.
                    holldler.item.setOnClickListener(new MClickListener(bean,holldler,i) {
                        @Override
                        public void onClick(View view, Object bean, Object holldler,int pos) {
                            // applyInfo is created only the first time, and later taps reuse it
                            // through setInfo; ProcessActivity is started from the app's current
                            // activity, not from this adapter's context.
                            if (MyApp.getApp().applyInfo==null){
                                MyApp.getApp().applyInfo = new ApplyListBean();
                            }
                            MyApp.getApp().applyInfo.setInfo((ApplyListBean) bean);
                            Bundle bundle = new Bundle();
                            bundle.putInt(MString.getInstence().Type,1);
                            IntentToActivity.intent(MyApp.getApp().activity,ProcessActivity.class,bundle);
                        }
                    });
                }catch (Exception e){

                }
                break;
            case 1:

                break;

        }
        return view;
    }
    class Holldler{
        RelativeLayout item;
        SimpleDraweeView apply_icon;
        TextView apply_title,apply_stime,apply_etime,apply_code;
        /**
         * Saved at inflation, before any bind recolours the label, so the default status case can
         * reset a recycled row to its starting colour.
         */
        ColorStateList defaultCodeColors;

        Holldler(View view){
            item = (RelativeLayout) view.findViewById(R.id.apply_item);
            apply_icon = (SimpleDraweeView) view.findViewById(R.id.apply_icon);
            apply_title = (TextView) view.findViewById(R.id.apply_title);
            apply_stime = (TextView) view.findViewById(R.id.apply_stime);
            apply_etime = (TextView) view.findViewById(R.id.apply_etime);
            apply_code = (TextView) view.findViewById(R.id.apply_code);
            defaultCodeColors = apply_code.getTextColors();
        }
    }

    /**
     * Holder for the type 1 layout, with a text line in place of the two time fields.
     */
    class SHolldler{
        SimpleDraweeView apply_icon;
        TextView apply_title,apply_text,apply_code;

        SHolldler(View view){

            apply_icon = (SimpleDraweeView) view.findViewById(R.id.apply_icon);
            apply_title = (TextView) view.findViewById(R.id.apply_title);
            apply_text = (TextView) view.findViewById(R.id.apply_text);
            apply_code = (TextView) view.findViewById(R.id.apply_code);
        }
    }
}
