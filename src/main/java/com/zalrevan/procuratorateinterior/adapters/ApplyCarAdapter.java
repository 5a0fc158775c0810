/*
 * Builds the rows of a car-application form in a ListView, using one row layout for each item type
 * from 0 to 4: in/out destination choice, text field, start and end time, pop-up choice, and
 * remark. getView inflates a layout and stores its holder in the view's tag the first time, reuses
 * that tagged holder when a recycled view comes back, and then binds the item's bean. User input
 * goes back into the beans: radio changes set the address state, text fields run the bean's own
 * TextWatcher, and the time and choice rows open PopWindowUtil pop-ups, passing the bean and the
 * label to update. The destination code table is parsed once in the constructor and gives the two
 * radio labels.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.BeanListItem.AdressBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ApplyCarItemBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceBean;
import com.zalrevan.procuratorateinterior.BeanListItem.EditBean;
import com.zalrevan.procuratorateinterior.BeanListItem.RemarkBean;
import com.zalrevan.procuratorateinterior.BeanListItem.TimeBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.listeners.MRadioGroup;
import com.zalrevan.procuratorateinterior.utils.PopWindowUtil;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;

import java.util.List;
import java.util.Map;

public class ApplyCarAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * The caller's list of beans; rows read and write these beans, so the form's current values
     * are held in them.
     */
    List<ApplyCarItemBean> list;

    private int index = -1;

    /**
     * Maps destination codes to labels; only keys "1" and "2" are read, for the in and out radio
     * buttons.
     */
    Map<String,String> destinationList;

    public ApplyCarAdapter(Context context,List<ApplyCarItemBean> list){
        this.context = context;
        this.list = list;

        inflater = LayoutInflater.from(context);
        // Built once per adapter, so getView does no parsing for each row.
        destinationList = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.destination));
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
        // The item decides its own layout; the value must lie in 0..4, because getViewTypeCount
        // reports 5 and the ListView keeps one recycling pool per type.
        return list.get(position).getItemType();
    }
    @Override
    public int getViewTypeCount() {
        // Must cover every type that getView handles; an item type outside 0..4 would break view
        // recycling.
        return 5;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final ApplyCarItemBean data = (ApplyCarItemBean) getItem(i);

        final int viewType = getItemViewType(i);

        AHolldler aholldler =null;
        EHolldler eholldler=null;
        THolldler tholldler=null;
        CHolldler cholldler=null;
        RHolldler rholldler=null;

        // A null view means there is nothing to recycle, so the layout for this type is inflated
        // and its holder is kept in the tag for later reuse.
        if (view==null){
            switch (viewType){
                case 0:
                    view = inflater.inflate(R.layout.listview_item_adressrange, null);
                    aholldler = new AHolldler(view);
                    view.setTag(aholldler);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.listview_item_editext, null);
                    eholldler = new EHolldler(view);
                    view.setTag(eholldler);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.listview_item_timechoice, null);
                    tholldler = new THolldler(view);
                    view.setTag(tholldler);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.listview_item_choicepop, null);
                    cholldler = new CHolldler(view);
                    view.setTag(cholldler);
                    break;
                case 4:
                    view = inflater.inflate(R.layout.listview_item_remark, null);
                    rholldler = new RHolldler(view);
                    view.setTag(rholldler);
                    break;
            }
        }else {
            // Recycled views come only from the pool of the same view type, so the holder in the
            // tag matches the cast for this case.
            switch (viewType){
                case 0:
                    aholldler = (AHolldler) view.getTag();
                    break;
                case 1:
                    eholldler = (EHolldler) view.getTag();
                    break;
                case 2:
                    tholldler = (THolldler) view.getTag();
                    break;
                case 3:
                    cholldler = (CHolldler) view.getTag();
                    break;
                case 4:
                    rholldler = (RHolldler) view.getTag();
                    break;
            }
        }

        // Each case does its binding inside try/catch, so an exception while binding, such as a
        // bean whose class does not match its item type, stops that row's binding without stopping
        // the list.
        switch (viewType){
            case 0:
                try {
                    final AdressBean bean = (AdressBean) data.getBean();
                    aholldler.item_title.setText(bean.getTitle());

                    // A new listener is set on every bind so that it writes to the bean of this
                    // position and not to the bean the recycled view showed before. The callback
                    // casts the bean and holder it receives back to their types.
                    aholldler.choicegroup.setOnCheckedChangeListener(new MRadioGroup(bean,aholldler,i) {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i, Object bean,Object holldler,int pos) {
                            // Inside the callback, i is the id of the checked button and hides the
                            // row position of the same name.
                            MyLog.I(MyApp.appName+" i="+i);
                            AdressBean adressBean = (AdressBean) bean;
                            AHolldler aholldler = (AHolldler) holldler;
                            // The in button sets state 1, and any other id sets state 2; the
                            // checked label turns blue4b and the other turns grayb4.
                            if (i == aholldler.item_choicein.getId()){
                                adressBean.setState(1);
                                aholldler.item_choicein.setTextColor(context.getResources().getColor(R.color.blue4b));
                                aholldler.item_choiceout.setTextColor(context.getResources().getColor(R.color.grayb4));
                            }else{
                                adressBean.setState(2);
                                aholldler.item_choiceout.setTextColor(context.getResources().getColor(R.color.blue4b));
                                aholldler.item_choicein.setTextColor(context.getResources().getColor(R.color.grayb4));
                            }
                        }
                    });
                    aholldler.item_choicein.setText(destinationList.get("1"));
                    aholldler.item_choiceout.setText(destinationList.get("2"));
                    // When this call changes which button is checked, the listener set above runs,
                    // writes 1 or 2 to the bean and recolours the labels. Any state other than 1
                    // selects the out button.
                    if (bean.getState() == 1){
                        aholldler.choicegroup.check(R.id.item_choicein);
                    }else {
                        aholldler.choicegroup.check(R.id.item_choiceout);
                    }
                }catch (Exception e){

                }
                break;
            case 1:
                try {
                    final EditBean bean = (EditBean) data.getBean();

                    // The previous watcher is removed before setText; otherwise filling in this
                    // bean's value would run the old watcher and write the text into the bean of
                    // another row.
                    eholldler.item_value.removeTextChangedListener(eholldler.watcher);
                    eholldler.item_title.setText(bean.getTitle());
                    eholldler.item_value.setText(bean.getValue());
                    // The watcher comes from the bean, so the bean decides how edits are stored;
                    // the holder keeps a reference only so it can be removed on the next bind.
                    eholldler.watcher = bean.getTextWatcher();
                    eholldler.item_value.addTextChangedListener(eholldler.watcher);

                }catch (Exception e){

                }
                break;
            case 2:
                try {
                    final TimeBean bean = (TimeBean) data.getBean();
                    tholldler.item_title.setText(bean.getTitle());
                    // A time of 0 means nothing is chosen yet, so the hint is shown in graydc; any
                    // other value is formatted by TimeUtil.time and shown in gray30. The end time
                    // below follows the same rule.
                    if (bean.getStime()==0){
                        tholldler.item_stime.setText(context.getResources().getString(R.string.timehint));
                        tholldler.item_stime.setTextColor(context.getResources().getColor(R.color.graydc));
                    }else {
                        tholldler.item_stime.setText(TimeUtil.time(bean.getStime()));
                        tholldler.item_stime.setTextColor(context.getResources().getColor(R.color.gray30));
                    }
                    if (bean.getEtime()==0){
                        tholldler.item_etime.setText(context.getResources().getString(R.string.timehint));
                        tholldler.item_etime.setTextColor(context.getResources().getColor(R.color.graydc));
                    }else {
                        tholldler.item_etime.setText(TimeUtil.time(bean.getEtime()));
                        tholldler.item_etime.setTextColor(context.getResources().getColor(R.color.gray30));
                    }
                    // The context is cast to Activity for the pop-up, so this adapter must be
                    // built with an Activity. The last argument is 1 for the start button here and
                    // 2 for the end button.
                    tholldler.stime_button.setOnClickListener(new MClickListener(bean,tholldler,i) {
                        @Override
                        public void onClick(View view, Object bean, Object holldler,int pos) {
                            PopWindowUtil.timeChoice((Activity) context, view, bean,((THolldler)holldler ).item_stime,1);
                        }
                    });
                    tholldler.etime_button.setOnClickListener(new MClickListener(bean,tholldler,i) {
                        @Override
                        public void onClick(View view, Object bean, Object holldler,int pos) {
                            PopWindowUtil.timeChoice((Activity) context, view, bean,((THolldler)holldler ).item_etime,2);
                        }
                    });
                }catch (Exception e){

                }
                break;
            case 3:
                try {
                    final ChoiceBean bean = (ChoiceBean) data.getBean();

                    cholldler.item_title.setText(bean.getTitle());
                    cholldler.item_value.setText(bean.getValue());
                    // The pop-up gets the bean and the value label, so the label on screen can
                    // change without calling notifyDataSetChanged.
                    cholldler.item_button.setOnClickListener(new MClickListener(bean,cholldler,i) {
                        @Override
                        public void onClick(View view, Object bean, Object holldler,int pos) {
                            CHolldler cholldler = (CHolldler) holldler;
                            PopWindowUtil.popChoice((Activity) context,cholldler.item_value,bean);
                        }
                    });
                }catch (Exception e){

                }
                break;
            case 4:
                try {
                    final RemarkBean bean = (RemarkBean) data.getBean();
                    // Uses the same detach, set and reattach order as the text-field row, so that
                    // setting the text does not reach another row's bean.
                    rholldler.item_value.removeTextChangedListener(rholldler.watcher);
                    rholldler.item_value.setText(bean.getValue());
                    rholldler.watcher = bean.getTextWatcher();
                    rholldler.item_value.addTextChangedListener(rholldler.watcher);
                }catch (Exception e){

                }
                break;

        }
        return view;
    }

    /**
     * Holds the views of the address row; findViewById runs only once, when the layout is
     * inflated.
     */
    class AHolldler{
        TextView item_title;
        RadioGroup choicegroup;
        RadioButton item_choicein,item_choiceout;

        AHolldler(View view){
            item_title = (TextView) view.findViewById(R.id.item_title);
            choicegroup = (RadioGroup) view.findViewById(R.id.item_choicegroup);
            item_choicein = (RadioButton) view.findViewById(R.id.item_choicein);
            item_choiceout = (RadioButton) view.findViewById(R.id.item_choiceout);

        }
    }

    /**
     * watcher is the TextWatcher now attached to item_value, kept so the next bind can remove it.
     */
    class EHolldler{
        TextView item_title;
        EditText item_value;
        TextWatcher watcher;

        EHolldler(View view){
            item_title = (TextView) view.findViewById(R.id.item_title);
            item_value = (EditText) view.findViewById(R.id.item_value);
        }
    }
    /**
     * Holds the start and end time labels and the layouts that open the time picker.
     */
    public class THolldler{
        public LinearLayout stime_button,etime_button;
        public TextView item_title;
        public TextView item_stime,item_etime;
        THolldler(View view){
            stime_button = (LinearLayout) view.findViewById(R.id.item_stime_button);
            etime_button = (LinearLayout) view.findViewById(R.id.item_etime_button);
            item_title = (TextView) view.findViewById(R.id.item_title);
            item_stime = (TextView) view.findViewById(R.id.item_stime);
            item_etime = (TextView) view.findViewById(R.id.item_etime);
        }
    }

    class CHolldler{
        RelativeLayout item_button;
        TextView item_title,item_value;

        CHolldler(View view){
            item_button = (RelativeLayout) view.findViewById(R.id.item_button);
            item_title = (TextView) view.findViewById(R.id.item_title);
            item_value = (TextView) view.findViewById(R.id.item_value);

        }
    }
    /**
     * Remark row holder; it has no title view, only the text field and its current watcher.
     */
    class RHolldler{
        EditText item_value;
        TextWatcher watcher;

        RHolldler(View view){
            item_value = (EditText) view.findViewById(R.id.item_value);

        }
    }
}
