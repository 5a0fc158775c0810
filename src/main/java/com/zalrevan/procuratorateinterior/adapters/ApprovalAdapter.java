/*
 * Lists the approval steps of an application: the approver's name and avatar, the role label from
 * the post code table, a status label and colour, and an optional signature image. The holder is
 * filled on first inflation and reused through the view's tag. Tapping a row opens MyDialog with
 * the role label, status and suggestion only when the post is 100, 101 or 102, is present in the
 * table, and the status is 1 or 2.
 */
package com.zalrevan.procuratorateinterior.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.ApprovalBackBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.MyDialog;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.List;
import java.util.Map;

public class ApprovalAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<ApprovalBackBean> list;
    /**
     * Maps post codes to role labels; a post that is not a key here is shown as its raw text.
     */
    Map<String,String> post;


    public ApprovalAdapter(Context context,List<ApprovalBackBean> list){
        this.context=context;

        this.list=list;
        inflater = LayoutInflater.from(context);
        post = FastJsonUtil.JsonToChoiceApplyTypeBeanList(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.post));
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ApprovalBackBean  bean = (ApprovalBackBean) getItem(i);
        ApprovalHolder holder=null;
        if (view==null){
            // A new row fills the holder directly and stores it in the tag, so later binds of a
            // recycled view skip findViewById.
            view=inflater.inflate(R.layout.listview_item_approval,null);
            holder=new ApprovalHolder();
            holder.nameText= (TextView) view.findViewById(R.id.tv_approval_name);
            holder.approval_item= (RelativeLayout) view.findViewById(R.id.approval_item);
            holder.roleText= (TextView) view.findViewById(R.id.tv_approval_role);
            holder.statusText= (TextView) view.findViewById(R.id.tv_approval_status);
            holder.userIcon = (SimpleDraweeView) view.findViewById(R.id.approval_user_icon);
            holder.sign_image=(SimpleDraweeView) view.findViewById(R.id.sign_image);
            view.setTag(holder);
        }else {
            holder= (ApprovalHolder) view.getTag();
        }

        holder.nameText.setText(bean.getApprovers());
        // The signature's visibility is set in three places: it is hidden here when there is no
        // sign, hidden below when the post is not in the table, and set visible only in the status
        // 1 case.
        if (bean.getSign() == null||bean.getSign().length()==0){
            holder.sign_image.setVisibility(View.GONE);
        }else {
            holder.sign_image.setImageURI(UriUtil.getUri(bean.getSign()));
        }
        // An unknown post, such as a plain text role, is shown as it is and hides the signature
        // even when the step has one.
        if (!post.containsKey(bean.getPost())){
            holder.roleText.setText(bean.getPost());
            holder.sign_image.setVisibility(View.GONE);
        }else {
            holder.roleText.setText(post.get(bean.getPost()));
        }

        // An empty status clears the text. Any other status must parse as an integer; values 0 to
        // 3 each set a fixed label and colour: yellowf8, green50, reded2 and grayb4.
        if (bean.getApproval_status().length()==0){
            holder.statusText.setText("");
        }else {
            switch (Integer.parseInt(bean.getApproval_status())){
                case 0:
                    holder.statusText.setText("进行中");
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.yellowf8));
                    break;
                case 1:
                    holder.statusText.setText("通过");
                    if (bean.getSign() == null||bean.getSign().length()==0){
                        holder.sign_image.setVisibility(View.GONE);
                    }else {
                        holder.sign_image.setVisibility(View.VISIBLE);
                    }
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.green50));
                    break;
                case 2:
                    holder.statusText.setText("不通过");
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.reded2));
                    break;
                case 3:
                    holder.statusText.setText("待处理");
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.grayb4));
                    break;
            }
        }
        // The listener is built per bind with this row's bean, so the dialog always shows the step
        // currently on screen.
        holder.approval_item.setOnClickListener(new MClickListener(bean,holder,i) {
            @Override
            public void onClick(View view, Object bean, Object holldler,int pos) {
                ApprovalBackBean b = (ApprovalBackBean) bean;
                // The applicant row is skipped first, and then only the three coded posts that the
                // table knows go on; a status of 1 or 2 opens the dialog, and an empty status or
                // any other value does nothing.
                if (!b.getPost().equals("申请人")){
                    if (b.getPost().equals("100")||b.getPost().equals("101")||b.getPost().equals("102")){
                        if (!post.containsKey(b.getPost())){
                            b.getPost();
                        }else {
                            String postS =post.get(b.getPost());
                            if (b.getApproval_status().length()==0){

                            }else {
                                switch (Integer.parseInt(b.getApproval_status())){
                                    case 1:
                                        MyDialog.displayFrame(context,postS,b.getApproval_status(),b.getSuggestion());
                                        break;
                                    case 2:
                                        MyDialog.displayFrame(context,postS,b.getApproval_status(),b.getSuggestion());
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        });
        holder.userIcon.setImageURI(UriUtil.getUri(bean.getAvatar()));
        return view;
    }

    /**
     * Static holder with no constructor; getView fills its fields right after inflating the row.
     */
    static class ApprovalHolder{
        TextView nameText,roleText,statusText;
        RelativeLayout approval_item;
        SimpleDraweeView userIcon,sign_image;
    }

}
