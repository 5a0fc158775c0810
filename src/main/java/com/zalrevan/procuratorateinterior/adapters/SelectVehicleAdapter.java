/*
 * Lists CarBean rows, each with a checkbox, and keeps the checked state in the public map from car
 * id to Boolean, with at most one id set true. The first car starts checked. A tap on a row or its
 * checkbox clears every listed entry, records the tapped car's new state and redraws the list.
 * Each getView then reads the map back into its checkbox, and getCheckCarBean hands the choice to
 * the caller.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.CarBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectVehicleAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<CarBean> list;
    public Map<Long, Boolean> map;

    public SelectVehicleAdapter(Context context, List<CarBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        Refresh();
    }

    /**
     * Gives every car a false entry, then the first car true, so cars A, B and C start with A
     * checked; an empty list leaves the map empty and nothing checked.
     */
    private void Refresh() {
        if (map == null)
            map = new HashMap<Long, Boolean>();
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i).getCar_id(), false);
            if(i==0)
                map.put(list.get(i).getCar_id(), true);
        }
    }

    /**
     * Sets every listed car to false; entries for ids no longer in list keep their value.
     */
    private void setFalse(){
        if (map == null)
            map = new HashMap<Long, Boolean>();
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i).getCar_id(), false);
        }
    }

    /**
     * Returns the first checked car in list order, or null when none is. A car with no entry yet
     * counts as unchecked.
     */
    public CarBean getCheckCarBean(){
        for (int i = 0; i < list.size(); i++) {
            if(Boolean.TRUE.equals(map.get(list.get(i).getCar_id())))
                return list.get(i);
        }
        return null;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CarBean data = (CarBean) getItem(position);
        Holldler holldler;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_selectvehicle, null);
            holldler = new Holldler(convertView);
            convertView.setTag(holldler);
        } else {
            holldler = (Holldler) convertView.getTag();
        }

try{
    holldler.num.setText(data.getPlates_num());
    // Brand, displacement and unit are joined with no separator.
    String s = data.getBrand() + data.getDisplacement() + data.getDisplacement_unit();
    holldler.text.setText(s);

    // A CheckBox flips its own state before its click listener runs, so isChecked is already the
    // new state here. Unchecking the only checked car leaves none checked, and getCheckCarBean
    // then returns null.
    holldler.check.setOnClickListener(new MClickListener(data,holldler,position) {
        @Override
        public void onClick(View v, Object data, Object holldler, int position) {
            CarBean data1=(CarBean)data;

            setFalse();
            if(((CheckBox)v).isChecked()){
                ((CheckBox) v).setChecked(true);
                map.put(data1.getCar_id(),true);
            }else{
                ((CheckBox) v).setChecked(false);
                map.put(data1.getCar_id(),false);
            }
            // Redraws every row so the other checkboxes drop their ticks to match the cleared map.
            notifyDataSetChanged();
        }
    });
    // A tap on the row layout does not change the checkbox, so this listener toggles it first and
    // then takes the same clear-and-set steps as a checkbox tap.
    holldler.item.setOnClickListener(new MClickListener(data,holldler,position) {
        @Override
        public void onClick(View v, Object data, Object holldler, int position) {
            CarBean data1=(CarBean)data;
            // the clicked view is the row layout, so work on the row's checkbox
            CheckBox check = ((Holldler) holldler).check;
            check.toggle();

            setFalse();
            if(check.isChecked()){
                check.setChecked(true);
                map.put(data1.getCar_id(),true);
            }else{
                check.setChecked(false);
                map.put(data1.getCar_id(),false);
            }
            notifyDataSetChanged();
        }
    });
    boolean checked;
    // A car with no entry, such as one added to the list after construction, is recorded as
    // unchecked so later lookups find it.
    if(map.get(data.getCar_id())==null||!map.get(data.getCar_id())){
        checked=false;
        map.put(data.getCar_id(),false);
    }else
        checked=true;

    holldler.check.setChecked(checked);
} catch (Exception e) {
}
        return convertView;
    }

    /**
     * Cached in the row's view tag so recycled rows skip the lookups.
     */
    class Holldler {
        RelativeLayout item;
        CheckBox check;
        TextView num, text;

        Holldler(View view) {
            check = (CheckBox) view.findViewById(R.id.selectvehicle_check);
            num = (TextView) view.findViewById(R.id.selectvehicle_num);
            text = (TextView) view.findViewById(R.id.selectvehicle_text);
            item=(RelativeLayout)view.findViewById(R.id.selectvehicle_item);
        }
    }
}
