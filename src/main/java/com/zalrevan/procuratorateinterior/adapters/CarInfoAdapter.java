/*
 * Lists cars with a plate number, a description line and a distribution status. The description
 * joins brand, the car type name, displacement and displacement unit with no separators; for
 * example, brand "B", type name "T", 1.6 and "L" give "BT1.6L". Type names come from a map built
 * once from the car type code table. Rows reuse a ViewHolder kept in the view tag.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.CarInfoBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;

import java.util.List;
import java.util.Map;

public class CarInfoAdapter extends BaseAdapter {

    private Context context;
    private List<CarInfoBean> carInfoBeen;
    /**
     * Maps a car type code, written as a decimal string, to its display name.
     */
    private Map<String, String> carTypes;

    public CarInfoAdapter(Context context, List<CarInfoBean> carInfoBeen){
        this.context = context;
        this.carInfoBeen = carInfoBeen;
        carTypes = FastJsonUtil.JsonToChoiceApplyTypeBeanList(
                FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.carType));
    }

    @Override
    public int getCount() {
        return this.carInfoBeen.size();
    }

    @Override
    public Object getItem(int id) {
        return this.carInfoBeen.get(id);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder{
        public TextView carId;
        public TextView carInfo;
        public TextView carStatus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarInfoBean carInfoBean = this.carInfoBeen.get(position);
        ViewHolder viewHolder;

        if(convertView == null){
            convertView = LayoutInflater.from(this.context).inflate(R.layout.listview_item_car_info, null);
            viewHolder = new ViewHolder();
            viewHolder.carId = (TextView) convertView.findViewById(R.id.car_id);
            viewHolder.carInfo = (TextView) convertView.findViewById(R.id.car_info);
            viewHolder.carStatus = (TextView) convertView.findViewById(R.id.car_status);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.carId.setText(carInfoBean.getPlates_num());
        viewHolder.carInfo.setText(carInfoBean.getBrand()+getCarType(carInfoBean.getCar_type())
                +carInfoBean.getDisplacement()+carInfoBean.getDisplacement_unit());
        // A value of 1 shows 已外派 (sent out) in red, and 0 shows 未分配 (unassigned) in green. Any
        // other value clears the text and leaves the color from the previous bind.
        if(carInfoBean.getIs_distribution() == 1){
            viewHolder.carStatus.setText("已外派");
            viewHolder.carStatus.setTextColor(context.getResources().getColor(R.color.red));
        }else if(carInfoBean.getIs_distribution() == 0){
            viewHolder.carStatus.setText("未分配");
            viewHolder.carStatus.setTextColor(context.getResources().getColor(R.color.green30));
        }else {
            viewHolder.carStatus.setText("");
        }
        return convertView;
    }

    /**
     * Looks up the name for a type code and falls back to the code itself, so an unmapped 9 is
     * displayed as "9" instead of "null".
     */
    private String getCarType(int i){
        String carTypeName = this.carTypes.get(""+i);
        if (carTypeName == null){
            carTypeName = ""+i;
        }
        return carTypeName;
    }
}
