/*
 * Shows one NpcBean item and lets the user reply to it. The bean comes from the intent as a
 * Parcelable. An id of 0 means only an id and title came in the extras, so the details are fetched
 * from the server; otherwise the passed bean is shown as it is. In both cases the id is removed
 * from MyApp's npcId collection. One Handler handles rendering (code 1), load results (0), typed
 * reply text (4) and the reply response (5), and a successful reply reloads the details. Errors
 * are shown in the loading dialog if it is showing, or as a Toast otherwise.
 */
package com.zalrevan.procuratorateinterior.activity.outpush;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.zalrevan.procuratorateinterior.Bean.NpcBean;
import com.zalrevan.procuratorateinterior.BeanListItem.InfoListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.MyDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.Iterator;

public class NpcInfoActivity extends BaseActivity implements BarInterface{
    BarPanel barpanel;
    RelativeLayout listview_item;
    TextView listview_title,listview_value,npc_text;
    LinearLayout layer_list;

    LoadingDialog dialog;

    Handler handler;

    NpcBean bean;

    @Override
    public void setBar() {

        // The caller must pass a "bean" extra, because getId is called on it directly.
        bean = getIntent().getParcelableExtra("bean");

        if(bean.getId()==0){

            // only the id was passed, load the details from the server
            Bundle bundle = getIntent().getExtras();

            String id = bundle.getString(MString.getInstence().Type, "");

            // In this branch the Type extra must hold a numeric id.
            bean.setId(Long.valueOf(id));

            bean.setTitle(bundle.getString(MString.getInstence().Title,"人大代联"));

            barpanel=(BarPanel)findViewById(R.id.barpanel);
            barpanel.setBar(bean.getTitle(),"",View.GONE,null);

            // The handler is created here because getBean needs it and findView has not run yet.
            // findView later sees it is set and keeps it.
            addHandler();
            // The response arrives through the looper after onCreate returns, so findView has
            // already looked up the views by the time cases 0 and 1 run.
            getBean();

        }else{

            // The passed bean is shown without any server request.
            barpanel=(BarPanel)findViewById(R.id.barpanel);
            barpanel.setBar(bean.getTitle(),"",View.GONE,null);

        }
        // The id is converted to a String for remove, which parses it back to an int. An id
        // outside the int range fails to parse and is skipped without any error.
        remove(""+bean.getId());

    }

    /**
     * Removes the first matching id from MyApp's npcId collection. Parse failures are swallowed,
     * so the collection stays unchanged.
     */
    public void remove(String id){
        try{
            Integer ids = Integer.parseInt(id);
            Iterator<Integer> is = MyApp.getApp().npcId.iterator();
            while(is.hasNext()){
                int i = is.next();
                if(i==ids){
                    MyApp.getApp().npcId.remove(ids);
                    break;
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfcinfo);
        setBar();
        findView();
    }

    @Override
    protected void findView() {
        listview_item = (RelativeLayout)findViewById(R.id.listview_item);
        listview_title = (TextView)findViewById(R.id.listview_title);
        listview_value = (TextView)findViewById(R.id.listview_value);
        layer_list = (LinearLayout)findViewById(R.id.layer_list);
        npc_text = (TextView)findViewById(R.id.npc_text);

        if(handler==null){
            addHandler();
        }

        // Renders at once with the current bean. For an id-only bean this shows its current fields
        // until the load completes and sends code 1 again.
        handler.sendEmptyMessage(1);

        super.findView();
    }

    // 0: info loaded, 1: show content, 4: reply text entered, 5: reply sent, 99: request failed
    private void addHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        if(FastJsonUtil.JsonToCheck((String)msg.obj)){
                            // The parsed bean replaces the intent bean entirely. A null result
                            // becomes an empty NpcBean so that case 1 never dereferences null.
                            bean = FastJsonUtil.JsonToGetT((String) msg.obj, new TypeReference<NpcBean>() {
                            });
                            if(bean==null){
                                bean = new NpcBean();
                            }
                            handler.sendEmptyMessage(1);
                        }else{
                            error(FastJsonUtil.JsonToCheck_String((String)msg.obj));
                        }
                        break;

                    case 1:
                        // With a reply, the reply button is hidden and the reply row is shown.
                        // Without one, the button is shown and the row is hidden and emptied.
                        if(bean.getReply()!=null&&bean.getReply().length()!=0){
                            barpanel.getBar_right().setVisibility(View.GONE);
                            listview_item.setVisibility(View.VISIBLE);
                            listview_title.setText("回复信息");
                            listview_value.setText(bean.getReply());
                        }else{
                            barpanel.setRight("回复",View.VISIBLE,listener);
                            listview_item.setVisibility(View.GONE);
                            listview_title.setText("回复信息");
                            listview_value.setText("");
                        }
                        npc_text.setText(bean.getContent());
                        break;
                    case 4:
                        String content = (String)msg.obj;
                        startDialog();
                        // Unlike the appointment reply call, this one takes the content before the
                        // id. The 5 matches the case below.
                        app.HTTP.reply(handler,content,bean.getId()+"",5);
                        break;
                    case 5:
                        if(FastJsonUtil.JsonToCheck((String)msg.obj)){
                            success("正在刷新...");
                            // Reloads the item so that case 1 shows the new reply.
                            getBean();
                        }else{
                            error(FastJsonUtil.JsonToCheck_String((String)msg.obj));
                        }
                        break;
                    case 99:
                        error((String) msg.obj);
                        break;

                }
            }
        };
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MyDialog.openInputBox(handler, MString.getInstence().result, 4,3);
        }
    };


    private void getBean(){
        app.HTTP.contactInfo(handler,""+bean.getId());
    }

    /**
     * Inflates a title/value row and adds it to layer_list only when the value is non-empty. For
     * an empty value it sets "无", but the view is not added.
     */
    public void addRemark2(InfoListBean b){
        View v = LayoutInflater.from(this).inflate(R.layout.listview_item_remarktext,null);
        RelativeLayout listview_item = (RelativeLayout)v.findViewById(R.id.listview_item);
        TextView listview_title = (TextView)v.findViewById(R.id.listview_title);
        TextView listview_value = (TextView)v.findViewById(R.id.listview_value);


        listview_title.setText(b.getTitle());
        if(b.getValue()!=null&&b.getValue().length()!=0){
            listview_value.setText(b.getValue());
            listview_item.setBackgroundColor(getResources().getColor(R.color.grayf0));
            layer_list.addView(v);
        }else{
            listview_value.setText("无");
        }
    }

    /**
     * Only the reply path opens this dialog, so loads started from setBar run without one.
     */
    private void startDialog(){
        dialog = null;
        dialog = new LoadingDialog(NpcInfoActivity.this);
        dialog.setText("处理中");
        dialog.setCancelable(false);
        dialog.show();
    }

    private void success(String content){
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.setText(content);
                closeDialog();
            }
        }
    }

    /**
     * Falls back to a Toast when no dialog is showing, so a failed initial load still reaches the
     * user.
     */
    private void error(String content){
        if(dialog!=null&&dialog.isShowing()){
            dialog.setText(content);
            closeDialog();
        }else{
            Toast.makeText(NpcInfoActivity.this, content, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the dialog 1000 ms after its final text is set, and the catch ignores a failed
     * dismiss.
     */
    private void closeDialog(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(dialog!=null){
                    if(dialog.isShowing()){
                        try{
                            dialog.dismiss();
                            dialog=null;
                        }catch (Exception e){

                        }
                    }
                }
            }
        },1000);
    }
}
