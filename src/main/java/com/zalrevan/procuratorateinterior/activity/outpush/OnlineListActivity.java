/*
 * Shows a paged, pull-to-refresh list of online reports from app.HTTP.getOnlineReportingList.
 * getList sends the handler along with mode 0 for a refresh or 100 for load-more, and the
 * handler's matching branches either replace or extend list. Either branch then posts message 1 to
 * attach the adapter once or redraw the view. Message 99 shows a text error and likewise rebinds.
 * startNum follows the number of rows held so each load-more starts after them, and the handler is
 * created in initialization before the first request.
 */
package com.zalrevan.procuratorateinterior.activity.outpush;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.zalrevan.procuratorateinterior.Bean.OnlineListBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.adapters.OnlineListAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

//在线举报列表
public class OnlineListActivity extends BaseActivity implements BarInterface,SwipeRefreshLayout.OnRefreshListener
{
    SwipeRefreshListView notification_list;
    Handler handler;
    /**
     * Given to the adapter when it is built, so it has to stay the same object; the branches only
     * clear it or add to it.
     */
    List<OnlineListBean> list;
    OnlineListAdapter adapter;
    //数据处理
    int startNum=0;
    /**
     * A page size: the request spans startNum to startNum+endNum, e.g. 24 to 36 once 24 rows are
     * held.
     */
    int endNum=12;

    /**
     * 导航条设计
     */
    @Override
    public void setBar()
    {
        BarPanel barpanel=(BarPanel)findViewById(R.id.barpanel);
        barpanel.setBar("在线举报",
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
        // Every resume reloads from the first page, so a list grown by load-more is cut back to
        // one page on return.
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
        // startNum is left as the last reply set it, so the next page follows the rows on screen.
        getList(100);
    }

    //调用http获取数据
    private void getList(int mode)
    {
        app.HTTP.getOnlineReportingList(handler,startNum,startNum+endNum,mode);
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
                        // Cleared before the reply is validated; an error reply leaves the list
                        // empty.
                        list.clear();

                        if(FastJsonUtil.JsonToCheck((String)msg.obj))
                        {
                            List<OnlineListBean> l=FastJsonUtil.JsonToGetOnlineListBean((String)msg.obj);
                            if(l.size()>0)
                            {
                                list.addAll(l);
                            }
                            // A refresh returning 12 rows sets startNum to 12, the start of the
                            // next load-more.
                            startNum=list.size();
                        }
                        else
                        {
                            ToastShow.showShort(app.activity,FastJsonUtil.JsonToCheck_String((String)msg.obj));
                        }
                        handler.sendEmptyMessage(1);
                        break;

                    case 100://加载更多----------------------------------------
                        if(list==null)
                        {
                            list=new ArrayList<>();
                        }

                        if(FastJsonUtil.JsonToCheck((String)msg.obj))
                        {
                            List<OnlineListBean> l=FastJsonUtil.JsonToGetOnlineListBean((String)msg.obj);
                            if(l.size()>0)
                            {
                                list.addAll(l);
                            }
                            else
                            {
                                // With an empty page startNum stays where it was, so another
                                // load-more repeats the same range.
                                ToastShow.showShort(app.activity,"没有数据了！");
                            }
                            startNum=list.size();
                        }
                        else
                        {
                            ToastShow.showShort(app.activity,FastJsonUtil.JsonToCheck_String((String)msg.obj));
                        }
                        // Posted whether the reply was good or not, so the spinner and footer get
                        // reset.
                        handler.sendEmptyMessage(1);
                        break;

                    case 1://加载数据----------------------------------------
                        if(list==null)
                        {
                            list=new ArrayList<>();
                        }

                        // The first pass builds and attaches the adapter; afterwards update
                        // redraws from the shared list.
                        if(adapter==null)
                        {
                            adapter=new OnlineListAdapter(app.activity,list);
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

                    // obj holds a ready text message; after the toast the list is rebound to stop
                    // refreshing.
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
