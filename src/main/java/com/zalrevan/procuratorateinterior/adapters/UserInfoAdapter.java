/*
 * Binds PersonInfoItem rows to one of two row layouts and adds a phone value type that shows a
 * call button. The item's info action chooses the layout. Child views are cached in an
 * ApprovalHolder tag on first inflation, and every bind rebinds the click listeners so taps on the
 * value, edit icon or picture report the current item to an OnItemEditClickListener. The value
 * type then decides whether the value shows as text, asterisks, an image, or a phone number whose
 * call button passes it to PhoneUtil.Call.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.BeanListItem.PersonInfoItem;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.PhoneUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.List;

public class UserInfoAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    List<PersonInfoItem> list;
    /**
     * Receives every edit tap; while it is null, taps do nothing.
     */
    OnItemEditClickListener onItemEditClickListener;

    public UserInfoAdapter(Context context, List<PersonInfoItem> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public List<PersonInfoItem> getList() {
        return list;
    }

    public void setList(List<PersonInfoItem> list) {
        this.list = list;
    }

    public OnItemEditClickListener getOnItemEditClickListener() {
        return onItemEditClickListener;
    }

    public void setOnItemEditClickListener(OnItemEditClickListener onItemEditClickListener) {
        this.onItemEditClickListener = onItemEditClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Must cover both values getItemViewType can return, so a recycled view always has the layout
     * of the row it is reused for.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Info action 1 selects the edit layout; every other action falls back to type 0.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        PersonInfoItem data = (PersonInfoItem) getItem(position);

        switch (data.getInfoAction()) {
            case 1:
                type = 1;
                break;
        }
        return type;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PersonInfoItem data = (PersonInfoItem) getItem(position);
        int type = getItemViewType(position);
        ApprovalHolder holder = null;
        // A new view is inflated only when none is recycled; recycled views come back per view
        // type, so the cached holder matches the layout.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.listview_person_item, null);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.listview_item_person_edit, null);
                    break;
            }
            holder = new ApprovalHolder();
            holder.tv_user_info_value = (TextView) convertView.findViewById(R.id.tv_user_info_value);
            holder.tv_user_info_dest = (TextView) convertView.findViewById(R.id.tv_user_info_dest);
            holder.user_icon = (SimpleDraweeView) convertView.findViewById(R.id.tv_user_info_img);
            holder.edit = (ImageView) convertView.findViewById(R.id.tv_user_info_edit);
            // The call button and the second label are looked up in whichever layout was inflated;
            // a layout without those ids leaves the fields null, and later steps check for that.
            try {
                holder.info_call = (SimpleDraweeView) convertView.findViewById(R.id.tv_user_info_call);
            } catch (Exception e) {
            }
            try {
                holder.tv_user_info_dest2 = (TextView) convertView.findViewById(R.id.tv_user_info_dest_2);
            } catch (Exception e) {
            }
            convertView.setTag(holder);
        } else {
            holder = (ApprovalHolder) convertView.getTag();
        }

        // Listeners are rebound on every bind so a recycled row reports the item it shows now. The
        // value text view must exist in any layout that has the edit icon or the picture, because
        // its listener is set without a null check.
        if (holder.edit != null) {
            // The row's item is passed in with no holder, and onClick casts its data argument back
            // to PersonInfoItem.
            holder.tv_user_info_value.setOnClickListener(new MClickListener(data, null, position) {
                @Override
                public void onClick(View v, Object data, Object holldler, int position) {
                    PersonInfoItem d = (PersonInfoItem) data;
                    if (onItemEditClickListener != null)
                        onItemEditClickListener.onEdit(d);
                }
            });
            holder.edit.setOnClickListener(new MClickListener(data, null, position) {
                @Override
                public void onClick(View v, Object data, Object holldler, int position) {
                    PersonInfoItem d = (PersonInfoItem) data;
                    if (onItemEditClickListener != null)
                        onItemEditClickListener.onEdit(d);
                }
            });
        }
        if (holder.user_icon != null) {
            holder.tv_user_info_value.setOnClickListener(new MClickListener(data, null, position) {
                @Override
                public void onClick(View v, Object data, Object holldler, int position) {
                    PersonInfoItem d = (PersonInfoItem) data;
                    if (onItemEditClickListener != null)
                        onItemEditClickListener.onEdit(d);
                }
            });
            holder.user_icon.setOnClickListener(new MClickListener(data, null, position) {
                @Override
                public void onClick(View v, Object data, Object holldler, int position) {
                    PersonInfoItem d = (PersonInfoItem) data;
                    if (onItemEditClickListener != null)
                        onItemEditClickListener.onEdit(d);
                }
            });
        }
        // Hidden before the switch so that only value type 5 shows the call button on a reused
        // row.
        if (holder.info_call != null)
            holder.info_call.setVisibility(View.GONE);
        holder.tv_user_info_dest.setText(data.getInfoName());
        // Types 1, 2 and 3 show text, masked text and an image. Type 5 shows a phone number with a
        // call button. Any other type leaves the value and picture visibility as the reused view
        // had them.
        switch (data.getValueType()) {
            case 1:
                if (holder.tv_user_info_value != null) {
                    holder.tv_user_info_value.setVisibility(View.VISIBLE);
                    holder.tv_user_info_value.setText(data.getInfoValue());
                }
                if (holder.user_icon != null)
                    holder.user_icon.setVisibility(View.GONE);
                break;
            case 2:
                if (holder.tv_user_info_value != null) {
                    holder.tv_user_info_value.setVisibility(View.VISIBLE);
                    holder.tv_user_info_value.setText(getPwd(data.getInfoValue()));
                }
                if (holder.user_icon != null)
                    holder.user_icon.setVisibility(View.GONE);
                break;
            case 3:
                if (holder.tv_user_info_value != null)
                    holder.tv_user_info_value.setVisibility(View.GONE);
                if (holder.user_icon != null) {
                    holder.user_icon.setVisibility(View.VISIBLE);
                    holder.user_icon.setImageURI(UriUtil.getUri(data.getInfoValue()));
                }
                break;
            case 5:
                if (holder.tv_user_info_value != null) {
                    holder.tv_user_info_value.setVisibility(View.VISIBLE);
                    // The second label is hidden first and shown again only for the mobile-phone
                    // entry, so other phone rows show just the number.
                    holder.tv_user_info_dest2.setVisibility(View.GONE);
                    // A name containing "常用移动电话" has its label cut to exactly that phrase, and
                    // "(24小时工作电话)" goes in the second label. For example, a name "常用移动电话A" shows
                    // the label "常用移动电话".
                    if (data.getInfoName().contains("常用移动电话")) {
                        holder.tv_user_info_dest.setText("常用移动电话");
                        holder.tv_user_info_value.setText(data.getInfoValue());
                        if (holder.tv_user_info_dest2 != null) {
                            holder.tv_user_info_dest2.setVisibility(View.VISIBLE);
                            holder.tv_user_info_dest2.setText("(24小时工作电话)");
                        }
                    } else {
                        holder.tv_user_info_value.setText(data.getInfoValue());
                    }
                }
                if (holder.user_icon != null)
                    holder.user_icon.setVisibility(View.GONE);
                if (holder.info_call != null) {
                    holder.info_call.setVisibility(View.VISIBLE);
                    // Set on every bind, so the call button passes the number of the item now
                    // shown in this row to PhoneUtil.Call.
                    holder.info_call.setOnClickListener(new MClickListener(data, null, position) {
                        @Override
                        public void onClick(View v, Object data, Object holldler, int position) {
                            PersonInfoItem d = (PersonInfoItem) data;
                            PhoneUtil.Call(d.getInfoValue());
                        }
                    });
                }
                break;
        }
        return convertView;
    }

    /**
     * Masks a value with one asterisk per char, so "abc" becomes "***" and an empty value gives an
     * empty string; the value must not be null, or toCharArray throws.
     */
    private String getPwd(String value) {
        StringBuffer pwd = new StringBuffer();
        for (char c : value.toCharArray())
            pwd.append("*");
        return pwd.toString();
    }

    /**
     * onEdit receives the item bound to the tapped row at its last bind.
     */
    public interface OnItemEditClickListener {
        public void onEdit(PersonInfoItem item);
    }

    /**
     * A null field marks a view missing from the inflated layout; info_call and tv_user_info_dest2
     * are set only in layouts that define those ids.
     */
    static class ApprovalHolder {
        TextView tv_user_info_dest, tv_user_info_value, tv_user_info_dest2;
        ImageView edit;
        SimpleDraweeView user_icon, info_call;
    }
}
