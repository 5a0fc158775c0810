/*
 * Binds a list of PersonInfoItem rows to one of two row layouts and reports taps on a row's value,
 * edit icon or pictures to one OnItemEditClickListener. getItemViewType picks the layout from the
 * item's info action. getView inflates that layout only when no view is recycled and caches its
 * child views in an ApprovalHolder tag. It then rebinds the click listeners and shows the value as
 * plain text, asterisks or an image, according to the item's value type. Callers can swap the list
 * and the listener through the setters, but setList alone does not redraw any row.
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
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.List;

public class PersonInfoAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    List<PersonInfoItem> list;
    /**
     * Receives every edit tap; while it is null, taps do nothing.
     */
    OnItemEditClickListener onItemEditClickListener;

    public PersonInfoAdapter(Context context, List<PersonInfoItem> list) {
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
     * Must cover both values getItemViewType can return, so the list recycles a row only into a
     * view of the same layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Info action 1 selects type 1, the edit layout; every other action, including unknown ones,
     * falls back to type 0.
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
        // A new view is inflated only when none is recycled; a recycled view already has this
        // type's layout because the list hands views back per view type.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.listview_person_item, null);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.listview_item_person_edit, null);
                    break;
            }
            // Lookups run once per inflated view. An id absent from the chosen layout leaves its
            // holder field null, and later steps use those nulls to tell the layouts apart.
            holder = new ApprovalHolder();
            holder.tv_user_info_value = (TextView) convertView.findViewById(R.id.tv_user_info_value);
            holder.tv_user_info_dest = (TextView) convertView.findViewById(R.id.tv_user_info_dest);
            holder.user_icon = (SimpleDraweeView) convertView.findViewById(R.id.tv_user_info_img);
            try {
                holder.user_icon2 = (SimpleDraweeView) convertView.findViewById(R.id.tv_user_info_img2);
            } catch (Exception e) {
                holder.user_icon2 = null;
            }
            holder.edit = (ImageView) convertView.findViewById(R.id.tv_user_info_edit);
            convertView.setTag(holder);
        } else {
            holder = (ApprovalHolder) convertView.getTag();
        }

        // Listeners are set on every bind, not only at inflation, so a recycled row reports the
        // item it shows now rather than an earlier one. Each later block replaces the value text's
        // listener with one that does the same thing, so a tap on the value, edit icon or either
        // picture reports data whenever a listener is set. The value text view must exist in any
        // layout that has one of these views.
        if (holder.edit != null) {
            holder.tv_user_info_value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemEditClickListener != null)
                        onItemEditClickListener.onEdit(data);
                }
            });
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemEditClickListener != null)
                        onItemEditClickListener.onEdit(data);
                }
            });
        }
        if (holder.user_icon != null) {
            holder.tv_user_info_value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemEditClickListener != null)
                        onItemEditClickListener.onEdit(data);
                }
            });
            holder.user_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemEditClickListener != null)
                        onItemEditClickListener.onEdit(data);
                }
            });
        }
        if (holder.user_icon2 != null) {
            holder.tv_user_info_value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemEditClickListener != null)
                        onItemEditClickListener.onEdit(data);
                }
            });
            holder.user_icon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemEditClickListener != null)
                        onItemEditClickListener.onEdit(data);
                }
            });
        }
        // Hidden before the switch so that only value type 4 shows the second picture; otherwise a
        // recycled row could keep a picture from an earlier item.
        if(holder.user_icon2!=null)
        holder.user_icon2.setVisibility(View.GONE);
        holder.tv_user_info_dest.setText(data.getInfoName());
        // Type 1 shows the text and type 2 masks it. Type 3 loads the value as an image URI into
        // the first picture, and type 4 loads it into the second. Any other type keeps whatever
        // text and picture visibility the recycled view last had.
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
            case 4:
                if (holder.tv_user_info_value != null)
                    holder.tv_user_info_value.setVisibility(View.GONE);
                if (holder.user_icon != null)
                    holder.user_icon.setVisibility(View.GONE);
                if (holder.user_icon2 != null) {
                    holder.user_icon2.setVisibility(View.VISIBLE);
                    holder.user_icon2.setImageURI(UriUtil.getUri(data.getInfoValue()));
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
     * Cached in the row's view tag; a null field marks a view the inflated layout lacks.
     */
    static class ApprovalHolder {
        TextView tv_user_info_dest, tv_user_info_value;
        ImageView edit;
        SimpleDraweeView user_icon,user_icon2;
    }
}
