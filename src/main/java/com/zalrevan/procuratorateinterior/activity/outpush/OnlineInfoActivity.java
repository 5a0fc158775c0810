/*
 * Shows one online report, picked by the id passed in the intent extras, and lets the user post a
 * reply while it has none. Opening the screen removes that id from MyApp's onlineId collection,
 * whose non-emptiness OutPushActivity shows as a badge. Network replies and the reply input box
 * all report to one handler: 0 parses the report into bean and the display list, 1 renders it, 4
 * sends the typed reply, and 5 reloads after a successful reply. A loading dialog opened before
 * each request is closed by success or error after a one-second delay.
 */
package com.zalrevan.procuratorateinterior.activity.outpush;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrevan.procuratorateinterior.Bean.OnlineInfoBean;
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
import java.util.List;

//在线举报处理消息界面
public class OnlineInfoActivity extends BaseActivity implements BarInterface
{
    BarPanel barpanel;
    /**
     * Empty until setBar reads the extras; both the detail request and the reply request send it.
     */
    String id="";
    Handler handler;
    OnlineInfoBean bean;
    LoadingDialog dialog;
    LinearLayout layer_list;
    List<InfoListBean> list;

    @Override
    public void setBar()
    {
        Bundle bundle=getIntent().getExtras();
        // The key comes from MString; setBar has to run before findView, since getBean sends this
        // id.
        id=bundle.getString(MString.getInstence().Type,"");
        remove(id);
        barpanel=(BarPanel)findViewById(R.id.barpanel);
        barpanel.setBar(bundle.getString(MString.getInstence().Title,"在线举报"),
                "",
                View.GONE,
                null);

    }

    public void remove(String id)
    {
        try
        {
            // A non-numeric id throws here and the empty catch ignores it, leaving onlineId
            // untouched.
            Integer ids=Integer.parseInt(id);
            for (int i : MyApp.getApp().onlineId)
            {
                if (i == ids)
                {
                    // Passing the boxed Integer removes by value rather than by position; breaking
                    // straight after stops the loop from iterating over the changed collection.
                    MyApp.getApp().onlineId.remove(ids);
                    break;
                }
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlineinfo);
        setBar();
        findView();
    }

    @Override
    protected void findView()
    {
        // Order matters: bean exists before any message, the handler before the request that
        // reports to it, and the dialog before the request so success or error find it showing.
        bean=new OnlineInfoBean();
        layer_list=(LinearLayout)findViewById(R.id.layer_list);
        addHandler();
        startDialog();
        getBean();
        super.findView();
    }



    //获取bean对象
    private void getBean()
    {
        app.HTTP.getOnlineReportingInfo(handler,id);
    }

    //填写回复
    View.OnClickListener listener=new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // The typed text comes back to the handler as message 4, whose obj is read as the
            // reply.
            MyDialog.openInputBox(handler,MString.getInstence().result,4,3);
        }
    };

    /**
     * 创建handler
     */
    private void addHandler()
    {
        handler=new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case 0://获取bean
                        // Both bean and list are emptied before parsing; the layout itself is
                        // rebuilt only when parsing succeeds and message 1 follows.
                        bean.clear();
                        if(list==null)
                        {
                            list=new ArrayList<>();
                        }
                        list.clear();
                        if(FastJsonUtil.JsonToCheck((String)msg.obj))
                        {
                            bean.setBean(FastJsonUtil.JsonToGetOnlineInfoBean((String)msg.obj));
                            list.addAll(DataListUtil.getOnlineList(bean));
                            handler.sendEmptyMessage(1);
                        }
                        else
                        {
                            error(FastJsonUtil.JsonToCheck_String((String)msg.obj));
                        }
                        break;

                    case 1://建立列表
                        // The reply button is offered only while the report has no reply text;
                        // after a stored reply the reload hides it.
                        if(bean.getReply()==null||bean.getReply().length()==0)
                        {
                            barpanel.setRight("回复",View.VISIBLE,listener);
                        }
                        else
                        {
                            barpanel.getBar_right().setVisibility(View.GONE);
                        }
                        success("获取信息成功！");
                        // PublicAddItem turns the list rows into views inside layer_list.
                        PublicAddItem item=new PublicAddItem(app.activity,layer_list,list);
                        item.addItem();
                        break;

                    case 4://填写回复
                        String res=(String)msg.obj;
                        // A fresh dialog is opened so message 5's success or error has one to
                        // update.
                        startDialog();
                        app.HTTP.Oreply(handler,id,res,5);
                        break;

                    case 5://填写返回
                        if(FastJsonUtil.JsonToCheck((String)msg.obj))
                        {
                            success("正在刷新...");
                            // Reuses the same id and handler, so the reloaded report reflects the
                            // stored reply.
                            getBean();
                        }
                        else
                        {
                            error(FastJsonUtil.JsonToCheck_String((String)msg.obj));
                        }
                        break;

                    case 99:
                        error((String)msg.obj);
                        break;


                }
            }
        };
    }

    private void startDialog()
    {
        dialog=null;
        dialog=new LoadingDialog(OnlineInfoActivity.this);
        dialog.setText("处理中");
        // Not cancelable, so it stays until success or error closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void success(String s)
    {
        // Acts only while a dialog is showing, so calls with no open dialog are ignored; error
        // behaves the same way.
        if (dialog != null && dialog.isShowing())
        {
            dialog.setText(s);
            closeDialog();
        }
    }

    private void error(String err)
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.setText(err);
            closeDialog();
        }
    }

    private void closeDialog()
    {
        // The one-second delay keeps the result text readable; the check repeats because the field
        // may have been cleared or the dialog dismissed meanwhile.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (dialog != null && dialog.isShowing())
                {
                    try
                    {
                        // Exceptions from dismiss are swallowed, in which case the field stays
                        // set.
                        dialog.dismiss();
                        dialog=null;

                    }
                    catch (Exception e)
                    {

                    }
                }
            }
        }, 1000);
    }
}
