/*
 * Serves as a menu of outward messages with four entries, each marked by a badge while its
 * matching id collection in MyApp is non-empty. findView shows entries according to the user's
 * department and closes the screen for users whose post is not "111". onResume recomputes every
 * badge in both directions, so a badge whose collection was emptied by a detail screen is hidden
 * on return. Each click method hands navigation to ListenerMethod.
 */
package com.zalrevan.procuratorateinterior.activity.outpush;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.listeners.ListenerMethod;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;

/**
 * 外部版消息界面
 */
public class OutPushActivity extends BaseActivity implements BarInterface
{
    private RelativeLayout business_consulting,onlinereport_item,layer_item,npc_item;
    /**
     * Badge views; findView only ever shows them, while onResume also hides them.
     */
    TextView business_point,onlinereport_point,layer_point,npc_point;

    //设置导航条
    @Override
    public void setBar()
    {
        BarPanel barpanel=(BarPanel)findViewById(R.id.barpanel);
        barpanel.setBar("外部版消息",
                "",
                View.GONE,
                null);
    }

    //创建界面
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outpush);
        setBar();
        findView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs after findView on first start too, so these checks set the final badge state each
        // time the screen appears.
        if(MyApp.getApp().layerId!=null&&MyApp.getApp().layerId.size()>0)
        {
            layer_point.setVisibility(View.VISIBLE);
        }
        else
        {
            layer_point.setVisibility(View.GONE);
        }
        if(MyApp.getApp().onlineId!=null&&MyApp.getApp().onlineId.size()>0)
        {
            onlinereport_point.setVisibility(View.VISIBLE);
        }
        else
        {
            onlinereport_point.setVisibility(View.GONE);
        }
        if(MyApp.getApp().businessId!=null&&MyApp.getApp().businessId.size()>0)
        {
            business_point.setVisibility(View.VISIBLE);
        }
        else
        {
            business_point.setVisibility(View.GONE);
        }
        if(MyApp.getApp().npcId!=null&&MyApp.getApp().npcId.size()>0)
        {
            npc_point.setVisibility(View.VISIBLE);
        }
        else
        {
            npc_point.setVisibility(View.GONE);
        }
    }

    /**
     * 获取控件并设置显示状态
     */
    @Override
    protected void findView()
    {
        business_consulting=(RelativeLayout)findViewById(R.id.business_consulting_item);
        onlinereport_item=(RelativeLayout)findViewById(R.id.onlinereport_item);
        layer_item=(RelativeLayout)findViewById(R.id.layer_item);
        npc_item=(RelativeLayout)findViewById(R.id.npc_item);
        business_point=(TextView)findViewById(R.id.business_point);
        onlinereport_point=(TextView)findViewById(R.id.onlinereport_point);
        layer_point=(TextView)findViewById(R.id.layer_point);
        npc_point=(TextView)findViewById(R.id.npc_point);

        if(MyApp.getApp().layerId!=null&&MyApp.getApp().layerId.size()>0)
        {
            layer_point.setVisibility(View.VISIBLE);
        }
        if(MyApp.getApp().onlineId!=null&&MyApp.getApp().onlineId.size()>0)
        {
            onlinereport_point.setVisibility(View.VISIBLE);
        }
        if(MyApp.getApp().businessId!=null&&MyApp.getApp().businessId.size()>0)
        {
            business_point.setVisibility(View.VISIBLE);
        }
        if(MyApp.getApp().npcId!=null&&MyApp.getApp().npcId.size()>0)
        {
            npc_point.setVisibility(View.VISIBLE);
        }
        // Only post "111" may stay; finish does not end this method, so the remaining setup still
        // runs before the screen closes.
        if("111".equals(app.userInfo.getPost()))
        {
        }
        else
        {
            ToastShow.showShort(OutPushActivity.this,"无权限查看");
            finish();
        }

        // Three entries start hidden and the department switch reveals them; npc_item is not
        // touched, so it keeps the layout's visibility.
        layer_item.setVisibility(View.GONE);
        onlinereport_item.setVisibility(View.GONE);
        business_consulting.setVisibility(View.GONE);

        // Department names must match exactly; "反贪局", for example, reveals only business
        // consulting, and any unlisted value leaves all three hidden.
        switch (app.userInfo.getDepart())
        {
            case "控申处":
                onlinereport_item.setVisibility(View.VISIBLE);
                business_consulting.setVisibility(View.VISIBLE);
                break;

            case "案管办":
                layer_item.setVisibility(View.VISIBLE);
                business_consulting.setVisibility(View.VISIBLE);
                break;

            case "反贪局":
                business_consulting.setVisibility(View.VISIBLE);
                break;

            case "公诉处":
                business_consulting.setVisibility(View.VISIBLE);
                break;

            case "侦监处":
                business_consulting.setVisibility(View.VISIBLE);
                break;

            case "民行处":
                business_consulting.setVisibility(View.VISIBLE);
                break;

            case "预防处":
                business_consulting.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

        // Called last, after every view has been found and set up.
        super.findView();
    }

    /**
     * Takes a View to fit the click-handler signature; the navigation itself lives in
     * ListenerMethod, as in the three methods below.
     */
    public void layer(View v)
    {
        ListenerMethod.function_layerlist();
    }

    public void onlineReport(View v)
    {
        ListenerMethod.function_onlinelist();
    }

    public void businessConsulting(View v)
    {
        ListenerMethod.function_businesslist();
    }

    public void npc(View v)
    {
        ListenerMethod.function_npclist();
    }
}
