/*
 * Shows a paged, pull-to-refresh list of NpcBean entries fetched through app.HTTP.contactList.
 * Each request carries the handler and a mode, and the handler's branches 0 and 100 match the two
 * modes: 0 replaces the list after a refresh, 100 appends after a load-more. Both branches then
 * post message 1, which binds the adapter once or redraws the view. startNum records how many rows
 * are held, so the next page starts after them. addHandler must run before any request, because
 * getList hands the handler over; initialization creates it before its first refresh.
 */
package com.zalrevan.procuratorateinterior.activity.outpush;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.procuratorateinterior.Bean.NpcBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.adapters.easeadapter.NpcListAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

//人大代表列表
public class NpcListActivity extends BaseActivity implements BarInterface,SwipeRefreshLayout.OnRefreshListener
{
    SwipeRefreshListView notification_list;
    Handler handler;
    /**
     * Shared with the adapter from its creation in message 1, so it is only cleared and appended
     * to, never replaced once built.
     */
    List<NpcBean> list;
    NpcListAdapter adapter;
    //数据处理
    int startNum=0;
    /**
     * A page size, not an end index: getList asks for startNum to startNum+endNum, so with 12 rows
     * held the next page spans 12 to 24.
     */
    int endNum=12;

    /**
     * 导航条设计
     */
    @Override
    public void setBar()
    {
        BarPanel barpanel=(BarPanel)findViewById(R.id.barpanel);
        barpanel.setBar("人大代联",
                "",
                View.GONE,
                null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layerlist);
        setBar();
        findView();
    }

    @Override
    protected void findView()
    {
        super.findView();
        if(notification_list==null)
        {
            notification_list=(SwipeRefreshListView)findViewById(R.id.notification_list);
        }
        notification_list.setOnRefreshListener(this);
    }

    @Override
    protected void initialization()
    {
        super.initialization();
        addHandler();
        onRefresh();
    }

    /**
     * 初始刷新
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // Refreshes on every return to the screen, resetting paging to the first page.
        onRefresh();
    }

    //下拉刷新
    @Override
    public void onRefresh()
    {
        startNum=0;
        getList(0);
    }

    /**
     * 加载更多
     */
    @Override
    public void addMore()
    {
        super.addMore();
        // startNum is left as the last reply set it, so this asks for the page that follows the
        // rows already shown.
        getList(100);
    }

    //调用http获取数据
    private void getList(int mode)
    {
        app.HTTP.contactList(handler,startNum,startNum+endNum,mode);
    }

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
                    case 0://下拉刷新----------------------------------------
                        if(list==null)
                        {
                            list=new ArrayList<>();
                        }
                        // Cleared before the reply is checked, so an error reply leaves the list
                        // empty with only the toast shown.
                        list.clear();

                        if(FastJsonUtil.JsonToCheck((String)msg.obj))
                        {
                            List<NpcBean> l=FastJsonUtil.JsonToGetT(JSON.parseObject((String)msg.obj)
                                    .getString("contactList"),new TypeReference<List<NpcBean>>(){});
                            if(l.size()>0)
                            {
                                list.addAll(l);
                            }
                            // Paging restarts from the count actually received; a refresh
                            // returning 5 rows makes the next load-more start at 5.
                            startNum=list.size();
                        }
                        else
                        {
                            ToastShow.showShort(app.activity,FastJsonUtil.JsonToCheck_String((String)msg.obj));
                        }
                        // Posted on success and failure alike, so the refresh indicator is turned
                        // off on both paths.
                        handler.sendEmptyMessage(1);
                        break;

                    case 100://加载更多----------------------------------------
                        if(list==null)
                        {
                            list=new ArrayList<>();
                        }

                        if(FastJsonUtil.JsonToCheck((String)msg.obj))
                        {
                            List<NpcBean> l=FastJsonUtil.JsonToGetT(JSON.parseObject((String)msg.obj)
                                    .getString("contactList"),new TypeReference<List<NpcBean>>(){});
                            if(l.size()>0)
                            {
                                list.addAll(l);
                            }
                            else
                            {
                                // An empty page leaves startNum unchanged, so the next load-more
                                // asks for the same range again.
                                ToastShow.showShort(app.activity,"没有数据了！");
                            }
                            startNum=list.size();
                        }
                        else
                        {
                            ToastShow.showShort(app.activity,FastJsonUtil.JsonToCheck_String((String)msg.obj));
                        }
                        handler.sendEmptyMessage(1);
                        break;

                    case 1://加载数据----------------------------------------
                        if(list==null)
                        {
                            list=new ArrayList<>();
                        }

                        if(adapter==null)
                        {
                            // The adapter is built once around list; later passes only call update
                            // and remove the footer, working from that same list object.
                            adapter=new NpcListAdapter(app.activity,list);
                            notification_list.setAdapter(adapter);
                            notification_list.setFragment(app.activity);
                            notification_list.setCanScroll(true);
                            notification_list.setDivider(1);
                            notification_list.setRefreshing(false);
                        }
                        else
                        {
                            notification_list.update();
                            notification_list.setRefreshing(false);
                            notification_list.removeFooterView();
                        }
                        break;

                    // obj holds a ready text message shown as is; rebinding afterwards still ends
                    // the refresh state.
                    case 99:
                        ToastShow.showShort(app.activity,(String)msg.obj);
                        handler.sendEmptyMessage(1);
                        break;

                    default:

                        break;
                }
            }
        };
    }
}
