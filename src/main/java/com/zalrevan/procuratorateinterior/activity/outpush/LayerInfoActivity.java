/*
 * Shows the details of one appointment whose id arrives in the launching intent, and lets the user
 * post a reply to it. setBar reads the id and title and drops the id from MyApp's layerId
 * collection. findView then calls onRefresh, which opens a blocking loading dialog and requests
 * the details. Every result returns to one Handler keyed by message code: a successful load fills
 * bean and list and renders them into layer_list, and a reply typed in the input box is sent to
 * the server, then the details are reloaded on success. All steps share one loading dialog, which
 * closes one second after success or error sets its final text.
 */
package com.zalrevan.procuratorateinterior.activity.outpush;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrevan.procuratorateinterior.Bean.LayerInfoBean;
import com.zalrevan.procuratorateinterior.BeanListItem.InfoListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.MyDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.DataListUtil;
import com.zalrevan.procuratorateinterior.utils.PublicAddItem;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LayerInfoActivity extends BaseActivity implements BarInterface,SwipeRefreshLayout.OnRefreshListener{
    BarPanel barpanel;
    LinearLayout layer_list;
    Handler handler;

    /**
     * Appointment id taken from the intent extras. Both the details request and the reply are sent
     * with it unchanged.
     */
    String id="";

    /**
     * Rows shown on screen, built from bean. The list is created on the first load and cleared
     * before each load, so every load starts from an empty list.
     */
    List<InfoListBean> list;
    LayerInfoBean bean;

    @Override
    public void setBar() {

        Bundle bundle = getIntent().getExtras();
        // Must run before findView, because onRefresh sends this id.
        id = bundle.getString(MString.getInstence().Type, "");
        remove(id);

        barpanel=(BarPanel)findViewById(R.id.barpanel);
        barpanel.setBar(bundle.getString(MString.getInstence().Title,"律师预约"),"",View.GONE,null);
    }

    /**
     * Removes the opened id from MyApp's layerId collection. A non-numeric id such as "abc" makes
     * parseInt throw, and the empty catch swallows it, so the collection is left unchanged.
     */
    public void remove(String id){
        try{
            Integer ids = Integer.parseInt(id);
            // The loop only checks that the id is present. Removal goes through the collection's
            // own remove, and the break stops iterating right after it, so the iterator never
            // advances over the changed collection.
            Iterator<Integer> is = MyApp.getApp().layerId.iterator();
            while(is.hasNext()){
                int i = is.next();
                // ids is unboxed for ==, so values are compared, not Integer references.
                if(i==ids){
                    MyApp.getApp().layerId.remove(ids);
                    break;
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layerinfo);
        setBar();
        findView();
    }

    @Override
    protected void findView() {
        // bean must exist before onRefresh, because case 0 of the handler calls bean.clear().
        bean = new LayerInfoBean();
        layer_list = (LinearLayout)findViewById(R.id.layer_list);
        // The handler must exist before onRefresh, since getBean passes it to the HTTP call.
        addHandler();
        onRefresh();
        super.findView();
    }

    private void getBean(){
        app.HTTP.getAppointmentInfo(handler,id);
    }

    // 0: info loaded, 1: show items, 4: reply text entered, 5: reply sent, 99: request failed
    private void addHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        bean.clear();
                        if(list==null){
                            list = new ArrayList<>();
                        }
                        list.clear();
                        // JsonToCheck decides success. On failure, JsonToCheck_String pulls the
                        // server's message out and the dialog shows it.
                        if(FastJsonUtil.JsonToCheck((String)msg.obj)){
                            bean.setBean(FastJsonUtil.JsonToGetLayerInfoBean((String) msg.obj));
                            list.addAll(DataListUtil.getLayerList(bean));
                            // Rendering is posted as a separate message (code 1), so it runs after
                            // this message has been handled.
                            handler.sendEmptyMessage(1);
                        }else{
                            error(FastJsonUtil.JsonToCheck_String((String)msg.obj));
                        }
                        break;
                    case 1:
                        // The reply button appears only when there is no reply yet. A non-empty
                        // reply hides the right-hand bar view.
                        if(bean.getReply()!=null&&bean.getReply().length()!=0){
                            barpanel.getBar_right().setVisibility(View.GONE);
                        }else{
                            barpanel.setRight("回复",View.VISIBLE,listener);
                        }
                        success("获取信息成功！");
                        PublicAddItem publicAddItem = new PublicAddItem(app.activity,layer_list,list);
                        publicAddItem.addItem();
                        break;
                    case 4:
                        // obj carries the text from the input box, which reports back with code 4.
                        String content = (String)msg.obj;
                        startDialog();
                        // The trailing 5 matches the case below that handles the reply response.
                        app.HTTP.Areply(handler,id,content,5);
                        break;
                    case 5:
                        if(FastJsonUtil.JsonToCheck((String)msg.obj)){
                            success("正在刷新...");
                            // Reloads the details so the new reply shows and the reply button
                            // hides. This reload opens no new dialog.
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


    LoadingDialog dialog;

    /**
     * Replaces the dialog reference with a new dialog that cannot be cancelled, so the user cannot
     * dismiss it while a request is running.
     */
    private void startDialog(){
        dialog = null;
        dialog = new LoadingDialog(LayerInfoActivity.this);
        dialog.setText("处理中");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Does nothing unless a dialog is showing, so results that arrive with no dialog give no
     * feedback.
     */
    private void success(String content){
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.setText(content);
                closeDialog();
            }
        }
    }

    private void error(String content){
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.setText(content);
                closeDialog();
            }
        }
    }

    /**
     * Dismisses the dialog after 1000 ms so its last text stays readable. The local Handler
     * shadows the field and posts to the looper of the thread that calls it.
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

    @Override
    public void onRefresh() {
        startDialog();
        getBean();
    }
}
